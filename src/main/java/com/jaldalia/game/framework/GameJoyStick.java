/*
 * Implements an on-screen joystick drawn in the lower-left corner and driven by touch events. The
 * first draw call sizes the stick from the canvas, and update turns the thumb position into one of
 * eight compass sectors. That sector is kept in a static field shared by every instance. action
 * then turns the sector into a fixed move request on a GameObject. Touches therefore only take
 * effect once draw has run at least once.
 */
package com.jaldalia.game.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

public class GameJoyStick {
	public static String tag ="GameJoyStick";
	/**
	 * Written by update and read by action; static, so all joysticks share one value.
	 */
	public static Direction direction = Direction.None;

	public enum Direction {
		S, ES, E, EN, N, WN, W, WS, None
	};

	Context context;

	private MotionEvent lastEvent;
	int width = -1, height = -1;
	Point cP = new Point(), tP = new Point();
	RectF cP_rectf = new RectF();

	private int padding = 100;
	private int radius = 150;
	private int radius_thumb = 50;

	private Boolean _dragging = false;
	Paint p = new Paint(), pt;

	public GameJoyStick(Context c) {
		p.setColor(Color.parseColor("#55000000"));
		pt = new Paint();
		pt.setColor(Color.parseColor("#aa000000"));
	}

	public void draw(Canvas c) {
		// Sizes are derived once, from the canvas difference height minus width: for a 1080 by
		// 1920 canvas, ratio is 84, so padding is 168, the base radius 252 and the thumb radius
		// 84.
		if (width == -1) {

			width = c.getWidth();
			height = c.getHeight();

			int ratio = (height - width) / 10;
			padding = 2 * ratio;
			radius = 3 * ratio;
			radius_thumb = ratio;

			cP = new Point(padding + radius, height - (radius + padding));
			tP = new Point(cP.x, cP.y);
			// Square from the left edge to the bottom edge enclosing the base circle and its
			// padding; a drag starts only when ACTION_DOWN lands inside it.
			cP_rectf.set(0, height - (radius + padding) * 2,
					(padding + radius) * 2, height);
		}

		// circle
		c.drawCircle(cP.x, cP.y, radius, p);
		// thumb
		c.drawCircle(tP.x, tP.y, radius_thumb, pt);
	}

	/**
	 * Diagonals use 70 on each axis, so their length (about 99) roughly matches the 100 of
	 * straight moves; None leaves the object untouched.
	 */
	public void action(GameObject object) {


		switch (direction) {
		case E:
			object.move(100, 0);
			break;
		case W:
			object.move(-100, 0);
			break;
		case N:
			object.move(0, 100);
			break;
		case S:
			object.move(0, -100);
			break;
		case EN:
			object.move(70, 70);
			break;
		case ES:
			object.move(70, -70);
			break;
		case WN:
			object.move(-70, 70);
			break;
		case WS:
			object.move(-70, -70);
			break;
		default:
			break;
		}
	}

	public boolean onTouch(MotionEvent event) {
		this.update(event);
		return true;
	}

	public void update(MotionEvent event) {
		// Calling with null replays the last stored event, so the direction can be refreshed
		// without a new touch; if both are null nothing changes.
		if (event != null || lastEvent != null) {

			if (event == null && lastEvent != null) {
				event = lastEvent;
			} else {
				lastEvent = event;
			}

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (cP_rectf.contains(event.getX(), event.getY())) {
					_dragging = true;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				_dragging = false;
			}

			if (_dragging) {
				tP.x = (int) event.getX();
				tP.y = (int) event.getY();

				// Clamps the thumb to the square bounding the base circle, e.g. x stays within
				// padding to padding plus twice the radius.
				if (tP.x < padding)
					tP.x = padding;
				if (tP.x > (padding + radius * 2))
					tP.x = (padding + radius * 2);
				if (tP.y < height - (padding + radius * 2)) {
					tP.y = height - (padding + radius * 2);
				}
				if (tP.y > height - (padding)) {
					tP.y = height - (padding);
				}

				// Angle in degrees from the base centre to the thumb, in screen coordinates,
				// ranging from -180 to 180.
				double atan = Math.atan2(tP.y - cP.y, tP.x - cP.x)
						/ (Math.PI / 180);

				// Eight 45-degree sectors centred on multiples of 45; a value exactly on a
				// boundary goes to the earlier branch, and anything beyond plus or minus 157.5
				// falls through to W.
				if (-180.0 / 8 * 7 <= atan && atan <= -180.0 / 8 * 5) {
					direction = Direction.WS;
				} else if (-180.0 / 8 * 5 <= atan && atan <= -180.0 / 8 * 3) {
					direction = Direction.S;
				} else if (-180.0 / 8 * 3 <= atan && atan <= -180.0 / 8) {
					direction = Direction.ES;
				} else if (-180.0 / 8 <= atan && atan <= 180.0 / 8) {
					direction = Direction.E;
				} else if (180.0 / 8 <= atan && atan <= 180.0 / 8 * 3) {
					direction = Direction.EN;
				} else if (180.0 / 8 * 3 <= atan && atan <= 180.0 / 8 * 5) {
					direction = Direction.N;
				} else if (180.0 / 8 * 5 <= atan && atan <= 180.0 / 8 * 7) {
					direction = Direction.WN;
				} else {
					direction = Direction.W;
				}
			} else if (!_dragging) {
				// After a release, or a press outside the base area, the thumb snaps back to the
				// centre and no direction is reported.
				tP.x = cP.x;
				tP.y = cP.y;
				direction = Direction.None;
			}
		}
	}
}
