package com.jaldalia.nemologic;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageFilter {

    /**
     * A same-size copy in which every drawn pixel is black and every blank pixel (alpha below 50,
     * the limit GO_Screen uses for answer cells) is transparent.
     */
    public static Bitmap onBlankAndWhite(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.alpha(pixels[i]) < 50 ? Color.TRANSPARENT : Color.BLACK;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
