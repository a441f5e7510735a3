/*
 * Shows the games of one classify tab in a three-column grid where category titles span the full
 * row, and can size itself to its full content height when GameUISettingInfo.autoHeight is set.
 * refreshGameList loads the tab's data into the adapter, resets the cached height and schedules a
 * relayout. For tabs with last-play sorting it registers a local receiver that re-sorts the
 * adapter when LastPlayGameUtils broadcasts KEY_NOTIFY_FILTER. The receiver lives in a file-level
 * slot, so only one view's receiver is registered at a time and unregisterNotifyChangeReceiver
 * releases it.
 */
package com.cmcm.freelittlegame.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cmcm.freelittlegame.CmGameSdk
import com.cmcm.freelittlegame.adapter.GameClassifyAdapter
import com.cmcm.freelittlegame.bean.CmGameClassifyTabInfo
import com.cmcm.freelittlegame.bean.GameClassifyNode
import com.cmcm.freelittlegame.misc.gamedata.GameUISettingInfo
import com.cmcm.freelittlegame.misc.gamedata.SupperGameSet
import com.cmcm.freelittlegame.utils.CmGameSdkConstant

/**
 * Action shared with LastPlayGameUtils, which sends it after saving a new play record.
 */
const val KEY_NOTIFY_FILTER = "cmgamesdk_notifychange"

/**
 * Holds the single registered receiver; it keeps its view's adapter and data set reachable until
 * unregistered.
 */
internal var notifyChangeReceiver: BroadcastReceiver? = null

/**
 * Does nothing when no receiver is stored, so a second call has no effect.
 */
fun unregisterNotifyChangeReceiver() {
    if (notifyChangeReceiver != null) {
        LocalBroadcastManager.getInstance(
            CmGameSdkConstant.getAppContext()
        ).unregisterReceiver(notifyChangeReceiver!!)
        notifyChangeReceiver = null
    }
}

class GameInfoClassifyView : RecyclerView {

