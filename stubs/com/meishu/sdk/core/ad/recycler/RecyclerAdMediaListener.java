// Stand-in for the draw-ad SDK's media listener: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.ad.recycler;

public interface RecyclerAdMediaListener {

    void onVideoLoaded();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError();

    void onProgressUpdate(long current, long duration);
}
