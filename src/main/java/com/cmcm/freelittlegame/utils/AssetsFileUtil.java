/*
 * Reads a text file bundled in the app assets into one String. It returns null when the context is
 * null or when opening or reading throws.
 */
package com.cmcm.freelittlegame.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsFileUtil {

    /**
     * 读取assets的文件
     */
    public static String getFromAssets(Context context, String fileName) {
        if (context == null) {
            return null;
        }

        InputStream input = null;
        InputStreamReader isr = null;
        BufferedReader bufr = null;
        String result;
        try {
            input = context.getAssets().open(fileName);
            if (input == null) {
                return null;
            }

            isr = new InputStreamReader(input);
            bufr = new BufferedReader(isr);
            result = "";
            String temp;
            // readLine strips line endings and the lines are joined with no separator, so a file
            // holding "a\nb" comes back as "ab".
            while ((temp = bufr.readLine()) != null) {
                result += temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // All three streams are closed in finally, on both the success path and the error
            // path.
            IOUtils.closeSilently(input);
            IOUtils.closeSilently(isr);
            IOUtils.closeSilently(bufr);
        }
        return result;
    }
}
