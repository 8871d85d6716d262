// Stand-in for the draw-ad SDK's video view (a placeholder: nothing is played): not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.meishu_ad.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NormalMediaView extends FrameLayout {

    public NormalMediaView(Context context) {
        super(context);
    }

    public void setRecycler(boolean recycler) {
    }

    public void resume() {
    }

    public void pause() {
    }
}
