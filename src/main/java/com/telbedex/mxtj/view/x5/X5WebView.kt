package com.telbedex.mxtj.view.x5

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView
import org.json.JSONObject

class X5WebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    /**
     * Calls the page's function method with info as one string argument, on the main thread.
     */
    fun quickCallJs(method: String, info: String) {
        Handler(Looper.getMainLooper()).post {
            evaluateJavascript("javascript:$method(${JSONObject.quote(info)})", null)
        }
    }
}
