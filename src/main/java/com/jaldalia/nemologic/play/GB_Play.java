/*
 * Draws the panel below a square board as wide as the canvas: an mm : ss timer in the right half
 * and two rounded buttons, X and D, beneath it. While game view layer 2 is empty, the timer runs
 * and taps on X or D toggle the cell at GO_Layer's selection to crossed or filled. Otherwise the
 * timer freezes and taps are ignored.
 */
package com.jaldalia.nemologic.play;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.jaldalia.game.framework.GameBackGround;
import com.jaldalia.nemologic.FontUtil;
import com.jaldalia.nemologic.MainActivity;

import java.util.Locale;

/**
 * 플레이 배경
 * 
 */
public class GB_Play implements GameBackGround{
	public static String tag = "GB_Play";
	Context context;
	Paint p = new Paint();
	Paint p_Text = new Paint();
	Paint p_TextOut = new Paint();
	long startTime;
	int radius = 10;

	public GB_Play(Context context) {
		p.setColor(Color.BLACK);
		p.setTypeface(MainActivity.face);
		p.setAntiAlias(true);
		FontUtil.setPX(p, 40);
		p.setStyle(Paint.Style.FILL);

		p_Text.setColor(Color.WHITE);
		p_Text.setTypeface(MainActivity.face);
		p_Text.setAntiAlias(true);
		FontUtil.setPX(p_Text, 40);
		p_Text.setStyle(Paint.Style.FILL);

		p_TextOut.setColor(Color.parseColor("#000000"));
		p_TextOut.setTypeface(MainActivity.face);
		p_TextOut.setAntiAlias(true);
		FontUtil.setPX(p_TextOut, 40);
		p_TextOut.setStyle(Paint.Style.STROKE);
		p_TextOut.setStrokeWidth(3);

		startTime = System.currentTimeMillis();
	}

	/**
	 * Static so that GO_Screen can store the time frozen at completion with the puzzle record.
	 */
	public static long playtime;
	public static String playTimeText = "";
	public static String format = "%02d : %02d";

	public void draw(Canvas canvas) {
		int w = canvas.getWidth();
		int h = canvas.getHeight();

		// GO_Screen adds its completion popup as layer 2, so the timer stops advancing once the
		// puzzle is solved.
		if (MainActivity.instance.getGameView().getLayer(2) == null) {
			playtime = System.currentTimeMillis() - startTime;
			// The elapsed milliseconds are shown as minutes and seconds, so 125000 ms shows as "02 :
			// 05" and an hour and 5 s as "60 : 05".
			playTimeText = String.format(Locale.US, format, playtime / 60000, playtime / 1000 % 60);
		}
		bounds(canvas, playTimeText);
		// Centres the time in the right half: with w = 1080 and a 120 px wide text, x = 10 + 540 +
		// (540 - 120) / 2 = 760.
		canvas.drawText(playTimeText, radius + w - w / 2 + ((w / 2)
				- (bounds.right - bounds.left)) / 2, radius + w + p.getTextSize(), p);

		// With w = 1080, h = 1920 and radius 10, X spans x 550 to 805 and D spans 805 to 1060,
		// both from y 1495 to 1900.
		rectf_X.set(radius + w - w / 2, radius + w + (h - w - radius * 3) / 2, radius
				+ w - w / 2+  (w / 2 - radius*3) / 2, h - radius * 2);
		rectf.set(radius + w - w / 2
				+ (w / 2- radius*3) / 2, radius + w + (h - w - radius*3) / 2, w - radius
				* 2, h - radius * 2);
		canvas.drawRoundRect(rectf_X, radius, radius, p_Text);
		canvas.drawRoundRect(rectf_X, radius, radius, p_TextOut);
		canvas.drawRoundRect(rectf, radius, radius, p_Text);
		canvas.drawRoundRect(rectf, radius, radius, p_TextOut);
		String text = "X";
		bounds(canvas, text);
		// The baseline is the box centre less half the glyph height, plus the full text size.
		canvas.drawText(text, rectf_X.left + (rectf_X.right - rectf_X.left - (bounds.right-bounds.left))/2, rectf_X.top +(rectf_X.bottom - rectf_X.top - (bounds.bottom-bounds.top))/2 + p.getTextSize(), p);
		text = "D";
		bounds(canvas, text);
		canvas.drawText(text, rectf.left + (rectf.right - rectf.left - (bounds.right-bounds.left))/2, rectf.top +(rectf.bottom - rectf.top - (bounds.bottom-bounds.top))/2 + p.getTextSize(), p);
	}

	Rect bounds = new Rect();
	RectF rectf_X = new RectF();
	RectF rectf = new RectF();

	/**
	 * Writes into the shared bounds field, so each caller must read it before measuring again.
	 */
	public void bounds(Canvas canvas, String text) {
		p.getTextBounds(text, 0, text.length(), bounds);
	}

	/**
	 * The rectangles are set only in draw, so before the first draw no tap hits them.
	 */
	public void touch(float x, float y) {
		if (MainActivity.instance.getGameView().getLayer(2) == null) {
			if (rectf_X.contains(x, y)) {
				touchCrass();
			}
			if (rectf.contains(x, y)) {
				touchDraw();
			}
		}
	}

	public void touchDraw() {
		// pixcels stays null until GO_Screen builds the grid.
		if (GO_Screen.pixcels != null) {
			GO_Screen.pixcels[GO_Layer.selected_y][GO_Layer.selected_x]
					.clickDraw();
		}
	}

	public void touchCrass() {
		if (GO_Screen.pixcels != null) {
			GO_Screen.pixcels[GO_Layer.selected_y][GO_Layer.selected_x]
					.clickCrass();
		}
	}
}
