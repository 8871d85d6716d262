/*
 * Shows an invite web page in an X5 WebView, with a ZsInterface bridge that page scripts reach
 * under the name mxtj. initView attaches the chrome client, the view client and the bridge and
 * turns off swipe refresh, and initData then loads the page and enables saving an image on long
 * press. The fragment pauses and resumes the WebView with its own lifecycle. An EventBus event of
 * type 201 calls back into the page through AppUtils.postCallback with the pageInit name. Most
 * IWebViewActivity callbacks are left empty, so load progress and errors change nothing on screen
 * here.
 */
package com.telbedex.mxtj.ui2.fragment

import android.view.View
import android.widget.FrameLayout
import com.tencent.smtt.sdk.WebView
import com.telbedex.mxtj.R
import com.telbedex.mxtj.base.BaseViewModelFragment
import com.telbedex.mxtj.ui.webjs.WebViewModel
import com.telbedex.mxtj.ui.webjs.ZsInterface
import com.telbedex.mxtj.utils.AppUtils
import com.telbedex.mxtj.utils.eventbus.MessageEvent
import com.telbedex.mxtj.view.MySwipeRefreshLayout
import com.telbedex.mxtj.view.x5.IWebViewActivity
import com.telbedex.mxtj.view.x5.X5WebChromeClient
import com.telbedex.mxtj.view.x5.X5WebView
import com.telbedex.mxtj.view.x5.X5WebViewClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InviteFragment : BaseViewModelFragment<WebViewModel>(), IWebViewActivity {
    private lateinit var mWebChromeClient: X5WebChromeClient
    /**
     * The page loaded by initData.
     */
    private val WEB_INVITE_URL: String = "https://invite-h5.example/invite"
    override fun setLayoutId(): Int {
        return R.layout.fragment_invite
    }

    override fun providerVMClass(): Class<WebViewModel> {
        return WebViewModel::class.java
    }

    override fun initView() {
        registerEventBus(this)


        mWebChromeClient = X5WebChromeClient(this)
        requireView().findViewById<X5WebView>(R.id.web_invite)
            .setWebChromeClient(mWebChromeClient)
        requireView().findViewById<X5WebView>(R.id.web_invite)
            .setWebViewClient(X5WebViewClient(this))
        // The bridge is built inline from the activity, this WebView and the view model, so no
        // field keeps a reference to it.
        requireView().findViewById<X5WebView>(R.id.web_invite).addJavascriptInterface(
            ZsInterface(
                requireActivity(),
                requireView().findViewById(R.id.web_invite),
                viewModel
            ), "mxtj"
        )

        requireView().findViewById<MySwipeRefreshLayout>(R.id.sr_invite).isEnabled = false
    }

    override fun initData() {
        requireView().findViewById<X5WebView>(R.id.web_invite).loadUrl(WEB_INVITE_URL)
        // Only image and image-anchor hit types lead to saving hitTestResult.extra through the
        // view model; any other target returns false and keeps the default long-press behaviour.
        requireView().findViewById<X5WebView>(R.id.web_invite).setOnLongClickListener {
            val result = view?.findViewById<X5WebView>(R.id.web_invite)?.hitTestResult ?: return@setOnLongClickListener false
            if (result.type != WebView.HitTestResult.IMAGE_TYPE && result.type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                return@setOnLongClickListener false
            }
            viewModel.saveImage(requireContext(), result.extra)
            return@setOnLongClickListener true
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // The safe calls skip the WebView when there is no view, and the catch swallows any
            // other exception.
            view?.findViewById<X5WebView>(R.id.web_invite)?.onResume()
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            view?.findViewById<X5WebView>(R.id.web_invite)?.onPause()
        } catch (e: Exception) {
        }
    }

    override fun startProgress(newProgress: Int) {

    }

    override fun hideProgressBar() {

    }

    /**
     * Returning null means this screen offers no container for full-screen video.
     */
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

    /**
     * Delivered on the main thread, so the callback may touch the WebView; when there is no view,
     * requireView() throws and the catch swallows the exception.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(messageEvent: MessageEvent) {
        try {
            when (messageEvent.type) {
                201 -> {
                    // Calls back into the page with the pageInit name, the status 1, an empty data
                    // argument and a message string.
                    AppUtils.postCallback(
                        requireView().findViewById(R.id.web_invite),
                        "pageInit",
                        1,
                        "",
                        "刷新h5"
                    )
                }

            }
        } catch (e: Exception) {
        }
    }


}
