package com.jaldalia.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * Bitmaps kept in memory by key for the whole process. The game loop and the UI thread both use
 * it, so access is synchronized.
 */
public class MemoryCache {
    private static HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

    public static synchronized Bitmap get(String key) {
        return cache.get(key);
    }

    public static synchronized void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
