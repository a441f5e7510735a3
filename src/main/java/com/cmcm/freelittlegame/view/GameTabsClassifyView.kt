/*
 * Builds a tabbed layout of game categories from a sliding tab strip and a pager, which are
 * inflated into this LinearLayout at construction. Later, loadData styles the strip from
 * gameUISettingInfo and connects the pager to a fragment adapter. It then creates one
 * GameClassifyTabFragment per tab, each given the tab and the settings as Gson JSON. The caller
 * must set gameUISettingInfo before loadData, because it is read both for styling and for each
 * fragment's arguments. A FragmentActivity is needed to reach a fragment manager.
 */
package com.cmcm.freelittlegame.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.cmcm.freelittlegame.R
import com.cmcm.freelittlegame.bean.CmGameClassifyTabInfo
import com.cmcm.freelittlegame.misc.gamedata.GameClassifyTabFragment
import com.cmcm.freelittlegame.misc.gamedata.GameTabsClassifyAdapter
import com.cmcm.freelittlegame.misc.gamedata.GameUISettingInfo
import com.cmcm.freelittlegame.view.tablayout.CmSlidingTabLayout
import com.google.gson.Gson

import java.util.ArrayList

class GameTabsClassifyView : LinearLayout {

    /**
     * The view is looked up with as?, so a missing view or one of another type leaves this null
     * and every later call on it does nothing.
     */
    private var mGameClassifyTabLayoutTitle : CmSlidingTabLayout? = null
    private var mGameClassifyViewPager : CmAutofitViewPager? = null
    private var tabsAdapter: GameTabsClassifyAdapter? = null
    private var mTabs : List<CmGameClassifyTabInfo>? = null

    /**
     * A null value leaves the tab strip with its own defaults and gives each fragment the JSON
     * text for null.
     */
    var gameUISettingInfo: GameUISettingInfo? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    private fun init(context: Context) {
        initView(context)
    }

    private fun initView(context: Context) {
        initTabsView(context)
    }

    private fun initTabsView(context: Context) {
        setVerticalGravity(1)
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Because this view is passed as the root, the layout's children are attached directly to
        // it and the returned view is this view.
        val inflate = inflater.inflate(R.layout.cmgame_sdk_classify_tabs_layout, this)
        mGameClassifyTabLayoutTitle = inflate.findViewById<View>(R.id.gameClassifyTabLayoutTitle) as? CmSlidingTabLayout
        mGameClassifyViewPager = inflate.findViewById<View>(R.id.gameClassifyViewPager) as? CmAutofitViewPager
    }

    private fun initTabLayout(){
        // Each setting is applied only when it is non-null, so unset fields keep the strip's
        // existing values.
        gameUISettingInfo?.let { gameUISettingInfo ->
            gameUISettingInfo.tabIndicatorColor?.let { mGameClassifyTabLayoutTitle?.setIndicatorColor(it)}
            gameUISettingInfo.tabIndicatorHeight?.let { mGameClassifyTabLayoutTitle?.setIndicatorHeight(it)}
            gameUISettingInfo.tabIndicatorCornerRadius?.let { mGameClassifyTabLayoutTitle?.setIndicatorCornerRadius(it)}
            gameUISettingInfo.tabTitleTextSelectColor?.let { mGameClassifyTabLayoutTitle?.setTextSelectColor(it)}
            gameUISettingInfo.tabTitleTextNotSelectColor?.let { mGameClassifyTabLayoutTitle?.setTextUnselectColor(it)}
        }
    }

    /**
     * A null activity skips both the pager and the fragments and only styles the strip; a
     * non-FragmentActivity throws a RuntimeException.
     */
    fun loadData(activity: Activity?, tabs: List<CmGameClassifyTabInfo>) {
        initTabLayout()
        activity?.let {
            if (it is FragmentActivity) {
                initViewPager(it)
                initFragments(tabs)
            } else {
                throw RuntimeException("The parameters type of the init method must is FragmentActivity")
            }
        }
    }

    private fun initViewPager(fragmentActivity : FragmentActivity) {
        tabsAdapter = GameTabsClassifyAdapter(fragmentActivity.getSupportFragmentManager())
        mGameClassifyViewPager?.setAdapter(tabsAdapter)
        // The strip is bound while the adapter is still empty, which is why initFragments notifies
        // both the adapter and the strip afterwards.
        mGameClassifyTabLayoutTitle?.setViewPager(mGameClassifyViewPager)
    }

    private fun initFragments(data : List<CmGameClassifyTabInfo>) {
        val mFragments: MutableList<Fragment> = ArrayList()
        val mTabNames: MutableList<String> = ArrayList()
        this.mTabs = data
        val gson = Gson()
        for (tab in data) {
            val tabInfo = gson.toJson(tab)
            // The settings are serialized again on every pass through the loop and give the same
            // JSON for every tab.
            val uiSettingInfo = gson.toJson(gameUISettingInfo)
            val gameClassifyTabFragment = GameClassifyTabFragment.newInstance(tabInfo, uiSettingInfo)
            // Names and fragments are added in the same order, so the title at index i belongs to
            // the fragment at index i.
            mTabNames.add(tab.name)
            mFragments.add(gameClassifyTabFragment)
        }
        tabsAdapter?.setData(mFragments, mTabNames)
        // The limit equals the page count, so with 4 tabs it is 4 and every page stays alive
        // instead of being destroyed when off screen.
        mGameClassifyViewPager?.setOffscreenPageLimit(mFragments.size)
        tabsAdapter?.notifyDataSetChanged()
        mGameClassifyTabLayoutTitle?.notifyDataSetChanged()
    }
}
