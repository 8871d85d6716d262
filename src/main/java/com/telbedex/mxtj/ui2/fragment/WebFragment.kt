package com.telbedex.mxtj.ui2.fragment

import android.view.View
import android.widget.FrameLayout
import com.telbedex.mxtj.R
import com.telbedex.mxtj.base.BaseViewModelFragment
import com.telbedex.mxtj.ui.webjs.WebViewModel
import com.telbedex.mxtj.ui.webjs.ZsInterface
import com.telbedex.mxtj.ui2.TabMainActivity
import com.telbedex.mxtj.view.MySwipeRefreshLayout
import com.telbedex.mxtj.view.x5.IWebViewActivity
import com.telbedex.mxtj.view.x5.X5WebChromeClient
import com.telbedex.mxtj.view.x5.X5WebView
import com.telbedex.mxtj.view.x5.X5WebViewClient

/**
 * The page of the pack, task, invite and mine tabs: TabMainActivity.FirstUrl.
 */
class WebFragment : BaseViewModelFragment<WebViewModel>(), IWebViewActivity {

    override fun setLayoutId(): Int {
        return R.layout.fragment_web
    }

    override fun providerVMClass(): Class<WebViewModel> {
        return WebViewModel::class.java
    }

    override fun initView() {
        val webView = requireView().findViewById<X5WebView>(R.id.web_view)
        webView.setWebChromeClient(X5WebChromeClient(this))
        webView.setWebViewClient(X5WebViewClient(this))
        webView.addJavascriptInterface(ZsInterface(requireActivity(), webView, viewModel), "tv91")
        requireView().findViewById<MySwipeRefreshLayout>(R.id.sr_web).setOnRefreshListener { webView.reload() }
    }

    override fun initData() {
        requireView().findViewById<X5WebView>(R.id.web_view).loadUrl(TabMainActivity.FirstUrl)
    }

    /**
     * TabMainActivity has set FirstUrl for the tab at pos; its page replaces the one shown.
     */
    fun tabJumpType(pos: Int) {
        requireView().findViewById<X5WebView>(R.id.web_view).loadUrl(TabMainActivity.FirstUrl)
    }

    fun onWebBack(): Boolean {
        val webView: X5WebView = view?.findViewById(R.id.web_view) ?: return false
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    override fun startProgress(newProgress: Int) {
    }

    override fun hideProgressBar() {
        requireView().findViewById<MySwipeRefreshLayout>(R.id.sr_web).isRefreshing = false
    }

    override fun getVideoFullView(): FrameLayout? {
        return null
    }

    override fun showVideoFullView() {
    }

    override fun hideVideoFullView() {
    }

    override fun fullViewAddView(view: View?) {
    }

    override fun hideWebView() {
    }

    override fun showWebView() {
    }
}
