/*
 * Static helpers that read text assets. readAssetsTxt appends ".txt" to the name and returns the
 * whole file decoded as UTF-8. getJson reads the named asset line by line and joins the lines.
 * Both print and swallow IOException; readAssetsTxt then returns an empty string, and getJson
 * returns whatever it had read so far.
 */
package com.velvitro.mobook.view;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadAssetsFileUtil {

    public static String readAssetsTxt(Context context, String fileName) {

        try {
            // Open the asset file as the input stream
            InputStream myInput = context.getAssets().open(fileName + ".txt");

            // Get the size of file
            int size = myInput.available();

            // The buffer is sized from available(), and a single read is used to fill it.
            byte[] buffer = new byte[size];
            // When Reading the data from stream to buffer
            myInput.read(buffer);
            // Close the stream
            myInput.close();
            return new String(buffer, "utf-8");

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line terminators, so the joined result has no newlines; in JSON
                // they are only whitespace.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
