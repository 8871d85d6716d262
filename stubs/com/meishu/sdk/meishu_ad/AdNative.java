// Stand-in for the draw-ad SDK's ad request (no ad server: the ad is built from the slot): not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.meishu_ad;

import android.content.Context;

import com.meishu.sdk.meishu_ad.nativ.INativeAdListener;
import com.meishu.sdk.meishu_ad.nativ.NativeAdData;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;
import com.meishu.sdk.meishu_ad.nativ.NormalMediaView;

import java.util.Collections;

public class AdNative {

    private final Context context;

    public AdNative(Context context) {
        this.context = context;
    }

    public void loadPasterAd(NativeAdSlot adSlot, INativeAdListener listener, int width, int height) {
        listener.onADLoaded(Collections.singletonList(new NativeAdData(adSlot, new NormalMediaView(context))));
    }
}
