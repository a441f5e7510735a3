/*
 * Runs an H5 game in a full-screen WebView and drives its ads. Static show methods pack a URL, the
 * game's identity and its ad settings into Intent extras. onCreate reads them back in init, wires
 * the views and JavaScript bridges in initView, starts the page load, then asks the ad manager to
 * load reward, banner and interstitial ads. Ad requests from the page's RewardVideo bridge are
 * posted to the main-thread handler before they reach the ad manager. Lifecycle callbacks tell the
 * page when it is shown or hidden, and onDestroy records the play time measured from the startup
 * timestamp saved when the game was opened.
 */
package com.cmcm.freelittlegame.game;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cmcm.freelittlegame.R;
import com.cmcm.freelittlegame.ad.AdmobAdManager;
import com.cmcm.freelittlegame.ad.BaseAdManager;
import com.cmcm.freelittlegame.bean.GameInfo;
import com.cmcm.freelittlegame.misc.gamedata.CmAdDataPool;
import com.cmcm.freelittlegame.utils.CmGameSdkConstant;
import com.cmcm.freelittlegame.utils.DeviceUtils;
import com.cmcm.freelittlegame.utils.HomeListenManager;
import com.cmcm.freelittlegame.utils.ImageLoader;
import com.cmcm.freelittlegame.utils.LastPlayGameUtils;
import com.cmcm.freelittlegame.utils.PreferencesUtils;
import com.cmcm.freelittlegame.view.MareriaProgressBar;
import com.cmcm.freelittlegame.view.RefreshNotifyView;

import java.lang.ref.WeakReference;

/**
 * When a new intent reaches the activity, onNewIntent switches to that game in place, but only if
 * the URL differs from the current one.
 */
@SuppressWarnings("deprecation")
public class H5GameActivity extends Activity {

    private static final String TAG = "h5gamepage";
    /**
     * Intent extra keys. startActivityWithUrlAndId writes each value under its key, and init and
     * onNewIntent read it back under the same key, so changing a key on one side breaks the
     * handoff.
     */
    private static final String EXT_URL = "ext_url";
    private static final String EXT_ICON = "ext_icon";
    private static final String EXT_NAME = "ext_name";
    private static final String EXT_GAME_ID = "ext_game_id";
    private static final String EXT_GAME_ID_SERVER = "ext_game_id_server";
    private static final String EXT_H5_GAME_VERSION = "ext_h5_game_version";

    // 重新打开游戏url的消息
    private static final int CODE_SHOW_URL = 0;
    private static final String EXT_FIRSTINTERACTIONDELAY = "firstinteractiondelay";
    private static final String EXT_DAILYDELAY = "dailydelay";
    private static final String EXT_REWARDVIDEOID = "rewardvideoid";
    private static final String TASK_FROM_KEY = "task_from";
    // 玩游戏时更新游戏启动时间
    private static final String PREFIX_STARTUP_TIME = "startup_time_game_";
    private static final String EXT_GAMETYPE = "gametype";
    private static final String EXT_HAVE_SET_STATE = "haveSetState";
    protected Context mContext = this;
    /** 玩游戏页面加载webview url */
    private String mUrl;
    /** icon */
    private String mIconUrl;
    /** banner广告 */
    private FrameLayout mBannerAdContainer;
    /**
     * 根据url显示游戏webview
     */
    private WebView mWebView;
    /**
     * 玩游戏页面主线程handler
     */
    private MHandler mHandler;
    /**
     * Home键广播接受者
     */
    private HomeListenManager mHomeListenManager;
    /** 进度条加载动画 */
    private MareriaProgressBar mareriaProgressBar;
    /** 进度条文本 */
    private TextView mProcessTxt;
    /**
     * Made visible by showErrorArea(true); loadWebUrl hides it again before every load.
     */
    private LinearLayout mErrorContainer;
    /**
     * Its refresh button calls reload, which loads mUrl again with the loading bar shown.
     */
    private RefreshNotifyView mRefreshNotifyView;
    /** 是否请求失败 */
    private boolean isRequestFailed = false;
    /**
     * 游戏名称
     */
    private String mGameName;
    /**
     * 游戏名称显示
     */
    private String mGameNameShow;

