// Stand-in for the draw-ad SDK's media listener adapter (no media events: nothing is played): not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.platform.ms.recycler;

import android.content.Context;

import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;

public class MeishuAdMediaListenerAdapter {

    public MeishuAdMediaListenerAdapter(Context context, NativeAdSlot adSlot, RecyclerAdMediaListener listener) {
    }
}
