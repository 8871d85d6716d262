// Stand-in for the draw-ad SDK's native-ad data: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.meishu_ad.nativ;

import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.draw.DrawAdInteractionListener;
import com.meishu.sdk.platform.ms.recycler.MeishuAdMediaListenerAdapter;

public class NativeAdData {

    private final NativeAdSlot adSlot;
    private final View mediaView;
    private DrawAdInteractionListener interactionListener;

    public NativeAdData(NativeAdSlot adSlot, View mediaView) {
        this.adSlot = adSlot;
        this.mediaView = mediaView;
    }

    public NativeAdSlot getAdSlot() {
        return adSlot;
    }

    public View getMediaView() {
        return mediaView;
    }

    /** The media view is the ad view. */
    public View getAdView() {
        return mediaView;
    }

    public void bindMediaView(ViewGroup container, MeishuAdMediaListenerAdapter listener) {
        container.addView(mediaView);
    }

    public void setInteractionListener(DrawAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
