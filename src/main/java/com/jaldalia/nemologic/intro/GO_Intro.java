/*
 * Holds a game object sized as a square of the display width that, when shown, clears the canvas
 * to white before the base object draws. It also offers helpers that draw white text with a black
 * outline. The size is read from the display metrics at construction.
 */
package com.jaldalia.nemologic.intro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.jaldalia.game.framework.GameObject;
import com.jaldalia.nemologic.FontUtil;
import com.jaldalia.nemologic.MainActivity;

public class GO_Intro extends GameObject{

    public static String tag = "GO_Intro";

    Context context;

    Paint p_Darkness = new Paint();
    
    Paint p_Text = new Paint();
    Paint p_TextOut = new Paint();
    Paint p_dungeon = new Paint();
    
    String gameover = "GAME OVER";
    String completion = "COMPLETION";
    
    RectF play_btn_rect;
    Point play_btn_point;

    Rect rect1 = new Rect();
    Rect rect2 = new Rect();

    Rect bounds = new Rect();
    
    public GO_Intro(Context context, String title) {
        super(title);
        
        this.context = context;
 
        p_Text.setColor(Color.WHITE);
        p_Text.setTypeface(MainActivity.face);
        p_Text.setAntiAlias(true);
        FontUtil.setPX(p_Text, 30);
        p_Text.setStyle(Style.FILL);

        p_TextOut.setColor(Color.parseColor("#000000"));
        p_TextOut.setTypeface(MainActivity.face);
        p_TextOut.setAntiAlias(true);
        FontUtil.setPX(p_TextOut, 30);
        p_TextOut.setStyle(Style.STROKE);
        p_TextOut.setStrokeWidth(3);

        p_dungeon.setColor(Color.parseColor("#000000"));
        p_dungeon.setTypeface(MainActivity.face);
        p_dungeon.setAntiAlias(true);
        
        p_Darkness.setColor(Color.parseColor("#88000000"));
        
        // 화면 너비 기준의 정사각형
        int w = context.getResources().getDisplayMetrics().widthPixels;
        
        setSize(w, w);

    }

    @Override
    public void draw(Canvas c) {
        
        if( isShow() ){
            
            c.drawColor(Color.WHITE);
            
            super.draw(c);
            
        }
        
    }
    
    public void drawText(Canvas c, String text, float x, float y){
        
        c.drawText(text, x, y, p_Text);
        // The stroke pass goes second so the outline sits on top of the white fill.
        c.drawText(text, x, y, p_TextOut);
  
    }
    
    public void drawTextCenter(Canvas c, String text){

        bounds(c,text);
        
        // Both coordinates are computed from the canvas width and the measured right and bottom
        // extents, so the text is centred inside the top square of side width. A 200 px wide label
        // on a 1080 canvas starts at x = 440.
        c.drawText(text, (c.getWidth()-bounds.right)/2, (c.getWidth()-bounds.bottom)/2, p_Text);
        c.drawText(text, (c.getWidth()-bounds.right)/2, (c.getWidth()-bounds.bottom)/2, p_TextOut);
    }
    
    public void bounds(Canvas c, String str){
        // Measures with p_Text, which has the same 30 px text size as the outline paint.
        p_Text.getTextBounds( str, 0 , str.length(), bounds);
    }
    
}
