// Stand-in for the ad SDK (not served by any registry): stored values and resources by name.
package com.qq.e.o.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {

    /** The value stored under the key exactly as passed, "" when absent. */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences("hx_sdk", Context.MODE_PRIVATE).getString(key, "");
    }

    public static int getLayoutByName(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getIdByName(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getDrawableByName(Context context, String name) {
        return getResId(context, name, "drawable");
    }

    public static int getColorByName(Context context, String name) {
        return getResId(context, name, "color");
    }

    private static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** Up to two decimals, no trailing zeros: 5.0 -> "5", 2.5 -> "2.5". */
    public static String formatDouble(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
