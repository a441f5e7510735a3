/*
 * Exposes ad requests to the game page as the RewardVideo JavaScript object. Each call forwards to
 * H5GameActivity, which posts the ad work to its main-thread handler.
 */
package com.cmcm.freelittlegame.game;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.cmcm.freelittlegame.R;
import com.cmcm.freelittlegame.utils.NetworkUtil;

/**
 * 供游戏调起激励视频等广告的JS接口
 */
public class RewardVideoJs {

    private static final String TAG = "RewardVideoJsInterface";

    private H5GameActivity mActivity;

    /**
     * H5GameActivity creates one instance in initView.
     */
    RewardVideoJs(H5GameActivity activity) {
        this.mActivity = activity;
    }

    /**
     * 展示打开游戏广告
     */
    @JavascriptInterface
    public void showOpenGameAd() {

    }

    /**
     * 展示插屏广告
     */
    @JavascriptInterface
    public void showInteractionAd() {
        Log.d(TAG, "showInteractionAd");
        mActivity.showInteractionAd();
    }

    /**
     * 打开游戏激励视频广告
     */
    @JavascriptInterface
    public void startRewardVideo() {
        Log.d(TAG, "startRewardVideo");
        // With no active network, it shows a short error toast and requests no ad.
        if (!NetworkUtil.isNetworkActive(mActivity)) {
            Toast.makeText(mActivity, R.string.cmgame_sdk_net_error_text, Toast.LENGTH_SHORT).show();
            return;
        }
        // Bridge methods run off the main thread, so the request is posted to the activity's
        // handler.
        mActivity.getHandler().post(new Runnable() {
            @Override
            public void run() {
                mActivity.showRewardAd();
            }
        });

    }

    @JavascriptInterface
    public void showBanner() {
        Log.d(TAG, "showBanner");
        mActivity.showBanner();
    }

    @JavascriptInterface
    public void hideBanner() {
        Log.d(TAG, "hideBanner");
        mActivity.hideBanner();
    }

}
