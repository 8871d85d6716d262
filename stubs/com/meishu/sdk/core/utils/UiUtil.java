// Stand-in for the draw-ad SDK's UI helper (no render error event is sent): not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.utils;

public class UiUtil {

    public static void handleRenderErrorEvent(String[] errorUrls, int code, String msg) {
    }
}
