package com.cmcm.freelittlegame.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class DeviceUtils {

    /**
     * Converts dp to px with the screen density, e.g. 3dp at density 2.0 gives 6.0f.
     */
    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Hides the navigation keys of the activity's window; a swipe shows them for a while.
     */
    public static void dismissVirtualKey(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
