package com.galtenor.kxqp.plugin.ui.util;

import android.content.Context;

/**
 * Converts dp to whole pixels.
 */
public class DensityUtil {
    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
