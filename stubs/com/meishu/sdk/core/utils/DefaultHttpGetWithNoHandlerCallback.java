// Stand-in for the draw-ad SDK's callback that ignores the result: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.utils;

import com.meishu.sdk.core.domain.HttpResponse;

import java.io.IOException;

public class DefaultHttpGetWithNoHandlerCallback implements HttpGetBytesCallback {

    @Override
    public void onFailure(IOException e) {
    }

    @Override
    public void onResponse(HttpResponse<byte[]> response) {
    }
}
