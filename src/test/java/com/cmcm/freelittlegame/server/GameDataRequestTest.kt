/*
 * Checks the game data request against the mock server and the HTTP callback's error mapping.
 * getGameData fetches games and category tabs. A successful remote answer replaces the holder's
 * data, sends one local broadcast for each kind and writes both JSON files. An empty game list, or
 * an answer without tabs, leaves the held objects as they were. The outgoing request is checked
 * for a signature over its body, the app id header and its common fields, and Result captures
 * whatever HappyHttp passes on so that each bad response can be matched to its error code.
 */
package com.cmcm.freelittlegame.server

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cmcm.freelittlegame.AppTest
import com.cmcm.freelittlegame.httpengine.ErrorType
import com.cmcm.freelittlegame.httpengine.GPUtil
import com.cmcm.freelittlegame.httpengine.HappyHttp
import com.cmcm.freelittlegame.httpengine.SimHttpCallback
import com.cmcm.freelittlegame.utils.FileUtils
import com.cmcm.freelittlegame.utils.GameInfoHolder
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

class GameDataRequestTest : AppTest() {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun remoteDataGoesToTheHolderABroadcastAndDataFiles() {
        // A catalog that differs from what the holder has from earlier starts.
        val tabName = "Tab ${System.nanoTime()}"
        // Only the tabs path gets a custom answer, and get_game still yields a list that contains
        // Chess.
        answer = {
            if (it == "get_classify_tabs") ok(""""classify_tabs":{"tabs":[{"id":"t","name":"$tabName"},{"id":"u","name":"U"}]}""") else null
        }
        val actions = mutableListOf<String>()
        // Records the action of every broadcast so that both update kinds can be checked after the
        // run.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context?, intent: Intent) {
                actions.add(intent.action!!)
            }
        }
        // The same receiver is registered for both actions.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(GameDataRequest.BROADCAST_ACTION_GAME_INFO_UPDATE))
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(GameDataRequest.BROADCAST_ACTION_CLASSIFY_TABS_INFO_UPDATE))

        GameDataRequest.getGameData()
        settle()
        // LocalBroadcastManager delivers through the main looper, so broadcasts reach the receiver
        // only once it is idled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertTrue(GameInfoHolder.getGameSdkInfo().isFromRemote)
        assertTrue(GameInfoHolder.getGameSdkInfo().gameList.any { it.name == "Chess" })
        assertEquals(tabName, GameInfoHolder.getGameClassifyTabsInfo().tabs!![0].name)
        assertTrue(actions.containsAll(listOf(GameDataRequest.BROADCAST_ACTION_GAME_INFO_UPDATE, GameDataRequest.BROADCAST_ACTION_CLASSIFY_TABS_INFO_UPDATE)))
        val dir = FileUtils.getDataStoragePath(context)
        assertTrue(File(dir, "cmgamenetinfo.json").readText().contains("Chess"))
        assertTrue(File(dir, "cmgamenet_classify_info.json").readText().contains(tabName))

        // The request is signed over its body.
        val request = requests.last { it.path!!.endsWith("get_game") }
        val body = request.body.readUtf8()
        // The X-CF-Secret header must equal GPUtil.sign computed over the exact body text with the
        // configured sign key.
        assertEquals(GPUtil.sign(body, "YOUR_SIGN_SECRET"), request.getHeader("X-CF-Secret"))
        assertEquals("YOUR_APP_ID", request.getHeader("X-CF-Appid"))
        val common = JSONObject(body).getJSONObject("common")
        // common carries the language and the token from the startup login, and channel_id is an
        // array whose first entry is cmcp.
        assertEquals("en", common.getString("lang"))
        assertEquals("token-42", common.getString("token"))
        assertEquals("cmcp", JSONObject(body).getJSONArray("channel_id").getString(0))
    }

    @Test
    fun anEmptyGameListOrNoTabsLeaveTheHeldData() {
        val held = GameInfoHolder.getGameSdkInfo()
        val heldTabs = GameInfoHolder.getGameClassifyTabsInfo()
        // get_game returns an empty list, and every other path returns an answer without
        // classify_tabs.
        answer = { if (it == "get_game") ok(""""game_config":{"game_lists":[]}""") else ok(""""other":1""") }
        GameDataRequest.getGameData()
        settle()
        // These identity checks show that neither held object was replaced.
        assertTrue(held === GameInfoHolder.getGameSdkInfo())
        assertTrue(heldTabs === GameInfoHolder.getGameClassifyTabsInfo())
        // No GameData log entry carries a throwable, so the empty answers are handled without
        // logging an exception.
        assertTrue(ShadowLog.getLogsForTag("GameData").none { it.throwable != null })
    }

    /**
     * A callback typed to Any; whichever method runs sets its own field, and the other field stays
     * null.
     */
    private class Result : SimHttpCallback<Any>(Any::class.java) {
        var code: Int? = null
        var data: Any? = null
        override fun onSuccess(data: Any) {
            this.data = data
        }

        override fun onError(code: Int, e: Exception) {
            this.code = code
        }
    }

    /**
     * Sends every path to the given response, posts to an arbitrary gateway path on the mock host,
     * then waits for the callback.
     */
    private fun post(response: MockResponse): Result {
        answer = { response }
        val result = Result()
        HappyHttp.post().url(System.getProperty("cmgame.host") + "/xyx_sdk/gw/any").execute(result)
        settle()
        return result
    }

    @Test
    fun callbackErrors() {
        assertNotNull(post(ok(""""x":1""")).data)
        // A nonzero ret in resp_common is passed through as the error code.
        assertEquals(7, post(MockResponse().setBody("""{"resp_common":{"ret":7,"msg":"no"}}""")).code)
        // Malformed JSON and an empty body give INVALID_RESPONSE, while valid JSON without
        // resp_common and an HTTP 500 give UNKNOWN.
        assertEquals(ErrorType.INVALID_RESPONSE, post(MockResponse().setBody("""{"resp_common":""")).code)
        assertEquals(ErrorType.UNKNOWN, post(MockResponse().setBody("""{"other":1}""")).code)
        assertEquals(ErrorType.INVALID_RESPONSE, post(MockResponse().setBody("")).code)
        assertEquals(ErrorType.UNKNOWN, post(MockResponse().setResponseCode(500)).code)
        // A body cut off mid-way is an error too.
        assertEquals(ErrorType.UNKNOWN, post(ok(""""x":1""").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY)).code)

        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        // With no active network the callback reports NO_NETWORK, whatever the server would
        // answer.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(ErrorType.NO_NETWORK, post(ok("")).code)
    }
}
