/*
 * Fullscreen two-tab home screen. A ViewPager holds the game and about pages and is linked to a
 * TabLayout. Each tab gets a custom icon-and-title view whose look is swapped on selection. Back
 * must be pressed twice within two seconds to exit, and the exit is reported with the current
 * page.
 */
package com.cmcm.freelittlegame.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.cmcm.freelittlegame.R
import com.cmcm.freelittlegame.adapter.MainTabFragmentAdapter
import com.cmcm.freelittlegame.fragment.AboutFragment
import com.cmcm.freelittlegame.fragment.GameFragment
import com.cmcm.freelittlegame.infoc.InfocInitializer
import com.cmcm.freelittlegame.report.gamemoneygp_mainpage
import com.google.android.material.tabs.TabLayout

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {

    // Both arrays are indexed by tab position, so their order must match the fragment order in
    // initFragments and tabTitleArray.
    companion object {
        private val TAB_ICONS_NORMAL = intArrayOf(
            R.drawable.icon_home_normal, R.drawable.icon_me_normal
        )
        private val TAB_ICONS_PRESSED = intArrayOf(
            R.drawable.icon_home_pressed, R.drawable.icon_me_pressed
        )
    }

    // Time of the back press that last showed the toast; starting at 0 makes the first press
    // always show it.
    private var firstTimeClickBack: Long = 0

    private val mainPageAdapter = MainTabFragmentAdapter(supportFragmentManager)
    private lateinit var tabTitleArray: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //隐藏状态栏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Filled here rather than at field initialization because getString needs the attached
        // context; makeTabView reads it, so this must come before initFragments.
        tabTitleArray= arrayOf(getString(R.string.tab_games), getString(R.string.tab_me))
        setContentView(R.layout.activity_main)
        initFragments()
        InfocInitializer.reportActive()
    }

    private fun initFragments() {
        val fragmentList = arrayListOf<Fragment>()
        fragmentList.add(GameFragment())
        fragmentList.add(AboutFragment())
        mainPageAdapter.setData(fragmentList)
        viewPager.adapter = mainPageAdapter
        // This creates one tab per adapter page, which is two here, so the loop below replaces
        // each default tab with a custom view.
        tabLayout.setupWithViewPager(viewPager)
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                val view = makeTabView(i)
                tab.customView = view
            }
        }
        // Registered only after the custom views exist; the tag set in makeTabView supplies the
        // position used to pick icons.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    onTabUnselected(it, it.tag as Int)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    onTabSelected(it, it.tag as Int)
                }
            }
        })

    }

    private fun makeTabView(i: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.view_tab, null)
        view.tag = i
        val tabName = view.findViewById<TextView>(R.id.tabName)
        val tabIcon = view.findViewById<ImageView>(R.id.tabIcon)
        tabName.text = tabTitleArray[i]
        tabIcon.setImageResource(TAB_ICONS_NORMAL[i])
        // The listener is added after this loop, so the initially selected first tab gets its
        // selected colour and icon here instead.
        if (i == 0) {
            onTabSelected(view, i)
        }
        return view
    }

    private fun onTabUnselected(view: View, i: Int) {
        val tabName = view.findViewById<TextView>(R.id.tabName)
        val tabIcon = view.findViewById<ImageView>(R.id.tabIcon)
        tabName.setTextColor(ContextCompat.getColor(this, R.color.tab_unselected))
        tabIcon.setImageResource(TAB_ICONS_NORMAL[i])
    }

    private fun onTabSelected(view: View, i: Int) {
        val tabName = view.findViewById<TextView>(R.id.tabName)
        val tabIcon = view.findViewById<ImageView>(R.id.tabIcon)
        tabName.setTextColor(ContextCompat.getColor(this, R.color.tab_selected))
        tabIcon.setImageResource(TAB_ICONS_PRESSED[i])
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t shows the toast and stores t. A second press at t+1500 gives
            // 1500 ≤ 2000, so it reports and finishes. A press at t+2500 instead shows the toast
            // again and resets the timer.
            if (System.currentTimeMillis() - firstTimeClickBack > 2000) {
                Toast.makeText(this, R.string.double_click_to_end, Toast.LENGTH_SHORT).show()
                firstTimeClickBack = System.currentTimeMillis()
            } else {
                gamemoneygp_mainpage.doReport(
                    if (viewPager.currentItem==0) gamemoneygp_mainpage.PAGE_GAME else gamemoneygp_mainpage.PAGE_ME,
                    gamemoneygp_mainpage.CLICK_EXIT
                )
                finish()
            }
            // Back is consumed in both branches, so the default back handling never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
