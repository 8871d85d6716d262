// Stand-in for the draw-ad SDK's platform error: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.platform.ms;

import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.ad.draw.DrawAdListener;
import com.meishu.sdk.core.loader.AdPlatformError;

public class MSPlatformError extends AdPlatformError {

    public MSPlatformError(String msg, int code) {
        super(msg, code);
    }

    /** Hands the error to the listener's onAdPlatformError on the main thread; no listener, no call. */
    public void post(final DrawAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdPlatformError(MSPlatformError.this);
            }
        });
    }
}
