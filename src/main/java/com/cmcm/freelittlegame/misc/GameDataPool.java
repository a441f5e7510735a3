/*
 * Loads the game catalogue and the classification tabs, preferring JSON saved from the network in
 * the data storage directory and falling back to JSON bundled in assets. The saved copy is used
 * only when its games or tabs list is non-empty. Otherwise the asset file is chosen by the app
 * language, zh-CN or English, and any other language throws a RuntimeException. Gson does the
 * parsing, and an empty read or a parse failure is logged and turned into null, so callers must
 * handle a null result.
 */
package com.cmcm.freelittlegame.misc;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.freelittlegame.CmGameSdk;
import com.cmcm.freelittlegame.bean.CmGameClassifyTabsInfo;
import com.cmcm.freelittlegame.bean.CmGameSdkInfo;
import com.cmcm.freelittlegame.server.Constant;
import com.cmcm.freelittlegame.utils.AssetsFileUtil;
import com.cmcm.freelittlegame.utils.CmGameSdkConstant;
import com.cmcm.freelittlegame.utils.FileUtils;
import com.cmcm.freelittlegame.utils.PathUtil;
import com.google.gson.Gson;

import java.io.File;

public class GameDataPool {
    public static final String TAG = "GameData";

    private static final String GAME_JSON_FILE_CN = "cmgamesdkinfo.json";
    private static final String GAME_JSON_FILE_OVERSEA = "cmgamesdkinfo_ov.json";


    private static final String GAME_CLASSIFY_JSON_FILE_NAME_CN = "cmgamesdk_classify_tabs.json";
    private static final String GAME_CLASSIFY_JSON_FILE_NAME_OVERSEA = "cmgamesdk_classify_tabs_ov.json";

    /**
     * A saved catalogue with a null or empty game list is ignored, and control falls through to
     * the bundled asset.
     */
    private static CmGameSdkInfo getCmGameInfo() {

        CmGameSdkInfo cmGameSdkInfo = getCmGameInfoFromSavedFile();
        if (cmGameSdkInfo != null) {
            if (cmGameSdkInfo.getGameList() != null && cmGameSdkInfo.getGameList().size() > 0) {
                return cmGameSdkInfo;
            } else {
                Log.d(TAG, "from net file gameList is null");
            }
        }


        String jsonFile;
        // TextUtils.equals is null-safe, so a null language also reaches the exception branch.
        if (TextUtils.equals(CmGameSdk.getCmGameAppInfo().getLang(), Constant.LANG_ZH_CN)) {
            jsonFile = GAME_JSON_FILE_CN;
        } else if (TextUtils.equals(CmGameSdk.getCmGameAppInfo().getLang(), Constant.LANG_EN)) {
            jsonFile = GAME_JSON_FILE_OVERSEA;
        } else {
            //不支持的语言
            throw new RuntimeException("[gamejson]Unknown lang:" + CmGameSdk.getCmGameAppInfo().getLang());
        }


        String gameJson = AssetsFileUtil.getFromAssets(CmGameSdkConstant.getAppContext(), jsonFile);
        if (TextUtils.isEmpty(gameJson)) {
            Log.d(TAG, "assets data not found");

            return null;
        }

        try {
            Gson gson = new Gson();
            // The asset result is returned as parsed, without the non-empty game list check
            // applied to the saved file.
            return gson.fromJson(gameJson, CmGameSdkInfo.class);
        } catch (Exception e) {
            Log.e(TAG, "parse assets data error", e);
        }

        return null;
    }

    /**
     * Returns null when no storage directory is available, the saved file reads as empty, or Gson
     * fails to parse it.
     */
    private static CmGameSdkInfo getCmGameInfoFromSavedFile() {
        File fileDir = FileUtils.getDataStoragePath(CmGameSdkConstant.getAppContext());

        if (fileDir == null) {
            return null;
        }

        String fileNamePath = PathUtil.addSlash(fileDir.getPath()) + FileUtils.SAVED_NET_DATA_FILE;

        String gameJson = FileUtils.readFromSdcard(fileNamePath);
        if (TextUtils.isEmpty(gameJson)) {
            Log.d(TAG, "external data empty");

            return null;
        }

        try {
            Gson gson = new Gson();
            return gson.fromJson(gameJson, CmGameSdkInfo.class);
        } catch (Exception e) {
            Log.e(TAG, "parse external data error", e);
        }

        return null;
    }

