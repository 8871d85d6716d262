/*
 * Forwards X5 chrome events to the host screen through IWebViewActivity: every progress change
 * goes to its progress bar, and the custom-view pair swaps the web view for the host's full-screen
 * frame and back.
 */
package com.telbedex.mxtj.view.x5

import android.view.View
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class X5WebChromeClient(private val host: IWebViewActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        host.startProgress(newProgress)
    }

    // Full-screen video goes into the host's video view while the web view is hidden
    override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
        host.fullViewAddView(view)
        host.showVideoFullView()
        host.hideWebView()
    }

    override fun onHideCustomView() {
        // Drops the finished video's view so the next full-screen show starts empty.
        host.getVideoFullView()?.removeAllViews()
        host.hideVideoFullView()
        host.showWebView()
    }
}
