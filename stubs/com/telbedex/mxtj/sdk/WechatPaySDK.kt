// Stand-in for the WeChat payment SDK (not rebuilt): no payment can be made here, so the page on
// screen hears unpaid; the business authorization only opens WeChat when it is installed.
package com.telbedex.mxtj.sdk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.telbedex.mxtj.MyApp
import com.telbedex.mxtj.utils.AppUtils
import com.telbedex.mxtj.utils.Utils
import com.telbedex.mxtj.utils.toast
import com.telbedex.mxtj.view.x5.X5WebView
import org.json.JSONObject

object WechatPaySDK {
    fun pay(json: JSONObject, method: String) {
        val page = MyApp.curActivity?.window?.decorView?.let { shownPage(it) } ?: return
        AppUtils.postCallback(page, method, 2, "", "未支付")
    }

    fun bfAuth(activity: Activity, authQuery: String) {
        if (Utils.checkAppInstalled(activity, "com.tencent.mm")) Utils.openApp(activity, "com.tencent.mm")
        else activity.toast("请先安装微信")
    }

    private fun shownPage(view: View): X5WebView? {
        if (view is X5WebView) return if (view.isShown) view else null
        if (view !is ViewGroup) return null
        return (0 until view.childCount).firstNotNullOfOrNull { shownPage(view.getChildAt(it)) }
    }
}