    /** 进度文本动画 */
    ValueAnimator mAnim;
    /**
     * 加载中区域，包含ProgressBar和进度文本
     * */
    LinearLayout mLoadingLayout;
    /**
     * icon显示
     */
    private ImageView mIconImage;
    /**
     * 游戏名称显示
     */
    private TextView mGameNameText;
    /**
     * 游戏Id
     */
    private String mGameId;
    /**
     * 服务器填发的游戏id
     */
    private int mGameIdServer;
    /**
     * 游戏版本
     */
    private String mGameVersion;
    /**
     * 首次交互广告返回的延迟显示时间
     */
    private int mFirstInteractionDelay;
    /**
     * 激励视频广告返回的每日Delay
     */
    private int mDailyDelay;
    /**
     * The reward ad id from the intent, or the id from CmAdDataPool when the extra is null or
     * empty.
     */
    private String mRewardVideoADId;
    /**
     * 游戏类型;
     */
    private String mGameType;
    /**
     * 是否已设置状态
     */
    private boolean mHaveSetState = false;
    /**
     * 是否正在播放奖励视频广告
     */
    private boolean mIsRewardPlaying = false;

    /** 是否进过激励流程 */
    private boolean mEnterRewardVideo = false;

    /**
     * The URL seen at the last onResume. Both branches there leave it equal to mUrl after each
     * resume.
     */
    private String mLastUrl = "";
    /**
     * Built while the activity is constructed. initView hands it the banner container before
     * preloadAd asks it for any banner.
     */
    private BaseAdManager mAdManager = new AdmobAdManager(this);
    /**
     * Set in onResume and cleared in onPause and onDestroy. showBanner does nothing while it is
     * false.
     */
    private boolean mIsFrontActivity = false;

    /**
     * Passes no icon URL, so initView and onNewIntent skip setting the name and icon, because both
     * need a non-empty icon.
     */
    public static void show(Context context, String url, String name, String gameId, int gameIdServer,
                            String gameVersion, int firstInteractionDelay, int dailyDelay, String rewardVideoId,
                            String gameType, boolean haveSetState) {
        startActivityWithUrlAndId(context, url, name, null, gameId, gameIdServer, gameVersion,
                firstInteractionDelay, dailyDelay, rewardVideoId, gameType, haveSetState);
    }

    /** 根据GameInfo显示游戏 */
    public static void show(Context context, GameInfo gameInfo) {
        // Launches only when the context, the game info, its H5 game, a non-empty URL and the ad
        // config are all present. Anything else just logs and returns.
        if (context == null) {
            Log.e(TAG, "show context is null");
            return;
        }
        if (gameInfo != null && gameInfo.getH5Game() != null && !TextUtils.isEmpty(gameInfo.getH5Game().getH5_game_url())
                && gameInfo.getH5GameADConfig() != null) {
            showGameWithGameInfo(context, gameInfo);
            return;
        }
        Log.e(TAG, "show gameInfo is null");
    }

    /**
     * Relies on the checks in show(Context, GameInfo): it dereferences getH5Game and
     * getH5GameADConfig without testing them for null.
     */
    public static void showGameWithGameInfo(Context context, GameInfo gameInfo) {
        String gameVersion = "";
        // BQ games take their version from the package version field; all other games take the H5
        // game version.
        if (gameInfo.isBQGame()) {
            gameVersion = gameInfo.getH5Game().getPkg_ver();
        } else {
            gameVersion = gameInfo.getH5Game().getH5_game_ver();
        }
        // A null haveSetState is passed as false.
        startActivityWithUrlAndId(context, gameInfo.getH5Game().getH5_game_url(), gameInfo.getName(), gameInfo.getIconUrl(),
                gameInfo.getGameId(), gameInfo.getGameIdServer(), gameVersion,
                gameInfo.getH5GameADConfig().getFirstinteractiondelay(), gameInfo.getH5GameADConfig().getDailydelay(),
                gameInfo.getH5Game().getRewardvideoid(), gameInfo.getGameType(),
                gameInfo.getHaveSetState() != null ? gameInfo.getHaveSetState() : false);
    }

