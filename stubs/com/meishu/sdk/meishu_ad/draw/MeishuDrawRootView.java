// Stand-in for the draw-ad SDK's draw-ad root view (exposure and visibility are not tracked): not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.meishu_ad.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meishu.sdk.core.ad.draw.DrawAdListener;

public class MeishuDrawRootView extends FrameLayout {

    public interface OnVisibilityChangeListener {

        void onVisibility(int visible);
    }

    private DrawAdListener adListener;
    private OnVisibilityChangeListener onVisibilityChangeListener;

    public MeishuDrawRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(DrawAdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener onVisibilityChangeListener) {
        this.onVisibilityChangeListener = onVisibilityChangeListener;
    }
}
