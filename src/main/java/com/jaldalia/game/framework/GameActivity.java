/*
 * Builds the game screen: it hides the title bar, makes the window full screen, inflates the
 * game_main layout and appends a new GameView into its ll_game_main LinearLayout, then logs how
 * many milliseconds the setup took.
 */
package com.jaldalia.game.framework;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jaldalia.lib.R;

public class GameActivity extends Activity {
	public static String tag = "GameActivity";
	LinearLayout ll_game_main;
	GameView gameView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		long donetime = System.currentTimeMillis();
	
		// 타이틀 바 삭제
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// window full 화면
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		gameView = new GameView(this);
		// Window features were requested before this call because Android requires
		// requestWindowFeature to run before content is set; the layout must contain a
		// LinearLayout with id ll_game_main.
		setContentView(R.layout.game_main);
		
		ll_game_main = findViewById(R.id.ll_game_main);
		ll_game_main.addView(gameView);
		
		Log.d(tag,"시작 준비 시간: "+(System.currentTimeMillis()-donetime));
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public GameView getGameView() {
		return gameView;
	}
}
