// Stand-in for the draw-ad SDK's ad type: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.ad;

public enum AdType {
    DRAW
}
