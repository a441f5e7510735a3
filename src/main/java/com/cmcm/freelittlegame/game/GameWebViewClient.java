/*
 * Drives the page lifecycle of the game WebView for H5GameActivity and offers a static helper that
 * runs script in a WebView. onPageStarted clears the activity's request-failed flag and hides the
 * WebView. onPageFinished shows the WebView again only if that flag is still false, then hides the
 * loading indicator. onReceivedError shows the activity's error area with a network-error text and
 * icon, but only when no network is active. Both page callbacks return early when the activity has
 * no WebView.
 */
package com.cmcm.freelittlegame.game;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.freelittlegame.R;
import com.cmcm.freelittlegame.utils.CmGameSdkConstant;
import com.cmcm.freelittlegame.utils.NetworkUtil;

class GameWebViewClient extends WebViewClient {

    private static final String TAG = "GameWebViewClient";

    private H5GameActivity mActivity;


    GameWebViewClient(H5GameActivity activity) {
        mActivity = activity;
    }

    /**
     * Uses evaluateJavascript on KitKat and above so the result can reach valueCallback. Older
     * versions fall back to loadUrl, which never invokes the callback. A null webView is ignored,
     * and any exception is printed rather than thrown.
     */
    public static void androidCallJs(WebView webView, @NonNull String s, @Nullable ValueCallback valueCallback) {
        Log.d(TAG, s);
        if (webView != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(s, valueCallback);
                } else {
                    webView.loadUrl(s);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        Log.d(TAG, "onPageStarted");
        super.onPageStarted(webView, url, favicon);

        if (mActivity.getWebView() == null) {
            return;
        }

        Log.i(TAG, "onPageStarted is be called url is " + url);
        // Reset at each start so that a failure from an earlier load does not keep the new page
        // hidden.
        mActivity.setRequestFailed(false);
        mActivity.getWebView().setVisibility(View.INVISIBLE);
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Log.d(TAG, "onReceivedSslError");
        // the default implementation cancels the load
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {

        if (mActivity.getWebView() == null) {
            return;
        }

        if(mActivity.isRequestFailed()){
            mActivity.getWebView().setVisibility(View.INVISIBLE);
        }
        else {
            mActivity.getWebView().setVisibility(View.VISIBLE);
        }

        mActivity.showLoadingPB(false);

        Log.i(TAG, "onPageFinished is be called url is " + url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Log.d(TAG, "onReceivedError");
        // The error code and description come from WebResourceError and are read only on M and
        // above; on Lollipop only the URL is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i(TAG, "onReceivedError request url: " + request.getUrl().toString() + " code: " + error.getErrorCode() + " desc: " + error.getDescription());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.i(TAG, "onReceivedError request url: " + request.getUrl().toString());
        }
        if (!NetworkUtil.isNetworkActive(CmGameSdkConstant.getAppContext())) {
            mActivity.showErrorArea(true);
            mActivity.getRefreshNotifyView().setRefreshText(R.string.cmgame_sdk_net_error_text);
            mActivity.getRefreshNotifyView().setRefreshImage(R.drawable.cmgame_sdk_net_error_icon);
        }
    }

}
