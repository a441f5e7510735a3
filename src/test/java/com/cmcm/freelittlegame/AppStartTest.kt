/*
 * Checks what the app's start-up leaves behind: the SDK's app info, the login and data paths the
 * mock gateway saw, and the stored cmcp game token. It also checks the xaid format and the
 * active-report rows, including the public fields attached to each row.
 */
package com.cmcm.freelittlegame

import com.cmcm.freelittlegame.utils.AppUtil
import com.cmcm.freelittlegame.utils.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class AppStartTest : AppTest() {

    @Test
    fun startInitsTheSdkLogsInRequestsDataAndReportsActive() {
        val info = CmGameSdk.getCmGameAppInfo()
        assertEquals(System.getProperty("cmgame.host"), info.host)
        assertEquals("en", info.lang)
        assertEquals("YOUR_BANNER_AD_UNIT_ID", info.admobInfo.bannerId)
        assertTrue(paths().containsAll(listOf("get_game", "get_classify_tabs", "get_token")))
        assertEquals("game-token-42", PreferencesUtils.getString("cmcp", ""))
        assertTrue(AppUtil.getXaid().matches(Regex("[0-9a-f]{8}_[0-9a-f]{8}_[0-9a-f]{10}_[0-9a-f]{7}")))
        val first = reports("gamemoneygp_act_srv")
        assertEquals(1, first.size)
        assertTrue(first[0], "row=isnew=1 " in first[0])
        // The public data goes with each row.
        assertTrue(first[0], "cn=gp" in first[0] && "gm_id=${AppUtil.getXaid()}" in first[0] && "ver=10000001" in first[0])

        // A later launch reports 2.
        RuntimeEnvironment.getApplication().onCreate()
        // Running onCreate again acts as a second launch. settle waits for the requests that
        // launch sends before the second report row is read.
        settle()
        assertTrue(reports("gamemoneygp_act_srv")[1], "row=isnew=2 " in reports("gamemoneygp_act_srv")[1])
    }
}
