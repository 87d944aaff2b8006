/*
 * Reads a Tiled map exported as JSON. loadJSONFromAsset turns an asset file into a UTF-8 string,
 * and process parses tmap.jsonData, filling that TileMap's grid size, tile size, tileset image
 * size and tile ids. Only the first layer and the first tileset are read.
 */
package com.jaldalia.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tiled Map Editor's json format parser.
 *
 */
public class JsonParser {

    /**
     *
     * @param tmap tile map of tmx which is stored in json format.
     */
    public static void process(TileMap tmap){

        try {
            //获取JSONObject
            JSONObject jsonObject = new JSONObject(tmap.jsonData);
            //获取layer数组
            JSONArray layer = jsonObject.getJSONArray("layers").getJSONObject(0).getJSONArray("data");

            // The layer width becomes col and its height becomes row; the layer data is a flat
            // list of tile ids, one row after another.
            tmap.col = Integer.parseInt(jsonObject.getJSONArray("layers").getJSONObject(0).getString("width"));
            tmap.row = Integer.parseInt(jsonObject.getJSONArray("layers").getJSONObject(0).getString("height"));

            JSONObject tileset = jsonObject.getJSONArray("tilesets").getJSONObject(0);

            tmap.tile_width  =  Integer.parseInt(tileset.getString("tilewidth"));
            tmap.tile_height =  Integer.parseInt(tileset.getString("tileheight"));

            tmap.tile_imagewidth = Integer.parseInt(tileset.getString("imagewidth"));
            tmap.tile_imageheight =  Integer.parseInt(tileset.getString("imageheight"));

            // This must come after row and col are set. Entry i goes to row i/col and column
            // i%col, so with col 10, i=23 lands at [2][3]. More than row*col entries raise
            // ArrayIndexOutOfBoundsException, which is not caught here.
            tmap.data = new int[tmap.row][tmap.col];
            for( int i=0;i<layer.length();i++){
                tmap.data[i/tmap.col][i%tmap.col] = layer.getInt(i);
            }

        } catch (JSONException e) {
            // Only JSONException is caught, and fields set before the failure keep their values.
            e.printStackTrace();
        }
    }

    public static String loadJSONFromAsset(Context context,String filename) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filename);
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // On an I/O failure the caller gets null instead of a string.
            return null;
        }
        return json;
    }
}
