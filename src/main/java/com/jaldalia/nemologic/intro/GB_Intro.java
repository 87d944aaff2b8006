/*
 * Draws the puzzle gallery screen and turns taps on it into page changes or puzzle launches. The
 * constructor reads the puzzle count from ZipAssets and sets the page count at 100 puzzles per
 * page. The first draw lays out two page buttons and a 10x10 cell grid in the bottom square of the
 * canvas, and loads the solved records from the database. Later draws reuse that layout, showing
 * each solved puzzle's bitmap and a question mark for every other cell. touch uses the same rects
 * and the page field, so it does nothing until draw has run once.
 */
package com.jaldalia.nemologic.intro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.jaldalia.game.framework.GameBackGround;
import com.jaldalia.lib.ZipAssets;
import com.jaldalia.lib.sqlite.DBM;
import com.jaldalia.nemologic.FontUtil;
import com.jaldalia.nemologic.MainActivity;
import com.jaldalia.nemologic.sqlite.Db_nemologic;
import com.jaldalia.nemonemologic.R;

import java.util.ArrayList;

/**
 *  네모네모로직 gallery
 *  
 *  0. completion 한 item들을 보여준다
 *  1. pagination
 *      최대한 10 x 10 size로 보이게 된다 
 *      그 이상일 경우 pagination을 한다
 *
 */
public class GB_Intro implements GameBackGround{

    public static String tag = "GB_Intro"; 
    
    Paint                p = new Paint();
    
    Paint               p_Text = new Paint();
    Paint               p_TextOut = new Paint();
    
    /**
     * Corner radius of every rounded rect, and also the inset that keeps grid cells and buttons
     * apart.
     */
    int                 radius = 5;
    
    RectF               rectf_X = new RectF();
    RectF               rectf = new RectF();
    RectF               pre_rects = new RectF();
    RectF               next_rects = new RectF();
    
    /**
     * [i][j] is row i, column j; these stay null until the first draw fills them.
     */
    RectF[][]           item_rects = new RectF[10][10];
    
    Context             context;
    
    /**
     * Solved-puzzle rows, loaded once on the first draw; isFirst is never set back, so they are
     * not reloaded.
     */
    ArrayList<?>        list;
    
    int                 page = 1;        // 현재 page
    int                 page_max = 1;   // 최대 page
    
    int                 itemsize = 0;    // 아이템 사이즈
    
    String              label = "";
    String              question_mark = "?";
    String              pre_label;
    String              page_label;
    String              next_label;
    
    boolean             isFirst = true;
    
    Rect                image_rect = new Rect();
    
    /**
     * Shared scratch rect for bounds(); each call overwrites it, so every measurement must be
     * taken right before the drawing that uses it.
     */
    Rect                bounds = new Rect();
    
    public GB_Intro(Context context) {
        
        this.context = context;
        // p setting
        p.setColor(Color.BLACK);
        p.setTypeface(MainActivity.face);
        p.setAntiAlias(true);
        FontUtil.setPX(p, 20);
        p.setStyle(Style.FILL);

        p_Text.setColor(Color.WHITE);
        p_Text.setTypeface(MainActivity.face);
        p_Text.setAntiAlias(true);
        FontUtil.setPX(p_Text, 40);
        p_Text.setStyle(Style.FILL);
        
        p_TextOut.setColor(Color.parseColor("#000000"));
        p_TextOut.setTypeface(MainActivity.face);
        p_TextOut.setAntiAlias(true);
        FontUtil.setPX(p_TextOut, 20);
        p_TextOut.setStyle(Style.STROKE);
        p_TextOut.setStrokeWidth(3);
        
        // 0. 아이템 사이즈를 가져온다
        itemsize = ZipAssets.size();
        // 0-1.페이지 계산
        if( itemsize % 100 == 0 ){
            page_max = itemsize/100;
        }
        else{
            page_max = itemsize/100 + 1;
        }
        
        label = context.getResources().getString(R.string.nonogram);
        pre_label = context.getResources().getString(R.string.pre);
        page_label = context.getResources().getString(R.string.page);
        next_label = context.getResources().getString(R.string.next);

    }

