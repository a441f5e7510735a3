/*
 * Keeps recently played games as a Gson JSON list in preferences, oldest first, and moves those
 * games to the top of game lists. updateLastPlayGameInfo refreshes or appends an entry, trims past
 * LASTPLAY_GAMELIST_LIMIT, saves, and sends the KEY_NOTIFY_FILTER local broadcast. The two sort
 * methods read the list back and apply it in place or to a deep copy.
 */
package com.cmcm.freelittlegame.utils

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cmcm.freelittlegame.bean.GameInfo
import com.cmcm.freelittlegame.bean.PlayGameBean
import com.cmcm.freelittlegame.misc.PreferencesConstants
import com.cmcm.freelittlegame.view.KEY_NOTIFY_FILTER
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object LastPlayGameUtils {

    /**
     * 获取本地保存的最近玩过的游戏记录列表
     */
    fun getLastPlayGameRecordList(): MutableList<PlayGameBean> {
        // Gives a new mutable list on each call; a missing or unparsable saved value yields an
        // empty list instead of an exception.
        return try {
            val lastGames = PreferencesUtils.getString(PreferencesConstants.LASTPLAY_GAMELIST, "")
            if (lastGames.isNotEmpty()) {
                Gson().fromJson<MutableList<PlayGameBean>>(
                        lastGames,
                        object : TypeToken<List<PlayGameBean>>() {}.type
                )
            } else {
                mutableListOf()
            }
        } catch (e: Exception) {
            Log.e("GameData", "fetch last play games error", e)
            mutableListOf()
        }
    }

    /**
     * 游戏时长不少于5秒时，把该游戏记为最近玩过并保存到本地
     */
    fun updateLastPlayGameInfo(gameId: String?, lastPlayTime: Int) {
        // The lastPlayTime argument is only the play duration checked here; the saved record holds
        // System.currentTimeMillis() instead.
        if (gameId == null || lastPlayTime < PreferencesConstants.LAST_PLAYGAME_MINIMUM_DURATION) {
            return
        }
        val lastPlayGameRecordList = getLastPlayGameRecordList()
        // Both branches append a new entry at the end, the newest position; an existing entry for
        // the same gameId is removed first, so replaying a game moves it to the end without
        // duplicates.
        if (lastPlayGameRecordList.isNotEmpty()) {
            var gameIndex: Int = -1
            for ((count, game) in lastPlayGameRecordList.withIndex()) {
                if (TextUtils.equals(game.gameId, gameId)) {
                    gameIndex = count
                    break
                }
            }
            if (gameIndex != -1) {
                lastPlayGameRecordList.removeAt(gameIndex)
            }
            val bean = PlayGameBean().apply {
                this.gameId = gameId
                this.lastPlayTime = System.currentTimeMillis()
            }
            lastPlayGameRecordList.add(bean)
        } else {
            val bean = PlayGameBean().apply {
                this.gameId = gameId
                this.lastPlayTime = System.currentTimeMillis()
            }
            lastPlayGameRecordList.add(bean)
        }
        // Each call adds one entry, so dropping index 0, the oldest, once is enough to stay within
        // the limit.
        if (lastPlayGameRecordList.size > PreferencesConstants.LASTPLAY_GAMELIST_LIMIT) { // 只记住最近三款游戏的相关事件
            lastPlayGameRecordList.removeAt(0)
        }
        if (lastPlayGameRecordList.isNotEmpty()) {
            PreferencesUtils.putString(PreferencesConstants.LASTPLAY_GAMELIST, Gson().toJson(lastPlayGameRecordList))
            // Tells any registered GameInfoClassifyView receiver to re-sort its list after the
            // record changed.
            LocalBroadcastManager.getInstance(CmGameSdkConstant.getAppContext()).sendBroadcast(
                Intent(
                    KEY_NOTIFY_FILTER
                )
            )
            lastPlayGameRecordList.forEach {
                Log.d("GameData", "gameId: ${it.gameId}")
            }
        }
    }

    /**
     * 在原数据集中把最近玩过的游戏移到最前面，并标记为最近玩过
     */
    fun sortByLastPlayTimeList(originGameList: MutableList<GameInfo>) {
        if (originGameList.isEmpty()) {
            return
        }
        val lastPlayGameRecordList = getLastPlayGameRecordList()
        if (lastPlayGameRecordList.isEmpty()) {
            return
        }
        // Records run oldest to newest and each match moves to index 0, so the newest ends first:
        // records [A,B,C] turn [x,A,y,C,B] into [C,B,A,x,y]. Breaking right after the move stops
        // iterating the changed list.
        for (playedGame in lastPlayGameRecordList) {
            for (info in originGameList) {
                if (TextUtils.equals(info.gameId, playedGame.gameId)) {
                    originGameList.remove(info)
                    originGameList.add(0, info)
                    info.isLastPlayed = true
                    break
                }
            }
        }
    }

    /**
     * 置顶最近玩过的游戏，同时深拷贝
     */
    fun getSortList(dataParams: MutableList<GameInfo>): MutableList<GameInfo>? {
        val lastPlayGameRecordList = getLastPlayGameRecordList()
        if (lastPlayGameRecordList.isNotEmpty()) {
            // A Gson round trip builds new GameInfo objects, so moving and flagging below leaves
            // dataParams and its items unchanged.
            val clone = Gson().run {
                this.fromJson<MutableList<GameInfo>>(
                    Gson().toJson(dataParams),
                    object : TypeToken<MutableList<GameInfo>>() {}.type
                )
            }
            for (playedGame in lastPlayGameRecordList) {
                for (info in clone) {
                    if (TextUtils.equals(info.gameId, playedGame.gameId)) {
                        clone.remove(info)
                        clone.add(0, info)
                        break
                    }
                }
            }
            if (clone.size > 0) {
                // Unlike sortByLastPlayTimeList, which only sets the flag to true, every copied
                // item gets its flag recomputed, so stale true values are cleared.
                clone.forEach { info ->
                    info.isLastPlayed = (lastPlayGameRecordList.any { info.gameId == it.gameId })
                }
                return clone
            }
        }
        // Null means there is no play record or the copied list is empty.
        return null
    }
}
