/*
 * Tells the host screen when a load fails and, if it did not fail, when it finished, using one
 * flag shared by the callbacks of a load.
 */
package com.telbedex.mxtj.view.x5

import android.graphics.Bitmap
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class X5WebViewClient(private val host: IWebViewActivity) : WebViewClient() {
    // A failed page still finishes; the error view stays until a load succeeds
    private var hasError = false

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Cleared at each start, so an earlier failure does not keep the bar up on a later page.
        hasError = false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (!hasError) host.hideProgressBar()
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        hasError = true
        host.onLoadError()
    }
}
