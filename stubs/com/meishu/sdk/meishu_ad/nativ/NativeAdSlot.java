// Stand-in for the draw-ad SDK's native-ad slot (setters only where the tests fill a slot): not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.meishu_ad.nativ;

import com.meishu.sdk.core.ad.BaseAdSlot;

public class NativeAdSlot extends BaseAdSlot {

    private long t11;
    private int adPatternType;
    private String[] imageUrls;
    private String[] monitorUrl;
    private String[] errorUrl;
    private int act_type;
    private int cbc;
    private String posId;
    private String fromLogo;
    private String title;
    private String content;
    private String iconUrl;
    private String video_cover;

    public void setT11(long t11) {
        this.t11 = t11;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public void setAdPatternType(int adPatternType) {
        this.adPatternType = adPatternType;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String[] getMonitorUrl() {
        return monitorUrl;
    }

    public void setMonitorUrl(String[] monitorUrl) {
        this.monitorUrl = monitorUrl;
    }

    public String[] getErrorUrl() {
        return errorUrl;
    }

    public int getAct_type() {
        return act_type;
    }

    public int getCbc() {
        return cbc;
    }

    public void setCbc(int cbc) {
        this.cbc = cbc;
    }

    public String getPosId() {
        return posId;
    }

    public String getFromLogo() {
        return fromLogo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getVideo_cover() {
        return video_cover;
    }
}
