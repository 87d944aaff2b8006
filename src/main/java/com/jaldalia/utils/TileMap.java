package com.jaldalia.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A map saved by the Tiled map editor in json format, with its tileset bitmap. JsonParser fills
 * the fields, and TmxJsonLoader draws the map from them.
 */
public class TileMap {
    String jsonData;
    int col, row;
    int tile_width, tile_height;
    int tile_imagewidth, tile_imageheight;
    int[][] data;
    Bitmap tileSet;

    public TileMap(Context context, String jsonAsset, Bitmap tileSet) {
        this.tileSet = tileSet;
        jsonData = JsonParser.loadJSONFromAsset(context, jsonAsset);
        JsonParser.process(this);
    }

    public int getCol() {
        return col;
    }

    public int getRow() {
        return row;
    }

    public int[][] getData() {
        return data;
    }
}
