package com.telbedex.mxtj.ui

import android.view.View
import android.widget.TextView
import com.tencent.smtt.sdk.WebViewClient
import com.telbedex.mxtj.R
import com.telbedex.mxtj.base.BaseActivity
import com.telbedex.mxtj.view.x5.X5WebView

/**
 * A page opened by the bridge's openWebview: extras wb_url, show_title and wb_title.
 */
class MyX5WebViewAct : BaseActivity() {

    override fun setLayoutId() = R.layout.act_x5_web

    override fun initView() {
        findViewById<View>(R.id.ll_title).visibility =
            if (intent.getBooleanExtra("show_title", true)) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("wb_title")
        findViewById<View>(R.id.tv_back).setOnClickListener { onBackPressed() }
        findViewById<X5WebView>(R.id.web_view).setWebViewClient(WebViewClient())
    }

    override fun initData() {
        findViewById<X5WebView>(R.id.web_view).loadUrl(intent.getStringExtra("wb_url"))
    }

    override fun onBackPressed() {
        val webView = findViewById<X5WebView>(R.id.web_view)
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
