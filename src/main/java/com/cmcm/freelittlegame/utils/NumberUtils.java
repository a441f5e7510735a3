/*
 * Formats numbers for display and produces bounded random ints and floats. The random helpers
 * return 0 instead of throwing on invalid bounds, and they create a new Random on each call.
 */
package com.cmcm.freelittlegame.utils;

import java.text.DecimalFormat;
import java.util.Random;

public class NumberUtils {

    /**
     * 处理浮点数，判断如果是int应处理为int，否则保留到小数点后1位
     */
    public static String handleFloatNumber(float value) {
        // Drops a zero fraction and keeps at most one decimal: 3.0f gives "3" and 2.56f gives
        // "2.6".
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(value);
    }

    /**
     * 格式化千分位
     */
    public static String formatToSepara(int value) {
        // Uses the default locale's grouping separator, so 1234567 becomes "1,234,567" in an
        // English locale.
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(value);
    }

    public static int getRandomInt(int numberLimit) {
        // A limit below 1 yields 0; getRandomInt(16) returns a value from 0 to 15.
        if (numberLimit < 1) return 0;
        return getRandomInt(0, numberLimit);
    }

    /**
     * 获取随机数：[start;end) start<end
     *
     * @return start>=0 && start<=end，若结果不合法返回0
     */
    public static int getRandomInt(int start, int end) {
        if (start < 0 || start > end) return 0;
        int seed = end - start;
        if (seed == 0) return start;
        Random random = new Random();
        return random.nextInt(seed) + start;
    }

    public static float getRandomFloat(int start, int end) {
        if (start < 0 || start > end) return 0;

        int seed = end - start;
        Random random = new Random();
        // The result lies in [start, end); when start equals end it is exactly start.
        return random.nextFloat() * seed + start;
    }
}
