// Stand-in for the draw-ad SDK's draw-ad loader listener: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.ad.draw;

import com.meishu.sdk.core.loader.AdPlatformError;

public interface DrawAdListener {

    void onAdLoaded(IDrawAd ad);

    void onAdError();

    void onAdClosed();

    void onAdRenderFail(String msg, int code);

    void onAdExposure();

    void onAdReady(IDrawAd ad);

    void onAdPlatformError(AdPlatformError error);
}
