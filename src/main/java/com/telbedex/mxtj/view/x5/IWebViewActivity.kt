package com.telbedex.mxtj.view.x5

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

/**
 * What the X5 clients ask of the screen that hosts the web view.
 */
interface IWebViewActivity {
    fun getActivity(): Activity?

    fun startProgress(newProgress: Int)

    fun hideProgressBar()

    fun getVideoFullView(): FrameLayout?

    fun onLoadError() {
    }

    fun showVideoFullView()

    fun hideVideoFullView()

    fun fullViewAddView(view: View?)

    fun hideWebView()

    fun showWebView()
}