    @Override
    public void draw(Canvas c) {
        
        int width = c.getWidth();
        int height = c.getHeight();
        
        // 1. 기본 data set
        if( isFirst ){
            
            // Both units come from the canvas width, so the grid is a square of side width whose
            // top edge is at height - width. On a 1080-wide canvas each slot is 108 px, and the
            // drawn cell is 98 px after the insets.
            int unit_width = width / item_rects[0].length;
            int unit_height = width / item_rects.length;

            // pre / next button
            String page_str = page_label + " 0000/0000";
            bounds(c, page_str);    
            // Each button takes half of the width left beside a page label sized for four-digit
            // numbers, less 20 px. With width 1080 and a 200 px label that is (1080 - 200) / 2 -
            // 20 = 420 px wide and 280 px tall.
            int widthText = ( width - ( bounds.right - bounds.left ) ) / 2 - 20;
            int heightText = (widthText)*2/3;
            // The buttons sit directly above the grid, with their bottom edge radius pixels above
            // height - width.
            pre_rects.set(radius, height - width - heightText, 
                    radius+widthText, height - width - radius);
            next_rects.set(width - (radius+widthText), height - width - heightText, 
                    width - radius, height - width - radius );

            // 아이템 영역 계산
            for( int i=0; i < item_rects.length; i++ ){
                for( int j=0; j < item_rects[0].length; j++ ){
                    
                    // Each cell is inset by radius on every side, leaving a 2 * radius gap between
                    // neighbours.
                    item_rects[i][j] = new RectF(
                            radius + (j * unit_width),
                            radius + (height - width) + (i * unit_height),
                            (j+1) * unit_width - radius,
                            height - width + (i+1) * unit_height - radius
                    );
                    
                }
            }
            
            // 완성된 거 가져오기
            list = DBM.selectAll(context, Db_nemologic.class);
            Log.d(tag, "memo completion count >> " + list.size());
            
            isFirst = false;
        }
        
        // The title is drawn at 50 px and p is set back to 20 px right after, because the later
        // labels and the question marks rely on p being 20 px.
        FontUtil.setPX(p, 50);
        bounds(c, label);
        c.drawText(label, (width - (bounds.right - bounds.left)) / 2, ((height-width-200) + p.getTextSize()) / 2f , p);
        FontUtil.setPX(p, 20);
        
        // 완성 개수
        String total = list.size() +"/"+itemsize;
        bounds(c, total);
        // Completed count over total, right-aligned 30 px from the right edge, with its baseline
        // one text height below the top.
        c.drawText(total, width - (30 + (bounds.right-bounds.left)) , p.getTextSize(), p);
        
        // page label ( y: height - width )
        String page_str = page_label + " "+ page + "/"+page_max;
        bounds(c, page_str);
        c.drawText(page_str, (width - (bounds.right- bounds.left)) / 2,  (height-width) - p.getTextSize(), p);
        
        // button
        c.drawRoundRect(pre_rects, radius, radius, p_TextOut);
        c.drawRoundRect(next_rects, radius, radius, p_TextOut);
        
        // pre & next label
        bounds(c, pre_label);
        c.drawText(pre_label, pre_rects.centerX() - (bounds.right - bounds.left)/2 , pre_rects.centerY() + (bounds.bottom - bounds.top)/2,  p);
        bounds(c, next_label);
        c.drawText(next_label, next_rects.centerX() - (bounds.right - bounds.left)/2,  next_rects.centerY() + (bounds.bottom - bounds.top)/2, p);
        
        // 2. 이미지
        bounds(c, question_mark);
        
        for( int i=0; i < item_rects.length; i++ ){
            for( int j=0; j < item_rects[0].length; j++ ){
                
                // 페이지 계산
                int select = (i*item_rects.length) + j + ((page-1) * 100);
                if( select >= itemsize ){
                    // This only leaves the inner loop, but every later row has higher indices, so
                    // those rows also stop at their first cell.
                    break;
                }
                
                c.drawRoundRect(item_rects[i][j], radius, radius, p_TextOut);
                
                String name = ZipAssets.getString(select);
                boolean isCompletion = false;
                
                // 완성 리스트 검사
                if( list != null ){
                    
                    // Linear search by name. The first matching record draws the puzzle bitmap,
                    // scaled from its full size into the cell, and the search stops there.
                    for( int k=0; k < list.size(); k++ ){
                        
                        Db_nemologic nemologic = (Db_nemologic)list.get(k);
                        if( nemologic.name.equals(name) ){
                            
                            Bitmap bm = MainActivity.instance.getBitmap(name, name);
                            
                            image_rect.set(0, 0, bm.getWidth(), bm.getHeight() );
                            c.drawBitmap(bm, image_rect, item_rects[i][j], null);
                            
                            isCompletion = true;
                            break;
                        }
                        
                    }
                    
                }
                
                if( !isCompletion ){
                    c.drawText( question_mark , 
                            item_rects[i][j].centerX() - (bounds.right - bounds.left)/2, 
                            item_rects[i][j].centerY() + (bounds.bottom - bounds.top)/2 ,  p);
                }
            }
        }
    }

    public void bounds(Canvas c, String str){
        p.getTextBounds( str, 0 , str.length(), bounds);
    }
 
    public void touch(float x, float y){
        
        // Before the first draw the button rects are empty and the grid cells are null, so calling
        // contains on a cell would fail.
        if( isFirst )
            return;
        
        // 좌,우 하단
        if( pre_rects.contains(x, y) ){
            
            if( page > 1 )
                page--;
        }
        else if( next_rects.contains(x, y)){
            
            if( page < page_max )
                page++;
        }
        
        // 아이템 중에 하나를 누를 시
        for( int i=0; i < item_rects.length; i++ ){
            for( int j=0; j < item_rects[0].length; j++ ){
                
               if( item_rects[i][j].contains(x, y) ){
                   // 현재 페이지 기준의 아이템 index
                   int select = ( item_rects.length * i ) + j + ((page-1) * 100);
                   if( select < itemsize ){
                       // 아이템의 text 값을 가져온다
                       String image = ZipAssets.getString( select );
                       MainActivity.instance.play(image);
                   }
               } 
               
            }
        }
            
    }
    
}
