/*
 * A popup shown as game view layer 2 when the puzzle is solved. It is a 1000 by 1000 pale yellow
 * panel with a thick black border, with the solved image scaled into a white square inset 200 px
 * on every side. The completion title is centred near the top and the exit hint near the bottom.
 * Touching it returns to the intro screen.
 */
package com.jaldalia.nemologic.play;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.jaldalia.game.framework.GameObject;
import com.jaldalia.nemologic.FontUtil;
import com.jaldalia.nemologic.MainActivity;
import com.jaldalia.nemonemologic.R;

public class GO_Layer_Completion extends GameObject {
	Paint p = new Paint();
	Paint pCS = new Paint();
	Paint pCS_out = new Paint();
	Paint pC = new Paint();
	Paint pC_out = new Paint();
	Context context;

	public GO_Layer_Completion(Context context, String title) {
		super(title);
		this.context = context;
		p.setColor(Color.parseColor("#444444"));
		p.setTypeface(MainActivity.face);
		FontUtil.setPX(p, 20);
		p.setStyle(Paint.Style.FILL_AND_STROKE);
		p.setAntiAlias(true);

		pCS.setColor(Color.parseColor("#ffffff"));
		pCS.setStyle(Paint.Style.FILL_AND_STROKE);
		pCS.setAntiAlias(true);

		pCS_out.setColor(Color.parseColor("#000000"));
		pCS_out.setStyle(Paint.Style.STROKE);
		pCS_out.setStrokeWidth(2);
		pCS_out.setAntiAlias(true);

		pC.setColor(Color.parseColor("#ffffaa"));
		pC.setStyle(Paint.Style.FILL_AND_STROKE);
		pC.setStrokeWidth(10);
		pC.setAntiAlias(true);

		pC_out.setColor(Color.parseColor("#000000"));
		pC_out.setStyle(Paint.Style.STROKE);
		pC_out.setStrokeWidth(10);
		pC_out.setAntiAlias(true);

		// GO_Screen centres the panel from this size, giving (1120 - 1000) / 2 = 60 on each axis.
		setSize(1000, 1000);

		play_completion = context.getResources().getString(
				R.string.play_completion);
		play_exit = context.getResources().getString(R.string.play_exit);
	}

	String play_completion;
	String play_exit;
	RectF rect = new RectF();
	RectF image_rect = new RectF();
	/**
	 * Used as four insets rather than as a rectangle.
	 */
	RectF padding = new RectF(200, 200, 200, 200);

	@Override
	public void draw(Canvas canvas) {
		// Until GO_Screen has a bitmap, only the children are drawn.
		if (GO_Screen.bitmap != null) {
			rect.set(getX(), getY(), getX() + getWidth(), getY() + getHeight());
			image_rect.set(getX() + padding.left, getY() + padding.top, getX()
					+ getWidth() - padding.right, getY() + getHeight()
					- padding.bottom);

			canvas.drawRect(rect, pC);
			canvas.drawRect(rect, pC_out);
			canvas.drawRect(image_rect, pCS);
			canvas.drawRect(image_rect, pCS_out);
			canvas.drawBitmap(GO_Screen.bitmap, GO_Screen.bitmap_rect,
					image_rect, null);

			// The size is set before each measurement because p is shared by both strings: 40 px
			// for the title and 20 px for the hint.
			FontUtil.setPX(p, 40);
			bounds(canvas, play_completion);

			canvas.drawText(play_completion,
					getX() + (getWidth() - (bounds.right - bounds.left)) / 2,
					rect.top + 20 + p.getTextSize(), p);

			FontUtil.setPX(p, 20);
			bounds(canvas, play_exit);

			canvas.drawText(play_exit,
					getX() + (getWidth() - (bounds.right - bounds.left)) / 2,
					rect.bottom - 20, p);
		}
		super.draw(canvas);
	}

	Rect bounds = new Rect();

	public void bounds(Canvas canvas, String play_text) {

		p.getTextBounds(play_text, 0, play_text.length(), bounds);
	}

	@Override
	public void touch(boolean istouch) {
		// Only when istouch is true does the game leave for the intro screen.
		if(istouch) MainActivity.instance.intro();
		super.touch(istouch);
	}
}
