/*
 * Holds a tab's game nodes grouped by category and flattens them into one display list of title
 * rows, each followed by its games. getInstance fills the set from a game list and the tab's
 * categories. pushGameTitle and pushGame store nodes by categoryId, addKeys records the order in
 * which categories first appear, and per-category caps go into mCategoryNumberMap. getSortList
 * then moves recently played games to the front of their goTo category, enforcing caps and sending
 * overflow to backTo, before toList rebuilds the flat list. getInstanceClone gives a separate copy
 * made through JSON.
 */
package com.cmcm.freelittlegame.misc.gamedata

import android.text.TextUtils
import android.util.Log

import com.cmcm.freelittlegame.bean.CmGameClassifyTabInfo
import com.cmcm.freelittlegame.bean.GameClassifyNode
import com.cmcm.freelittlegame.bean.GameInfo
import com.cmcm.freelittlegame.bean.PlayGameBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.UUID

class SupperGameSet() {
    /**
     * When false, getSortList does nothing and returns null; getInstance copies it from the tab's
     * sortLastPlay.
     */
    var mLastPlayEnable = false
    /**
     * game list with CategoryId
     */
    private val mGameMap = mutableMapOf<String, MutableList<GameClassifyNode>>()

    /**
     * Maximum number of game nodes per categoryId; getSortList trims a category back to this size
     * after inserting at its front.
     */
    private val mCategoryNumberMap = mutableMapOf<String,Int>()

    /**
     * game title
     */
    private val mGameTitleMap = mutableMapOf<String, GameClassifyNode>()

    /**
     * 全局key
     */
    private val mKeyList = mutableListOf<String>()

    /**
     * Maps game name to GameInfo and is rebuilt by initGameListForMap; getInstance uses it to
     * resolve each category's gameNames.
     */
    private var mNameToGameMap: MutableMap<String, GameInfo> = mutableMapOf()

    /**
     * save game list obj map
     */
    fun pushGame(gameClassifyNode: GameClassifyNode) {
        // An existing category appends, so games stay in push order; only a new category is
        // recorded in mKeyList.
        if (mGameMap.containsKey(gameClassifyNode.categoryId)) {
            val gameList = mGameMap[gameClassifyNode.categoryId]
            gameList?.add(gameClassifyNode)
            gameList?.let {
                mGameMap.put(gameClassifyNode.categoryId, gameList)
            }
        } else {
            val gameList: MutableList<GameClassifyNode> = mutableListOf()
            gameList.add(gameClassifyNode)
            mGameMap.put(gameClassifyNode.categoryId, gameList)
            addKeys(gameClassifyNode)
        }
    }


    /**
     * update mkey for order
     */
    private fun addKeys(gameClassifyNode: GameClassifyNode) {
        // mKeyList keeps the first-seen order of category ids across titles and games, and toList
        // walks categories in this order.
        if (!mKeyList.contains(gameClassifyNode.categoryId)) {
            mKeyList.add(gameClassifyNode.categoryId)
        }
    }

    private fun addCategoryNumberCondition(key : String?,maxShowNumber : Int?){
        // A cap is stored only when both the key and the number are present; a later cap for the
        // same key replaces the earlier one.
        if (!TextUtils.isEmpty(key) && maxShowNumber != null){
            mCategoryNumberMap.put(key!!,maxShowNumber)
        }
    }


    /**
     * save game title map
     */
    fun pushGameTitle(gameClassifyNode: GameClassifyNode) {
        // A second title for the same category replaces the first, while the category keeps its
        // original position in mKeyList.
        if (mGameTitleMap.containsKey(gameClassifyNode.categoryId)) {
            val gameList = mGameTitleMap[gameClassifyNode.categoryId]
            gameList?.let {
                mGameTitleMap.put(gameClassifyNode.categoryId, gameClassifyNode)
            }
        } else {
            mGameTitleMap.put(gameClassifyNode.categoryId, gameClassifyNode)
            addKeys(gameClassifyNode)
        }

    }

    /**
     * get collection size
     */
    fun size(): Int {
        var size = 0
        for (gameList in mGameMap.entries) {
            size += gameList.value.size
        }
        // Counts every game node plus one per title node, which equals the length of toList(),
        // since every stored category also has a key.
        return size + mGameTitleMap.size
    }

    fun  toList() : MutableList<GameClassifyNode>{
        var list = mutableListOf<GameClassifyNode>()
        // Emits each category's title node, if any, then its games. For example, keys [a, b] with
        // title a and games a1, a2, b1 give a, a1, a2, b1.
        for (key in mKeyList){
            mGameTitleMap.get(key)?.let {
                list.add(it)
            }
            mGameMap.get(key)?.let {
                list.addAll(it)
            }
        }
        return list
    }

