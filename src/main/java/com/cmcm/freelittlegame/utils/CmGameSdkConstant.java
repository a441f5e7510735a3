/*
 * Holds, in static fields for the whole process, the host context, application, app id, image
 * loader, host and region. Each value stays null until its setter is called, and the getters do no
 * checking. Setup code must therefore set them before dependent code such as ImageLoader runs.
 * getUid stores nothing here and asks AccountRequest on every call.
 */
package com.cmcm.freelittlegame.utils;

import android.app.Application;
import android.content.Context;

import com.cmcm.freelittlegame.misc.IImageLoader;
import com.cmcm.freelittlegame.server.AccountRequest;

public class CmGameSdkConstant {

    //当前业务集成app的Context
    private static Context mContext;
    //当前的Application
    private static Application mApp;
    //分配的APPID
    private static String sAppId;

    //图片加载器
    private static IImageLoader sImageLoader;

    private static String host;

    private static String region;

    public static void setAppContext(Context context) {
        mContext = context;
    }

    public static Context getAppContext() {
        return mContext;
    }

    public static Application getApplication() {
        return mApp;
    }

    public static void setApplication(Application mApp) {
        CmGameSdkConstant.mApp = mApp;
    }

    public static long getUid() {
        return AccountRequest.getUid();
    }

    public static String getAppId() {
        return sAppId;
    }

    public static void setAppId(String appId) {
        sAppId = appId;
    }

    public static IImageLoader getImageLoader() {
        return sImageLoader;
    }

    public static void setImageLoader(IImageLoader imageLoader) {
        CmGameSdkConstant.sImageLoader = imageLoader;
    }

    public static String getHost() {
        return host;
    }

    public static void setHost(String host) {
        CmGameSdkConstant.host = host;
    }

    public static String getRegion() {
        return region;
    }

    public static void setRegion(String region) {
        CmGameSdkConstant.region = region;
    }
}
