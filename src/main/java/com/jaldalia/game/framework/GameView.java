/*
 * Runs a fixed-rate render loop on its own thread for as long as the surface exists, started in
 * surfaceCreated and joined in surfaceDestroyed. Each pass fits a square the width of the view at
 * the top or bottom. If play() was called, the pass updates the screen object and each layer. It
 * then draws them all into an off-screen bitmap the size of the screen object and stretches that
 * bitmap into the square. Spotlight darkness, background, joystick and FPS text are drawn on top.
 * setScreen must run before anything is drawn or updated, and touch releases are mapped back into
 * bitmap coordinates for the same objects.
 */
package com.jaldalia.game.framework;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Iterator;
import java.util.TreeMap;

public class GameView extends SurfaceView implements Runnable, SurfaceHolder.Callback {

    public static String tag = "GameView";

    /**
     * Gates only update; drawing continues while stopped.
     */
    private boolean isPlay = false;
    /**
     * Volatile because surfaceCreated and surfaceDestroyed write it on the UI thread while the
     * render thread reads it.
     */
    private volatile boolean isRun = false;
    Thread thread;
    Rect backRect;
    Bitmap bitmap, bitmap_dark;
    Canvas canvas, canvas_dark;
    GameActivity atv;
    /**
     * Only Top and Bottom change screenRect in run; any other value leaves it as last set, and it
     * starts empty.
     */
    Align screen_align = Align.Top;
    /**
     * Bitmap pixels per view pixel, written by the render thread and read by onTouchEvent.
     */
    double scale_x = 1.0, scale_y = 1.0;
    Rect screenRect = new Rect();

    /**
     * TreeMap iterates in ascending depth, so lower depths are updated and drawn first and higher
     * depths land on top; reusing a depth replaces that object.
     */
    TreeMap<Integer, GameObject> layers = new TreeMap<Integer, GameObject>();
    GameObject screen;
    /**
     * Radius of each spotlight hole, in bitmap pixels.
     */
    float radius = 64;
    Paint dark_Paint = new Paint();
    GameObject spotLight;
    GameJoyStick joyStick;
    GameBackGround gameBackGround;

    public void setJoyStick(GameJoyStick joyStick) {
        this.joyStick = joyStick;
    }

    public void setGameBackGround(GameBackGround gameBackGround) {
        this.gameBackGround = gameBackGround;
    }

    public void setSpotLight(GameObject spotLight) {
        this.spotLight = spotLight;
    }

    public GameView(GameActivity atv) {
        super(atv);
        this.atv = atv;
        setFocusable(true);
        getHolder().addCallback(this);
        holder = getHolder();
        dark_Paint.setAntiAlias(true);
        dark_Paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        fps_Paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        fps_Paint.setColor(Color.WHITE);
        fps_Paint.setTextSize(32);
    }

