/*
 * Cuts a sprite sheet into SIZE-pixel square cells and draws one cell per call to animate a
 * walking sprite. move picks a row by direction (down 0, left 1, right 2, up 3) and a column from
 * that direction's own counter. The counter restarts whenever the direction changes from the
 * previous call, so move is meant to be called once per frame.
 */
package com.jaldalia.game.framework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class SpriteAnimation {

    public static String tag = "SpriteAnimation";

    public enum Direction {
        DOWN, LEFT, RIGHT, UP, STOP
    }

    public static int SIZE = 32;

    int col, row;

    Bitmap bitmap;
    Rect[][] rect_sources;

    Direction before_direction = Direction.DOWN;
    int speed;

    int up_count, right_count, down_count, left_count;
    Rect rect_target = new Rect();
    int i = 0;
    int j = 0;

    /**
     * Integer division drops leftover pixels: a 96x128 sheet yields 3 columns and 4 rows, and
     * rect_sources[i][j] is row i, column j.
     */
    public SpriteAnimation(Bitmap bitmap) {
        this.bitmap = bitmap;
        col = bitmap.getWidth() / SIZE;
        row = bitmap.getHeight() / SIZE;
        rect_sources = new Rect[row][col];
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                rect_sources[i][j] = new Rect(SIZE * j, SIZE * i, SIZE * (j + 1), SIZE * (i + 1));
            }
        }
        // Each animation column stays on screen for this many move calls.
        speed = 6;
    }

    public void setBitmap(Bitmap bitmap) {
        // The cell grid keeps the size of the first sheet, so a new sheet needs the same layout.
        this.bitmap = bitmap;
    }

    public void move(Direction direction, Canvas canvas, int x, int y) {
        // The cell is drawn unscaled at x, y in canvas coordinates.
        rect_target.set(x, y, x + SIZE, y + SIZE);
        switch (direction) {
            case UP:
                if (!before_direction.equals(direction)) up_count = 0;
                else if (++up_count == (col - 1) * speed) up_count = 0;
                i = 3;
                j = up_count / speed;
                break;
            case RIGHT:
                if (!before_direction.equals(direction)) right_count = 0;
                else if (++right_count == (col - 1) * speed) right_count = 0;
                i = 2;
                j = right_count / speed;
                break;
            case DOWN:
                if (!before_direction.equals(direction)) down_count = 0;
                else if (++down_count == (col - 1) * speed) down_count = 0;
                i = 0;
                j = down_count / speed;
                break;
            case LEFT:
                if (!before_direction.equals(direction)) left_count = 0;
                else if (++left_count == (col - 1) * speed) left_count = 0;
                i = 1;
                j = left_count / speed;
                break;
            case STOP:
                // Standing pose at row 0, column 1. Counters are untouched, but before_direction
                // becomes STOP, so the next walk starts at column 0.
                i = 0;
                j = 1;
                break;
        }
        canvas.drawBitmap(bitmap, rect_sources[i][j], rect_target, null);
        before_direction = direction;
    }

    public void draw(Canvas canvas, Rect rect) {
        // Draws the same standing cell as STOP, scaled into the caller's rect.
        canvas.drawBitmap(bitmap, rect_sources[0][1], rect, null);
    }

}
