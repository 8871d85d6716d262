package com.telbedex.mxtj.ui.webjs

import android.view.View
import com.telbedex.mxtj.advert.OnInteractionAdListener

class InterListener(private val zs: ZsInterface, private val method: String) : OnInteractionAdListener {

    override fun onRenderSuccess(view: View?) {
        zs.postCallback(method, zs.getCallbackBean(1, "", "插屏展示"))
    }

    override fun onError() {
        zs.postCallback(method, zs.getCallbackBean(2, "", "插屏加载失败"))
    }
}
