/*
 * Shows the me tab. The view comes from fragment_about, and its version row shows the package
 * version string from VersionUtils. A tap on the comment row first writes a main-page report for
 * the click and then opens the app's store page. The store is tried through the market scheme
 * first, and through the Play Store web page only if no activity handles that scheme.
 */
package com.cmcm.freelittlegame.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cmcm.freelittlegame.R
import com.cmcm.freelittlegame.report.gamemoneygp_mainpage
import com.cmcm.freelittlegame.utils.VersionUtils
import com.cmcm.freelittlegame.view.SettingView

/**
 * The me tab: the app's version, and a row that opens the app's store page to leave a comment.
 */
class AboutFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SettingView>(R.id.versionSetting)
            .setContent(VersionUtils.getPackageVersionCodeString(view.context))
        view.findViewById<SettingView>(R.id.commentSetting).setOnClickListener {
            gamemoneygp_mainpage.doReport(gamemoneygp_mainpage.PAGE_ME, gamemoneygp_mainpage.PAGE_ME_CLICK_COMMENT)
            openStorePage()
        }
    }

    private fun openStorePage() {
        val packageName = requireContext().packageName
        // The package name comes from the running context, so the store page is the installed
        // app's own. If nothing can handle the market scheme, startActivity throws
        // ActivityNotFoundException and the web page opens instead. A failure of that second call
        // is not caught here.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
