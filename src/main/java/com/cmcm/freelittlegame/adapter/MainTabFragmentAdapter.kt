package com.cmcm.freelittlegame.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MainTabFragmentAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {
	
	private val dataList: MutableList<Fragment> = mutableListOf()
	
	// Counts the setData calls, so a replaced list gets new item ids and the pager does not reuse
	// the fragments it cached for the old list. The first list keeps the same ids on every start.
	private var generation = 0L
	
	override fun getItem(position: Int): Fragment = dataList[position]
	
	override fun getCount(): Int = dataList.size
	
	override fun getItemId(position: Int): Long = (generation shl 32) + position
	
	override fun getItemPosition(`object`: Any): Int = dataList.indexOf(`object`).takeIf { it >= 0 } ?: POSITION_NONE
	
	/**
	 * addData notifies, so a replace causes exactly one notifyDataSetChanged.
	 */
	fun setData(fragments: List<Fragment>) {
		generation++
		dataList.clear()
		addData(fragments)
	}
	
	fun addData(fragments: List<Fragment>) {
		dataList.addAll(fragments)
		notifyDataSetChanged()
	}
	
}
