/*
 * Loads one draw-style ad for the Meishu platform and turns it into a MeishuDrawAd whose view is a
 * TouchAdContainer wrapping the inflated ms_draw_ad_layout. loadAd picks a path by the slot's
 * pattern type. Type 2 goes through a video-link check and AdNative's paster load. Any other type
 * goes to loadImage, which accepts only types 1 and 12 and downloads the first image URL itself.
 * Both paths fill title, description and close button, route clicks through ClickHandler, and on
 * success call onAdLoaded then onAdReady on the loader listener; failures are posted as
 * MSPlatformError, mostly after a report to the slot's first error URL. The fields meishuDrawAd,
 * hasExposed and the load timestamps are shared by the listeners of whichever path ran, and
 * getStat joins the timestamps for the exposure URLs.
 */
package com.meishu.sdk.platform.ms.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meishu.sdk.R;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.ad.AdType;
import com.meishu.sdk.core.ad.BaseAdSlot;
import com.meishu.sdk.core.ad.draw.DrawAdListener;
import com.meishu.sdk.core.ad.draw.DrawAdLoader;
import com.meishu.sdk.core.ad.draw.IDrawAd;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.bquery.BQuery;
import com.meishu.sdk.core.domain.HttpResponse;
import com.meishu.sdk.core.exception.ErrorCodeUtil;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.utils.ClickHandler;
import com.meishu.sdk.core.utils.DefaultHttpGetWithNoHandlerCallback;
import com.meishu.sdk.core.utils.DimensionUtils;
import com.meishu.sdk.core.utils.HttpGetBytesCallback;
import com.meishu.sdk.core.utils.HttpUtil;
import com.meishu.sdk.core.utils.LogUtil;
import com.meishu.sdk.core.utils.MacroUtil;
import com.meishu.sdk.core.utils.RecordUtil;
import com.meishu.sdk.core.utils.UiUtil;
import com.meishu.sdk.core.view.DownloadView;
import com.meishu.sdk.core.view.TouchAdContainer;
import com.meishu.sdk.core.view.TouchPositionListener;
import com.meishu.sdk.core.view.gif.GifImageView;
import com.meishu.sdk.meishu_ad.AdNative;
import com.meishu.sdk.meishu_ad.draw.MeishuDrawRootView;
import com.meishu.sdk.meishu_ad.nativ.INativeAdListener;
import com.meishu.sdk.meishu_ad.nativ.NativeAdData;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;
import com.meishu.sdk.meishu_ad.nativ.NormalMediaView;
import com.meishu.sdk.platform.ms.MSPlatformError;
import com.meishu.sdk.platform.ms.MeishuLoader;
import com.meishu.sdk.platform.ms.recycler.MeishuAdMediaListenerAdapter;

import java.io.IOException;
import java.math.BigInteger;
import java.util.List;

public class MeishuDrawAdWrapper extends MeishuLoader<NativeAdSlot, DrawAdLoader, DrawAdListener> {

    private static final String TAG = "MeishuDrawAdWrapper";

    /**
     * Built by loadVideo or loadImage before any handler can fire, then read by the close and
     * click handlers, the exposure callbacks and recyclerAdMediaListener. Those handlers look up
     * its interaction listener at click time, so a listener the host sets after onAdLoaded is
     * still used.
     */
    private MeishuDrawAd meishuDrawAd;
    /**
     * Set once exposure has been reported; both load paths read and set it, and nothing in this
     * class clears it.
     */
    private boolean hasExposed = false;
    /**
     * loadStartTime is written in loadAd and loadFinishTime once the media is ready, just before
     * delivery; with renderStartTime they make up the string returned by getStat.
     */
    private long loadStartTime;
    private long loadFinishTime;
    private long renderStartTime;

    /**
     * AdNative is created up front from the loader's context because loadVideo needs it; loadImage
     * does not use it.
     */
    public MeishuDrawAdWrapper(DrawAdLoader adLoader, NativeAdSlot adSlot) {
        super(adLoader, adSlot);

        mNative = new AdNative(adLoader.getContext());
    }

