package com.telbedex.mxtj.ui.webjs

class RewardLoadListener(private val zs: ZsInterface, private val method: String) {

    fun onLoaded(ecpm: String) {
        zs.postCallback(method, zs.getCallbackBean(1, ecpm, "获取成功"))
    }

    fun onError(msg: String) {
        zs.postCallback(method, zs.getCallbackBean(-2, "0", msg))
    }
}
