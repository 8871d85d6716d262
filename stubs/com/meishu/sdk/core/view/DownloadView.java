// Stand-in for the draw-ad SDK's download view helper (nothing is configured): not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.view;

import android.view.View;

import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;

public class DownloadView {

    public void handleDownloadView(View root, NativeAdSlot adSlot) {
    }
}