    private static void startActivityWithUrlAndId(Context context, String url, String name, String iconUrl,
                                                  String gameId, int gameIdServer, String gameVersion, int firstInteractionDelay, int dailyDelay,
                                                  String rewardVideoId, String gameType, boolean haveSetState) {
        try {
            Intent intent = new Intent(context, H5GameActivity.class);
            intent.putExtra(EXT_URL, url);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXT_ICON, iconUrl);
            intent.putExtra(EXT_NAME, name);
            intent.putExtra(EXT_GAME_ID, gameId);
            intent.putExtra(EXT_GAME_ID_SERVER, gameIdServer);
            intent.putExtra(EXT_H5_GAME_VERSION, gameVersion);
            intent.putExtra(EXT_FIRSTINTERACTIONDELAY, firstInteractionDelay);
            intent.putExtra(EXT_DAILYDELAY, dailyDelay);
            intent.putExtra(EXT_REWARDVIDEOID, rewardVideoId);
            intent.putExtra(EXT_GAMETYPE, gameType);
            intent.putExtra(EXT_HAVE_SET_STATE, haveSetState);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the launch extras into fields, substitutes defaults for missing ones and records the
     * startup time. Only after that does it create the handler and the home-key listener. A null
     * intent finishes the activity before any of this.
     */
    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra(EXT_URL);
            mGameNameShow = intent.getStringExtra(EXT_NAME);
            mIconUrl = intent.getStringExtra(EXT_ICON);
            mGameId = intent.getStringExtra(EXT_GAME_ID);
            mGameIdServer = intent.getIntExtra(EXT_GAME_ID_SERVER, 0);
            mGameVersion = intent.getStringExtra(EXT_H5_GAME_VERSION);
            // Missing delay extras default to 2 and 1. A missing server id defaults to 0.
            mFirstInteractionDelay = intent.getIntExtra(EXT_FIRSTINTERACTIONDELAY, 2);
            mDailyDelay = intent.getIntExtra(EXT_DAILYDELAY, 1);
            mHaveSetState = intent.getBooleanExtra(EXT_HAVE_SET_STATE, false);
            // 增加空判断
            if (mGameVersion == null) {
                mGameVersion = "";
            }
            String rewardVideoId = intent.getStringExtra(EXT_REWARDVIDEOID);
            // The fallback applies to both a null and an empty id.
            if (rewardVideoId != null && !rewardVideoId.isEmpty()) {
                mRewardVideoADId = rewardVideoId;
            } else {
                mRewardVideoADId = CmAdDataPool.getTTRewardVideoADId();
            }
            mGameType = intent.getStringExtra(EXT_GAMETYPE);
            // Saved here so that updateLastPlayGame can measure the session when the activity is
            // destroyed.
            saveGameStartupTime();
        } else {
            finish();
            return;
        }
        // Created on the main thread during onCreate, so runnables posted from JavaScript bridge
        // threads run on the UI thread.
        mHandler = new MHandler(this);
        registerListener();
    }

    /**
     * Home-key presses call checkRewardVideoPlay. The receiver stays registered until onDestroy
     * calls unRegisterListener.
     */
    private void registerListener() {
        mHomeListenManager = new HomeListenManager(this);
        mHomeListenManager.setOnHomeBtnPressListener(new HomeListenManager.OnHomeBtnPressListener() {

            @Override
            public void onHomeBtnPress() {
                checkRewardVideoPlay();
            }
        });
        mHomeListenManager.registerReceiver();
    }

    private void unRegisterListener() {
        mHomeListenManager.unregisterReceiver();
    }

    /**
     * 记录游戏启动时间
     */
    private void saveGameStartupTime() {
        // Skipped when the game id is null or empty, so a key made of the bare prefix is never
        // written.
        if (!TextUtils.isEmpty(getGameId())) {
            PreferencesUtils.putLong(PREFIX_STARTUP_TIME + getGameId(), System.currentTimeMillis());
        }
    }

    /**
     * Must run after setContentView and init, because it looks up views and reads mUrl,
     * mGameNameShow and mIconUrl. It ends by starting the first page load.
     */
    private void initView() {
        mWebView = findViewById(R.id.web_view);
        initBackBtn();
        mBannerAdContainer = findViewById(R.id.banner_container);
        mBannerAdContainer.setVisibility(View.GONE);
        
        // The container must be set before preloadAd calls loadBannerAd.
        mAdManager.setBannerContainer(mBannerAdContainer);
        mLoadingLayout = findViewById(R.id.idLoadding);
        mareriaProgressBar = findViewById(R.id.mareria_progress);
        mProcessTxt = findViewById(R.id.txProcess);
        mErrorContainer = findViewById(R.id.refresh_notify_layout);
        mRefreshNotifyView = findViewById(R.id.refresh_notify_view);
        mRefreshNotifyView.setRefreshText(R.string.cmgame_sdk_net_error_text);
        mRefreshNotifyView.setRefreshImage(R.drawable.cmgame_sdk_net_error_icon);
        mRefreshNotifyView.changeRefreshBtnStatus(true);
        mRefreshNotifyView.setOnRefreshClick(new RefreshNotifyView.OnRefreshClick() {
            @Override
            public void onClick() {
                reload();
            }
        });
        mWebView.setLongClickable(true);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setDrawingCacheEnabled(true);
        // The bridges are added before loadWebUrl, so the first page already sees the RewardVideo
        // and GameJs objects; an interface added later appears only after the next page load.
        mWebView.setWebViewClient(new GameWebViewClient(this));
        mWebView.addJavascriptInterface(new RewardVideoJs(this), "RewardVideo");
        mWebView.addJavascriptInterface(new GameJs(this), "GameJs");
        mIconImage = findViewById(R.id.image_icon);
        mGameNameText = findViewById(R.id.text_game_name);
        // The name and icon are shown only when both are non-empty.
        if (!TextUtils.isEmpty(mGameNameShow) && !TextUtils.isEmpty(mIconUrl)) {
            mGameNameText.setText(mGameNameShow);
            ImageLoader.loadImage(mContext, mIconUrl, mIconImage);
        }
        WebIniter.initWebSettings(mWebView);
        CookieManager.getInstance().setAcceptCookie(true);
        loadWebUrl();
    }

    /**
     * Switches games only when the new URL is non-null and differs from mUrl. The same URL or a
     * null URL returns before reload, so the running page is kept. For example, with mUrl "a" and
     * a new URL "b", every field is replaced, a new startup time is saved and "b" is loaded. A
     * null intent skips the field updates but still reloads the current URL.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String url = intent.getStringExtra(EXT_URL);
            if (url == null || url.equals(mUrl)) {
                return;
            }
            mUrl = url;
            mIconUrl = intent.getStringExtra(EXT_ICON);
            mGameNameShow = intent.getStringExtra(EXT_NAME);
            mGameId = intent.getStringExtra(EXT_GAME_ID);
            mGameIdServer = intent.getIntExtra(EXT_GAME_ID_SERVER, 0);
            mGameVersion = intent.getStringExtra(EXT_H5_GAME_VERSION);
            mHaveSetState = intent.getBooleanExtra(EXT_HAVE_SET_STATE, false);
            mFirstInteractionDelay = intent.getIntExtra(EXT_FIRSTINTERACTIONDELAY, 2);
            mDailyDelay = intent.getIntExtra(EXT_DAILYDELAY, 1);
            String rewardVideoId = intent.getStringExtra(EXT_REWARDVIDEOID);
            // The reward id falls back the same way as in init.
            mRewardVideoADId = !TextUtils.isEmpty(rewardVideoId) ? rewardVideoId : CmAdDataPool.getTTRewardVideoADId();
            mGameType = intent.getStringExtra(EXT_GAMETYPE);
            // 增加空判断
            if (mGameVersion == null) {
                mGameVersion = "";
            }
            // 切换游戏需要记录游戏的时间启动时间
            saveGameStartupTime();
            // Sets up the refresh and close buttons again and makes them visible.
            initBackBtn();
            if (!TextUtils.isEmpty(mIconUrl) && !TextUtils.isEmpty(mGameNameShow)) {
                mGameNameText.setText(mGameNameShow);
                ImageLoader.loadImage(mContext, mIconUrl, mIconImage);
            }
            // Hides any banner left over from the previous game.
            if (mBannerAdContainer != null) {
                mBannerAdContainer.setVisibility(View.GONE);
            }
        }
        reload();
    }

    /** 设置刷新和关闭按钮 */
    private void initBackBtn() {
        // The refresh button calls WebView.reload directly, which skips the loading bar and error
        // reset that loadWebUrl does, and it hides the banner. The close button finishes the
        // activity through exitPage.
        View refreshBtn = findViewById(R.id.refresh_button);
        View closeBtn = findViewById(R.id.close_button_new);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null) {
                    mWebView.reload();
                }
                if (mBannerAdContainer != null) {
                    mBannerAdContainer.setVisibility(View.GONE);
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
        refreshBtn.setVisibility(View.VISIBLE);
        closeBtn.setVisibility(View.VISIBLE);
        findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
    }

    private void exitPage() {
        finish();
    }

    // 预先加载广告
    private void preloadAd() {
        // Called once from onCreate, after initView has given the ad manager its banner container.
        loadRewardAd();
        loadBannerAd();
        loadInteractionAd();
    }

    /**
     * 加载中控制器
     * @param isShow 是否显示
     */
    public void showLoadingPB(boolean isShow) {
        // Showing starts a new six-second percentage animation each time. Hiding cancels it and
        // clears mAnim.
        if (isShow) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            mareriaProgressBar.start();
            mProcessTxt.setVisibility(View.VISIBLE);
            setProgressTextAnimation();
        } else {
            mLoadingLayout.setVisibility(View.GONE);
            mareriaProgressBar.stop();
            mProcessTxt.setVisibility(View.GONE);
            if (mAnim != null) {
                mAnim.cancel();
                mAnim = null;
            }
        }
    }

    private void setProgressTextAnimation() {
        // Counts from 0 to 100 over 6000 ms with ease-in-out, independent of real load progress.
        // At 3 s the curve is at its midpoint, so the text shows about 50%; it then slows near
        // 100%.
        mAnim = ValueAnimator.ofInt(0, 100);
        mAnim.setDuration(6000);
        mAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        // 对每一帧的数值进行更改时就会触发此回调
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取当前动画的进度值，整型，0-100之间
                int currentValue = (Integer) animation.getAnimatedValue();
                mProcessTxt.setText(currentValue + "%");
            }
        });
        mAnim.start();
    }


    public void showErrorArea(boolean show) {
        if (show) {
            mErrorContainer.setVisibility(View.VISIBLE);
        } else {
            mErrorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until initView has found the WebView.
     */
    private void reload() {
        if (mWebView == null) {
            return;
        }
        // Cancels the old animator before loadWebUrl starts a new one, so two animators never
        // write the percentage text at the same time.
        if (mAnim != null) {
            mAnim.cancel();
            mAnim = null;
        }
        loadWebUrl();
    }

    /**
     * Every load starts in the loading state, with the error area hidden.
     */
    private void loadWebUrl() {
        showLoadingPB(true);
        showErrorArea(false);
        Log.d(TAG, "reload mUrl: " + mUrl);
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmgame_sdk_activity_h5_game_layout);
        init();
        initView();
        preloadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        mIsFrontActivity = true;
        // mEnterRewardVideo is cleared after every resume, so a flag set through
        // setEnterRewardVideo only affects the next return to this page.
        if (TextUtils.isEmpty(mLastUrl) || !mLastUrl.equals(mUrl) || !mEnterRewardVideo) {
            Log.d(TAG, "需要重新加载红包计时: " + mUrl);
            mLastUrl = mUrl;
        }
        mEnterRewardVideo = false;
        // Full screen and the hidden virtual keys are applied again on every resume, since the
        // activity may come back with system bars shown.
        dismissTaskBar();
        DeviceUtils.dismissVirtualKey(this);
        // Tells the page it is visible again; onPause sends the matching onActivityHide.
        androidCallJs("javascript:onActivityShow()", null);
    }

    private void dismissTaskBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    @Override
    protected void onPause() {
        super.onPause();
        mIsFrontActivity = false;
        Log.d(TAG, "onPause");
        androidCallJs("javascript:onActivityHide()", null);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed first, then the animator is cancelled, the home receiver is
        // unregistered and the play time is recorded. updateLastPlayGame reads the startup time
        // saved by init or by the most recent onNewIntent that switched games.
        mIsFrontActivity = false;
        Log.d(TAG, "onDestroy");
        destroyWebView();
        if (mAnim != null) {
            mAnim.cancel();
            mAnim = null;
        }
        unRegisterListener();
        checkRewardVideoPlay();
        updateLastPlayGame();
        super.onDestroy();
    }

    /**
     * Records the current game as recently played, with the whole seconds since its saved startup
     * time; LastPlayGameUtils keeps it only from 5 seconds on.
     */
    private void updateLastPlayGame() {
        if (!TextUtils.isEmpty(getGameId())) {
            // With no stored startup time, the current time is used, which gives 0 seconds. For
            // example, a game started at 1,000,000 ms and destroyed at 1,065,500 ms gives 65,500 /
            // 1000 = 65 seconds.
            long startupTime = PreferencesUtils.getLong(PREFIX_STARTUP_TIME + getGameId(), System.currentTimeMillis());
            LastPlayGameUtils.INSTANCE.updateLastPlayGameInfo(getGameId(), (int) ((System.currentTimeMillis() - startupTime) / 1000));
        }
    }

    private void checkRewardVideoPlay() {
        Log.d("TTReward", "checkRewardVideoPlay");
    }

    /**
     * 销毁webview
     */
    private void destroyWebView() {
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    /**
     * 展示激励视频广告
     */
    public void showRewardAd() {
        // Called from bridge threads; the post moves the ad call onto the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdManager.showRewardVideoAd();
            }
        });
    }

    private void loadRewardAd() {
        mAdManager.loadRewardVideoAd();
    }

    /**
     * 广告展示成功通知游戏
     */
    public void adBackToGame() {
        // Tells the page that the ad finished showing and clears the reward-playing flag.
        androidCallJs("javascript:onAdShowSuccess()", null);
        setRewardPlaying(false);
    }

    private void loadBannerAd() {
        mAdManager.loadBannerAd();
    }

    /**
     * Runs the script in mWebView through GameWebViewClient. The result callback may be null.
     */
    public void androidCallJs(@NonNull String jsStr, ValueCallback<String> resultCallback) {
        GameWebViewClient.androidCallJs(mWebView, jsStr, resultCallback);
    }

    public Handler getHandler() {
        return mHandler;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public String getGameName() {
        return mGameName;
    }

    public String getGameId() {
        return mGameId;
    }

    public void setRewardPlaying(boolean isPlaying) {
        this.mIsRewardPlaying = isPlaying;
    }

    public void setEnterRewardVideo(boolean isEnter) {
        this.mEnterRewardVideo = isEnter;
    }

    public RefreshNotifyView getRefreshNotifyView() {
        return mRefreshNotifyView;
    }

    public boolean isRequestFailed() {
        return isRequestFailed;
    }

    public void setRequestFailed(boolean requestFailed) {
        isRequestFailed = requestFailed;
    }

    public int getFirstInteractionDelay() {
        return mFirstInteractionDelay;
    }

    public int getDailyDelay() {
        return mDailyDelay;
    }

    public String getRewardVideoADId() {
        return mRewardVideoADId;
    }

    /**
     * Ignored while the activity is not in front, so no banner is shown on a paused page.
     */
    public void showBanner() {
        if (mIsFrontActivity) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mAdManager.showBannerAd();
                }
            });
        }
    }

    public void hideBanner() {
        // Acts only when the container is visible. On the main thread it hides the container, then
        // loads a new banner for the next showBanner call.
        if (mBannerAdContainer.getVisibility() == View.VISIBLE) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mBannerAdContainer.setVisibility(View.GONE);
                    loadBannerAd();
                }
            });
        }
    }
    /**
     * 加载插屏广告
     */
    private void loadInteractionAd() {
        mAdManager.loadInteractionAd();
    }

    public void showInteractionAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdManager.showInteractionAd();
            }
        });
    }

    /**
     * Holds the activity through a weak reference, so queued messages do not keep a finished
     * activity in memory.
     */
    private static class MHandler extends Handler {
        private WeakReference<H5GameActivity> mActivity;

        MHandler(H5GameActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() != null) {
                switch (msg.what) {
                    // CODE_SHOW_URL is the only message handled; any other message is ignored.
                    case CODE_SHOW_URL:
                        showUrl();
                        break;
                }
            }
        }

        /**
         * Relaunches the current game through the show overload that takes explicit values. It
         * passes no icon URL and uses the context from CmGameSdkConstant.getAppContext(), so
         * startActivityWithUrlAndId adds FLAG_ACTIVITY_NEW_TASK unless that context is an
         * Activity.
         */
        private void showUrl() {
            final H5GameActivity activity = mActivity.get();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = activity.mUrl;
                    H5GameActivity.show(CmGameSdkConstant.getAppContext(), url, activity.mGameNameShow, activity.mGameId,
                            activity.mGameIdServer, activity.mGameVersion, activity.mFirstInteractionDelay,
                            activity.mDailyDelay, activity.mRewardVideoADId, activity.mGameType, activity.mHaveSetState);
                }
            });
        }
    }
}
