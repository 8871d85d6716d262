// Stand-in for the draw-ad SDK's draw-ad loader: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.ad.draw;

import android.content.Context;

public class DrawAdLoader {

    private final Context context;
    private final DrawAdListener loaderListener;
    private final Integer accept_ad_width;
    private final Integer accept_ad_height;

    public DrawAdLoader(Context context, DrawAdListener loaderListener, int acceptAdWidth, int acceptAdHeight) {
        this.context = context;
        this.loaderListener = loaderListener;
        this.accept_ad_width = acceptAdWidth;
        this.accept_ad_height = acceptAdHeight;
    }

    public Context getContext() {
        return context;
    }

    public DrawAdListener getLoaderListener() {
        return loaderListener;
    }

    public Integer getAccept_ad_width() {
        return accept_ad_width;
    }

    public Integer getAccept_ad_height() {
        return accept_ad_height;
    }
}
