/*
 * Google Mobile Ads implementation of BaseAdManager for banner, interstitial and rewarded-video
 * ads. Each ad object is created lazily by its load path and then reused. A failed load retries
 * from its listener by calling the same load method again, counted by a per-type counter that
 * resets on success or when the cap is reached. The constructor reads the AdMob app id from
 * CmGameSdk's app info, so the SDK must be initialised first. Show methods only display ads that
 * have loaded, and a granted reward returns the player to the game through the activity.
 */
package com.cmcm.freelittlegame.ad;

import android.util.Log;
import android.view.View;

import com.cmcm.freelittlegame.CmGameSdk;
import com.cmcm.freelittlegame.game.H5GameActivity;
import com.cmcm.freelittlegame.utils.CmGameSdkConstant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobAdManager extends BaseAdManager {

    public static final String TAG = "AdmobAdManager";

    /**
     * Retry cap for rewarded video. Failure retries while the counter is below the cap, so counter
     * 0 to 4 each retry and the sixth failure gives up: one first try plus 5 retries.
     */
    private static final int TRY_REWARDED_VIDEO_AD_TIME_MAX = 5;

    /**
     * Banner retry cap: one first try plus 3 retries, so 4 attempts in all.
     */
    private static final int TRY_LOAD_BANNER_AD_MAX_COUNT = 3;

    private InterstitialAd mInterstitialAd;

    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Interstitial retry cap: one first try plus 4 retries, so 5 attempts in all.
     */
    private static final int TRY_INTERACTION_AD_TIME_MAX = 4;

    /**
     * A custom ad size of 256 by 80 density-independent pixels, applied when the banner view is
     * created.
     */
    private AdSize mAdSize = new AdSize(256, 80);

    private AdView mAdBannerView;

    private int mTryRewardedVideoAdTime = 0;

    private int mTryBannerAdTime = 0;

    private int mTryInteractionAdTime = 0;

    /**
     * True from onAdOpened until onAdClosed of the interstitial; closeInteractionAd reports it.
     */
    private boolean interstitialAdIsShow;

    public AdmobAdManager(H5GameActivity activity) {
        super(activity);
        MobileAds.initialize(CmGameSdkConstant.getAppContext(),CmGameSdk.getCmGameAppInfo().getAdmobInfo().getAppId());

    }

    /**
     * Builds the banner view on first use, setting its unit id, size and retry listener once;
     * later calls return the same view until a final failure clears it.
     */
    private AdView getBannerAd() {
        if (mAdBannerView == null) {
            mAdBannerView = new AdView(mActivity);
            mAdBannerView.setAdUnitId(CmGameSdk.getCmGameAppInfo().getAdmobInfo().getBannerId());
            mAdBannerView.setAdSize(mAdSize);
            mAdBannerView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "loadAdmobBannerAd onAdLoaded");
                    mTryBannerAdTime = 0;
                }

                @Override
                public void onAdOpened() {
                    Log.d(TAG, "loadAdmobBannerAd onAdOpened");
                }

                @Override
                public void onAdClicked() {
                    Log.d(TAG, "loadAdmobBannerAd onAdClicked");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d(TAG, "loadAdmobBannerAd onAdFailedToLoad " + errorCode);
                    // Each retry sends a fresh request on the same view through loadBannerAd.
                    if (mTryBannerAdTime < TRY_LOAD_BANNER_AD_MAX_COUNT) {
                        mTryBannerAdTime++;
                        loadBannerAd();
                    } else {
                        mTryBannerAdTime = 0;
                        // Dropping the view makes showBannerAd skip it, and the next loadBannerAd
                        // builds a new one.
                        mAdBannerView = null;
                        Log.d(TAG, "loadBannerAd loadBannerAd onError");
                    }
                }

                @Override
                public void onAdClosed() {
                    Log.d(TAG, "loadAdmobBannerAd onAdClosed");
                }
            });
        }
        return mAdBannerView;
    }

    @Override
    public void loadBannerAd() {
        Log.d(TAG, "loadBannerAd");
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CmGameSdk.getCmGameAppInfo().getAdmobInfo().getTestDeviceId()).build();
        getBannerAd().loadAd(adRequest);
    }

    private void prepareRewardVideoAd() {
        // Creates the rewarded-video instance only once, and only while an activity is attached.
        if (mRewardedVideoAd == null && mActivity != null) {
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);
            mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.d(TAG, "rewardVideoAd onRewardedVideoAdLoaded");
                    mTryRewardedVideoAdTime = 0;

                }

                @Override
                public void onRewardedVideoAdOpened() {
                    Log.d(TAG, "rewardVideoAd onRewardedVideoAdOpened mRewardVideoADId: ");
                }

                @Override
                public void onRewardedVideoStarted() {
                    Log.d(TAG, "rewardVideoAd onRewardedVideoStarted");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Log.d(TAG, "rewardVideoAd onRewardedVideoAdClosed");
                    // Reloads right after the ad closes so the next showRewardVideoAd can find a
                    // loaded ad.
                    loadRewardVideoAd();

                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    Log.d(TAG, "loadRewardAd onRewarded amount: " + rewardItem.getAmount() + " type: " + rewardItem.getType());
                    // The reward callback is what sends the player back into the game.
                    mActivity.adBackToGame();
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    Log.d(TAG, "loadRewardAd onRewardedVideoAdLeftApplication");
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    Log.d(TAG, "loadRewardAd onRewardedVideoAdFailedToLoad mTryRewardedVideoAdTime: " + mTryRewardedVideoAdTime + " code: " + i);
                    if (mTryRewardedVideoAdTime < TRY_REWARDED_VIDEO_AD_TIME_MAX) {
                        mTryRewardedVideoAdTime++;
                        loadRewardVideoAd();
                    } else {
                        Log.d(TAG, "rewardVideoAd onError");
                        mTryRewardedVideoAdTime = 0;
                    }

                }

                @Override
                public void onRewardedVideoCompleted() {
                    Log.d(TAG, "loadRewardAd onVideoComplete");
                }
            });
        }
    }

    @Override
    public void loadRewardVideoAd() {
        Log.d(TAG, "loadRewardVideoAd");
        // prepareRewardVideoAd must run first because it creates mRewardedVideoAd on first use.
        prepareRewardVideoAd();
        mRewardedVideoAd.loadAd(CmGameSdk.getCmGameAppInfo().getAdmobInfo().getRewardVideoId(),
                new AdRequest.Builder().addTestDevice(CmGameSdk.getCmGameAppInfo().getAdmobInfo().getTestDeviceId()).build());
    }

    private void prepareInterctionAd() {
        Log.d(TAG, "prepareInterctionAd");
        // The interstitial and its listener are built once; after a final load failure the field
        // is nulled so the next load builds a fresh one.
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(mActivity);
            mInterstitialAd.setAdUnitId(CmGameSdk.getCmGameAppInfo().getAdmobInfo().getInterId());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "loadInteractionAd onAdLoaded");
                    mTryInteractionAdTime = 0;
                }

                @Override
                public void onAdOpened() {
                    Log.d(TAG, "loadInteractionAd onAdOpened");
                    interstitialAdIsShow = true;
                }

                @Override
                public void onAdClicked() {
                    Log.d(TAG, "loadInteractionAd onAdClicked");
                    // A click starts loading the next interstitial while this one is still open.
                    loadInteractionAd();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d(TAG, "loadInteractionAd onAdFailedToLoad " + errorCode);
                    if (mTryInteractionAdTime < TRY_INTERACTION_AD_TIME_MAX) {
                        mTryInteractionAdTime++;
                        loadInteractionAd();
                    } else {
                        mTryInteractionAdTime = 0;
                        // With the instance gone, showInteractionAd returns early until
                        // loadInteractionAd builds a new one.
                        mInterstitialAd = null;
                        Log.d(TAG, "loadInteractionAd onError");
                    }
                }

                @Override
                public void onAdClosed() {
                    interstitialAdIsShow = false;
                }
            });
        }
    }

    @Override
    public void loadInteractionAd() {
        Log.d(TAG, "loadInteractionAd");
        prepareInterctionAd();
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CmGameSdk.getCmGameAppInfo().getAdmobInfo().getTestDeviceId()).build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void showBannerAd() {
        Log.d(TAG, "showBanner");
        // View changes are posted to the UI thread because Android views may only be touched
        // there.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdBannerView != null) {
                    // Clearing the container first means repeated calls never add the banner
                    // twice, and it avoids adding a view that already has this parent.
                    mBannerAdContainer.removeAllViews();
                    mBannerAdContainer.addView(mAdBannerView);
                    mBannerAdContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showRewardVideoAd() {
        Log.d(TAG, "showRewardAd");
        if (mRewardedVideoAd == null) {
            return;
        }

        // When the video has not loaded yet, nothing is shown and no load is started.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void showInteractionAd() {
        Log.d(TAG, "showInteractionAd");
        if (mInterstitialAd == null) {
            return;
        }
        // The checks run in order: skip while a request is in flight, start a load if nothing is
        // ready, and show only a loaded ad.
        if (mInterstitialAd.isLoading()) {
            Log.d(TAG, "showInteractionAd loading");
            return;
        }
        if (!mInterstitialAd.isLoaded()) {
            loadInteractionAd();
            return;
        }

        mInterstitialAd.show();



    }

    @Override
    public boolean closeInteractionAd() {
        // Only reports whether an interstitial is currently open; it does not close anything.
        return interstitialAdIsShow;
    }
}
