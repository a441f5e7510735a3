/*
 * Chooses a directory for saved data and reads or writes whole text files by path. Reads and
 * writes swallow their errors: a failed read returns null, and a failed write gives the caller no
 * signal.
 */
package com.cmcm.freelittlegame.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {
    public static final String SAVED_NET_DATA_FILE = "cmgamenetinfo.json";
    public static final String SAVED_NET_DATA_CLASSIFY_FILE = "cmgamenet_classify_info.json";

    public static File getDataStoragePath(Context context) {
        if (context == null) {
            return null;
        }
        final File cacheDir = context.getExternalFilesDir(null);
        // The external app directory is used only if it exists and the storage state is
        // MEDIA_MOUNTED; otherwise the internal files directory is returned.
        if (cacheDir != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return cacheDir;
        }
        return context.getFilesDir();
    }

    public static void write2File(String fileName, String content) {
        FileWriter fileWriter = null;
        try {
            // FileWriter replaces any existing content instead of appending, and it uses the
            // platform default charset.
            fileWriter = new FileWriter(fileName);
            fileWriter.write(content);
            fileWriter.close();
        } catch (IOException e) {
            // On an IOException the writer is closed quietly and the exception is dropped.
            IOUtils.closeSilently(fileWriter);
        }
    }

    public static String readFromSdcard(String path) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            String line = "";
            String result = "";
            fileReader = new FileReader(path);
            bufferedReader = new BufferedReader(fileReader);
            while ((line = bufferedReader.readLine()) != null) {
                // Line breaks are lost, so a multi-line file comes back as one line.
                result += line;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeSilently(fileReader);
            IOUtils.closeSilently(bufferedReader);
        }
        return null;
    }
}
