// Stand-in for the draw-ad SDK's native-ad listener: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.meishu_ad.nativ;

import java.util.List;

public interface INativeAdListener {

    void onADLoaded(List<NativeAdData> list);

    void onADError(String msg, Integer code);

    void onADExposure();

    void onAdRenderFail(String msg, int code);
}
