/*
 * Builds MainActivity with Robolectric on the data held after startup and checks the game screens.
 * With several tabs, the sliding strip shows one title per tab and the pager holds one page per
 * tab, whose first page lists category titles and game tiles; tapping a title selects its page.
 * Tile taps start H5GameActivity and report the click, and played games move to the top of their
 * category. A single tab shows a plain grid that sizes to its content, and type 0 games show no
 * count and open nothing. Tests that swap holder data put it back in finally.
 */
package com.cmcm.freelittlegame.view

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cmcm.freelittlegame.AppTest
import com.cmcm.freelittlegame.R
import com.cmcm.freelittlegame.activity.MainActivity
import com.cmcm.freelittlegame.bean.CmGameCategoryInfo
import com.cmcm.freelittlegame.bean.CmGameClassifyTabInfo
import com.cmcm.freelittlegame.bean.CmGameClassifyTabsInfo
import com.cmcm.freelittlegame.bean.GameInfo
import com.cmcm.freelittlegame.game.H5GameActivity
import com.cmcm.freelittlegame.bean.CmGameSdkInfo
import com.cmcm.freelittlegame.utils.AssetsFileUtil
import com.google.gson.Gson
import com.cmcm.freelittlegame.utils.GameInfoHolder
import com.cmcm.freelittlegame.utils.LastPlayGameUtils
import com.cmcm.freelittlegame.utils.NumberUtils
import com.cmcm.freelittlegame.utils.PreferencesUtils
import com.cmcm.freelittlegame.view.tablayout.CmSlidingTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class GamesTabTest : AppTest() {

    /**
     * Walks every descendant depth first and collects the text of each visible TextView with the
     * given id, in child order.
     */
    private fun texts(view: View, id: Int): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.id == id && v is TextView && v.visibility == View.VISIBLE) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /**
     * Asks the pager adapter for item 0 and returns its view; that fragment must already be
     * attached, or view is null.
     */
    private fun firstTabPage(activity: MainActivity): View {
        val pager = activity.findViewById<ViewPager>(R.id.gameClassifyViewPager)
        return (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(0).view!!
    }

    @Test
    fun severalTabsSlideThroughTheTabStripAndShowCategoriesAndTiles() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling the main looper for a second lets posted layout and data work finish before any
        // view is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val strip = activity.findViewById<CmSlidingTabLayout>(R.id.gameClassifyTabLayoutTitle)
        // The strip's first child holds one TextView for each tab title.
        val titles = (strip.getChildAt(0) as android.view.ViewGroup)
        assertEquals("Featured", (titles.getChildAt(0) as TextView).text)
        assertEquals("Puzzle", (titles.getChildAt(1) as TextView).text)
        val page = firstTabPage(activity)
        assertEquals(listOf("Hot", "More games"), texts(page, R.id.tvTitle))
        assertEquals(listOf("Chess", "2048", "Snake", "Blocks", "Bubble Shooter", "Sudoku"), texts(page, R.id.gameNameTv))

        // The online count is seeded per game and grows on each bind.
        val count = texts(page, R.id.onlineNumTv)[0].removeSuffix(" playing").toInt()
        assertTrue(count in 10000 until 20050)
        assertTrue(PreferencesUtils.getInt("chess", 0) >= count)
        // With equal bounds getRandomInt returns that bound.
        assertEquals(10000, NumberUtils.getRandomInt(10000, 10000))

        // A tap on a title selects its page and its colour follows.
        titles.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, activity.findViewById<ViewPager>(R.id.gameClassifyViewPager).currentItem)
        // Colours are compared as ARGB ints, hence toInt on the hex literals.
        assertEquals(0xFF009AFF.toInt(), (titles.getChildAt(1) as TextView).currentTextColor)
        assertEquals(0xFF999999.toInt(), (titles.getChildAt(0) as TextView).currentTextColor)
    }

    @Test
    fun aTileTapStartsTheGameAndReportsTheClick() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val recycler = firstTabPage(activity) as GameInfoClassifyView
        // Position 1 is the first tile, after the "Hot" title.
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The intent started by the tap carries the game link, with the region query appended, and
        // the game id.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(H5GameActivity::class.java.name, intent.component!!.className)
        assertEquals("https://games.example/h5/chess/index.html?region=oversea&platform=cm_api&appid=YOUR_APP_ID",
            intent.getStringExtra("ext_url"))
        assertEquals("chess", intent.getStringExtra("ext_game_id"))
        val row = reports("gamemoneygp_mainpage").single()
        // The single mainpage row records the page, the click position, and the id chess in the
        // game name field.
        assertTrue(row, row.contains("page=1") && row.contains("click=2") && row.contains("game_name=chess"))
    }

    @Test
    fun aPlayedGameMovesToTheTopOfItsCategoryWithTheBadge() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Too short a play is not recorded.
        LastPlayGameUtils.updateLastPlayGameInfo("sudoku", 4)
        assertTrue(LastPlayGameUtils.getLastPlayGameRecordList().isEmpty())

        // Five is recorded where four was not, so the threshold lies between them.
        LastPlayGameUtils.updateLastPlayGameInfo("sudoku", 5)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val page = firstTabPage(activity)
        // Measuring and laying out at 480 px wide binds the reordered items before their texts are
        // read.
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        page.layout(0, 0, 480, page.measuredHeight)
        // Hot holds 3: Snake, its last, goes to the end of its back_to category.
        assertEquals(listOf("Sudoku", "Chess", "2048", "Blocks", "Bubble Shooter", "Snake"), texts(page, R.id.gameNameTv))
        val recycler = page as GameInfoClassifyView
        // Position 1 is Sudoku, the first tile under Hot, and its tips badge is visible.
        val tips = recycler.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tipsView)
        assertEquals(View.VISIBLE, tips.visibility)

        // At most three games are remembered, the oldest dropped.
        listOf("chess", "2048", "snake").forEach { LastPlayGameUtils.updateLastPlayGameInfo(it, 10) }
        // After sudoku and three more games, only the last three remain, oldest first.
        assertEquals(listOf("chess", "2048", "snake"), LastPlayGameUtils.getLastPlayGameRecordList().map { it.gameId })
    }

    @Test
    fun oneTabShowsAPlainClassifiedGrid() {
        val held = GameInfoHolder.getGameClassifyTabsInfo()
        // Keeps only the second tab (Puzzle), so MainActivity takes the one-tab layout.
        val single = CmGameClassifyTabsInfo(true, mutableListOf(held.tabs!![1]))
        GameInfoHolder.saveGameClassifyTabsInfo(single)
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            val grid = activity.findViewById<GameInfoClassifyView>(R.id.gameInfoClassifyView)
            // The one-tab grid uses autoHeight, and the tab pager view is absent.
            assertTrue(grid.gameUISettingInfo!!.autoHeight)
            assertNull(activity.findViewById<View>(R.id.gameTabsClassifyView))
            assertEquals(listOf("Puzzle"), texts(grid, R.id.tvTitle))
            assertEquals(listOf("2048", "Blocks", "Sudoku", "Chess"), texts(grid, R.id.gameNameTv))
            // A fixed height smaller than the content grows to the content, on every pass.
            val heights = (1..2).map {
                // forceLayout makes each measure run again instead of reusing the last result;
                // both passes give the same content height, larger than the 50 px asked for.
                grid.forceLayout()
                grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY))
                grid.measuredHeight
            }
            assertTrue(heights.toString(), heights[0] > 50 && heights[1] == heights[0])
        } finally {
            GameInfoHolder.saveGameClassifyTabsInfo(held)
        }
    }

    @Test
    fun aStayTunedGameNamedInACategoryShowsNoCountAndOpensNothing() {
        val heldGames = GameInfoHolder.getGameSdkInfo()
        val heldTabs = GameInfoHolder.getGameClassifyTabsInfo()
        // Type 0 marks a stay-tuned game; the list is saved as remote and non-empty, so the holder
        // accepts it.
        val soon = GameInfo().apply { gameId = "soon"; name = "Coming Soon"; type = 0 }
        GameInfoHolder.saveGameSdkInfo(CmGameSdkInfo(heldGames.gameList + soon, true))
        // The category lists the game by its name, so it becomes the first tile.
        val category = CmGameCategoryInfo("Soon", "soon", gameNames = mutableListOf("Coming Soon", "2048"))
        GameInfoHolder.saveGameClassifyTabsInfo(CmGameClassifyTabsInfo(true, mutableListOf(CmGameClassifyTabInfo(mutableListOf(category)))))
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            val grid = activity.findViewById<GameInfoClassifyView>(R.id.gameInfoClassifyView)
            // Position 1 is the first tile after the Soon title.
            val tile = grid.findViewHolderForAdapterPosition(1)!!.itemView
            assertEquals(View.GONE, tile.findViewById<View>(R.id.onlineNumTv).visibility)
            tile.performClick()
            // The tap starts no activity and sends no report.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
            assertTrue(reports("gamemoneygp_mainpage").isEmpty())
        } finally {
            GameInfoHolder.saveGameSdkInfo(heldGames)
            GameInfoHolder.saveGameClassifyTabsInfo(heldTabs)
        }
    }

    @Test
    fun gameInfoViewListsAllGamesWithTheStayTunedTile() {
        // The bundled list, with its stay-tuned entry.
        val json = AssetsFileUtil.getFromAssets(RuntimeEnvironment.getApplication(), "cmgamesdkinfo_ov.json")
        // Gson parses the bundled asset into its game list, which ends with the type 0 entry.
        val games = Gson().fromJson(json, CmGameSdkInfo::class.java).gameList
        val held = GameInfoHolder.getGameSdkInfo()
        GameInfoHolder.saveGameSdkInfo(CmGameSdkInfo(games, true))
        try {
            val view = GameInfoView(RuntimeEnvironment.getApplication())
            // A 2000 px tall measure lays out enough rows for the last position to have a view
            // holder.
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 480, 2000)
            // The adapter has one item per game and no titles.
            assertEquals(games.size, view.adapter!!.itemCount)
            val stayTuned = view.findViewHolderForAdapterPosition(games.size - 1)!!.itemView
            assertEquals(0, games.last().type)
            assertEquals(View.GONE, stayTuned.findViewById<View>(R.id.onlineNumTv).visibility)
            // The stay-tuned tile gets no click listener, while a normal tile does.
            assertFalse(stayTuned.hasOnClickListeners())
            assertTrue(view.findViewHolderForAdapterPosition(0)!!.itemView.hasOnClickListeners())
        } finally {
            GameInfoHolder.saveGameSdkInfo(held)
        }
    }
}
