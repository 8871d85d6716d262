// Stand-in for the draw-ad SDK's GIF view (shows the first frame only): not the vendor's code; only the members the wrapper calls.
package com.meishu.sdk.core.view.gif;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    private byte[] bytes;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void startAnimation() {
        setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
