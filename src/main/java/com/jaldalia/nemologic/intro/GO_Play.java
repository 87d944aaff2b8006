/*
 * Draws the 400x200 play button the same way as the label box, and starts a puzzle when touched.
 * On each touch the handler reads the solved names from the database and picks the first unsolved
 * puzzle by ZipAssets index. It then hands that puzzle's name to MainActivity.instance.play.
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
import com.jaldalia.lib.ZipAssets;
import com.jaldalia.lib.sqlite.DBM;
import com.jaldalia.nemologic.FontUtil;
import com.jaldalia.nemologic.MainActivity;
import com.jaldalia.nemologic.sqlite.Db_nemologic;

import java.util.ArrayList;

/**
 *  play 버튼 UI
 *
 */
public class GO_Play extends GameObject{
    
    public static String tag = "GO_Play";

    Context                 context;

    Paint               p = new Paint();
    Paint               p_Text = new Paint();
    Paint               p_TextOut = new Paint();
    
    int                 radius = 10;
    
    RectF               rectf = new RectF();

    
    Rect                bounds = new Rect();
    
    /**
     * play object construct 
     *  
     * @param context
     * @param title
     */
    public GO_Play(Context context, String title) {
        super(title);

        this.context = context;
        p.setColor(Color.BLACK);
        p.setTypeface(MainActivity.face);
        p.setAntiAlias(true);
        FontUtil.setPX(p, 30);
        p.setStyle(Style.FILL);
        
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
        
        // Fixed size; draw derives both the rounded rect and the text position from it.
        setSize(400,200);
    }

    @Override
    public void draw(Canvas c) {
        
        if( isShow() ){
            
            // The rect is inset radius pixels from the top-left and 2 * radius short of the full
            // size. At (0,0) it spans (10,10) to (380,180).
            rectf.set(radius + getX(), radius+getY(), 
                    getWidth() - radius*2 + getX(), getHeight() - radius*2 + getY() );
            // Fill first, then stroke, so the black outline stays visible over the white body.
            c.drawRoundRect(rectf, radius, radius , p_Text);
            c.drawRoundRect(rectf, radius, radius , p_TextOut);
            
            bounds(c, getTitle());
            // Text is centred horizontally from bounds.right and vertically from the measured
            // height: for height 200 and a 30 px tall title the baseline is getY() + 115.
            c.drawText(getTitle(), 
                    getX() + (getWidth() - bounds.right)/2,
                    getY() + (bounds.bottom-bounds.top) + (getHeight() - (bounds.bottom - bounds.top) )/2, p);
            
            super.draw(c);
        }
        
    }
    
    public void bounds(Canvas c, String str){
        p.getTextBounds( str, 0 , str.length(), bounds);
    }
    
    @Override
    public void touch(boolean istouch) {
        
        // A touch on the shown button opens the first puzzle in gallery order that is not solved
        // yet, or the first puzzle once every one is solved.
        if( isShow() && istouch ){
            
            // Solved names are collected fresh on every touch, so puzzles solved since the last
            // touch are skipped.
            ArrayList<String> solved = new ArrayList<String>();
            ArrayList<?> list = DBM.selectAll(context, Db_nemologic.class);
            for( int k=0; k < list.size(); k++ ){
                solved.add( ((Db_nemologic)list.get(k)).name );
            }
            
            // Default used when the loop finds no unsolved name.
            String image = ZipAssets.getString(0);
            // contains is a linear search, so this scans puzzles times solved names; the loop
            // breaks on the first puzzle not yet solved.
            for( int i=0; i < ZipAssets.size(); i++ ){
                if( !solved.contains(ZipAssets.getString(i)) ){
                    image = ZipAssets.getString(i);
                    break;
                }
            }
            MainActivity.instance.play(image);
        }
    }

}
