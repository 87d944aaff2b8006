package com.jaldalia.game.framework;

import android.graphics.Canvas;

/**
 * A backdrop that paints itself onto the canvas it is handed.
 */
public interface GameBackGround {
	public abstract void draw(Canvas canvas);

	/**
	 * A finished touch at x, y in view pixels.
	 */
	public abstract void touch(float x, float y);
}
