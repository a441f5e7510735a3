/*
 * Pages a fixed set of fragments, with tab titles held in two parallel lists that setData replaces
 * together before notifying the pager.
 */
package com.cmcm.freelittlegame.misc.gamedata

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class GameTabsClassifyAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {

    private val dataList: MutableList<Fragment> =
        ArrayList()

    private val titlesList: MutableList<String> =
        ArrayList()

    override fun getItem(position: Int): Fragment {
        return dataList[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles are indexed by fragment position, so the titles list must be at least as long as
        // the fragment list given to setData.
        return titlesList[position]
    }

    override fun getCount(): Int {
        return dataList.size
    }

    fun setData(fragments: List<Fragment>, titles: List<String>) {
        dataList.clear()
        dataList.addAll(fragments)
        titlesList.clear()
        titlesList.addAll(titles)
        notifyDataSetChanged()
    }
}
