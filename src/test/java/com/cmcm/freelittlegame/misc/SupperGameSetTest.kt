package com.cmcm.freelittlegame.misc

import com.cmcm.freelittlegame.AppTest
import com.cmcm.freelittlegame.bean.CmGameCategoryInfo
import com.cmcm.freelittlegame.bean.CmGameClassifyTabInfo
import com.cmcm.freelittlegame.bean.GameClassifyNode
import com.cmcm.freelittlegame.bean.GameInfo
import com.cmcm.freelittlegame.bean.PlayGameBean
import com.cmcm.freelittlegame.misc.gamedata.SupperGameSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SupperGameSetTest : AppTest() {

    private val games = listOf("a", "b", "c", "d", "e").map { id -> GameInfo().apply { gameId = id; name = id.uppercase() } }

    private fun tab(sort: Boolean, backToLimit: Int? = null) = CmGameClassifyTabInfo(
        mutableListOf(
            CmGameCategoryInfo("Top", "top", "top", "more", 2, mutableListOf("A", "B")),
            CmGameCategoryInfo("More", "more", "top", "more", backToLimit, mutableListOf("C", "D", "X")),
            CmGameCategoryInfo("", "plain", "", "", null, mutableListOf("E")),
        ), sort, "Tab", "tab"
    )

    private fun List<GameClassifyNode>.show() =
        joinToString(" ") { if (it.type == GameClassifyNode.TYPE_TITLE) "[${it.title}]" else it.gameInfo!!.name + (if (it.isLastPlayed) "*" else "") }

    private fun played(vararg ids: String) = ids.map { PlayGameBean().apply { gameId = it } }.toMutableList()

    @Test
    fun groupsTitlesBeforeTheirGamesAndSkipsUnknownNames() {
        val set = SupperGameSet().getInstance(games, tab(false))!!
        assertEquals("[Top] A B [More] C D E", set.toList().show())
        assertEquals(7, set.size())
        // Without categories all games go to one untitled group.
        assertEquals("A B C D E", SupperGameSet().getInstance(games, CmGameClassifyTabInfo())!!.toList().show())
    }

    @Test
    fun sortMovesPlayedGamesToTheTopOfGoToAndTrimsToBackTo() {
        assertNull(SupperGameSet().getInstance(games, tab(false))!!.getSortList(played("c")))

        // Top holds 2: B, pushed out, goes to the end of More.
        val set = SupperGameSet().getInstance(games, tab(true))!!
        assertEquals("[Top] C* A [More] D B E", set.getSortList(played("c"))!!.show())
        // The last played of several ends on top; a copy sorts apart from the original.
        val copy = SupperGameSet().getInstance(games, tab(true))!!.getInstanceClone()!!
        assertEquals("[Top] D* C* [More] B A E", copy.getSortList(played("c", "d"))!!.show())
        // A full back_to category drops the pushed-out game; a game without go_to never moves.
        assertEquals("[Top] C* A [More] D E", SupperGameSet().getInstance(games, tab(true, 1))!!.getSortList(played("c", "e"))!!.show())
        // A go_to category with a title but no games yet takes the played game.
        val fresh = CmGameClassifyTabInfo(mutableListOf(CmGameCategoryInfo("New", "new", gameNames = mutableListOf()),
            CmGameCategoryInfo("More", "more", "new", "", null, mutableListOf("C", "D"))), true, "Tab", "tab")
        assertEquals("[New] C* [More] D", SupperGameSet().getInstance(games, fresh)!!.getSortList(played("c"))!!.show())
    }
}
