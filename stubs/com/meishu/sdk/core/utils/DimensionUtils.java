// Stand-in for the draw-ad SDK's dimension helper: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.utils;

import android.content.Context;

public class DimensionUtils {

    public static int px2dip(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
