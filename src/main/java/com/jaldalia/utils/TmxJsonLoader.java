package com.jaldalia.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * tmx file loader
 */
public class TmxJsonLoader {
    public static Bitmap process(TileMap tmap){
        // This assumes 1px margins and spacing around each tile. With tile width 32, an image
        // 331px wide gives 10 columns.
        int _col = (tmap.tile_imagewidth-1)/(tmap.tile_width+1);
        int w = tmap.tile_width, h = tmap.tile_height;
        Bitmap bm = Bitmap.createBitmap(w*tmap.col,h*tmap.row, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        Rect src ;
        Rect dst ;

        for( int i=0;i<tmap.data.length;i++)
        {
            for( int j=0;j<tmap.data[0].length;j++)
            {
                // Map tile ids start at 1, so they are shifted to a 0-based index.
                int value = tmap.data[i][j]-1;
                // Source tiles step by the tile size plus 1 spacing while destination tiles step
                // by the tile size.
                src = new Rect(1+value%_col*(w+1),1+value/_col*(h+1),1+w+value%_col*(w+1),1+h+value/_col*(h+1));
                dst = new Rect(j*w,i*h,w*(j+1),h*(i+1));
                canvas.drawBitmap(tmap.tileSet,src,dst,null);
            }
        }
        return bm;
    }
}
