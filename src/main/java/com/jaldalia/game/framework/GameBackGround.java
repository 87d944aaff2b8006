package com.jaldalia.game.framework;

import android.graphics.Canvas;

/**
 * A backdrop that paints itself onto the canvas it is handed.
 */
public interface GameBackGround {
	public abstract void draw(Canvas canvas);
}
