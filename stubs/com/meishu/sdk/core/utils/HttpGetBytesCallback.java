// Stand-in for the draw-ad SDK's HTTP callback: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.utils;

import com.meishu.sdk.core.domain.HttpResponse;

import java.io.IOException;

public interface HttpGetBytesCallback {

    void onFailure(IOException e);

    void onResponse(HttpResponse<byte[]> response) throws IOException;
}
