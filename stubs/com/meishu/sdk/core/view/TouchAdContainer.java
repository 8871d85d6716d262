// Stand-in for the draw-ad SDK's touch-recording ad container: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.view;

import android.content.Context;
import android.widget.FrameLayout;

public class TouchAdContainer extends FrameLayout {

    private TouchPositionListener touchPositionListener;

    public TouchAdContainer(Context context) {
        super(context);
    }

    public void setTouchPositionListener(TouchPositionListener touchPositionListener) {
        this.touchPositionListener = touchPositionListener;
    }
}
