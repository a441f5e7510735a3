/*
 * Checks where game data and category tabs come from and how game links are built. GameDataPool is
 * read first after startup, when the saved network files exist. It is then read again after the
 * game file is deleted and the tab file holds an empty list, so the bundled asset for the current
 * language is used instead. Switching the app language picks another asset, and an unknown
 * language fails. GameInfoHolder is checked to keep its held data unless a remote, non-empty list
 * arrives, and H5Game is checked for the query it appends to a game link.
 */
package com.cmcm.freelittlegame.misc

import com.cmcm.freelittlegame.AppTest
import com.cmcm.freelittlegame.CmGameSdk
import com.cmcm.freelittlegame.R
import com.cmcm.freelittlegame.bean.CmGameSdkInfo
import com.cmcm.freelittlegame.bean.GameInfo
import com.cmcm.freelittlegame.bean.H5Game
import com.cmcm.freelittlegame.utils.CmGameSdkConstant
import com.cmcm.freelittlegame.utils.FileUtils
import com.cmcm.freelittlegame.utils.GameInfoHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

class GameDataTest : AppTest() {

    /**
     * A getter, so each use reads the application of the running test rather than one captured
     * when the instance was built.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun savedNetFileComesFirstElseTheAssetOfTheLanguage() {
        val dir = FileUtils.getDataStoragePath(context)
        // The startup answers were saved.
        assertTrue(GameDataPool.getData().gameList.any { it.name == "Chess" })
        assertEquals("Featured", GameDataPool.getCmGameClassifyInfo().tabs!![0].name)

        // Deleting the game file and writing a tab file with an empty tab list both make
        // GameDataPool fall back to the bundled asset: six games without Chess, and a first tab
        // whose first category is Hot.
        File(dir, "cmgamenetinfo.json").delete()
        File(dir, "cmgamenet_classify_info.json").writeText("""{"tabs":[]}""")
        assertEquals(6, GameDataPool.getData().gameList.size)
        assertTrue(GameDataPool.getData().gameList.none { it.name == "Chess" })
        assertEquals("Hot", GameDataPool.getCmGameClassifyInfo().tabs!![0].categories!![0].name)

        // The language is read on each getData call, so changing it here switches the asset; with
        // zh the second game has its Chinese name.
        CmGameSdk.getCmGameAppInfo().lang = "zh"
        assertEquals("贪吃蛇", GameDataPool.getData().gameList[1].name)
        // An unsupported language makes getData throw a RuntimeException whose message names that
        // language.
        CmGameSdk.getCmGameAppInfo().lang = "fr"
        val error = runCatching { GameDataPool.getData() }.exceptionOrNull()
        assertTrue(error is RuntimeException && error.message!!.contains("Unknown lang:fr"))
    }

    /**
     * The zh-rCN qualifier makes the SDK detect zh and the app resources resolve to Chinese; once
     * the tab file is deleted, the first tab comes from the Chinese asset.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    fun chineseDevicesGetChineseDataAndTexts() {
        assertEquals("zh", CmGameSdk.getCmGameAppInfo().lang)
        assertEquals("游戏", context.getString(R.string.tab_games))
        File(FileUtils.getDataStoragePath(context), "cmgamenet_classify_info.json").delete()
        assertEquals("精选", GameDataPool.getCmGameClassifyInfo().tabs!![0].name)
    }

    /**
     * saveGameSdkInfo ignores info not from remote and remote info with an empty list; only a
     * remote, non-empty list replaces the held object, checked here by identity.
     */
    @Test
    fun remoteDataReplacesHeldDataAndLocalDataDoesNot() {
        val held = GameInfoHolder.getGameSdkInfo()
        val local = CmGameSdkInfo(listOf(GameInfo()), false)
        GameInfoHolder.saveGameSdkInfo(local)
        assertTrue(held === GameInfoHolder.getGameSdkInfo())
        GameInfoHolder.saveGameSdkInfo(CmGameSdkInfo(emptyList(), true))
        assertTrue(held === GameInfoHolder.getGameSdkInfo())
        val remote = CmGameSdkInfo(listOf(GameInfo()), true)
        GameInfoHolder.saveGameSdkInfo(remote)
        assertTrue(remote === GameInfoHolder.getGameSdkInfo())
        // Puts the startup info back for the tests that follow.
        GameInfoHolder.saveGameSdkInfo(held)
    }

    @Test
    fun gameUrlGetsTheRegionPlatformAndAppId() {
        // Builds an H5Game with only the raw link set and returns the link it exposes.
        fun url(raw: String) = H5Game(raw, "", "", "", "", 1, "").h5_game_url
        val tail = "platform=cm_api&appid=YOUR_APP_ID"
        // The region, platform and appid go after a ? when the link has no query, and after a &
        // when it already has one; the region defaults to oversea.
        assertEquals("https://g/i.html?region=oversea&$tail", url("https://g/i.html"))
        assertEquals("https://g/i.html?v=1&region=oversea&$tail", url("https://g/i.html?v=1"))
        // After setRegion("cn") an existing region=oversea is replaced by cn, but any other region
        // already in the link, such as jp, is kept.
        CmGameSdkConstant.setRegion("cn")
        assertEquals("https://g/i.html?region=cn&$tail", url("https://g/i.html?region=oversea"))
        assertEquals("https://g/i.html?region=jp&$tail", url("https://g/i.html?region=jp"))
    }
}