    /**
     * Counts game items since the last title so that only the first game of each three-item row is
     * measured.
     */
    private var gameChildCount = 0
    /**
     * Content height summed in onMeasure; zero means not yet computed, and refreshGameList and the
     * notify receiver reset it to force a recount.
     */
    private var realMeasureHeight = 0
    private val adapter = GameClassifyAdapter()
    var gameUISettingInfo: GameUISettingInfo? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        initView()
    }

    private fun initView() {
        initGameListView()
    }

    private fun initGameListView() {
        isNestedScrollingEnabled = false
        val layoutManager = object : GridLayoutManager(context, 3) {
            override fun onMeasure(
                recycler: Recycler,
                state: State,
                widthSpec: Int,
                heightSpec: Int
            ) {
                super.onMeasure(recycler, state, widthSpec, heightSpec)
                Log.i("Height", "autoHeight : ${gameUISettingInfo?.autoHeight}")
                gameUISettingInfo?.let {
                    // The recount runs only while the cached height is below the grid's own
                    // measured height, which holds after a reset to zero whenever the grid
                    // measured any height.
                    if (it.autoHeight && realMeasureHeight < measuredHeight) {
                        realMeasureHeight = 0

                        // 累加分类标题和每行第一个游戏的高度，得到列表的实际高度
                        for (position in 0 until state.itemCount) {
                            // Getting a view may throw; such positions are logged and skipped, so
                            // their height is not counted.
                            val view: View? = try {
                                recycler.getViewForPosition(position)
                            } catch (e : Exception) {
                                Log.e("onMeasure Error", "error", e)
                                null
                            }
                            if (view == null) {
                                Log.i("Height", "view of position:$position is null")
                                continue
                            }
                            when (adapter.getItemViewType(position)) {
                                GameClassifyNode.TYPE_TITLE -> {
                                    // A title starts a new category, so row counting restarts; its
                                    // full-width height is added with its vertical margins.
                                    gameChildCount = 0
                                    val params = view.layoutParams as RecyclerView.LayoutParams
                                    val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, paddingLeft + paddingRight, params.width)
                                    val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, paddingTop + paddingBottom, params.height)
                                    view.measure(childWidthSpec, childHeightSpec)
                                    realMeasureHeight += view.measuredHeight + (params.bottomMargin + params.topMargin)
                                }
                                GameClassifyNode.TYPE_GAME -> {
                                    // Rows are taken to be as tall as their first game: a title
                                    // followed by five games adds the title height plus two row
                                    // heights, from games 0 and 3.
                                    if ((gameChildCount % 3) == 0) {
                                        val params = view.layoutParams as RecyclerView.LayoutParams
                                        val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, paddingLeft + paddingRight, params.width)
                                        val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, paddingTop + paddingBottom, params.height)
                                        view.measure(childWidthSpec, childHeightSpec)
                                        realMeasureHeight += view.measuredHeight + (params.bottomMargin + params.topMargin)
                                    }
                                    gameChildCount++
                                }
                            }
                            // Returns each temporary view to the recycler so the measuring loop
                            // does not keep views out of the pool.
                            recycler.recycleView(view)
                        }

                        Log.i("Height", "" + kotlin.math.max(measuredHeight, realMeasureHeight))
                        // Never shrinks below the grid's own measurement.
                        setMeasuredDimension(measuredWidth, kotlin.math.max(measuredHeight, realMeasureHeight))
                    } else if (it.autoHeight) {
                        // Later passes keep the height computed once.
                        setMeasuredDimension(measuredWidth, kotlin.math.max(measuredHeight, realMeasureHeight))
                    }
                }

            }
        }
        this@GameInfoClassifyView.layoutManager = layoutManager
        itemAnimator = DefaultItemAnimator()
        // Titles take all spanCount columns and games one, which matches the every-third-game row
        // count in onMeasure.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    GameClassifyNode.TYPE_TITLE -> layoutManager.spanCount
                    else -> 1
                }
            }
        }
        setAdapter(adapter)
    }

    fun refreshGameList(tab : CmGameClassifyTabInfo) {
        // Forces the next autoHeight measure to recount for the new data.
        realMeasureHeight = 0

        gameUISettingInfo?.categoryTitleSize?.let {
            adapter.setTitleTextSize(it)
        }
        gameUISettingInfo?.categoryTitleColor?.let {
            if (it != GameClassifyAdapter.TITLE_TEXT_COLOR_NONE) {
                adapter.setTitleTextColor(it)
            }
        }

        CmGameSdk.getGameInfoList()?.let {
            val classifyGameList = SupperGameSet().getInstance(it, tab)
            if (classifyGameList != null) {
                adapter.refreshData(classifyGameList)
            }
            // Relayout is posted after 200 ms, even when the tab yields no data, so onMeasure runs
            // again with the refreshed adapter.
            postDelayed({
                requestLayout()
            }, 200)
            if (classifyGameList != null) {
                handleSortByLastPlay(classifyGameList)
            }
        }
    }

    private fun handleSortByLastPlay(dataSets: SupperGameSet) {
        // The receiver slot is shared by every instance, so registering here also drops a receiver
        // left by another view. Only a tab that sorts by last play takes it, so that a later tab
        // without sorting does not drop the receiver of one with it.
        if (!dataSets.mLastPlayEnable) {
            return
        }
        unregisterNotifyChangeReceiver() // 两次注册之前，先释放之前注册的广播栈，防止同一个实例注册多次广播
        notifyChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (dataSets.mLastPlayEnable) {
                    // Re-sorts through the adapter and clears the cached height; no relayout is
                    // requested here, so the new height applies on the next measure pass.
                    adapter.checkSort()
                    realMeasureHeight = 0
                }
            }
        }
        // Registered on the application context's LocalBroadcastManager, the same one
        // LastPlayGameUtils sends to.
        LocalBroadcastManager.getInstance(CmGameSdkConstant.getAppContext()).registerReceiver(
                notifyChangeReceiver!!, IntentFilter(KEY_NOTIFY_FILTER)
        )
    }
}
