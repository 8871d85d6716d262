// Stand-in for the draw-ad SDK's entry point: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core;

public class AdSdk {

    public static AdConfig adConfig() {
        return new AdConfig();
    }

    public static class AdConfig {

        public boolean showLogo() {
            return true;
        }
    }
}
