/*
 * Draws a fixed 400x200 label box, only while the object is shown: a white rounded rect with a
 * black outline and the object's title centred in it. The base class supplies position, size,
 * title and visibility.
 */
package com.jaldalia.nemologic.intro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;

import com.jaldalia.game.framework.GameObject;
import com.jaldalia.nemologic.FontUtil;
import com.jaldalia.nemologic.MainActivity;

/**
 * 메인 label
 *
 */
public class GO_Label extends GameObject{
    
    public static String tag = "GO_Label";

    Context                 context;

    Paint               p = new Paint();
    Paint               p_Text = new Paint();
    Paint               p_TextOut = new Paint();
    
    int                 radius = 10;
    
    RectF               rectf = new RectF();
    
    Rect                bounds = new Rect();
    
    /**
     * label object construct 
     *  
     * @param context
     * @param title
     */
    public GO_Label(Context context, String title) {
        super("Nonogram");

        this.context = context;
        p.setColor(Color.BLACK);
        p.setTypeface(MainActivity.face);
        p.setAntiAlias(true);
        // Only p carries the typeface and 30 px size; the box paints draw shapes only, so they
        // need no text settings.
        FontUtil.setPX(p, 30);
        p.setStyle(Style.FILL);

        p_Text.setColor(Color.WHITE);
        p_Text.setAntiAlias(true);
        p_Text.setStyle(Style.FILL);

        p_TextOut.setColor(Color.BLACK);
        p_TextOut.setAntiAlias(true);
        p_TextOut.setStyle(Style.STROKE);
        p_TextOut.setStrokeWidth(3);
        
        setSize(400,200);
    }

    @Override
    public void draw(Canvas c) {
        
        if( isShow() ){
            
            // The rounded rect starts radius pixels in from the top-left corner and ends 2 * radius
            // short of the size. At (0,0) with 400x200 it spans (10,10) to (380,180).
            rectf.set(radius + getX(), radius+getY(), 
                    getWidth() - radius*2 + getX(), getHeight() - radius*2 + getY() );
            c.drawRoundRect(rectf, radius, radius , p_Text);
            c.drawRoundRect(rectf, radius, radius , p_TextOut);
            
            bounds(c, getTitle());
            // The x offset uses bounds.right as the text width. The baseline is the text height
            // plus half the leftover height: with height 200 and a 30 px tall title it is getY() +
            // 30 + 85.
            c.drawText(getTitle(), 
                    getX() + (getWidth() - bounds.right)/2,
                    getY() + (bounds.bottom-bounds.top) + (getHeight() - (bounds.bottom - bounds.top) )/2, p);
            
            // The base class draws after the box, so whatever it paints lands on top of it.
            super.draw(c);
        }
        
    }
    
    public void bounds(Canvas c, String str){
        p.getTextBounds( str, 0 , str.length(), bounds);
    }

}
