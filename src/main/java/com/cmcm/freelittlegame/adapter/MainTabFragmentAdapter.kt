package com.cmcm.freelittlegame.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MainTabFragmentAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {
	
	private val dataList: MutableList<Fragment> = mutableListOf()
	
	override fun getItem(position: Int): Fragment = dataList[position]
	
	override fun getCount(): Int = dataList.size
	
	/**
	 * addData notifies, so a replace causes exactly one notifyDataSetChanged.
	 */
	fun setData(fragments: List<Fragment>) {
		dataList.clear()
		addData(fragments)
	}
	
	fun addData(fragments: List<Fragment>) {
		dataList.addAll(fragments)
		notifyDataSetChanged()
	}
	
}
