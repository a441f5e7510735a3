/*
 * Tells RecyclerView's DiffUtil how two lists of GameClassifyNode differ. Rows are matched by
 * uuid, and a matched row counts as changed only when its isLastPlayed flag differs. For such a
 * row, the payload Bundle carries KEY_SHOW_LAST_PLAY_GAME as 1 or -1, so the bound view can update
 * just that marker.
 */
package com.cmcm.freelittlegame.misc.gamedata

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.cmcm.freelittlegame.bean.GameClassifyNode

class GameSupperDiffCallBack(
    private val oldDatas: List<GameClassifyNode>?,
    private val newDatas: List<GameClassifyNode>?
) : DiffUtil.Callback() {

    companion object {
        const val KEY_SHOW_LAST_PLAY_GAME = "key_show_last_play_game"
    }

    override fun getOldListSize(): Int {
        // A null list counts as empty, so DiffUtil never asks for an item from it.
        return oldDatas?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newDatas?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldGameNode = oldDatas!![oldItemPosition]
        val newGameNode = newDatas!![newItemPosition]
        return oldGameNode.uuid == newGameNode.uuid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldGameNode = oldDatas!![oldItemPosition]
        val newGameNode = newDatas!![newItemPosition]
        return oldGameNode.isLastPlayed == newGameNode.isLastPlayed
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val newGameNode = newDatas!![newItemPosition]
        val diffBundle = Bundle()
        if (newGameNode.isLastPlayed) {
            diffBundle.putInt(KEY_SHOW_LAST_PLAY_GAME, 1)
        } else {
            diffBundle.putInt(KEY_SHOW_LAST_PLAY_GAME, -1)
        }
        return diffBundle
    }

}