    /**
     * Builds the title and game nodes from the tab's categories, or puts every game
     * into the "normal" category when the tab has none.
     */
    fun getInstance(gameInfoList: List<GameInfo>, tab : CmGameClassifyTabInfo): SupperGameSet? {
        // Only the name map is reset here; nodes already in the set are kept.
        initGameListForMap(gameInfoList)
        this.mLastPlayEnable = tab.sortLastPlay
        // Without categories, every game goes under CATEGORY_NORMAL with no title row.
        if (tab.categories.isNullOrEmpty()){
            gameInfoList.forEach {
                val node = GameClassifyNode()
                node.gameInfo = it
                node.type = GameClassifyNode.TYPE_GAME
                node.categoryId = GameClassifyNode.CATEGORY_NORMAL
                node.uuid = UUID.randomUUID().toString()
                pushGame(node)
            }
        }else {
            tab.categories?.forEach {
                // A category with an empty name gets no title and no cap, but its games are still
                // added below.
                if (it.name.isNotEmpty()) {
                    val node = GameClassifyNode()
                    node.title = it.name
                    node.type = GameClassifyNode.TYPE_TITLE
                    node.categoryId = it.id
                    node.uuid = UUID.randomUUID().toString()
                    pushGameTitle(node)
                    addCategoryNumberCondition(it.id,it.maxShowNumber)
                }
                // Names not found in mNameToGameMap are skipped.
                it.gameNames?.forEach { name ->
                    mNameToGameMap.get(name)?.let { gameInfo ->
                        val node = GameClassifyNode()
                        node.gameInfo = gameInfo
                        node.type = GameClassifyNode.TYPE_GAME
                        node.goTo = it.goTo
                        node.backTo = it.backTo
                        node.categoryId = it.id
                        node.uuid = UUID.randomUUID().toString()
                        pushGame(node)
                    }
                }
            }
        }
        return this
    }


    private fun initGameListForMap(gameInfoList: List<GameInfo>) : MutableMap<String, GameInfo> {
        mNameToGameMap.clear()
        gameInfoList.forEach {
            // Games with an empty gameId are left out, a repeated name keeps the last game, and a
            // null name throws at !!.
            if (!TextUtils.isEmpty(it.gameId)){
                mNameToGameMap[it.name!!] = it
            }
        }
        return mNameToGameMap
    }


    fun getSortList(playGameList: MutableList<PlayGameBean>) : MutableList<GameClassifyNode>?{
        // Returns null rather than a list when the tab has last-played sorting turned off.
        if (!mLastPlayEnable) {
            prinLog("当前tab最近常玩功能未开启！")
            return null
        }
        var moveList = mutableListOf<GameClassifyNode>()
        // Collects, in playGameList order, every node with a non-empty goTo whose gameId matches a
        // played game, clearing isLastPlayed on those goTo nodes while scanning; an empty
        // playGameList moves nothing.
        playGameList.forEach { bean ->
            mKeyList.forEach {key->
                mGameMap.get(key)?.forEach {
                    if (TextUtils.isEmpty(it.goTo)) {
                        prinLog("${it.gameInfo?.name} of go_to is null")
                    } else {
                        it.isLastPlayed = false
                        if (it.gameInfo?.let { gameInfo -> bean.gameId == gameInfo.gameId } == true) {
                            prinLog("${it.gameInfo?.name} of go_to last paly")
                            moveList.add(it)
                        }
                    }
                }
            }

        }
        if (moveList.size > 0) {
            // Each match is removed from its category and inserted at index 0 of its goTo
            // category, so the last match ends up first: played [A, B] gives B, A.
            moveList.forEach {
                mGameMap.get(it.categoryId)?.let { gameClass->
                    prinLog("${it.gameInfo?.name} move before size is ${gameClass?.size} category:${it.categoryId}")
                    gameClass.remove(it)
                    prinLog("${it.gameInfo?.name} move after size is ${gameClass?.size}")
                }
                // A titled go_to category with no games yet gets its list here.
                if (mGameTitleMap.containsKey(it.goTo)) mGameMap.getOrPut(it.goTo) { mutableListOf() }
                // When goTo has no list, the node stays removed from its old category and does not
                // appear in toList.
                mGameMap.get(it.goTo)?.let { gameClass->
                    it.categoryId = it.goTo
                    it.isLastPlayed = true
                    prinLog("${it.gameInfo?.name} add before size is ${gameClass?.size} cayegory:${it.goTo}")
                    gameClass.add(0,it)
                    prinLog("${it.gameInfo?.name} add after size is ${gameClass?.size}")
                    mCategoryNumberMap.get(it.categoryId)?.let { number->
                        if (number < gameClass.size){
                            val lostEle = gameClass.removeAt(gameClass.size - 1)
                            // The trimmed node goes to the end of backTo's list when that list
                            // exists and is under its cap or has no cap; otherwise it is dropped
                            // from the set.
                            if (lostEle.backTo.length > 0){
                                mGameMap.get(lostEle.backTo)?.let {backList->
                                    lostEle.categoryId = lostEle.backTo
                                    mCategoryNumberMap.get(lostEle.backTo)?.let{ backNumber->
                                        if (backList.size < backNumber){
                                            lostEle.categoryId = lostEle.backTo
                                            backList.add(lostEle)
                                        }else{
                                            prinLog("${lostEle.gameInfo!!.name} will loss")
                                        }
                                    }?: let {
                                        lostEle.categoryId = lostEle.backTo
                                        backList.add(lostEle)
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        return toList()
    }

    fun getInstanceClone() : SupperGameSet?{
        val gson=Gson()
        // Copies through a Gson JSON round trip, so the result holds new map and node objects, and
        // getSortList calls on it leave this set unchanged.
        return gson.fromJson(gson.toJson(this),object : TypeToken<SupperGameSet>(){}.type)
    }

    private fun prinLog(msg : String){
        Log.i("SupperGameSet",msg)
    }
}
