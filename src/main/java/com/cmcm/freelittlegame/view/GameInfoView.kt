/*
 * Shows the SDK's game info list as a three-column grid. Each constructor runs init, which
 * attaches the grid layout manager and the adapter first. It then reads
 * CmGameSdk.getGameInfoList() once and passes the list to the adapter, so the data is loaded only
 * at construction.
 */
package com.cmcm.freelittlegame.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cmcm.freelittlegame.CmGameSdk
import com.cmcm.freelittlegame.adapter.GameAdapter
import com.cmcm.freelittlegame.utils.CmGameSdkConstant

class GameInfoView : RecyclerView {
    companion object {
        const val GRID_SPAN_COUNT = 3
    }

    /**
     * The property initializer runs after the super constructor and before the constructor bodies,
     * so the adapter already exists when init attaches it.
     */
    private val adapter = GameAdapter()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * The view is set up before the data, so the adapter is already attached to the list when
     * refreshData fills it.
     */
    private fun init() {
        initView()
        initData()
    }

    private fun initView() {
        initRecyclerView()
    }

    private fun initData() {
        val list = CmGameSdk.getGameInfoList()
        // A null or empty list leaves the adapter unchanged, and the only effect is a log line.
        if (list.isNullOrEmpty()) {
            Log.d("GameData", "#1 data invalid")
        } else {
            Log.d("GameData", "#1 data size => ${list.size}")
            adapter.refreshData(list)
        }
    }

    private fun initRecyclerView() {
        // The layout manager uses the application context from CmGameSdkConstant rather than this
        // view's context.
        layoutManager = GridLayoutManager(CmGameSdkConstant.getAppContext(), GRID_SPAN_COUNT)
        isNestedScrollingEnabled = false
        setAdapter(adapter)
    }

}
