package com.telbedex.mxtj.ui.webjs

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.telbedex.mxtj.MyApp
import com.telbedex.mxtj.base.BaseActivity
import com.telbedex.mxtj.utils.AppUtils
import com.telbedex.mxtj.utils.BitmapUtils
import com.telbedex.mxtj.utils.HttpHelper
import com.telbedex.mxtj.utils.toast
import com.telbedex.mxtj.view.x5.X5WebView
import org.json.JSONObject
import kotlin.concurrent.thread

class WebViewModel : ViewModel() {
    // The page that asked; ZsInterface hands it over
    var webView: X5WebView? = null

    fun saveImage(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        BitmapUtils.saveImageUrl(context, url)
        context.toast("图片保存中")
    }

    fun setStatusBar(isDark: Boolean) {
        (MyApp.curActivity as? BaseActivity)?.setStatusBar(isDark, true)
    }

    /**
     * A page's request: params (a JSON object) go into the query of a GET, or as the JSON body
     * otherwise; headerJson's fields become headers. The answer reaches the page's method.
     */
    fun requestByH5(type: String, url: String, params: String, headerJson: String, method: String) {
        val headers = HashMap<String, String>()
        if (headerJson.isNotEmpty()) JSONObject(headerJson).let { h -> h.keys().forEach { headers[it] = h.getString(it) } }
        val isGet = type.equals("get", true)
        var target = url
        if (isGet && params.isNotEmpty()) {
            val builder = Uri.parse(url).buildUpon()
            JSONObject(params).let { p -> p.keys().forEach { builder.appendQueryParameter(it, p.getString(it)) } }
            target = builder.build().toString()
        }
        val page = webView ?: return
        thread {
            try {
                val body = HttpHelper.request(target, type.uppercase(), if (isGet) null else params, headers)
                AppUtils.postCallback(page, method, 1, body, "请求成功")
            } catch (e: Exception) {
                AppUtils.postCallback(page, method, 2, "", e.message.toString())
            }
        }
    }
}
