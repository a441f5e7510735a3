package com.cmcm.freelittlegame.game;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView settings that an H5 game page needs.
 */
class WebIniter {

    static void initWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
