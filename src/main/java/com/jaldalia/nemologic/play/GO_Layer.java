/*
 * Holds the board's selected cell in static fields shared with the cells, the screen and the play
 * background. It outlines that cell in thick red and moves it by joystick direction at most once
 * per 200 ms, wrapping past each edge to the opposite side.
 */
package com.jaldalia.nemologic.play;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jaldalia.game.framework.GameJoyStick;
import com.jaldalia.game.framework.GameObject;
import com.jaldalia.nemologic.FontUtil;
import com.jaldalia.nemologic.MainActivity;

/**
 * 픽셀에 레이어
 * 
 */
public class GO_Layer extends GameObject{
	Paint pC = new Paint();
	public static int selected_x = 0;
	public static int selected_y = 0;
	
	public GO_Layer(Context context, String title) {
		super(title);

		// The selection is static, so each new layer resets it for the next puzzle.
		selected_x = 0;
		selected_y = 0;
		
		pC.setColor(Color.parseColor("#ff0000"));
		pC.setTypeface(MainActivity.face);
		FontUtil.setPX(pC, 20);
		pC.setStyle(Paint.Style.STROKE);
		pC.setStrokeWidth(10);
		pC.setAntiAlias(true);
	}
	@Override
	public void draw(Canvas canvas) {
		if(GO_Screen.pixcels != null){
		GO_Pixcel gopixcel = GO_Screen.pixcels[selected_y][selected_x];
		if(gopixcel!=null){
		canvas.drawRect(gopixcel.getX(), gopixcel.getY(), gopixcel.getX()+ gopixcel.getWidth(), gopixcel.getY() + gopixcel.getHeight(), pC);
		}}
		super.draw(canvas);
	}

	/**
	 * 조작 처리
	 */
	long beforetime = 0;
	/**
	 * The timestamp is reset whenever the interval has passed, whether or not the direction moved
	 * the selection. Wrapping is per axis: on a 10-wide grid, x = -1 becomes 9 and x = 10 becomes
	 * 0.
	 */
	@Override
	public void update(long updateGameTime){
		if(GO_Screen.pixcels!=null){
			if(updateGameTime - beforetime > 200){
				switch(GameJoyStick.direction){
					case N: selected_y++; break;
					case ES: selected_x++; selected_y--; break;
					case E: selected_x++;break;
					case EN: selected_x++; selected_y++; break;
					case S: selected_y--;break;
					case WN: selected_x--; selected_y++; break;
					case W: selected_x--;break;
					case WS: selected_x--; selected_y--; break;
				}
				if(selected_x<0) selected_x = GO_Screen.pixcels[0].length-1;
				else if(selected_x>=GO_Screen.pixcels[0].length) selected_x = 0;
				if(selected_y<0) selected_y = GO_Screen.pixcels.length-1;
				else if(selected_y>=GO_Screen.pixcels.length) selected_y = 0;
				
				beforetime = updateGameTime;
			}
		}
	}
}
