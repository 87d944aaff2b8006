/*
 * Loads drawable resources as bitmaps and caches them in MemoryCache under a key given by the
 * caller. Once a key is cached, later calls with that key return the cached bitmap and ignore res,
 * x and y, so each frame needs its own key. getBmp32 and getBmp24 cut one cell from a sprite sheet
 * made of 96x128 or 24x24 cells, and getBmp cuts any pixel rectangle.
 */
package com.jaldalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class SpriteUtils {

    /**
     * x and y pick the cell's column and row in a sheet of 96x128 cells.
     */
    public static Bitmap getBmp32(String key, Context context, int res, int x, int y) {

        Bitmap temp = MemoryCache.get(key);
        if (temp == null) {
            temp = MemoryCache.drawableToBitmap(context.getResources().getDrawable(res));
            // An image that is exactly one cell is cached whole, then read back from the cache.
            if(temp.getWidth()==96&&temp.getHeight()==128){
                MemoryCache.put(key, temp);
            }else{
                // If either side is not a whole multiple of the cell size, for example 100x128,
                // the image is cached uncut and returned as it is.
                if(temp.getWidth()%96!=0||temp.getHeight()%128!=0){
                    MemoryCache.put(key, temp);
                    return MemoryCache.get(key);
                }
                Bitmap small = Bitmap.createBitmap( 96,128, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(small);
                // Cell (x,y) starts at pixel (96x,128y); x=2, y=1 copies pixels 192..288 by
                // 128..256.
                canvas.drawBitmap(temp,new Rect(96*x,128*y,96*(x+1),128*(y+1)),new Rect(0,0,96,128),null);
                MemoryCache.put(key, small);
                return small;
            }
            return MemoryCache.get(key);
        } else {

            return temp;
        }
    }

    public static Bitmap getBmp24(String key, Context context, int res, int x, int y){
        Bitmap temp = MemoryCache.get(key);
        if (temp == null) {
            temp = MemoryCache.drawableToBitmap(context.getResources().getDrawable(res));
            // This follows the same flow as getBmp32 with square 24-pixel cells; x=3, y=0 copies
            // pixels 72..96 by 0..24.
            if(temp.getWidth()==24&&temp.getHeight()==24){
                MemoryCache.put(key, temp);
            }else{
                if(temp.getWidth()%24!=0||temp.getHeight()%24!=0){
                    MemoryCache.put(key, temp);
                    return MemoryCache.get(key);
                }
                Bitmap small = Bitmap.createBitmap( 24,24, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(small);
                canvas.drawBitmap(temp,new Rect(24*x,24*y,24*(x+1),24*(y+1)),new Rect(0,0,24,24),null);
                MemoryCache.put(key, small);
                return small;
            }
            return MemoryCache.get(key);
        } else {

            return temp;
        }
    }

    /**
     * Here x, y, w and h are pixels, and on a cache miss the cut is always made, even when the
     * image is already w by h.
     */
    public static Bitmap getBmp(String key, Context context, int res,int x,int y,int w,int h){
        Bitmap temp = MemoryCache.get(key);
        Bitmap small;
        if (temp == null) {
            temp = MemoryCache.drawableToBitmap(context.getResources().getDrawable(res));
            small = Bitmap.createBitmap( w,h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(small);
            canvas.drawBitmap(temp,new Rect(x,y,x+w,y+h),new Rect(0,0,w,h),null);
            MemoryCache.put(key, small);
        } else {
            // A cache hit returns the stored cut, whatever rectangle is asked for.
            small = temp;
        }
        return small;
    }

}
