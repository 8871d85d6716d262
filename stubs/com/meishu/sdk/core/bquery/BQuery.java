// Stand-in for the draw-ad SDK's view query helper: not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.bquery;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.meishu.sdk.core.domain.HttpResponse;
import com.meishu.sdk.core.utils.HttpGetBytesCallback;
import com.meishu.sdk.core.utils.HttpUtil;

import java.io.IOException;

public class BQuery {

    private final View root;
    private View view;

    public BQuery(View root) {
        this.root = root;
    }

    public BQuery id(int id) {
        view = root.findViewById(id);
        return this;
    }

    /** Fetches the image and shows it in the selected ImageView. */
    public BQuery image(String url) {
        final ImageView imageView = (ImageView) view;
        HttpUtil.asyncGetFile(url, new HttpGetBytesCallback() {
            @Override
            public void onFailure(IOException e) {
            }

            @Override
            public void onResponse(HttpResponse<byte[]> response) {
                byte[] body = response.getResponseBody();
                if (response.isSuccessful() && body != null) {
                    imageView.setImageBitmap(BitmapFactory.decodeByteArray(body, 0, body.length));
                }
            }
        });
        return this;
    }

    public BQuery visibility(int visibility) {
        view.setVisibility(visibility);
        return this;
    }
}
