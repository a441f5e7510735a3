package com.cmcm.freelittlegame.utils;

import java.io.Closeable;

public class IOUtils {

    /**
     * Closes the stream, ignoring a null one and any error while closing.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
