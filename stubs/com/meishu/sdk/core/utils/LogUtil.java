// Stand-in for the draw-ad SDK's log helper: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
