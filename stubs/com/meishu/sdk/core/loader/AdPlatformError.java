// Stand-in for the draw-ad SDK's platform error: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.loader;

public class AdPlatformError {

    private final String msg;
    private final int code;

    public AdPlatformError(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
