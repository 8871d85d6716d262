// Stand-in for the draw-ad SDK's error codes: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.exception;

public class ErrorCodeUtil {

    public static final int EMPTY_SRC_URL = 1001;
    public static final int RES_LOAD_ERROR = 1002;
    public static final int UNSUPPORTED_TYPE = 1003;
}
