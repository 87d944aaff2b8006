package com.jaldalia.nemologic.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jaldalia.game.framework.GameView;
import com.jaldalia.lib.ZipAssets;
import com.jaldalia.lib.sqlite.DBM;
import com.jaldalia.nemologic.MainActivity;
import com.jaldalia.nemologic.sqlite.Db_nemologic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The game as a user plays it: MainActivity launched, its surface created so the loop runs, the
 * screen touched, and each frame drawn on a 1080x1920 bitmap.
 */
@RunWith(RobolectricTestRunner.class)
public class NemologicTest {
    MainActivity activity;
    GameView view;
    Frame frame;

    /** A bitmap canvas that also notes the texts and pictures drawn on it. */
    static class Frame extends Canvas {
        Bitmap bitmap;
        List<String> texts = new ArrayList<String>();
        List<Bitmap> pictures = new ArrayList<Bitmap>();

        Frame(Bitmap bitmap) {
            super(bitmap);
            this.bitmap = bitmap;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            pictures.add(bitmap);
            super.drawBitmap(bitmap, src, dst, paint);
        }
    }

    @Before
    public void launch() throws Exception {
        // A new process of a new install: the database helper of an earlier test is let go.
        Field instance = DBM.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = activity.getGameView();
        loop();
    }

    /** Lets the game loop run as it does while the surface exists, then draws what it shows. */
    void loop() throws InterruptedException {
        view.surfaceCreated(view.getHolder());
        Thread.sleep(200);
        view.surfaceDestroyed(view.getHolder());
        draw();
    }

