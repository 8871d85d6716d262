// Stand-in for the draw-ad SDK's touch position listener (no positions are recorded): not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.view;

public class TouchPositionListener {

    public TouchPositionListener(Object ad) {
    }
}
