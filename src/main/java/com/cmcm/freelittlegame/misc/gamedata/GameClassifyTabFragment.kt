package com.cmcm.freelittlegame.misc.gamedata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cmcm.freelittlegame.R
import com.cmcm.freelittlegame.bean.CmGameClassifyTabInfo
import com.cmcm.freelittlegame.view.GameInfoClassifyView
import com.google.gson.Gson

private const val ARG_DATA = "gameList"
private const val ARG_UI_SETTING = "uiSetting"

/**
 * A simple [Fragment] subclass.
 * Use the [GameClassifyTabFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class GameClassifyTabFragment : Fragment() {
    private var datas: String? = null
    private var uiSettings: String? = null

    private var gameInfoClassifyView: GameInfoClassifyView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments both strings stay null.
        arguments?.let {
            datas = it.getString(ARG_DATA)
            uiSettings = it.getString(ARG_UI_SETTING)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_game_classify_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // as? leaves this null if the view is missing or of another type, and the calls below are
        // then skipped.
        gameInfoClassifyView = view.findViewById<View>(R.id.gameInfoClassifyView) as? GameInfoClassifyView

        // Gson returns null for a null string, so null data or settings can reach the view.
        // Malformed JSON throws here.
        val data = Gson().fromJson(datas, CmGameClassifyTabInfo::class.java)
        val uiSetting = Gson().fromJson(uiSettings, GameUISettingInfo::class.java)
        gameInfoClassifyView?.gameUISettingInfo = uiSetting
        gameInfoClassifyView?.refreshGameList(data)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param dataParam Game list data as JSON.
         * @param uiParam UI settings as JSON.
         * @return A new instance of fragment GameClassifyTabFragment.
         */
        @JvmStatic
        fun newInstance(dataParam: String, uiParam: String) =
            GameClassifyTabFragment().apply {
                // Values go in the arguments Bundle rather than fields, so they survive the
                // fragment being recreated.
                arguments = Bundle().apply {
                    putString(ARG_DATA, dataParam)
                    putString(ARG_UI_SETTING, uiParam)
                }
            }
    }
}
