package com.meishu.sdk.platform.ms.draw;

import android.view.View;

import com.meishu.sdk.core.ad.draw.DrawAdInteractionListener;
import com.meishu.sdk.core.ad.draw.DrawVideoListener;
import com.meishu.sdk.core.ad.draw.IDrawAd;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;

/** The draw ad that MeishuDrawAdWrapper hands to the loader listener: its slot, its view and the publisher's listeners. */
public class MeishuDrawAd implements IDrawAd {

    private final NativeAdSlot adSlot;
    private View adView;
    private DrawAdInteractionListener interactionListener;
    private DrawVideoListener drawVideoListener;

    public MeishuDrawAd(NativeAdSlot adSlot, View adView) {
        this.adSlot = adSlot;
        this.adView = adView;
    }

    public NativeAdSlot getAdSlot() {
        return adSlot;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public DrawAdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(DrawAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public DrawVideoListener getDrawVideoListener() {
        return drawVideoListener;
    }

    public void setDrawVideoListener(DrawVideoListener drawVideoListener) {
        this.drawVideoListener = drawVideoListener;
    }
}
