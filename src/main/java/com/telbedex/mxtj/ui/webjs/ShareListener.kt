package com.telbedex.mxtj.ui.webjs

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareListener(private val zs: ZsInterface, private val method: String) : UMShareListener {

    override fun onStart(platform: SHARE_MEDIA) {
    }

    override fun onResult(platform: SHARE_MEDIA) {
        zs.postCallback(method, zs.getCallbackBean(1, "", "分享成功"))
    }

    override fun onError(platform: SHARE_MEDIA, t: Throwable?) {
        zs.postCallback(method, zs.getCallbackBean(2, "", t?.message ?: "分享失败"))
    }

    override fun onCancel(platform: SHARE_MEDIA) {
        zs.postCallback(method, zs.getCallbackBean(3, "", "取消分享"))
    }
}
