/*
 * Abstract base for ad managers, holding the game activity and the banner container. Subclasses
 * load and show interstitial, rewarded-video and banner ads. setBannerContainer must be called
 * before showBannerAd, because AdmobAdManager adds its banner to this container.
 */
package com.cmcm.freelittlegame.ad;

import android.widget.FrameLayout;

import com.cmcm.freelittlegame.game.H5GameActivity;

public abstract class BaseAdManager {
    protected H5GameActivity mActivity;
    protected FrameLayout mBannerAdContainer;

    public BaseAdManager(H5GameActivity activity) {
        mActivity = activity;
    }

    public void setBannerContainer(FrameLayout bannerContainer) {
        mBannerAdContainer = bannerContainer;
    }

    public abstract void loadInteractionAd();

    public abstract void loadRewardVideoAd();

    public abstract void loadBannerAd();

    public abstract void showBannerAd();

    public abstract void showRewardVideoAd();

    public abstract void showInteractionAd();

    public abstract boolean closeInteractionAd();
}
