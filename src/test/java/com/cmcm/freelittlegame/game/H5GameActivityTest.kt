/*
 * Drives H5GameActivity against the games the mock gateway returned. It covers page loading with
 * script bridges, the loading overlay, game switches through a new intent, play records, network
 * errors and retry, and the ads the page requests through the RewardVideo bridge. start() launches
 * a game through CmGameSdk.startH5Game and builds the activity from the intent that call started.
 * Tests that change SDK or game data restore it in finally blocks.
 */
package com.cmcm.freelittlegame.game

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import com.cmcm.freelittlegame.AppTest
import com.cmcm.freelittlegame.CmGameSdk
import com.cmcm.freelittlegame.R
import com.cmcm.freelittlegame.utils.GameInfoHolder
import com.cmcm.freelittlegame.utils.LastPlayGameUtils
import com.cmcm.freelittlegame.utils.PreferencesUtils
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

class H5GameActivityTest : AppTest() {

    /**
     * first throws NoSuchElementException when no game has that id. setup() runs through resume,
     * so the page has already been loaded when this returns.
     */
    private fun start(gameId: String): ActivityController<H5GameActivity> {
        CmGameSdk.startH5Game(GameInfoHolder.getGameSdkInfo().gameList.first { it.gameId == gameId })
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(H5GameActivity::class.java, intent).setup()
    }

    private fun url(id: String) = "https://games.example/h5/$id/index.html?region=oversea&platform=cm_api&appid=YOUR_APP_ID"

    private fun H5GameActivity.view(id: Int): View = findViewById(id)

    @Test
    fun gamePageLoadsTheGameWithItsBridgesAndRecordsThePlay() {
        val controller = start("2048")
        val activity = controller.get()
        val web = shadowOf(activity.webView)
        // The page is loaded, and the GameJs bridge carries the cmcp token stored at start-up.
        assertEquals(url("2048"), web.lastLoadedUrl)
        assertEquals("game-token-42", (web.getJavascriptInterface("GameJs") as GameJs).gameToken)
        assertTrue(web.getJavascriptInterface("RewardVideo") is RewardVideoJs)
        assertTrue(activity.webView.settings.javaScriptEnabled && activity.webView.settings.domStorageEnabled)
        // Resuming has already told the page it is shown.
        assertEquals("javascript:onActivityShow()", web.lastEvaluatedJavascript)

        // The loading overlay counts up until the page has finished.
        assertEquals(View.VISIBLE, activity.view(R.id.idLoadding).visibility)
        // Three seconds of looper time let the overlay's counter advance; the pattern accepts 0 to
        // 100 followed by %.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val percent = (activity.view(R.id.txProcess) as TextView).text.toString()
        assertTrue(percent, percent.matches(Regex("([1-9]?[0-9]|100)%")))
        // The client callbacks are called by hand: the web view is invisible once the page starts,
        // then visible with the overlay gone once it finishes.
        web.webViewClient.onPageStarted(activity.webView, url("2048"), null)
        assertEquals(View.INVISIBLE, activity.webView.visibility)
        web.webViewClient.onPageFinished(activity.webView, url("2048"))
        assertEquals(View.VISIBLE, activity.webView.visibility)
        assertEquals(View.GONE, activity.view(R.id.idLoadding).visibility)

        // Another game through a new intent switches the page.
        CmGameSdk.startH5Game(GameInfoHolder.getGameSdkInfo().gameList.first { it.gameId == "snake" })
        // newIntent hands the running activity the snake intent; the same web view loads the new
        // page, and the overlay shows again.
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(url("snake"), web.lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.view(R.id.idLoadding).visibility)

        controller.pause()
        // Pausing tells the page it is hidden.
        assertEquals("javascript:onActivityHide()", web.lastEvaluatedJavascript)
        // Played for 6 s when the page closes: recorded as recently played.
        PreferencesUtils.putLong("startup_time_game_snake", System.currentTimeMillis() - 6000)
        activity.view(R.id.close_button_new).performClick()
        assertTrue(activity.isFinishing)
        controller.stop().destroy()
        // Read after destroy, the record lists only snake, not 2048, whose page the new intent
        // replaced.
        assertEquals(listOf("snake"), LastPlayGameUtils.getLastPlayGameRecordList().map { it.gameId })
    }

    @Test
    fun aGameSwitchedThroughANewIntentTakesItsAdSettings() {
        val controller = start("2048")
        val app = RuntimeEnvironment.getApplication()
        // show is called with explicit values. Once the new intent is handled, 5 and 3 become
        // firstInteractionDelay and dailyDelay, and the reward id becomes rewardVideoADId.
        H5GameActivity.show(app, url("snake"), "Snake", "snake", 2, "1.0.0", 5, 3, "reward-snake", "h5", false)
        controller.newIntent(shadowOf(app).nextStartedActivity)
        val activity = controller.get()
        assertEquals(url("snake"), shadowOf(activity.webView).lastLoadedUrl)
        assertEquals(listOf(5, 3), listOf(activity.firstInteractionDelay, activity.dailyDelay))
        assertEquals("reward-snake", activity.rewardVideoADId)
    }

