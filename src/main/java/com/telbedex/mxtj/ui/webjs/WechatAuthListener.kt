package com.telbedex.mxtj.ui.webjs

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import org.json.JSONObject

class WechatAuthListener(private val zs: ZsInterface, private val method: String) : UMAuthListener {

    override fun onStart(platform: SHARE_MEDIA) {
    }

    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>?) {
        zs.postCallback(method, zs.getCallbackBean(1, JSONObject(data ?: emptyMap<String, String>()).toString(), "授权成功"))
    }

    override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable?) {
        zs.postCallback(method, zs.getCallbackBean(2, "", t?.message ?: "授权失败"))
    }

    override fun onCancel(platform: SHARE_MEDIA, action: Int) {
        zs.postCallback(method, zs.getCallbackBean(3, "", "取消授权"))
    }
}
