/*
 * Configures and starts the Infoc reporting SDK. initialize turns debug off, builds the shared
 * public fields from app and device data, sets the report endpoint, registers the two active-table
 * names and then calls init. The static flag is raised only after init, and reportActive forwards
 * straight to the SDK.
 */
package com.cmcm.freelittlegame.infoc;

import android.app.Application;
import android.content.ContentValues;

import com.cm.base.infoc.InfocSDK;
import com.cm.base.infoc.bean.PresetData;
import com.cmcm.freelittlegame.utils.AppUtil;
import com.cmcm.freelittlegame.utils.ChannelUtil;
import com.cmcm.freelittlegame.utils.VersionUtils;

public class InfocInitializer {

    /**
     * Set to true only after InfocSDK.init returns, so it stays false if any earlier step throws.
     */
    public static boolean sCallInitialize = false;
    public static String KEY_PUBLIC_DATA_CN = "cn";//国内


    public static void initialize(Application app) {
        String active = "gamemoneygp_infoc_active";
        String sActive = "gamemoneygp_infoc_sactive";

        String tableName = "gamemoneygp_public";

        int productId = 413;



        InfocSDK.setDebug(false);

        ContentValues keyValues = buildContentValues(app);
        PresetData presetData = new PresetData(app);
        InfocSDK.setServerUrl("https://report.example");

        InfocSDK.setOldActive(active, sActive);
        InfocSDK.init(app, tableName, keyValues, productId, presetData);

        sCallInitialize = true;
    }

    private static ContentValues buildContentValues(Application app) {
        ContentValues val = new ContentValues();


        int packageVersionCode = VersionUtils.getPackageVersionCode(app);
        val.put("ver", packageVersionCode);


        String chanelId = ChannelUtil.getChannel();
        val.put(KEY_PUBLIC_DATA_CN, chanelId);

        // 公共字段
        val.put("brand", KSupportCommon.getPhoneBrand());
        val.put("model", KSupportCommon.getPhoneModel());
        int apiLevel = KSupportCommon.getPhoneSDKByInt();
        val.put("api_level", apiLevel);
        KSupportCommon.Data data = KSupportCommon.getPhoneOsData();
        String os = data.getOs();
        // A null OS name is stored as an empty string, so the rom column always gets a value.
        if (os == null) {
            val.put("rom", "");
        } else {
            val.put("rom", os);
        }

        String ver = data.getVer();
        // When the OS data carries no version, rom_ver repeats the OS name instead.
        if (ver == null) {
            val.put("rom_ver", os);
        } else {
            val.put("rom_ver", ver);
        }

        val.put("build_time", "20191206143023");
        val.put("cube_ver", 0);
        String gmId = AppUtil.getXaid();
        val.put("gm_id", gmId);
        // Seconds since the epoch, truncated by integer division: 12_345 ms becomes 12.
        val.put("uptime", System.currentTimeMillis() / 1000);
        return val;
    }

    public static void reportActive() {
        InfocSDK.reportActive();
    }

}
