/*
 * Reads the app's integer version code, renders it as a four-part dotted string, and compares
 * dotted version strings segment by segment.
 */
package com.cmcm.freelittlegame.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.Locale;

public class VersionUtils {
    private static final String PREVIOUS_APPVERSIONCODE = "AppVerCode_previous";

    public static String getPackageVersionCodeString(Context context) {
        return translateDecimal(getPackageVersionCode(context));
    }

    public static int getPackageVersionCode(Context context) {
        PackageInfo pi;
        try {
            pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (Throwable e) {
            pi = new PackageInfo();
        }
        return pi.versionCode;
    }

    /**
     * 根据版本号显示的规则，返回带.的数字
     * 规则：1 0 0 0 0 0 0 0
     * 顺序 大          小
     * 数字 大          小
     */
    public static String translateDecimal(int pureVersion) {
        // The code splits into parts of 1+/2/1/4 digits. For 12034567: 12034567/10000000=1,
        // /100000%100=20, /10000%10=3 and %10000=4567, giving "1.20.3.4567".
        return String.format(Locale.US, "%d.%d.%d.%d",
                pureVersion / 10000000,
                pureVersion / 100000 % 100,
                pureVersion / 10000 % 10,
                pureVersion % 10000);
    }


    //点分版本的版本比较
    public static int compare(String first, String second) {
        //策略为，两个版本都是合法的（非空，非null,非非法字符串，首字节为数字）,
        //类型为  1.123.13.33.1.1111.0
        //算法为，第一版本的 1 比较第二版本的 1，一直执行这个策略
        //将版本字符串按.分解为数组，开始比较各段，只要不等就返回结果，如果一直等，那么比较数组长度，长的大，短的小

        if (first == null && second == null) {
            return 0;
        }

        // A null version counts as lower than any non-null one.
        if (first == null) {
            return -1;
        }

        if (second == null) {
            return 1;
        }

        String[] firstArray = first.split("\\.");
        String[] secondtArray = second.split("\\.");

        if (firstArray == null && secondtArray == null) {
            return 0;
        }

        if (firstArray == null) {
            return -1;
        }

        if (secondtArray == null) {
            return 1;
        }

        // Segments are compared as numbers, so "1.10" beats "1.9". A non-numeric segment in first
        // returns -1 before second is parsed, so two non-numeric segments at the same place still
        // give -1.
        for (int i = 0; i < firstArray.length && i < secondtArray.length; i++) {
            long firstNumber;
            try {
                firstNumber = Long.parseLong(firstArray[i]);
            } catch (NumberFormatException e) {
                return -1;
            }

            long secondNumber;
            try {
                secondNumber = Long.parseLong(secondtArray[i]);
            } catch (NumberFormatException e) {
                return 1;
            }

            if (firstNumber > secondNumber) {
                return 1;
            } else if (firstNumber < secondNumber) {
                return -1;
            }
        }

        // When all shared segments are equal, the longer string wins and the result is the length
        // difference: "1.2.3" against "1.2" gives 1, and longer gaps give larger values, so
        // callers should test only the sign.
        return firstArray.length - secondtArray.length;
    }
}
