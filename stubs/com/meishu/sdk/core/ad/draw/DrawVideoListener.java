// Stand-in for the draw-ad SDK's draw-ad video listener (the type of MeishuDrawAd's draw video listener): not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.ad.draw;

public interface DrawVideoListener {

    void playCompletion();
}
