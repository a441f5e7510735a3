package com.cmcm.freelittlegame.utils;

public class PathUtil {

    /**
     * Returns the path ending in exactly one '/', e.g. "/data/files" and "/data/files//" both give
     * "/data/files/".
     */
    public static String addSlash(String path) {
        int end = path.length();
        while (end > 0 && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(0, end) + "/";
    }
}
