// Stand-in for the draw-ad SDK's click handler (landing pages and downloads are not rebuilt): not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.utils;

public class ClickHandler {

    public static void handleClick(Object ad) {
    }
}
