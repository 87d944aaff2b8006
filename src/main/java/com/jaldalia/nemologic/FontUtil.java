package com.jaldalia.nemologic;

import android.graphics.Paint;

/**
 * Text sizes in the game are given in screen pixels.
 */
public class FontUtil {

    public static void setPX(Paint p, int px) {
        p.setTextSize(px);
    }
}
