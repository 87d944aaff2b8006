/*
 * Robolectric tests of GameView inside a real GameActivity. They cover drawing layers by depth,
 * the game loop, aligning the screen, mapping touches back to screen coordinates, the FPS text,
 * the spotlight, the joystick and forwarding keys. loop() runs the game thread for about 200 ms
 * through the surface callbacks, and frame() draws the view into a 1080x1920 bitmap for pixel
 * checks.
 */
package com.jaldalia.game.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A GameActivity on a 1080x1920 screen; the screen object is 400x400, so it shows 2.7 times as
 * large.
 */
@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

    /**
     * Keeps the last key code it was given, so a test can see that the view passed the key on.
     */
    public static class KeyActivity extends GameActivity {
        int key;

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            key = keyCode;
            return super.onKeyDown(keyCode, event);
        }
    }

    KeyActivity activity;
    GameView view;
    GameObject screen;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its GameView exists.
        activity = Robolectric.buildActivity(KeyActivity.class).setup().get();
        view = activity.getGameView();
        screen = new GameObject("screen", GameObjectTest.box(400, 400, Color.BLUE));
        view.setScreen(screen);
    }

    /**
     * surfaceCreated starts the loop thread and surfaceDestroyed ends it. The sleep gives the
     * thread time to run several frames, which movement and drawing checks depend on.
     */
    void loop() throws InterruptedException {
        view.surfaceCreated(view.getHolder());
        Thread.sleep(200);
        view.surfaceDestroyed(view.getHolder());
    }

    /**
     * Draws the view on the test thread. Outside the screen the frame is white.
     */
    Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void layersAreDrawnByDepthOverTheScreen() throws Exception {
        // The layers are added out of depth order on purpose.
        view.addLayer(3, new GameObject("high", GameObjectTest.box(100, 100, Color.RED)));
        view.addLayer(1, new GameObject("low", GameObjectTest.box(200, 200, Color.GREEN)));
        loop();
        Bitmap frame = frame();
        // At a scale of 2.7, the red 100 px layer covers view pixels 0 to 270, the green layer 0
        // to 540, and the blue screen 0 to 1080. Below y 1080 the screen does not reach, so the
        // frame is white there.
        assertEquals(Color.RED, frame.getPixel(135, 135));
        assertEquals(Color.GREEN, frame.getPixel(405, 405));
        assertEquals(Color.BLUE, frame.getPixel(810, 810));
        assertEquals(Color.WHITE, frame.getPixel(540, 1500));
        // Once depth 3 is removed, the green layer at depth 1 shows at the same point.
        view.removeLayer(3);
        assertEquals(Color.GREEN, frame().getPixel(135, 135));
    }

    @Test
    public void theLoopRunsAndTheScreenCanSitAtTheBottom() throws Exception {
        GameObject walker = new GameObject("walker_1", GameObjectTest.box(10, 10, Color.RED));
        screen.add(walker);
        walker.move(100, 0);
        // Aligned to the bottom, the 1080 px tall screen covers view rows 840 to 1920.
        view.setScreenAlign(GameView.Align.Bottom);
        view.setShowFps(true);
        view.play();
        loop();
        // more than one frame ran: two pixels each
        assertTrue(walker.getX() > 2);
        Bitmap frame = frame();
        assertEquals(Color.WHITE, frame.getPixel(540, 400));
        assertEquals(Color.BLUE, frame.getPixel(540, 1500));
        // a touch on an object reaches it where the square is drawn: screen (225, 225)
        final boolean[] touched = new boolean[1];
        GameObject button = new GameObject("button", GameObjectTest.box(50, 50, Color.RED)) {
            @Override
            public void touch(boolean istouch) {
                touched[0] = istouch;
            }
        };
        button.setXY(200, 200);
        screen.add(button);
        long now = SystemClock.uptimeMillis();
        // The view point (607, 1447) maps back to (607 / 2.7, (1447 - 840) / 2.7), which is about
        // (225, 225) and inside the button's 200 to 250 square.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 607, 1447, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 607, 1447, 0));
        assertTrue(touched[0]);

        // A second loop redraws the screen at the top, so the pixel at row 400 turns blue.
        view.setScreenAlign(GameView.Align.Top);
        loop();
        frame = frame();
        assertEquals(Color.BLUE, frame.getPixel(540, 400));
        // the FPS text, white over the screen's top right corner
        int white = 0;
        // Counts white pixels in the 150x32 strip at the top right where the FPS text is drawn.
        for (int x = 930; x < 1080; x++)
            for (int y = 0; y < 32; y++)
                if (frame.getPixel(x, y) == Color.WHITE)
                    white++;
        assertTrue(white > 0);
    }

    @Test
    public void theSpotlightOpensACircleInTheDark() throws Exception {
        // The light object has no bitmap. Its circle centre, 116 × 2.7, lands at about 313 on the
        // view, and the radius of 64 becomes about 173 px.
        GameObject light = new GameObject("light");
        light.setXY(100, 100);
        view.setSpotLight(light);
        loop();
        Bitmap frame = frame();
        // the circle: radius 64 around (116, 116), 313 px on the view
        assertEquals(Color.BLUE, frame.getPixel(313, 313));
        // This point is about 237 view pixels below the centre, outside the circle, so it stays
        // dark.
        assertEquals(Color.BLACK, frame.getPixel(313, 550));
        assertEquals(Color.BLACK, frame.getPixel(900, 900));
    }

    @Test
    public void theJoystickIsDrawnAndGivesItsDirection() {
        GameJoyStick joyStick = new GameJoyStick(activity);
        view.setJoyStick(joyStick);
        // the pad: radius 252 around (420, 1500) on a 1080x1920 screen
        assertNotEquals(Color.WHITE, frame().getPixel(420, 1300));
        long now = SystemClock.uptimeMillis();
        // A touch 200 px right of the centre reads as E.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 620, 1500, 0));
        assertEquals(GameJoyStick.Direction.E, GameJoyStick.direction);
        GameObject walker = new GameObject("walker_1");
        // action() hands the current direction to the walker, and one update moves it 2 px.
        joyStick.action(walker);
        walker.update(0);
        assertEquals(2, walker.getX());
        // A point 200 px above the centre reads as S.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 420, 1300, 0));
        assertEquals(GameJoyStick.Direction.S, GameJoyStick.direction);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 420, 1300, 0));
        // direction is a static field, so lifting the finger resets it for every joystick.
        assertEquals(GameJoyStick.Direction.None, GameJoyStick.direction);
    }

    @Test
    public void keysGoToTheActivity() {
        // The view passes the key to the activity's onKeyDown.
        view.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(KeyEvent.KEYCODE_DPAD_LEFT, activity.key);
    }
}
