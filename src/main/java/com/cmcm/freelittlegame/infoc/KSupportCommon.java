package com.cmcm.freelittlegame.infoc;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

class KSupportCommon {

    /**
     * Empty means not looked up yet; once filled, the value is reused by later calls.
     */
    private static String mPhoneBrand = "";
    private static String mPhoneModel = "";
    private static String mIMEI = "";


    public static String getPhoneBrand() {
        if (TextUtils.isEmpty(mPhoneBrand)){
            mPhoneBrand = getSystemPropertyOrModel("ro.product.brand","unknow");
        }
        return mPhoneBrand;
    }

    public static String getPhoneModel() {
        if (TextUtils.isEmpty(mPhoneModel)) {
            mPhoneModel = getSystemPropertyOrModel("ro.product.model", "unknow");
        }
        return mPhoneModel;
    }

    /*
     * 获取系统属性，取不到时用 Build.MODEL*/
    private static String getSystemPropertyOrModel(String key, String defaultValue) {


        // The value is resolved from the system property first, then Build.MODEL, then the
        // caller's default, so with the non-empty defaults passed by both callers the result is
        // never empty.
        String driver = SystemProperties.get(key);

        if (TextUtils.isEmpty(driver)) {
            driver = Build.MODEL;
        }

        // 如果品牌信息获取不到,则给默认值
        if (TextUtils.isEmpty(driver)) {
            driver = defaultValue;
        }
        return driver;
    }


