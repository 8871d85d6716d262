/*
 * Hosts a web game in an X5 WebView and covers it with a splash screen until the game signals it
 * is ready. initView wires the chrome client, view client and a ZsInterface bridge, and initData
 * then loads the game page and starts the splash loop on mHandler. The loop keeps refilling the
 * progress bar until an EventBus event of type 333 sets isGameFinish, and the next full bar then
 * hides the splash. As the IWebViewActivity callback, this fragment turns page-load results into
 * hiding or showing the error layout and stopping the refresh spinner.
 */
package com.telbedex.mxtj.ui2.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.smtt.sdk.WebView
import com.telbedex.mxtj.R
import com.telbedex.mxtj.base.BaseViewModelFragment
import com.telbedex.mxtj.ui.webjs.WebViewModel
import com.telbedex.mxtj.ui.webjs.ZsInterface
import com.telbedex.mxtj.utils.eventbus.MessageEvent
import com.telbedex.mxtj.view.MySwipeRefreshLayout
import com.telbedex.mxtj.view.x5.IWebViewActivity
import com.telbedex.mxtj.view.x5.X5WebChromeClient
import com.telbedex.mxtj.view.x5.X5WebView
import com.telbedex.mxtj.view.x5.X5WebViewClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameFragment : BaseViewModelFragment<WebViewModel>(), IWebViewActivity {
    // 102 advances the splash progress bar in a loop until the game reports it is ready, 101 hides the splash
    val mHandler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            101 -> {
                requireView().findViewById<RelativeLayout>(R.id.rl_splash).visibility = View.GONE
            }
            102 -> {
                // Each tick adds 2 every 50 ms and the bar shows proValue/4, so one fill from 0 to
                // 100 takes 200 ticks, about 10 seconds; at proValue 398 the bar shows 99.
                proValue += 2
                if (proValue <400){
                    requireView().findViewById<ProgressBar>(R.id.pro_number).progress = proValue/4

                    msg.target.sendEmptyMessageDelayed(102,50)
                }else{
                    requireView().findViewById<ProgressBar>(R.id.pro_number).progress = 100
                    if (isGameFinish){
                        msg.target.sendEmptyMessageDelayed(101,300)
                    }else{
                        proValue=0
                        msg.target.sendEmptyMessageDelayed(102,50)
                    }

                }

            }
        }

        // Returning false lets the Handler's own handleMessage run as well.
        false
    }

    private lateinit var mWebChromeClient: X5WebChromeClient
    private lateinit var webInterface: ZsInterface
    /**
     * Set only by the 333 event; read by the 102 loop to decide whether to hide the splash.
     */
    var isGameFinish:Boolean=false
    var proValue = 0
    private var isLoadFinish: Boolean = false

    override fun setLayoutId(): Int {
        return R.layout.fragment_game
    }

    override fun providerVMClass(): Class<WebViewModel> {
        return WebViewModel::class.java
    }

    override fun initView() {
        registerEventBus(this)
        requireView().findViewById<MySwipeRefreshLayout>(R.id.sr_web).isEnabled = false

        mWebChromeClient = X5WebChromeClient(this)
        requireView().findViewById<X5WebView>(R.id.web_game)
            .setWebChromeClient(mWebChromeClient)
        requireView().findViewById<X5WebView>(R.id.web_game)
            .setWebViewClient(X5WebViewClient(this))
        webInterface = ZsInterface(requireActivity(), requireView().findViewById(R.id.web_game), viewModel)
        // Scripts in the loaded page reach the ZsInterface bridge under the name tv91.
        requireView().findViewById<X5WebView>(R.id.web_game).addJavascriptInterface(webInterface, "tv91")


    }

    override fun initData() {
        requireView().findViewById<X5WebView>(R.id.web_game).loadUrl("https://game-web.example")
        // A long press on an image hands hitTestResult.extra to the view model to save; returning
        // true consumes the press, while false on any other target leaves the default handling in
        // place.
        requireView().findViewById<X5WebView>(R.id.web_game).setOnLongClickListener {
            val result = view?.findViewById<X5WebView>(R.id.web_game)?.hitTestResult ?: return@setOnLongClickListener false
            if (result.type != WebView.HitTestResult.IMAGE_TYPE && result.type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                return@setOnLongClickListener false
            }
            viewModel.saveImage(requireContext(), result.extra)
            return@setOnLongClickListener true
        }
        // The refresh layout is disabled in initView, so this listener runs only if it is enabled
        // again.
        requireView().findViewById<MySwipeRefreshLayout>(R.id.sr_web).setOnRefreshListener {
            requireView().findViewById<X5WebView>(R.id.web_game).reload()
        }

        requireView().findViewById<TextView>(R.id.tv_reload).setOnClickListener {
            showProgressDialog()
            requireView().findViewById<X5WebView>(R.id.web_game).reload()
        }



        // Starts the splash progress loop; the first tick sets the bar to 0.
        mHandler.sendEmptyMessage(102)
    }

    override fun onResume() {
        super.onResume()
        // Any exception, such as from an uninitialized webInterface, is swallowed so resume can
        // finish.
        try {
            requireView().findViewById<X5WebView>(R.id.web_game).onResume()
            webInterface.notifyOnResume()
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            view?.findViewById<X5WebView>(R.id.web_game)?.onPause()
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        // Drops queued 101/102 messages so the loop cannot call requireView() after the view is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Returns true only when the WebView had history and went back, and false when there is no
     * view or no history.
     */
    fun onWebBack(): Boolean {
        val webView:X5WebView?=view?.findViewById(R.id.web_game)
        if (webView == null) {
            return false
        } else {
            if (webView.canGoBack()){
                webView.goBack()
                return true
            }else{
                return false
            }
        }
    }

    /**
     * Pauses the WebView while the fragment is hidden and resumes it when shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        try {
            if (hidden) {
                view?.findViewById<X5WebView>(R.id.web_game)?.onPause()
            } else {
                view?.findViewById<X5WebView>(R.id.web_game)?.onResume()
            }
        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(messageEvent: MessageEvent) {
        try {
            when (messageEvent.type) {
                333 -> {
                   isGameFinish=true
                }
            }
        } catch (e: Exception) {
        }
    }


    override fun startProgress(newProgress: Int) {

    }

    /**
     * Called when the page load succeeds: it clears the dialog, the error layout and the refresh
     * spinner.
     */
    override fun hideProgressBar() {
        dismissProgressDialog()
        requireView().findViewById<LinearLayout>(R.id.ll_error).visibility = View.GONE
        isLoadFinish = true
        requireView().findViewById<MySwipeRefreshLayout>(R.id.sr_web).isRefreshing = false

    }

    override fun getVideoFullView(): FrameLayout? {
        return view?.findViewById(R.id.fl_video)
    }

    /**
     * Shows the error layout, whose tv_reload button reloads the page.
     */
    override fun onLoadError() {
        dismissProgressDialog()
        requireView().findViewById<LinearLayout>(R.id.ll_error).visibility = View.VISIBLE
        requireView().findViewById<MySwipeRefreshLayout>(R.id.sr_web).isRefreshing = false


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