    @Test
    fun aGameWithoutAnAdConfigDoesNotOpen() {
        val game = GameInfoHolder.getGameSdkInfo().gameList.first { it.gameId == "2048" }
        val config = game.h5GameADConfig
        // Without an ad config, show starts nothing. The config goes back in finally, even if an
        // assertion fails.
        game.h5GameADConfig = null
        try {
            H5GameActivity.show(RuntimeEnvironment.getApplication(), game)
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        } finally {
            game.h5GameADConfig = config
        }
    }

    @Test
    fun aShortPlayIsNotRecorded() {
        // Paused and destroyed right after it opens, the game stays too short to be recorded,
        // unlike the 6 s play above.
        start("2048").pause().stop().destroy()
        assertTrue(LastPlayGameUtils.getLastPlayGameRecordList().isEmpty())
    }

    @Test
    fun networkErrorShowsTheErrorAreaAndRetryReloads() {
        val activity = start("2048").get()
        val web = shadowOf(activity.webView)
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the load error below is treated as a network error.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // A hand-built main-frame request and a host-lookup error are passed to the client as if
        // the page load had failed.
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url("2048"))
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        web.webViewClient.onReceivedError(activity.webView, request, error)
        assertEquals(View.VISIBLE, activity.view(R.id.refresh_notify_layout).visibility)
        val notify = activity.view(R.id.refresh_notify_view)
        assertEquals("Network error, please check your connection and retry", (notify.findViewById<TextView>(R.id.refresh_text)).text)

        // Moving the view to another page first lets the check below prove that retry loads the
        // game address again.
        activity.webView.loadUrl("about:blank")
        notify.findViewById<View>(R.id.refresh_notify_button).performClick()
        assertEquals(View.GONE, activity.view(R.id.refresh_notify_layout).visibility)
        assertEquals(View.VISIBLE, activity.view(R.id.idLoadding).visibility)
        assertEquals(url("2048"), web.lastLoadedUrl)

        // Without network the game's reward video call only shows a toast.
        (web.getJavascriptInterface("RewardVideo") as RewardVideoJs).startRewardVideo()
        assertEquals("Network error, please check your connection and retry", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun adsPreloadAndShowThroughTheGameBridge() {
        val activity = start("2048").get()
        // Idling lets the ads that load at start finish before the bridge asks for them.
        ShadowLooper.idleMainLooper()
        val web = shadowOf(activity.webView)
        val bridge = web.getJavascriptInterface("RewardVideo") as RewardVideoJs

        bridge.startRewardVideo()
        ShadowLooper.idleMainLooper()
        // A shown reward video is reported back to the page through onAdShowSuccess.
        assertEquals("javascript:onAdShowSuccess()", web.lastEvaluatedJavascript)

        bridge.showBanner()
        ShadowLooper.idleMainLooper()
        val banner = activity.view(R.id.banner_container) as FrameLayout
        assertEquals(View.VISIBLE, banner.visibility)
        // The bridge's calls put an AdView into banner_container, then show and hide that
        // container.
        assertTrue(banner.getChildAt(0) is AdView)
        bridge.hideBanner()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, banner.visibility)

        bridge.showInteractionAd()
        ShadowLooper.idleMainLooper()
        // The interstitial is checked through its manager's log line.
        assertTrue(ShadowLog.getLogsForTag("AdmobAdManager").any { it.msg == "loadInteractionAd onAdOpened" })
    }

    @Test
    fun failedAdLoadsRetryUpToTheirCounts() {
        val ids = CmGameSdk.getCmGameAppInfo().admobInfo
        val banner = ids.bannerId
        // Empty banner and reward-video ids make those loads fail. The counts then show how often
        // each is tried: 4 banner loads, 6 reward-video loads, and 1 interstitial load with its id
        // unchanged.
        ids.bannerId = ""
        ids.rewardVideoId = ""
        try {
            start("2048")
            ShadowLooper.idleMainLooper()
            val logs = ShadowLog.getLogsForTag("AdmobAdManager").map { it.msg }
            assertEquals(4, logs.count { it == "loadBannerAd" })
            assertEquals(6, logs.count { it == "loadRewardVideoAd" })
            assertEquals(1, logs.count { it == "loadInteractionAd" })
        } finally {
            ids.bannerId = banner
            ids.rewardVideoId = "YOUR_REWARD_VIDEO_AD_UNIT_ID"
        }
    }

    @Test
    fun bannerIsShownOnlyWhileThePageIsInFront() {
        val controller = start("2048")
        ShadowLooper.idleMainLooper()
        // Paused before the bridge asks for the banner, so the container stays gone.
        controller.pause()
        (shadowOf(controller.get().webView).getJavascriptInterface("RewardVideo") as RewardVideoJs).showBanner()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, controller.get().view(R.id.banner_container).visibility)
    }
}
