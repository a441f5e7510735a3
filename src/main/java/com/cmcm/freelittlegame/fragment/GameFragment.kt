package com.cmcm.freelittlegame.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cmcm.freelittlegame.R
import com.cmcm.freelittlegame.view.GameView

/**
 * The games tab: its GameView puts the game list in its own place once the view exists.
 */
class GameFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_game, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<GameView>(R.id.gameView).inflate(activity)
    }
}
