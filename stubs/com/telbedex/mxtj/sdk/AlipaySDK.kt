// Stand-in for the Alipay payment SDK (not rebuilt): no payment can be made here, so every order
// and authorization answers the page unpaid.
package com.telbedex.mxtj.sdk

import android.app.Activity
import com.telbedex.mxtj.utils.AppUtils
import com.telbedex.mxtj.view.x5.X5WebView

object AlipaySDK {
    fun pay(activity: Activity, webView: X5WebView, orderInfo: String, method: String) {
        AppUtils.postCallback(webView, method, 2, "", "未支付")
    }

    fun aliPayAuth(activity: Activity, webView: X5WebView, authInfo: String, method: String) {
        AppUtils.postCallback(webView, method, 2, "", "未授权")
    }
}
