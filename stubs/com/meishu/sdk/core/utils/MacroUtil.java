// Stand-in for the draw-ad SDK's macro helper (macros: __STAT__, __ACT_TYPE__, __TS__): not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.utils;

import com.meishu.sdk.core.ad.AdType;

public class MacroUtil {

    /** Puts the stat string in place of __STAT__ in each URL; null entries stay null. */
    public static String[] replaceStat(String[] urls, String stat) {
        if (urls == null) {
            return null;
        }
        String[] replaced = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            replaced[i] = urls[i] == null ? null : urls[i].replace("__STAT__", stat);
        }
        return replaced;
    }

    public static String replaceActType(String url, int actType, AdType adType) {
        return url.replace("__ACT_TYPE__", String.valueOf(actType));
    }

    /** Puts the current time in milliseconds in place of __TS__. */
    public static String replaceExposureMacros(String url) {
        return url.replace("__TS__", String.valueOf(System.currentTimeMillis()));
    }
}
