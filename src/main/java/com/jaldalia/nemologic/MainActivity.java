package com.jaldalia.nemologic;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;

import com.jaldalia.game.framework.GameActivity;
import com.jaldalia.game.framework.GameBackGround;
import com.jaldalia.game.framework.GameJoyStick;
import com.jaldalia.game.framework.GameView;
import com.jaldalia.lib.ZipAssets;
import com.jaldalia.lib.sqlite.DBM;
import com.jaldalia.nemologic.intro.GB_Intro;
import com.jaldalia.nemologic.intro.GO_Intro;
import com.jaldalia.nemologic.intro.GO_Label;
import com.jaldalia.nemologic.intro.GO_Play;
import com.jaldalia.nemologic.play.GB_Play;
import com.jaldalia.nemologic.play.GO_Layer;
import com.jaldalia.nemologic.play.GO_Screen;
import com.jaldalia.nemologic.sqlite.Db_nemologic;
import com.jaldalia.utils.MemoryCache;

/**
 * 네모네모로직: the gallery of puzzles (intro) and the puzzle being solved (play).
 */
public class MainActivity extends GameActivity {
    public static String tag = "MainActivity";
    public static MainActivity instance;
    public static Typeface face = Typeface.DEFAULT;

    /** The puzzle pictures, one PNG each, in the app's assets. */
    static final String ZIP = "nemologic.zip";

    GameBackGround background;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);

        // DBM.onCreate makes tables only for classes registered before the first open.
        DBM.input(Db_nemologic.class);
        ZipAssets.init(this, ZIP);
        intro();
    }

    /**
     * 갤러리 화면
     */
    public void intro() {
        GameView view = getGameView();
        GO_Intro screen = new GO_Intro(this, "intro");
        // Above the title and between the title and the page buttons that GB_Intro draws.
        GO_Label label = new GO_Label(this, "label");
        label.setXY((screen.getWidth() - label.getWidth()) / 2, 40);
        GO_Play play = new GO_Play(this, "PLAY");
        play.setXY((screen.getWidth() - play.getWidth()) / 2, 355);
        screen.add(label);
        screen.add(play);

        view.setScreen(screen);
        view.removeLayer(1);
        view.removeLayer(2);
        view.setJoyStick(null);
        background = new GB_Intro(this);
        view.setGameBackGround(background);
    }

    /**
     * 퍼즐 화면
     */
    public void play(String name) {
        GameView view = getGameView();
        GO_Screen screen = new GO_Screen(this, name);
        screen.setLogicImage(name, getBitmap(name, name));

        view.setScreen(screen);
        view.addLayer(1, new GO_Layer(this, "layer"));
        background = new GB_Play(this);
        view.setGameBackGround(background);
        view.setJoyStick(new GameJoyStick(this));
        view.play();
    }

    /**
     * The zip entry's picture, decoded once and then kept under key.
     */
    public Bitmap getBitmap(String key, String file) {
        Bitmap bitmap = MemoryCache.get(key);
        if (bitmap == null) {
            bitmap = ZipAssets.open(file);
            MemoryCache.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * GameView hands each finished touch here, in view pixels, for the background's buttons.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        background.touch(event.getX(), event.getY());
        return true;
    }
}
