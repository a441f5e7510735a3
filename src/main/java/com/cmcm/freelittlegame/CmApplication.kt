/*
 * Runs once when the app process starts and prepares every shared service before any screen opens.
 * Local config, an id from AppUtil and the reporting layer are set up first. Then a CmGameAppInfo
 * is filled with the app id, host, region, language and AdMob ids, and handed to CmGameSdk
 * together with an image loader. Next the game account is initialized. Last, a new-user or
 * old-user activity event is reported.
 */
package com.cmcm.freelittlegame

import android.app.Application

import com.cmcm.freelittlegame.ad.AdMobInfo
import com.cmcm.freelittlegame.bean.CmGameAppInfo
import com.cmcm.freelittlegame.infoc.InfocInitializer
import com.cmcm.freelittlegame.report.gamemoneygp_act_srv
import com.cmcm.freelittlegame.server.Constant
import com.cmcm.freelittlegame.utils.AppUtil
import com.cmcm.freelittlegame.utils.CmGameImageLoader
import com.cmcm.freelittlegame.utils.LanguageChecker
import com.cmcm.freelittlegame.utils.LocalConfigManager

class CmApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Must run before reportActive, which reads and writes through
        // LocalConfigManager.getInstance().
        LocalConfigManager.init(this)
        AppUtil.createXaid()
        InfocInitializer.initialize(this)
        // 应用启动时就初始化CmGameSdk
        initCmGameSdk()
        CmGameSdk.initCmGameAccount()

        // 数据上报
        reportActive()

    }

    private fun initCmGameSdk() {
        val cmGameAppInfo = CmGameAppInfo()

        cmGameAppInfo.setAppId("YOUR_APP_ID")
        setupWithOversea(cmGameAppInfo)
        initAdMob(cmGameAppInfo)
        CmGameSdk.initCmGameSdk(this, cmGameAppInfo, CmGameImageLoader())
    }

    private fun setupWithOversea(cmGameAppInfo: CmGameAppInfo) {
        // The host comes from the "cmgame.host" system property, and the built-in default is used
        // when that property is unset.
        cmGameAppInfo.setHost(System.getProperty("cmgame.host", "https://gateway.example"))
        cmGameAppInfo.setRegion(Constant.REGION_OVERSEA)
        if (LanguageChecker.isZhCn()) {
            cmGameAppInfo.setLang(Constant.LANG_ZH_CN)
        } else {
            cmGameAppInfo.setLang(Constant.LANG_EN)
        }
    }

    private fun reportActive() {
        // A missing flag defaults to true, so the first launch reports NEW_USER and then stores
        // false; every later launch reports OLD_USER.
        val isNewUser = LocalConfigManager.getInstance().getBooleanValue(Const.SP_IS_NEW_USER, true)
        if (isNewUser){
            gamemoneygp_act_srv.doReport(gamemoneygp_act_srv.NEW_USER)
            LocalConfigManager.getInstance().setBooleanValue(Const.SP_IS_NEW_USER,false)
        }else{
            gamemoneygp_act_srv.doReport(gamemoneygp_act_srv.OLD_USER)
        }
    }

    private fun initAdMob(cmGameAppInfo: CmGameAppInfo) {
        val adMobInfo = AdMobInfo()
        adMobInfo.apply {
            setAppId("YOUR_ADMOB_APP_ID")
            setRewardVideoId("YOUR_REWARD_VIDEO_AD_UNIT_ID")
            setBannerId("YOUR_BANNER_AD_UNIT_ID")
            setInterId("YOUR_INTERSTITIAL_AD_UNIT_ID")
        }
        cmGameAppInfo.setAdmobInfo(adMobInfo)
    }
}