    /**
     * Returns 0 for a null context, a SIM operator shorter than three characters, or a non-numeric
     * prefix.
     */
    public static int getMCC(Context context) {
        if (context == null) {
            return 0;
        }
        String simOperator;
        TelephonyManager teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        simOperator = teleManager.getSimOperator();
        if (simOperator != null && simOperator.length() >= 3) {
            try {
                // The first three digits of the operator code, e.g. "31026" gives 310.
                return Integer.valueOf(simOperator.substring(0, 3));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;

    }

    public static int getMNC(Context context) {
        if (context == null) {
            return 0;
        }
        String simOperator;
        TelephonyManager teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        simOperator = teleManager.getSimOperator();
        if (simOperator != null && simOperator.length() >= 5) {
            try {
                // Only characters 3 and 4 are read, so "31026" gives 26 and "01" becomes 1.
                return Integer.valueOf(simOperator.substring(3, 5));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;

    }


    private static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "."
                + ((ip >> 8) & 0xFF) + "."
                + ((ip >> 16) & 0xFF) + "."
                + (ip >> 24 & 0xFF);
    }

    private static String getLocalIp() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {

        }
        return "0.0.0.0";
    }


    /**
     * Returns an empty string when the Wi-Fi service or connection info is missing, or when the
     * call throws an exception, NoClassDefFoundError or VerifyError.
     */
    private static String getWifiMacAddress(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr == null) {
            return "";
        }
        try {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            return wifiInfo == null ? "" : wifiInfo.getMacAddress();
        } catch (Exception e) {
            return "";
        } catch (NoClassDefFoundError e) {
            return "";
        } catch (VerifyError e) {
            return "";
        }
    }


    private static String getWlanMacAddress() {

        String mac = null;
        LineNumberReader input = null;
        try {
            // Reads the wlan0 address file through a shell process and keeps only the first line,
            // trimmed; the result stays null if there is no output or an IOException occurs.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            input = new LineNumberReader(ir);
            String line = "";
            while (null != (line = input.readLine())) {
                if (null != line) {
                    mac = line.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return mac;
    }


    /*
     * 获取SDK版本数字*/
    static int getPhoneSDKByInt() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Exception ex) {

        }
        return 0;
    }

    /**
     * Immutable name and version pair; the private constructor means only getPhoneOsData creates
     * it.
     */
    public static class Data {
        private String os;
        private String ver;

        private Data(String os, String ver) {
            this.os = os;
            this.ver = ver;
        }

        public String getOs() {
            return os;
        }

        public String getVer() {
            return ver;
        }
    }

    /**
     * <p>
     * 用于获取手机操作系统版本
     * </p>
     */
    public static Data getPhoneOsData() {
        // Vendor properties are probed in a fixed order, and the first one set to anything other
        // than its "UNKNOWN" default wins, so a device exposing two of them reports the earlier
        // one.
        String mos;
        String mosv;

        { // MIUI 标志
            mos = "MIUI";
            mosv = SystemProperties.get("ro.miui.ui.version.name", "UNKNOWN");
            if (mosv != null && !"UNKNOWN".equals(mosv)) {
                return new Data(mos, mosv);
            }

        }

        { // 华为 标志
            mos = "EMUI";
            mosv = SystemProperties.get("ro.build.version.emui", "UNKNOWN");
            if (mosv != null && !"UNKNOWN".equals(mosv)) {
                return new Data(mos, mosv);
            }

        }

        { // OPPO 标志
            mos = "OPPO";
            mosv = SystemProperties.get("ro.build.version.opporom", "UNKNOWN");
            if (mosv != null && !"UNKNOWN".equals(mosv)) {
                return new Data(mos, mosv);
            }
        }

        { // Yun OS标志
            mos = "YunOS";
            mosv = SystemProperties.get("ro.yunos.version", "UNKNOWN");
            if (mosv != null && !"UNKNOWN".equals(mosv)) {
                return new Data(mos, mosv);
            }

        }

        { // VIVO 标志
            mos = "VIVO";
            mosv = SystemProperties.get("ro.vivo.os.build.display.id", "UNKNOWN");
            if (mosv != null && !"UNKNOWN".equals(mosv)) {
                return new Data(mos, mosv);
            }
        }
        { // letv 标志
            mos = "letv";
            mosv = SystemProperties.get("ro.letv.release.version", "UNKNOWN");
            if (mosv != null && !"UNKNOWN".equals(mosv)) {
                return new Data(mos, mosv);
            }
        }
        { // 酷派 标志
            mos = "Coolpad";
            mosv = SystemProperties.get("ro.coolpad.ui.theme", "UNKNOWN");
            if (mosv != null && !"UNKNOWN".equals(mosv)) {
                return new Data(mos, mosv);
            }
        }
        { // 努比亚 标志
            mos = "nubia";
            mosv = SystemProperties.get("ro.build.nubia.rom.code", "UNKNOWN");
            if (mosv != null && !"UNKNOWN".equals(mosv)) {
                return new Data(mos, mosv);
            }
        }
        {
            //先获取ro.build.display.id
            mos = "GiONEE";
            // If no vendor property matched, the build display id is checked case-insensitively
            // for two marker substrings before the code falls back to the fingerprint.
            String display = SystemProperties.get("ro.build.display.id", "UNKNOWN");

            if (display != null && !"UNKNOWN".equals(display)) {
                String lowerIds = display.toLowerCase();
                if (lowerIds.contains("amigo")) {
                    return new Data(mos, display);
                }

                if (lowerIds.contains("flyme")) {
                    mos = "Flyme";
                    return new Data(mos, display);
                }
            }
            String fingerprint = "";

            try {
                // The fingerprint is lowercased here, so the name taken from it below is lowercase
                // too; on an exception it stays empty and the display id is used instead.
                fingerprint = Build.FINGERPRINT.toLowerCase();
                if (fingerprint.contains("flyme")) {
                    mos = "FLYME";
                    return new Data(mos, display);
                }
            } catch (Exception e) {
            }


            // 从 fingerprint 的第一段取系统名
            if (!fingerprint.isEmpty()) {
                // The system name is the fingerprint text before the first slash, e.g.
                // "abc/def/ghi:x" gives "abc", paired with the incremental build version; with no
                // slash, the display id is returned with an empty version.
                int length = fingerprint.indexOf("/");
                if (length == -1) {
                    return new Data(display, "");
                } else {
                    String osName = fingerprint.substring(0, length);
                    mosv = SystemProperties.get("ro.build.version.incremental", "UNKNOWN");
                    return new Data(osName, mosv);
                }
            }

            // Reached when the fingerprint is empty; the name is the display id, which may be its
            // "UNKNOWN" default.
            return new Data(display, "");

        }
    }


}
