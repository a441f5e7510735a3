/*
 * Checks guest login against the mock server. The first login at startup stores the practice
 * token, the uid, the game token and the expiry. Later logins are skipped until half the span from
 * the last refresh to the expiry has passed. Failed token requests are retried, updateGameToken
 * starts a new round once the retries run out, and an authorization error clears every cached
 * login value. Tests clear the recorded requests or compare running totals of get_token calls.
 */
package com.cmcm.freelittlegame.server

import com.cmcm.freelittlegame.AppTest
import com.cmcm.freelittlegame.CmGameSdk
import com.cmcm.freelittlegame.utils.PreferencesUtils
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class AccountRequestTest : AppTest() {

    /**
     * Counts get_token calls among the recorded paths.
     */
    private fun tokenRequests() = paths().count { it == "get_token" }

    @Test
    fun guestLoginStoresTheTokensAndIsSkippedInsideTheLoginWindow() {
        assertEquals("token-42", AccountRequest.getPracticeAccessToken())
        assertEquals(42L, AccountRequest.getUid())
        assertEquals("game-token-42", PreferencesUtils.getString(Constant.GAME_CHANNEL_ID, ""))
        val expire = PreferencesUtils.getLong(Constant.LoginConstants.KEY_USER_TOKEN_EXPIRE_TIME, 0)
        // The expiry is stored under two keys, and both hold the same value.
        assertEquals(expire, PreferencesUtils.getLong("cmcp-expire-time", 0))

        // Just refreshed: inside the window, no request.
        requests.clear()
        CmGameSdk.initCmGameAccount()
        settle()
        assertEquals(0, tokenRequests())

        // Past half of the time from the refresh to the expiry: log in again.
        val now = System.currentTimeMillis()
        // The last refresh was 1000 s ago and the expiry is 400 s ahead, so the span is 1400 s and
        // half of it is 700 s; 1000 s have passed, so a new login is made.
        PreferencesUtils.putLong(Constant.KEY_LAST_REFRESH_TOKEN_TIME, now - 1000_000)
        PreferencesUtils.putLong(Constant.LoginConstants.KEY_USER_TOKEN_EXPIRE_TIME, now / 1000 + 400)
        AccountRequest.initGuestLogin()
        settle()
        assertEquals(1, tokenRequests())
    }

    @Test
    fun failedLoginRetriesThreeTimesAndUpdateGameTokenStartsAgain() {
        // Every get_token call answers 500, and a last-refresh time of -1 puts the login outside
        // the window.
        answer = { if (it == "get_token") MockResponse().setResponseCode(500) else null }
        PreferencesUtils.putLong(Constant.KEY_LAST_REFRESH_TOKEN_TIME, -1)
        requests.clear()
        AccountRequest.initGuestLogin()
        settle()
        // One attempt plus three retries makes four requests.
        assertEquals(4, tokenRequests())

        // Retries ran out: the game page's token update starts a new round.
        AccountRequest.updateGameToken()
        settle()
        // A second full round of four brings the running total to eight.
        assertEquals(8, tokenRequests())

        answer = { null }
        // With normal answers the single request succeeds and no retry follows.
        AccountRequest.updateGameToken()
        settle()
        assertEquals(9, tokenRequests())
    }

    @Test
    fun authorizationFailureClearsTheCachedLogin() {
        // This ret code in resp_common marks the token as rejected, so the cached tokens are
        // emptied and both times are set to -1.
        answer = {
            if (it == "get_token") MockResponse().setBody("""{"resp_common":{"ret":4101004,"msg":"token expired"}}""") else null
        }
        PreferencesUtils.putLong(Constant.KEY_LAST_REFRESH_TOKEN_TIME, -1)
        AccountRequest.initGuestLogin()
        settle()
        assertEquals("", PreferencesUtils.getString(Constant.LoginConstants.KEY_BIZ_TOKEN_CACHE, "x"))
        assertEquals("", PreferencesUtils.getString(Constant.GAME_CHANNEL_ID, "x"))
        assertEquals(-1L, PreferencesUtils.getLong(Constant.LoginConstants.KEY_USER_TOKEN_EXPIRE_TIME, 0))
        assertEquals(-1L, PreferencesUtils.getLong(Constant.KEY_LAST_REFRESH_TOKEN_TIME, 0))
        // Reset the retry counter for the tests after this one.
        answer = { null }
        AccountRequest.updateGameToken()
        settle()
    }
}