    void draw() {
        frame = new Frame(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(frame);
    }

    void touch(float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    int count(String text) {
        return Collections.frequency(frame.texts, text);
    }

    /** Opens the gallery's n-th puzzle (row-major, from 0) on page 1. */
    void open(int n) throws InterruptedException {
        touch(54 + 108 * (n % 10), 894 + 108 * (n / 10));
        loop();
    }

    /** Touches grid cell (x, y) of the open puzzle; the loop has set the view-to-screen scale. */
    void touchCell(int x, int y) {
        GO_Pixcel cell = GO_Screen.pixcels[y][x];
        double[] scale = view.getScale();
        touch((float) ((cell.getX() + cell.getWidth() / 2) / scale[0]),
                (float) ((cell.getY() + cell.getHeight() / 2) / scale[1]));
    }

    void touchD() {
        touch(932, 1700);
    }

    void touchX() {
        touch(677, 1700);
    }

    void solve() throws InterruptedException {
        for (int y = 0; y < GO_Screen.pixcels.length; y++)
            for (int x = 0; x < GO_Screen.pixcels[0].length; x++)
                if (GO_Screen.pixcels[y][x].answer) {
                    touchCell(x, y);
                    touchD();
                }
        loop();
    }

    @Test
    public void launchShowsTheGallery() throws Exception {
        assertTrue(frame.texts.contains(activity.getString(com.jaldalia.nemonemologic.R.string.nonogram)));
        assertTrue(ZipAssets.init(activity, "nemologic.zip"));
        assertTrue(frame.texts.containsAll(Arrays.asList("0/121", "Page 1/2", "Pre", "Next")));
        assertEquals(100, count("?"));
        // the label's box above the title, white inside its outline
        assertEquals(Color.WHITE, frame.bitmap.getPixel(360, 60));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            frame.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void playOpensTheFirstPuzzleNotSolved() throws Exception {
        touch(540, 455);
        loop();
        assertEquals(ZipAssets.getString(0), ((GO_Screen) view.getScreen()).fileName);
        solve();
        touch(540, 540);
        loop();
        touch(540, 455);
        loop();
        assertEquals(ZipAssets.getString(1), ((GO_Screen) view.getScreen()).fileName);
    }

    @Test
    public void pageButtonsStayWithinThePages() {
        touch(100, 700);
        draw();
        assertTrue(frame.texts.contains("Page 1/2"));
        touch(980, 700);
        draw();
        assertTrue(frame.texts.contains("Page 2/2"));
        assertEquals(21, count("?"));
        touch(980, 700);
        draw();
        assertTrue(frame.texts.contains("Page 2/2"));
        touch(100, 700);
        draw();
        assertTrue(frame.texts.contains("Page 1/2"));
    }

    @Test
    public void touchingAPuzzleOpensIt() throws Exception {
        open(5);
        assertTrue(view.getScreen() instanceof GO_Screen);
        assertEquals(10, GO_Screen.pixcels.length);
        // 006 is a heart: ".###..###." on its top row, 10 across, 5 down its first column
        GO_Screen screen = (GO_Screen) view.getScreen();
        assertEquals(Arrays.asList(3, 3), screen.rowMap.get(0));
        assertEquals(Arrays.asList(10), screen.rowMap.get(4));
        assertEquals(Arrays.asList(5), screen.colMap.get(0));
        assertTrue(view.getLayer(1) instanceof GO_Layer);
        assertTrue(frame.texts.containsAll(Arrays.asList("X", "D")));
        assertTrue(frame.texts.get(0).matches("\\d\\d : \\d\\d"));
        // an hour, 2 min and 5 s in: the minutes go on past 59, in any time zone
        Field background = MainActivity.class.getDeclaredField("background");
        background.setAccessible(true);
        ((GB_Play) background.get(activity)).startTime = System.currentTimeMillis() - 3725000;
        draw();
        assertEquals("62 : 05", frame.texts.get(0));
        // the joystick's pad, shaded over the white background
        assertTrue(frame.bitmap.getPixel(420, 1500) != 0xffffffff);
    }

    @Test
    public void cursorFollowsTouchesAndTheJoystick() throws Exception {
        open(0);
        touchCell(3, 7);
        assertEquals(3, GO_Layer.selected_x);
        assertEquals(7, GO_Layer.selected_y);
        // held left of the pad's centre: one cell per 200 ms, wrapping at the edge
        long now = SystemClock.uptimeMillis();
        long time = System.currentTimeMillis() + 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 1500, 0));
        view.update(time);
        assertEquals(2, GO_Layer.selected_x);
        view.update(time + 100);
        assertEquals(2, GO_Layer.selected_x);
        view.update(time + 300);
        view.update(time + 600);
        view.update(time + 900);
        assertEquals(9, GO_Layer.selected_x);
        assertEquals(7, GO_Layer.selected_y);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 250, 1500, 0));
        view.update(time + 1200);
        assertEquals(9, GO_Layer.selected_x);
    }

    @Test
    public void buttonsDrawAndCrossTheCursorCell() throws Exception {
        open(0);
        touchCell(4, 4);
        GO_Pixcel cell = GO_Screen.pixcels[4][4];
        touchD();
        assertEquals(GO_Pixcel.Mode.Draw, cell.mode);
        touchD();
        assertEquals(GO_Pixcel.Mode.None, cell.mode);
        touchX();
        assertEquals(GO_Pixcel.Mode.Crass, cell.mode);
        touchD();
        assertEquals(GO_Pixcel.Mode.Draw, cell.mode);
        touchX();
        touchX();
        assertEquals(GO_Pixcel.Mode.None, cell.mode);
    }

    @Test
    public void solvingShowsThePanelStopsTheTimerAndSavesTheTime() throws Exception {
        open(9);
        String name = ZipAssets.getString(9);
        // a crossed blank cell counts as solved, a filled one does not
        touchCell(0, 0);
        touchX();
        touchCell(9, 9);
        touchD();
        solve();
        assertNull(view.getLayer(2));
        touchCell(9, 9);
        touchD();
        loop();
        assertTrue(view.getLayer(2) instanceof GO_Layer_Completion);
        long time = GB_Play.playtime;
        Thread.sleep(20);
        draw();
        assertEquals(time, GB_Play.playtime);
        ArrayList<?> rows = DBM.selectAll(activity, Db_nemologic.class);
        assertEquals(1, rows.size());
        assertEquals(name, ((Db_nemologic) rows.get(0)).name);
        assertEquals(time, ((Db_nemologic) rows.get(0)).completion_time);

        // back to the gallery, solved again: the same row holds the new time
        touch(540, 540);
        loop();
        open(9);
        Thread.sleep(30);
        solve();
        rows = DBM.selectAll(activity, Db_nemologic.class);
        assertEquals(1, rows.size());
        assertEquals(GB_Play.playtime, ((Db_nemologic) rows.get(0)).completion_time);
    }

    @Test
    public void touchingThePanelReturnsToTheGalleryWithThePicture() throws Exception {
        open(9);
        solve();
        touch(540, 540);
        draw();
        assertNull(view.getLayer(1));
        assertNull(view.getLayer(2));
        assertTrue(frame.texts.contains("1/121"));
        assertEquals(99, count("?"));
        assertTrue(frame.pictures.contains(activity.getBitmap(ZipAssets.getString(9), ZipAssets.getString(9))));
    }
}
