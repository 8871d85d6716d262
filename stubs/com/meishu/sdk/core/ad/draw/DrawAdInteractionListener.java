// Stand-in for the draw-ad SDK's draw-ad interaction listener (the type of MeishuDrawAd's interaction listener): not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.ad.draw;

public interface DrawAdInteractionListener {

    void onAdClicked();

    void onAdExposure();

    void onAdClosed();
}
