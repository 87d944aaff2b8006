package com.jaldalia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    Context context = RuntimeEnvironment.getApplication();

    static void assertCut(Bitmap sheet, Bitmap cell, int left, int top, int width, int height) {
        assertEquals(width, cell.getWidth());
        assertEquals(height, cell.getHeight());
        for (int x = 0; x < width; x += 4)
            for (int y = 0; y < height; y += 4)
                assertEquals(sheet.getPixel(left + x, top + y), cell.getPixel(x, y));
    }

    @Test
    public void aTiledMapIsReadAndDrawnFromItsTileset() {
        // 10 x 3 tiles of 32 px with 1 px margin and spacing; every pixel its own colour
        Bitmap tileset = Bitmap.createBitmap(331, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 331; x++)
            for (int y = 0; y < 100; y++)
                tileset.setPixel(x, y, Color.rgb(x % 256, y, x / 256 * 100));
        TileMap map = new TileMap(context, "map.json", tileset);
        assertEquals(6, map.getCol());
        assertEquals(4, map.getRow());
        assertEquals(32, map.tile_width);
        assertEquals(32, map.tile_height);
        assertEquals(2, map.getData()[3][4]);
        assertEquals(1, map.getData()[0][4]);
        assertEquals(30, map.getData()[0][5]);

        Bitmap drawn = TmxJsonLoader.process(map);
        assertEquals(192, drawn.getWidth());
        assertEquals(128, drawn.getHeight());
        // tile 2 is the second of the first row, tile 30 the last of the third
        assertCut(tileset, Bitmap.createBitmap(drawn, 4 * 32, 3 * 32, 32, 32), 34, 1, 32, 32);
        assertCut(tileset, Bitmap.createBitmap(drawn, 5 * 32, 0, 32, 32), 298, 67, 32, 32);

        // 16 px tiles: 19 to a row of the same image, tile 22 the third of the second row
        drawn = TmxJsonLoader.process(new TileMap(context, "map16.json", tileset));
        assertEquals(32, drawn.getWidth());
        assertCut(tileset, Bitmap.createBitmap(drawn, 0, 0, 16, 16), 18, 1, 16, 16);
        assertCut(tileset, Bitmap.createBitmap(drawn, 16, 0, 16, 16), 35, 18, 16, 16);
    }

    @Test
    public void spriteCellsAreCutFromTheResourceAndCached() {
        int res = context.getResources().getIdentifier("sheet", "drawable", context.getPackageName());
        Bitmap sheet = MemoryCache.drawableToBitmap(context.getResources().getDrawable(res));

        Bitmap cell = SpriteUtils.getBmp32("hero_1_2", context, res, 1, 2);
        assertCut(sheet, cell, 96, 256, 96, 128);
        assertSame(cell, SpriteUtils.getBmp32("hero_1_2", context, res, 0, 0));
        Bitmap icon = SpriteUtils.getBmp24("icon_3_5", context, res, 3, 5);
        assertCut(sheet, icon, 72, 120, 24, 24);
        assertSame(icon, MemoryCache.get("icon_3_5"));
        Bitmap part = SpriteUtils.getBmp("part", context, res, 10, 20, 30, 40);
        assertCut(sheet, part, 10, 20, 30, 40);
        assertSame(part, SpriteUtils.getBmp("part", context, res, 0, 0, 5, 5));
    }
}
