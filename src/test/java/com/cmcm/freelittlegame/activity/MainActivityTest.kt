/*
 * Exercises MainActivity on top of the mock gateway. It covers the two tabs and their colours, the
 * me tab's version and store link, replacing the pager's fragments, and leaving with a double back
 * press. Each test gets a fresh activity from the field initialisers. Report rows read from the
 * log show what each action reported.
 */
package com.cmcm.freelittlegame.activity

import android.content.Intent
import android.view.KeyEvent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.cmcm.freelittlegame.AppTest
import com.cmcm.freelittlegame.R
import com.cmcm.freelittlegame.adapter.MainTabFragmentAdapter
import com.cmcm.freelittlegame.fragment.AboutFragment
import com.cmcm.freelittlegame.fragment.GameFragment
import com.cmcm.freelittlegame.view.SettingView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

class MainActivityTest : AppTest() {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val tabLayout = activity.findViewById<TabLayout>(R.id.tabLayout)
    private val viewPager = activity.findViewById<ViewPager>(R.id.viewPager)

    /**
     * Reads a tab's title from its custom view; it throws if the tab or its custom view is
     * missing.
     */
    private fun tabName(i: Int) = tabLayout.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tabName)

    @Test
    fun tabsShowGamesAndMeAndFollowTheSelection() {
        assertEquals(2, tabLayout.tabCount)
        assertEquals("Games", tabName(0).text)
        assertEquals("Me", tabName(1).text)
        val selected = ContextCompat.getColor(activity, R.color.tab_selected)
        val unselected = ContextCompat.getColor(activity, R.color.tab_unselected)
        assertEquals(selected, tabName(0).currentTextColor)

        tabLayout.getTabAt(1)!!.select()
        // Idling runs the posted page change, after which the pager and both title colours have
        // followed the selection.
        ShadowLooper.idleMainLooper()
        assertEquals(1, viewPager.currentItem)
        assertEquals(selected, tabName(1).currentTextColor)
        assertEquals(unselected, tabName(0).currentTextColor)
        // The active report of the main page reached the report SDK.
        assertEquals(1, reports("gamemoneygp_infoc_active").size)
    }

    @Test
    fun meTabShowsTheVersionAndOpensTheStorePage() {
        tabLayout.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        val version = activity.findViewById<SettingView>(R.id.versionSetting)
        assertEquals("1.0.0.1", version.findViewById<TextView>(R.id.settingContent).text)

        activity.findViewById<SettingView>(R.id.commentSetting).performClick()
        // The started intent is the market one, the first that AboutFragment tries. single() also
        // requires that the click wrote exactly one main-page row.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=com.cmcm.freelittlegame", intent.dataString)
        assertTrue(reports("gamemoneygp_mainpage").single().contains("page=2"))
        assertTrue(reports("gamemoneygp_mainpage").single().contains("click=2"))
    }

    @Test
    fun replacedPagesShowTheNewFragments() {
        val about = AboutFragment()
        (viewPager.adapter as MainTabFragmentAdapter).setData(listOf(about, GameFragment()))
        ShadowLooper.idleMainLooper()
        assertTrue(about.isAdded)
        assertTrue(about.view!!.parent === viewPager)
    }

    /**
     * Sends a back key-down straight to onKeyDown; the return value tells whether the activity
     * consumed it.
     */
    private fun back() = activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    @Test
    fun backShowsAHintAndASecondPressWithinTwoSecondsExits() {
        assertTrue(back())
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // Later than 2 s: the hint again.
        Thread.sleep(2100)
        // Clearing the toasts makes the next check see the hint shown by this press, not the first
        // one.
        ShadowToast.reset()
        back()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // Pressed right after the second hint, well within 2 s, this finishes the activity and
        // writes one row with page 1 and click 100.
        back()
        assertTrue(activity.isFinishing)
        val row = reports("gamemoneygp_mainpage").single()
        assertTrue(row, row.contains("page=1") && row.contains("click=100"))
    }
}
