/*
 * One board cell that records whether the puzzle image has ink at its spot and switches between
 * empty, filled and crossed from the X and D buttons. Filling also paints a matching square in the
 * preview in the screen's top-left corner. Cells in the selected row or column get a green tint,
 * and touching a cell makes it the selection.
 */
package com.jaldalia.nemologic.play;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jaldalia.game.framework.GameObject;
import com.jaldalia.nemologic.FontUtil;
import com.jaldalia.nemologic.MainActivity;

/**
 * 픽셀
 * 
 */
public class GO_Pixcel extends GameObject {

	public enum Mode {
		Draw, Crass, None
	};

	/**
	 * Set by GO_Screen from the image's alpha at this cell.
	 */
	public boolean answer = true;

	Paint p_line_selected = new Paint();
	Paint p_line_answer = new Paint();
	Paint p = new Paint();
	Paint pC = new Paint();

	Mode mode = Mode.None;

	/**
	 * A crossed cell counts as empty, so a blank cell is correct when it is crossed or untouched.
	 */
	public boolean completion() {
		if ((answer == true && mode.equals(Mode.Draw))
				|| (answer == false && !mode.equals(Mode.Draw))) {
			return true;
		}
		return false;
	}

	int mapX;
	int mapY;

	public GO_Pixcel(Context context, String title, int mapX, int mapY) {
		super(title + "_pixcel");

		this.mapX = mapX;
		this.mapY = mapY;

		p_line_selected.setStyle(Paint.Style.FILL_AND_STROKE);
		p_line_selected.setColor(Color.parseColor("#2000ff00"));
		p_line_selected.setStrokeWidth(3);

		p_line_answer.setStyle(Paint.Style.FILL_AND_STROKE);
		p_line_answer.setColor(Color.parseColor("#20ff0000"));
		p_line_answer.setStrokeWidth(3);

		p.setColor(Color.BLACK);
		p.setTypeface(MainActivity.face);
		FontUtil.setPX(p, 20);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(3);
		p.setAntiAlias(true);

		pC.setColor(Color.parseColor("#444444"));
		pC.setTypeface(MainActivity.face);
		FontUtil.setPX(pC, 20);
		pC.setStyle(Paint.Style.FILL_AND_STROKE);
		pC.setStrokeWidth(5);
		pC.setAntiAlias(true);

	}

	@Override
	public void draw(Canvas canvas) {
		if (mode.equals(Mode.Draw)) {
			canvas.drawRect(getX(), getY(), getX() + getWidth(), getY()
					+ getHeight(), pC);
			// Each image pixel gets padding / image width px of the preview; with 300 and a 10 px
			// wide image, cell (2, 3) fills x 70 to 100 and y 100 to 130.
			canvas.drawRect(
					GO_Screen.padding_round + mapX
							* (GO_Screen.padding / GO_Screen.bitmap.getWidth()),
					GO_Screen.padding_round + mapY
							* (GO_Screen.padding / GO_Screen.bitmap.getHeight()),
					GO_Screen.padding_round + (mapX + 1)
							* (GO_Screen.padding / GO_Screen.bitmap.getWidth()),
					GO_Screen.padding_round
							+ (mapY + 1)
							* (GO_Screen.padding / GO_Screen.bitmap.getHeight()),
					pC);
		} else if (mode.equals(Mode.Crass)) {
			canvas.drawLine(getX(), getY(), getX() + getWidth(),
					getY() + getHeight(), pC);
			canvas.drawLine(getX() + getWidth(), getY(), getX(), getY()
					+ getHeight(), pC);
		}

		// Drawn after the fill so the tint lies over it.
		if (GO_Layer.selected_x == mapX || GO_Layer.selected_y == mapY)
			canvas.drawRect(getX(), getY(), getX() + getWidth(), getY()
					+ getHeight(), p_line_selected);

		canvas.drawRect(getX(), getY(), getX() + getWidth(), getY()
				+ getHeight(), p);

		super.draw(canvas);
	}

	/**
	 * One tap turns a crossed cell filled; only a filled cell goes back to empty.
	 */
	public void clickDraw() {
		if (mode.equals(Mode.Draw))
			mode = Mode.None;
		else
			mode = Mode.Draw;
	}

	public void clickCrass() {
		if (mode.equals(Mode.Crass))
			mode = Mode.None;
		else
			mode = Mode.Crass;
	}

	@Override
	public void touch(boolean istouch) {
		if (istouch) {
			GO_Layer.selected_x = mapX;
			GO_Layer.selected_y = mapY;
			System.out.println("click" + getTitle());
			super.touch(istouch);
		}
	}
}
