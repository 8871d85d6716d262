// Stand-in for the draw-ad SDK's platform loader base: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.platform.ms;

import android.content.Context;

import com.meishu.sdk.core.ad.draw.DrawAdListener;
import com.meishu.sdk.core.ad.draw.DrawAdLoader;

public abstract class MeishuLoader<T, L extends DrawAdLoader, E extends DrawAdListener> {

    protected Context context;
    private final L adLoader;
    private final T adSlot;

    public MeishuLoader(L adLoader, T adSlot) {
        this.adLoader = adLoader;
        this.adSlot = adSlot;
        this.context = adLoader.getContext();
    }

    public abstract void loadAd();

    public abstract String getStat();

    public T getAdSlot() {
        return adSlot;
    }

    public L getAdLoader() {
        return adLoader;
    }

    @SuppressWarnings("unchecked")
    public E getLoaderListener() {
        return (E) adLoader.getLoaderListener();
    }

    public Context getContext() {
        return context;
    }
}