    @Override
    public void run() {
        while (isRun) {
            long start_time = System.currentTimeMillis();
            if (screen != null) {
                switch (screen_align) {
                    case Top:
                        screenRect.set(0, 0, getWidth(), getWidth());
                        break;
                    case Bottom:
                        screenRect.set(0, getHeight() - getWidth(), getWidth(), getHeight());
                        break;
                }
                // Example: a 320-pixel bitmap in a 1080-pixel-wide view gives about 0.296.
                scale_x = (double) bitmap.getWidth() / getWidth();
                // Divides by the width, not the height, because the target area is a square of
                // side getWidth().
                scale_y = (double) bitmap.getHeight() / getWidth();
                if (isPlay) update(start_time); // 畫面移動
            }
            Canvas c = null;
            try {
                // lockCanvas can return null when the surface is unavailable; draw ignores null
                // and the canvas is only posted back if it was locked.
                c = holder.lockCanvas(null);
                synchronized (holder) {
                    draw(c);
                }
            }
            finally {
                if (c != null) holder.unlockCanvasAndPost(c);
            }
            long end_time = System.currentTimeMillis() - start_time;
            // Math.max keeps a pass shorter than 1 ms from dividing by zero.
            fps = (int) (1000 / Math.max(end_time, 1));
            // Example: a 10 ms pass gives fps 100, over 20, so it sleeps 40 ms and the pass lasts
            // 50 ms. The sleep stays positive because fps over 20 means the pass took under 50 ms.
            if (fps > FPS_MAX) {
                try {
                    Thread.sleep((1000 / FPS_MAX) - end_time);
                    fps = FPS_MAX;
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Runs on the render thread: the screen first, then layers by ascending depth, each getting
     * actionCheck before update with the same pass start time.
     */
    public void update(long game_time) {
        screen.actionCheck();
        screen.update(game_time);
        Iterator<Integer> it = layers.keySet().iterator();
        while (it.hasNext()) {
            GameObject obj = layers.get(it.next());
            obj.actionCheck();
            obj.update(game_time);
        }
    }

    @Override
    public void draw(Canvas c) {
        if (c == null || screen == null) return;
        // White fills whatever part of the view the square does not cover.
        c.drawColor(Color.WHITE);

        // Scene objects draw into the off-screen canvas, not c, so they are scaled together when
        // the bitmap is copied in below.
        screen.draw(canvas);
        screen.draw_state(canvas);
        Iterator<Integer> it = layers.keySet().iterator();
        while (it.hasNext()) {
            GameObject obj = layers.get(it.next());
            obj.draw(canvas);
        }
        c.drawBitmap(bitmap, backRect, screenRect, null);
        if (spotLight != null) {
            // CLEAR punches a transparent hole in the black overlay. Holes add up, because the
            // overlay is filled with black only in setScreen.
            canvas_dark.drawCircle(spotLight.x + SpriteAnimation.SIZE / 2,
                    spotLight.y + SpriteAnimation.SIZE / 2, radius, dark_Paint);
            c.drawBitmap(bitmap_dark, backRect, screenRect, null);
        }
        // These are drawn straight onto the view canvas in view coordinates, after the scene, so
        // they sit above it.
        if (gameBackGround != null) gameBackGround.draw(c);
        if (joyStick != null) joyStick.draw(c);
        if (isShowFps && isPlay)
            c.drawText("FPS: " + fps, getWidth() - 150, fps_Paint.getTextSize(), fps_Paint);
    }

    /**
     * Both bitmaps match the screen object's size. Calling this again refills the dark overlay
     * with black, which removes earlier spotlight holes.
     */
    public void setScreen(GameObject object) {
        screen = object;
        bitmap = Bitmap.createBitmap(screen.width, screen.height, Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        backRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        bitmap_dark = Bitmap.createBitmap(screen.width, screen.height, Config.ARGB_8888);
        canvas_dark = new Canvas(bitmap_dark);
        canvas_dark.drawColor(Color.BLACK);
    }

    public void setScreenAlign(Align align) {
        this.screen_align = align;
    }

    public GameObject getScreen() {
        return screen;
    }

    public void addLayer(int depth, GameObject object) {
        layers.put(depth, object);
    }

    public GameObject getLayer(int depth) {
        return layers.get(depth);
    }

    public void removeLayer(int depth) {
        layers.remove(depth);
    }

    public void setShowFps(boolean isShow) {
        isShowFps = isShow;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("GameView", "surfaceCreated");
        // Set before start so the new thread enters its loop.
        isRun = true;
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("GameView", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("GameView", "surfaceDestroyed");
        boolean retry = true;
        isRun = false;
        // Retries join after each interrupt until the render thread has left its loop, so it never
        // draws after the surface is gone.
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
        thread = null;
    }

    public void play() {
        isPlay = true;
    }

    public void stop() {
        isPlay = false;
    }

    public static enum Align {
        Top, Bottom, Left, Center, Right
    }

    public static final int UP = 38;
    public static final int RIGHT = 39;
    public static final int DOWN = 40;
    public static final int LEFT = 37;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity sees the key first, then default View handling decides the return value.
        atv.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    int FPS_MAX = 20;
    boolean isShowFps = false;
    Paint fps_Paint = new Paint();
    int fps;
    SurfaceHolder holder;
    /**
     * Holds raw view coordinates of the last touch press, unconverted.
     */
    PointF downP = new PointF();

    public PointF getDownPoint() {
        return downP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (joyStick != null) joyStick.onTouch(event);
        // DOWN keeps raw view coordinates. UP converts to bitmap coordinates with the square's place
        // and scale from the last loop pass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) downP.set(event.getX(), event.getY());
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.d(tag, "MotionEvent.ACTION_UP");
            if (screen != null) {
                // x needs no offset because the square starts at the view's left edge. Example for
                // Bottom with a 1080x1920 view and a 320-pixel bitmap: a touch at (540, 1380)
                // gives (160, 160).
                int x = (int) (event.getX() * scale_x);
                int y = (int) ((event.getY() - screenRect.top) * scale_y);
                screen.touchCheck(x, y);
                // Order is screen, then the activity, then layers by ascending depth.
                atv.onTouchEvent(event);
                Iterator<Integer> it = layers.keySet().iterator();
                while (it.hasNext()) {
                    GameObject obj = layers.get(it.next());
                    obj.touchCheck(x, y);
                }
            }
        }
        // Consuming every event keeps the rest of the gesture, including ACTION_UP, coming to this
        // view.
        return true;
    }

    public double[] getScale() {
        // A fresh array holding the scales from the latest loop pass.
        return new double[] { scale_x, scale_y };
    }

}