    /**
     * Generic form of the saved-file read with the same null cases, but it also logs the raw JSON
     * when parsing fails or yields null, for example when the file holds the literal null.
     */
    private static <DataBean> DataBean getDataFromSavedFile(String fileName, Class<DataBean> dataBeanClass) {
        File fileDir = FileUtils.getDataStoragePath(CmGameSdkConstant.getAppContext());

        if (fileDir == null) {
            return null;
        }

        String fileNamePath = PathUtil.addSlash(fileDir.getPath()) + fileName;

        String dataJson = FileUtils.readFromSdcard(fileNamePath);
        if (TextUtils.isEmpty(dataJson)) {
            Log.d(TAG, "GameInfoFromSavedFile external data empty fileName: " + fileNamePath);

            return null;
        }

        try {
            Gson gson = new Gson();
            DataBean dataBean = gson.fromJson(dataJson, dataBeanClass);
            Log.d(TAG, "GameInfoFromSavedFile assets data " + dataBean);
            if (dataBean == null) {
                Log.e(TAG, "GameInfoFromSavedFile data is null fileName: " + fileNamePath + " dataJson: " + dataJson);
            }
            return dataBean;
        } catch (Exception e) {
            Log.e(TAG, "GameInfoFromSavedFile parse external data error dataJson: " + dataJson);
            Log.e(TAG, "GameInfoFromSavedFile parse external data error", e);
        }

        return null;
    }


    public static CmGameClassifyTabsInfo getCmGameClassifyInfo() {

        // The same preference applies as for the catalogue: saved tabs win only when the tab list
        // is non-empty.
        CmGameClassifyTabsInfo cmGameClassifyInfo = getDataFromSavedFile(FileUtils.SAVED_NET_DATA_CLASSIFY_FILE, CmGameClassifyTabsInfo.class);

        if (cmGameClassifyInfo != null) {
            if (cmGameClassifyInfo.getTabs() != null && cmGameClassifyInfo.getTabs().size() > 0) {
                Log.d(TAG, "GameClassifyInfo from net file " + cmGameClassifyInfo);
                return cmGameClassifyInfo;
            } else {
                Log.d(TAG, "GameClassifyInfo from net file gameList is null");
            }
        }


        String jsonFile;
        if (TextUtils.equals(CmGameSdk.getCmGameAppInfo().getLang(), Constant.LANG_ZH_CN)) {
            jsonFile = GAME_CLASSIFY_JSON_FILE_NAME_CN;
        } else if (TextUtils.equals(CmGameSdk.getCmGameAppInfo().getLang(), Constant.LANG_EN)) {
            jsonFile = GAME_CLASSIFY_JSON_FILE_NAME_OVERSEA;
        } else {
            //不支持的语言
            throw new RuntimeException("[gametabs]Unknown lang:" + CmGameSdk.getCmGameAppInfo().getLang());
        }


        return getDataFromAssets(jsonFile, CmGameClassifyTabsInfo.class);
    }

    /**
     * Returns null if the asset file is missing or empty, or fails to parse; a parsed null is
     * logged with the JSON that produced it.
     */
    private static <DataBean> DataBean getDataFromAssets(String fileName, Class<DataBean> dataBeanType) {

        String gameTabsJson = AssetsFileUtil.getFromAssets(CmGameSdkConstant.getAppContext(), fileName);
        if (TextUtils.isEmpty(gameTabsJson)) {
            Log.d(TAG, "DataFromAssets Assets file data not found fileName: " + fileName);
            return null;
        }

        try {
            Gson gson = new Gson();
            DataBean cmGameClassifyInfo = gson.fromJson(gameTabsJson, dataBeanType);
            Log.d(TAG, "DataFromAssets assets data " + cmGameClassifyInfo);
            if (cmGameClassifyInfo == null) {
                Log.e(TAG, "DataFromAssets data is null fileName: " + fileName + " dataJson: " + gameTabsJson);
            }
            return cmGameClassifyInfo;
        } catch (Exception e) {
            Log.e(TAG, "DataFromAssets parse assets CmGameClassifyInfo data error dataJson: " + gameTabsJson);
            Log.e(TAG, "DataFromAssets parse assets CmGameClassifyInfo data error", e);
        }

        return null;
    }




    /**
     * Public entry for the catalogue; each call re-reads and re-parses the files, with no caching
     * here.
     */
    public static CmGameSdkInfo getData() {
       return getCmGameInfo();

    }


}