    @Override
    public void loadAd() {
        try {
            // The start time is kept both here and on the slot through setT11, and loadStartTime
            // later becomes the first part of getStat's stat string.
            loadStartTime = System.currentTimeMillis();
            getAdSlot().setT11(loadStartTime);
            // Pattern type 2 takes the video path; every other value goes to loadImage, which
            // itself rejects types other than 1 and 12.
            if (getAdSlot().getAdPatternType() == 2) {
                loadVideo();
            } else {
                loadImage();
            }
        } catch (Exception e) {
            // Any exception thrown while either load method runs ends here and reaches the
            // listener as a bare onAdError, with no error code and no error URL report.
            e.printStackTrace();
            if (getLoaderListener() != null) {
                getLoaderListener().onAdError();
            }
        }
    }

    /**
     * Created in the constructor and used only by loadVideo to request the paster ad.
     */
    private AdNative mNative;
    private void loadVideo() {
        // The first entry of getImageUrls is checked as the video link before the ad is requested.
        // A null or empty array throws here, and loadAd's catch reports it through onAdError.
        HttpUtil.isVideoLinkValid(getAdSlot().getImageUrls()[0], new HttpUtil.VideoLinkValidCallback() {
            @Override
            public void success() {
                // The last two arguments are the loader's accepted width and height, converted
                // from pixels to dip before the request.
                mNative.loadPasterAd(getAdSlot(), new INativeAdListener() {
                    @Override
                    public void onADLoaded(List<NativeAdData> list) {
                        // An empty result and a media view that is not a NormalMediaView both end
                        // as onAdError; when the list has several entries only the first is used.
                        if (list == null || list.isEmpty()) {
                            if (getAdLoader().getLoaderListener() != null) {
                                getAdLoader().getLoaderListener().onAdError();
                            }
                            return;
                        }
                        NativeAdData data = list.get(0);
                        if (!(data.getMediaView() instanceof NormalMediaView)) {
                            if (getAdLoader().getLoaderListener() != null) {
                                getAdLoader().getLoaderListener().onAdError();
                            }
                            return;
                        }
                        // Set before the view tree is built, so it marks when the ad data arrived
                        // rather than when anything was drawn.
                        loadFinishTime = System.currentTimeMillis();

                        View adView = data.getAdView();
                        View rootDrawView = LayoutInflater.from(context).inflate(R.layout.ms_draw_ad_layout, null);
                        // drawRoot is looked up inside the inflated layout, and it is this view,
                        // not the inflated root, that is added to the TouchAdContainer below.
                        MeishuDrawRootView drawRoot = rootDrawView.findViewById(R.id.ms_draw_rootView);
                        new DownloadView().handleDownloadView(drawRoot, getAdSlot());

                        FrameLayout videoContainer = drawRoot.findViewById(R.id.ms_draw_ad_video);
                        BQuery $ = new BQuery(drawRoot);

                        TextView adDetailTitle = drawRoot.findViewById(R.id.draw_ad_detail_title);
                        TextView adDetailDesc = drawRoot.findViewById(R.id.ms_draw_ad_detail_desc);
                        TextView adDetailButton = drawRoot.findViewById(R.id.ms_draw_ad_detail_btn);
                        ImageView adCloseButton = drawRoot.findViewById(R.id.ms_draw_close_button);
                        // The icon is loaded only when an icon URL is present; otherwise the
                        // layout's own icon view is left as is.
                        if (!TextUtils.isEmpty(getAdSlot().getIconUrl())) {
                            $.id(R.id.ms_draw_ad_detail_logo).image(getAdSlot().getIconUrl());
                        }
                        adDetailTitle.setText(getAdSlot().getTitle());
                        adDetailDesc.setText(getAdSlot().getContent());
                        // The ad first holds the media's raw ad view; only when that view is
                        // non-null is it replaced by the touch container and are playback and
                        // click handling wired below.
                        meishuDrawAd = new MeishuDrawAd(getAdSlot(), adView);

                        TouchAdContainer touchAdContainer = new TouchAdContainer(context);
                        // The container's touch listener is built on the same NativeAdData that
                        // the click handlers later pass to ClickHandler.
                        touchAdContainer.setTouchPositionListener(new TouchPositionListener(data));

                        touchAdContainer.addView(drawRoot);
                        if (adView != null) {
                            // Video is bound into videoContainer, and playback events travel
                            // through the adapter to recyclerAdMediaListener, whose completion and
                            // error handlers reach the draw ad and the loader.
                            data.bindMediaView(videoContainer, new MeishuAdMediaListenerAdapter(getContext(), getAdSlot(), recyclerAdMediaListener));
                            //视频支持循环播放
                            if (adView instanceof NormalMediaView) {
                                ((NormalMediaView) adView).setRecycler(true);
                            }

                            // Visibility of the draw root drives playback: VISIBLE resumes the
                            // video and any other value, INVISIBLE or GONE, pauses it.
                            drawRoot.setOnVisibilityChangeListener(new MeishuDrawRootView.OnVisibilityChangeListener() {
                                @Override
                                public void onVisibility(int visible) {
                                    if (adView instanceof NormalMediaView) {
                                        if (visible == View.VISIBLE) {// 显示自动开始播放
                                            ((NormalMediaView) adView).resume();
                                        } else {
                                            ((NormalMediaView) adView).pause();
                                        }
                                    }
                                }
                            });
                            // From here on the host receives the touch container as the ad view,
                            // not the raw media view.
                            meishuDrawAd.setAdView(touchAdContainer);
                            adCloseButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (meishuDrawAd.getInteractionListener() != null) {
                                        meishuDrawAd.getInteractionListener().onAdClosed();
                                    }
                                }
                            });
                            // When cbc is 0 the host's onAdClicked fires here, before ClickHandler
                            // runs. The interaction listener is handed to the native data first,
                            // so callbacks that follow from ClickHandler reach the same host
                            // listener. The button tags the click with action type 2 and the whole
                            // card with 1.
                            adDetailButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (getAdSlot() != null && getAdSlot().getCbc() == 0 && meishuDrawAd.getInteractionListener() != null) {
                                        meishuDrawAd.getInteractionListener().onAdClicked();
                                    }
                                    data.setInteractionListener(meishuDrawAd.getInteractionListener());
                                    data.getAdSlot().setClkActType(2);
                                    ClickHandler.handleClick(data);
                                }
                            });

                            // Same sequence as the detail button, but the click is tagged with
                            // action type 1.
                            drawRoot.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (getAdSlot()!=null && getAdSlot().getCbc()==0&&meishuDrawAd.getInteractionListener() != null) {
                                        meishuDrawAd.getInteractionListener().onAdClicked();
                                    }
                                    data.setInteractionListener(meishuDrawAd.getInteractionListener());
                                    data.getAdSlot().setClkActType(1);
                                    ClickHandler.handleClick(data);
                                }
                            });
                        }
                        // onAdLoaded and onAdReady are sent back to back with the same ad object.
                        if (getLoaderListener() != null) {
                            getLoaderListener().onAdLoaded(meishuDrawAd);
                            getLoaderListener().onAdReady(meishuDrawAd);

                        }
                    }

                    @Override
                    public void onADError(String msg, Integer code) {
                        LogUtil.d(TAG, msg);
                        // Load errors from AdNative are logged and forwarded with the platform's
                        // own message and code.
                        new MSPlatformError(msg, code).post(getLoaderListener());
                    }

                    @Override
                    public void onADExposure() {
                        // Records the exposure locally, then expands each monitor URL in three
                        // steps: the stat macro is filled from getStat, then the action type for
                        // AdType.DRAW, then the exposure macros. Each non-empty result is sent as
                        // an async GET with the WebView user agent, and null or empty entries are
                        // skipped.
                        if (!hasExposed) {
                            RecordUtil.saveAction(getAdSlot().getPosId(), 3);
                            String[] exposureUrls = MacroUtil.replaceStat(getAdSlot().getMonitorUrl(),getStat());
                            if (exposureUrls != null) {
                                LogUtil.d(TAG, "send onADExposure");
                                for (String exposureUrl : exposureUrls) {
                                    if(!TextUtils.isEmpty(exposureUrl)){
                                        String url = MacroUtil.replaceActType(exposureUrl, getAdSlot().getAct_type(), AdType.DRAW);
                                        HttpUtil.asyncGetWithWebViewUA(getContext(), MacroUtil.replaceExposureMacros(url), new DefaultHttpGetWithNoHandlerCallback());
                                    }
                                }
                            }
                            // Host callbacks follow the tracking requests, the interaction
                            // listener first and then the loader listener; the flag is set only
                            // after both have run.
                            if (meishuDrawAd != null && meishuDrawAd.getInteractionListener() != null) {
                                meishuDrawAd.getInteractionListener().onAdExposure();
                            }
                            if (getLoaderListener() != null) {
                                getLoaderListener().onAdExposure();
                            }
                            hasExposed = true;
                        }
                    }

                    @Override
                    public void onAdRenderFail(String msg, int code) {
                        // Only the first error URL receives the report, and the error is posted to
                        // the listener whether or not an error URL exists.
                        if (getAdSlot().getErrorUrl() != null) {
                            HttpUtil.asyncGetErrorReport(getAdSlot().getErrorUrl()[0], code, msg);
                        }
                        MSPlatformError adPlatformError = new MSPlatformError(msg, code);
                        adPlatformError.post(getAdLoader().getLoaderListener());
                    }
                }, DimensionUtils.px2dip(getContext(), getAdLoader().getAccept_ad_width().intValue()), DimensionUtils.px2dip(getContext(), getAdLoader().getAccept_ad_height().intValue()));
            }

            @Override
            public void fail() {
                // A failed link check is reported with code -1 and the same fixed message that
                // loadImage's root listener uses for its image error.
                String errorMsg = "图片加载失败";
                if (getAdSlot().getErrorUrl() != null) {
                    HttpUtil.asyncGetErrorReport(getAdSlot().getErrorUrl()[0], -1, errorMsg);
                }
                MSPlatformError error = new MSPlatformError(errorMsg, -1);
                error.post(getAdLoader().getLoaderListener());
            }
        });

    }

    private void loadImage() {

        // On this path drawRoot's own listener supplies error, render-failure and exposure events.
        // Its onAdLoaded, onAdClosed, onAdReady and onAdPlatformError stay empty because this
        // method reports load results itself.
        View view = LayoutInflater.from(context).inflate(R.layout.ms_draw_ad_layout, null);
        final MeishuDrawRootView drawRoot = view.findViewById(R.id.ms_draw_rootView);
        drawRoot.setAdListener(new DrawAdListener() {
            @Override
            public void onAdLoaded(IDrawAd ad) {

            }

            @Override
            public void onAdError() {
                // Reported with code -1, first to the first error URL when one exists and then to
                // the loader listener.
                String errorMsg = "图片加载失败";
                if (getAdSlot().getErrorUrl() != null) {
                    HttpUtil.asyncGetErrorReport(getAdSlot().getErrorUrl()[0], -1, errorMsg);
                }
                MSPlatformError error = new MSPlatformError(errorMsg, -1);
                error.post(getAdLoader().getLoaderListener());
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdRenderFail(String msg, int code) {
                if (getAdSlot().getErrorUrl() != null) {
                    HttpUtil.asyncGetErrorReport(getAdSlot().getErrorUrl()[0], code, msg);
                }
                MSPlatformError error = new MSPlatformError(msg, code);
                error.post(getAdLoader().getLoaderListener());
            }

            @Override
            public void onAdExposure() {
                // hasExposed is shared with the video path, so exposure is reported at most once
                // per wrapper. The flag is set before posting, so a second call before the
                // Runnable runs reports nothing.
                if (!hasExposed) {
                    if (drawRoot != null) {
                        hasExposed = true;
                        // The tracking work is posted to the view's message queue, so it runs on
                        // the UI thread after this callback returns.
                        drawRoot.post(new Runnable() {
                            @Override
                            public void run() {
                                // Same tracking sequence as the video path's onADExposure, except
                                // that only the loader listener is notified, not meishuDrawAd's
                                // interaction listener.
                                RecordUtil.saveAction(getAdSlot().getPosId(), 3);
                                String[] exposureUrls = MacroUtil.replaceStat(getAdSlot().getMonitorUrl(),getStat());
                                if (exposureUrls != null) {
                                    LogUtil.d(TAG, "send onAdExposure");
                                    for (String exposureUrl : exposureUrls) {

                                        if(!TextUtils.isEmpty(exposureUrl)) {
                                            String url = MacroUtil.replaceActType(exposureUrl, getAdSlot().getAct_type(), AdType.DRAW);
                                            HttpUtil.asyncGetWithWebViewUA(getContext(), MacroUtil.replaceExposureMacros(url), new DefaultHttpGetWithNoHandlerCallback());
                                        }
                                    }
                                }
                                getLoaderListener().onAdExposure();
                            }
                        });
                    }
                }
            }

            @Override
            public void onAdReady(IDrawAd ad) {

            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {

            }
        });

        BQuery $ = new BQuery(drawRoot);
        // Unlike the video path, the ad starts with no view and receives the touch container only
        // after the image has been shown.
        meishuDrawAd = new MeishuDrawAd(getAdSlot(), null);

        GifImageView adDetailImage = drawRoot.findViewById(R.id.ms_draw_ad_image);
        TextView adDetailTitle = drawRoot.findViewById(R.id.draw_ad_detail_title);
        TextView adDetailDesc = drawRoot.findViewById(R.id.ms_draw_ad_detail_desc);
        ImageView adCloseButton = drawRoot.findViewById(R.id.ms_draw_close_button);
        adDetailTitle.setText(getAdSlot().getTitle());
        adDetailDesc.setText(getAdSlot().getContent());
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (meishuDrawAd.getInteractionListener() != null) {
                    meishuDrawAd.getInteractionListener().onAdClosed();
                }
            }
        });
        // A null or empty image URL array stops here with EMPTY_SRC_URL and no error URL report;
        // the close listener above is already attached, but the view is never delivered.
        if (getAdSlot().getImageUrls() == null || getAdSlot().getImageUrls().length == 0) {
            LogUtil.i(TAG, "empty srcUrls");
            MSPlatformError error = new MSPlatformError("empty srcUrls", ErrorCodeUtil.EMPTY_SRC_URL);
            error.post(getAdLoader().getLoaderListener());
            return;
        }
        // The logo tag is hidden when the SDK config turns logos off; otherwise the slot's
        // fromLogo replaces it when one is given.
        if (getAdSlot().getAdPatternType() == 1 || getAdSlot().getAdPatternType() == 12) {
            if (!AdSdk.adConfig().showLogo()) {
                $.id(R.id.ms_img_meishu_ad_tag).visibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(getAdSlot().getFromLogo())) {
                    $.id(R.id.ms_img_meishu_ad_tag).image(getAdSlot().getFromLogo());
                }
            }

            // Only the first image URL is downloaded. A transport failure posts RES_LOAD_ERROR
            // without any error URL report, unlike the failure branches inside onResponse.
            HttpUtil.asyncGetFile(getAdSlot().getImageUrls()[0], new HttpGetBytesCallback() {
                @Override
                public void onFailure(IOException e) {
                    MSPlatformError error = new MSPlatformError("图片资源加载错误", ErrorCodeUtil.RES_LOAD_ERROR);
                    error.post(getAdLoader().getLoaderListener());
                }

                @Override
                public void onResponse(HttpResponse<byte[]> response) throws IOException {
                    try {
                        // An unsuccessful response, an empty body, an undecodable bitmap and any
                        // Throwable all end the same way: report to the first error URL, pass the
                        // error URLs to UiUtil.handleRenderErrorEvent, then post RES_LOAD_ERROR.
                        if (response.isSuccessful()) {
                            byte[] body = response.getResponseBody();
                            if (body != null && body.length > 0) {
                                // GIF bytes are played by GifImageView directly; anything else
                                // must decode through BitmapFactory, which returns null for bytes
                                // it cannot read. A body shorter than 4 bytes makes isGif throw,
                                // and the catch below turns that into the same error.
                                if (isGif(body)) {
                                    if (adDetailImage != null) {
                                        adDetailImage.setBytes(body);
                                        adDetailImage.startAnimation();
                                    }
                                } else {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
                                    if(bitmap == null) {
                                        if (getAdSlot().getErrorUrl() != null) {
                                            HttpUtil.asyncGetErrorReport(getAdSlot().getErrorUrl()[0], ErrorCodeUtil.RES_LOAD_ERROR, "图片资源加载错误");
                                            UiUtil.handleRenderErrorEvent(getAdSlot().getErrorUrl(), ErrorCodeUtil.RES_LOAD_ERROR, "图片资源加载错误");
                                        }
                                        MSPlatformError error = new MSPlatformError("图片资源加载错误", ErrorCodeUtil.RES_LOAD_ERROR);
                                        error.post(getAdLoader().getLoaderListener());
                                        return;
                                    }

                                        adDetailImage.setImageBitmap(bitmap);

                                }
                                loadFinishTime = System.currentTimeMillis();
                                // The container is built and the ad delivered only when a loader
                                // listener exists; without one the image is still set, but
                                // meishuDrawAd keeps its null view.
                                if (getLoaderListener() != null) {

                                    TouchAdContainer touchAdContainer = new TouchAdContainer(context);
                                    // Here the touch listener is built on meishuDrawAd itself, the
                                    // same object the card's click handler passes to ClickHandler.
                                    touchAdContainer.setTouchPositionListener(new TouchPositionListener(meishuDrawAd));

                                    touchAdContainer.addView(drawRoot);

                                    meishuDrawAd.setAdView(touchAdContainer);
                                    getLoaderListener().onAdLoaded(meishuDrawAd);
                                    getLoaderListener().onAdReady(meishuDrawAd);
                                }

                            } else {
                                if (getAdSlot().getErrorUrl() != null) {
                                    HttpUtil.asyncGetErrorReport(getAdSlot().getErrorUrl()[0], ErrorCodeUtil.RES_LOAD_ERROR, "图片资源加载错误");
                                    UiUtil.handleRenderErrorEvent(getAdSlot().getErrorUrl(), ErrorCodeUtil.RES_LOAD_ERROR, "图片资源加载错误");
                                }
                                MSPlatformError error = new MSPlatformError("图片资源加载错误", ErrorCodeUtil.RES_LOAD_ERROR);
                                error.post(getAdLoader().getLoaderListener());
                            }
                        } else {
                            if (getAdSlot().getErrorUrl() != null) {
                                HttpUtil.asyncGetErrorReport(getAdSlot().getErrorUrl()[0], ErrorCodeUtil.RES_LOAD_ERROR, "图片资源加载错误");
                                UiUtil.handleRenderErrorEvent(getAdSlot().getErrorUrl(), ErrorCodeUtil.RES_LOAD_ERROR, "图片资源加载错误");
                            }
                            MSPlatformError error = new MSPlatformError("图片资源加载错误", ErrorCodeUtil.RES_LOAD_ERROR);
                            error.post(getAdLoader().getLoaderListener());
                        }
                    } catch (Throwable e) {
                        if (getAdSlot().getErrorUrl() != null) {
                            HttpUtil.asyncGetErrorReport(getAdSlot().getErrorUrl()[0], ErrorCodeUtil.RES_LOAD_ERROR, "图片资源加载错误");
                            UiUtil.handleRenderErrorEvent(getAdSlot().getErrorUrl(), ErrorCodeUtil.RES_LOAD_ERROR, "图片资源加载错误");
                        }
                        MSPlatformError error = new MSPlatformError("图片资源加载错误", ErrorCodeUtil.RES_LOAD_ERROR);
                        error.post(getAdLoader().getLoaderListener());
                        e.printStackTrace();
                    }
                }
            });
            // Card click: with cbc 0 the host's onAdClicked fires first, the slot is tagged with
            // action type 1 when it is a BaseAdSlot, and ClickHandler receives meishuDrawAd
            // instead of a NativeAdData as in the video path.
            drawRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdSlot()!=null && getAdSlot().getCbc()==0&&meishuDrawAd.getInteractionListener() != null) {
                        meishuDrawAd.getInteractionListener().onAdClicked();
                    }
                    if (meishuDrawAd.getAdSlot() instanceof BaseAdSlot) {
                        ((BaseAdSlot) meishuDrawAd.getAdSlot()).setClkActType(1);
                    }
                    ClickHandler.handleClick(meishuDrawAd);
                }
            });
        } else {
            // The error URL report carries RES_LOAD_ERROR, while the listener receives
            // UNSUPPORTED_TYPE.
            LogUtil.i(TAG, "unsupported type: " + getAdSlot().getAdPatternType());
            if (getAdSlot().getErrorUrl() != null) {
                HttpUtil.asyncGetErrorReport(getAdSlot().getErrorUrl()[0], ErrorCodeUtil.RES_LOAD_ERROR, "图片资源加载错误");
                UiUtil.handleRenderErrorEvent(getAdSlot().getErrorUrl(), ErrorCodeUtil.RES_LOAD_ERROR, "图片资源加载错误");
            }
            MSPlatformError error = new MSPlatformError("unsupported type", ErrorCodeUtil.UNSUPPORTED_TYPE);
            error.post(getAdLoader().getLoaderListener());

        }
    }

    /**
     * Makes the same GIF-or-bitmap choice as the download callback in loadImage, based on isGif.
     */
    private void showImage(byte[] body, GifImageView image) {
        if (isGif(body)) {
            if (image != null) {
                image.setBytes(body);
                image.startAnimation();
            }
        } else {
            Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
            image.setImageBitmap(bitmap);
        }
    }

    /**
     * Reads the first four bytes as an unsigned big integer printed in hex; a GIF header 0x47 0x49
     * 0x46 0x38 gives "47494638". An array shorter than four bytes makes arraycopy throw.
     */
    private boolean isGif(byte[] bytes) {
        byte[] type = new byte[4];
        System.arraycopy(bytes, 0, type, 0, 4);
        String fileType = new BigInteger(1, type).toString(16);
        // "GIF8" file signature
        return fileType.startsWith("47494638");
    }


    /**
     * Passed to MeishuAdMediaListenerAdapter in loadVideo; only the completion and error callbacks
     * do visible work, and the others are empty.
     */
    private RecyclerAdMediaListener recyclerAdMediaListener = new RecyclerAdMediaListener() {

        // Flips to true on the first onVideoLoaded so that later calls return early; nothing else
        // in this class reads it.
        private boolean hasLoaded = false;

        @Override
        public void onVideoLoaded() {
            if (hasLoaded)
                return;
            hasLoaded = true;
        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoResume() {

        }

        // On completion, playCompletion goes to the draw video listener when one is set.
        @Override
        public void onVideoCompleted() {
            if (meishuDrawAd != null) {
                if (meishuDrawAd.getDrawVideoListener() != null) {
                    meishuDrawAd.getDrawVideoListener().playCompletion();
                }
            }

        }

        @Override
        public void onVideoError() {
            // A playback error reaches the loader as onAdRenderFail with code -1, not as
            // onAdError.
            if (getAdLoader().getLoaderListener() != null) {
                getAdLoader().getLoaderListener().onAdRenderFail("视频加载失败", -1);
            }
        }

        @Override
        public void onProgressUpdate(long current, long duration) {

        }
    };

    @Override
    public String getStat() {
        // Joins the three timestamps with dots in the order start, render, finish. For example,
        // loadStartTime 1000, renderStartTime 0 and loadFinishTime 1450 give "1000.0.1450", which
        // the exposure code inserts into the monitor URLs through MacroUtil.replaceStat.
        return loadStartTime + "." + renderStartTime + "." + loadFinishTime;
    }
}
