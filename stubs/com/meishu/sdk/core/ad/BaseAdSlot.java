// Stand-in for the draw-ad SDK's base ad slot: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.ad;

public class BaseAdSlot {

    private int clkActType;

    public void setClkActType(int clkActType) {
        this.clkActType = clkActType;
    }
}
