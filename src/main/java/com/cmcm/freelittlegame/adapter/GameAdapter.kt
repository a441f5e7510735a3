/*
 * Grid adapter for game cells, whose list is wholly replaced by refreshData. A type 0 entry is a
 * placeholder: it shows a language-dependent stay-tuned image, no online count and no click
 * action. Other entries load an icon and show a per-game online count kept in preferences that
 * grows on every bind. A click on such a cell launches the game through CmGameSdk and reports it.
 */
package com.cmcm.freelittlegame.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cmcm.freelittlegame.CmGameSdk
import com.cmcm.freelittlegame.R
import com.cmcm.freelittlegame.bean.GameInfo
import com.cmcm.freelittlegame.report.gamemoneygp_mainpage
import com.cmcm.freelittlegame.utils.ImageLoader
import com.cmcm.freelittlegame.utils.LanguageHelper
import com.cmcm.freelittlegame.utils.NumberUtils
import com.cmcm.freelittlegame.utils.PreferencesUtils

import java.util.ArrayList

class GameAdapter : RecyclerView.Adapter<GameAdapter.GameHolder>() {

    private val dataList = ArrayList<GameInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cmgame_sdk_item_game_grid, parent, false)
        return GameHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: GameHolder, position: Int) {
        holder.setData(dataList[position],position)
    }

    class GameHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val gameIconIv: ImageView = itemView.findViewById(
            R.id.gameIconIv
        )
        private val gameNameTv: TextView = itemView.findViewById(R.id.gameNameTv)
        private val onlineNumTv: TextView = itemView.findViewById(R.id.onlineNumTv)

        fun setData(gameInfo: GameInfo, position: Int) {
            // Holders are recycled, so the placeholder branch clears any click listener left from
            // a real game and hides the count.
            if (gameInfo.type == 0){
                gameNameTv.text = gameInfo.name
                onlineNumTv.visibility = View.GONE
                gameIconIv.apply {
                    // LanguageHelper.getRsId chooses one of the two drawable variants.
                    setImageResource(LanguageHelper.getRsId(R.drawable.cmgame_sdk_stay_tuned, R.drawable.cmgame_sdk_stay_tuned_zh))
                }
                itemView.setOnClickListener(null)
            }else{
                ImageLoader.loadImage(gameIconIv.context, gameInfo.iconUrl, gameIconIv, R.drawable.cmgame_sdk_default_loading_game)
                gameNameTv.text = gameInfo.name
                // On a game's first bind the count is seeded from getRandomInt(10000, 20000). Each
                // bind then adds getRandomInt(50) and saves the result. Example: stored 12000 plus
                // 30 shows and stores 12030.
                var num = PreferencesUtils.getInt(gameInfo.gameId, NumberUtils.getRandomInt(10000, 20000))
                num += NumberUtils.getRandomInt(50)
                PreferencesUtils.putInt(gameInfo.gameId, num)
                onlineNumTv.text = onlineNumTv.resources.getString(R.string.cmgame_sdk_format_online_num).format(num)
                onlineNumTv.visibility = View.VISIBLE
                // The listener captures this bind's gameInfo, and is replaced on the next bind.
                itemView.setOnClickListener {
                    // An entry with a null name neither launches nor reports.
                    if (gameInfo.name != null) {
                        CmGameSdk.startH5Game(gameInfo)
                        gamemoneygp_mainpage.doReportClickGame(gamemoneygp_mainpage.PAGE_GAME,
                            gamemoneygp_mainpage.PAGE_GAME_CLICL_GAME,
                            gameInfo.gameId)
                    }
                }
            }
        }
    }

    fun refreshData(data: List<GameInfo>) {
        dataList.clear()
        dataList.addAll(data)
        // Rebinding every visible cell also advances each shown online count.
        notifyDataSetChanged()
    }
}
