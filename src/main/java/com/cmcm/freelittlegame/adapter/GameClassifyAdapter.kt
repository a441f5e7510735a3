/*
 * Shows a grid of game sections as a RecyclerView, with title rows and game tiles built from the
 * node list that a SupperGameSet produces. refreshData installs a new set and rebinds everything,
 * reordering it first by the recent-play records when that set allows it. checkSort later reorders
 * the current list by those records and sends only the differences, which come back through the
 * payload bind and update just the last-played badge. originData is replaced by each sorted clone,
 * so the next sort starts from the latest order.
 */
package com.cmcm.freelittlegame.adapter

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.cmcm.freelittlegame.CmGameSdk
import com.cmcm.freelittlegame.R
import com.cmcm.freelittlegame.bean.GameClassifyNode
import com.cmcm.freelittlegame.bean.GameInfo
import com.cmcm.freelittlegame.misc.gamedata.GameSupperDiffCallBack
import com.cmcm.freelittlegame.misc.gamedata.SupperGameSet
import com.cmcm.freelittlegame.report.gamemoneygp_mainpage
import com.cmcm.freelittlegame.utils.ImageLoader
import com.cmcm.freelittlegame.utils.LanguageHelper
import com.cmcm.freelittlegame.utils.LastPlayGameUtils
import com.cmcm.freelittlegame.utils.NumberUtils
import com.cmcm.freelittlegame.utils.PreferencesUtils

class GameClassifyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	/**
	 * Sentinel values meaning the title keeps the size and color from its layout; they are
	 * compared in TitleHolder.setData.
	 */
	companion object {
		const val TITLE_TEXT_COLOR_NONE: Int = -1
		const val TITLE_TEXT_SIZE_NONE: Float = -1f
	}
	
	/**
	 * Rows in display order; position, view type and binding all index this list, so it is
	 * replaced as a whole, never edited in place.
	 */
	private var dataList: List<GameClassifyNode> = mutableListOf()
	/**
	 * Set the current dataList was built from; it is cloned before each sort so the set stays
	 * unchanged until the sorted list is accepted.
	 */
	private var originData: SupperGameSet? = null
	private var mTitleTextColor: Int = TITLE_TEXT_COLOR_NONE
	private var mTitleTextSize: Float = TITLE_TEXT_SIZE_NONE
	
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// view type 2 is a game item, anything else is a title
		if (viewType == GameClassifyNode.TYPE_GAME) {
			val inflate = LayoutInflater.from(parent.context)
					.inflate(R.layout.cmgame_sdk_item_game_classify_grid, parent, false)
			return GameHolder(inflate)
		}
		val inflate = LayoutInflater.from(parent.context)
				.inflate(R.layout.cmgame_sdk_item_title_game_grid, parent, false)
		return TitleHolder(inflate)
	}
	
	override fun getItemCount(): Int {
		return dataList.size
	}
	
	override fun getItemViewType(position: Int): Int {
		return dataList[position].type
	}
	
	/**
	 * Full bind; any type other than title or game binds nothing, and a holder of the wrong class
	 * is skipped by the safe casts.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (dataList[position].type) {
			GameClassifyNode.TYPE_TITLE -> {
				(holder as? TitleHolder)?.setData(dataList[position], position, mTitleTextSize,
						mTitleTextColor)
			}
			GameClassifyNode.TYPE_GAME -> {
				(holder as? GameHolder)?.setData(dataList[position], position)
			}
		}
		
	}
	
	
	override fun onBindViewHolder(
			holder: RecyclerView.ViewHolder,
			position: Int,
			payloads: MutableList<Any>
	) {
		// Only the first payload is read and only the last-played key is handled; other keys are
		// ignored and the rest of the tile keeps its earlier binding.
		if (payloads.isNotEmpty()) {
			val gameClassifyNode = dataList[position]
			
			if (gameClassifyNode.type == GameClassifyNode.TYPE_GAME) {
				val gameHolder = holder as? GameHolder
				val bundle: Bundle = payloads[0] as Bundle
				val keySet = bundle.keySet()
				
				for (key in keySet) {
					when (key) {
						GameSupperDiffCallBack.KEY_SHOW_LAST_PLAY_GAME -> {
							// The node in dataList itself is updated, so a later full bind of this
							// row shows the same badge state.
							gameClassifyNode.isLastPlayed = bundle.get(
									GameSupperDiffCallBack.KEY_SHOW_LAST_PLAY_GAME) as Int == 1
							gameHolder?.setDataForPayloads(gameClassifyNode, position)
						}
					}
				}
				
			}
		} else {
			// An empty payload list falls back to the full bind above.
			super.onBindViewHolder(holder, position, payloads)
		}
	}
	
	
	fun refreshData(data: SupperGameSet) {
		this.originData = data
		val curList = data.toList()
		dataList = curList
		// When recent-play ordering is on and records exist, the sorted clone replaces both the
		// list and originData; an empty or null result keeps the unsorted list.
		if (data.mLastPlayEnable) {
			val gameInfos = LastPlayGameUtils.getLastPlayGameRecordList()
			if (gameInfos.isNotEmpty()) {
				val set = originData?.getInstanceClone()
				val dataList = set?.getSortList(gameInfos)
				if (!dataList.isNullOrEmpty()) {
					val diffResult = DiffUtil.calculateDiff(
							GameSupperDiffCallBack(curList, dataList), true)
					this.dataList = dataList
					this.originData = set
				}
			}
		}
		// Always a full rebind, since the list may have been replaced entirely.
		notifyDataSetChanged()
		
	}
	
	
	/**
	 * 检测是否需要进行排序
	 */
	fun checkSort() {
		// The sort runs on the main thread 400 ms later; each call posts its own run, so repeated
		// calls sort repeatedly.
		val handler = Handler(Looper.getMainLooper())
		handler.postDelayed({
			startSortGameList()
		}, 400)
	}
	
	private fun startSortGameList() {
		val gameInfos = LastPlayGameUtils.getLastPlayGameRecordList()
		if (!gameInfos.isNullOrEmpty()) {
			val set = originData?.getInstanceClone()
			val dataList = set?.getSortList(gameInfos)
			if (!dataList.isNullOrEmpty()) {
				// Diffing from the list now on screen lets dispatchUpdatesTo send moves and
				// per-row payloads instead of rebinding everything.
				val diffResult = DiffUtil.calculateDiff(
						GameSupperDiffCallBack(this.dataList, dataList), true)
				this.dataList = dataList
				this.originData = set
				diffResult.dispatchUpdatesTo(this)
			}
			
		}
		
	}
	
	/**
	 * Takes effect only for title rows bound after this call; nothing is refreshed here.
	 */
	fun setTitleTextColor(titleTextColor: Int) {
		this.mTitleTextColor = titleTextColor
	}
	
	fun setTitleTextSize(titleTextSize: Float) {
		this.mTitleTextSize = titleTextSize
	}
	
	
	class GameHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		private val gameIconIv: ImageView = itemView.findViewById(R.id.gameIconIv)
		private val onlineNumTv: TextView = itemView.findViewById(R.id.onlineNumTv)
		private val gameNameTv: TextView = itemView.findViewById(R.id.gameNameTv)
		private val tipsView: ImageView = itemView.findViewById(R.id.tipsView)
		
		fun setData(gameClassifyNode: GameClassifyNode, position: Int) {
			// Holders are recycled, so the badge is hidden first and shown again only for a
			// last-played game.
			tipsView.visibility = View.GONE
			
			// type 0 is the "stay tuned" placeholder
			if (gameClassifyNode.gameInfo?.type == 0) {
				gameNameTv.text = gameClassifyNode.gameInfo?.name
				onlineNumTv.visibility = View.GONE
				gameIconIv.setImageResource(
						LanguageHelper.getRsId(R.drawable.cmgame_sdk_stay_tuned,
								R.drawable.cmgame_sdk_stay_tuned_zh))
				// Clears any listener left by a game that was bound to this recycled holder
				// before.
				itemView.setOnClickListener(null)
				return
			}
			val gameInfo: GameInfo? = gameClassifyNode.gameInfo
			
			// With no gameInfo the icon, name and count keep whatever the previous binding left.
			if (gameInfo != null) {
				ImageLoader.loadImage(gameIconIv.context, gameInfo.iconUrl, gameIconIv,
						R.drawable.cmgame_sdk_default_loading_game)
				gameNameTv.text = gameInfo.name
				// The count for a game is stored and grows on each bind: a stored 12000 plus a
				// random add of 30 shows and saves 12030; the first bind starts from a random
				// default.
				val onlineNum = PreferencesUtils.getInt(gameInfo.gameId,
						NumberUtils.getRandomInt(10000, 20000)) + NumberUtils.getRandomInt(50)
				PreferencesUtils.putInt(gameInfo.gameId, onlineNum)
				onlineNumTv.text = String.format(onlineNumTv.resources.getString(
						R.string.cmgame_sdk_format_online_num), onlineNum)
				onlineNumTv.visibility = View.VISIBLE
				itemView.setOnClickListener {
					// A click starts the game and reports it only when the game has a name.
					if (gameInfo.name != null) {
						CmGameSdk.startH5Game(gameInfo)
						gamemoneygp_mainpage.doReportClickGame(gamemoneygp_mainpage.PAGE_GAME,
								gamemoneygp_mainpage.PAGE_GAME_CLICL_GAME, gameInfo.gameId)
					}
				}
				if (gameClassifyNode.isLastPlayed) {
					tipsView.setImageResource(
							LanguageHelper.getRsId(R.drawable.cmgame_sdk_game_last_play_tip,
									R.drawable.cmgame_sdk_game_last_play_tip_zh))
					tipsView.visibility = View.VISIBLE
				}
			}
		}
		
		
		/**
		 * Touches only the badge, so a reorder can update it without reloading the icon or
		 * changing the count.
		 */
		fun setDataForPayloads(gameClassifyNode: GameClassifyNode, position: Int) {
			tipsView.visibility = View.GONE
			val gameInfo: GameInfo? = gameClassifyNode.gameInfo
			
			if (gameInfo != null) {
				if (gameClassifyNode.isLastPlayed) {
					tipsView.setImageResource(
							LanguageHelper.getRsId(R.drawable.cmgame_sdk_game_last_play_tip,
									R.drawable.cmgame_sdk_game_last_play_tip_zh))
					tipsView.visibility = View.VISIBLE
				}
				
			}
		}
	}
	
	class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
		fun setData(
				gameClassifyNode: GameClassifyNode,
				position: Int,
				titleSize: Float,
				titleColor: Int
		) {
			// Setting the paint's size applies the value in raw pixels and skips the view's own
			// size handling.
			if (titleSize != TITLE_TEXT_SIZE_NONE) {
				tvTitle.paint?.textSize = titleSize
			}
			if (titleColor != TITLE_TEXT_COLOR_NONE) {
				tvTitle.setTextColor(titleColor)
			}
			tvTitle.text = gameClassifyNode.title
		}
		
	}
}
