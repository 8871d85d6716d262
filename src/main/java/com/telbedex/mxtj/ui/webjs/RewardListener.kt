package com.telbedex.mxtj.ui.webjs

/**
 * A reward ad's events, as the page hears them; a click sends the screen's capture.
 */
class RewardListener(private val zs: ZsInterface, private val method: String) {

    fun onAdShow() {
        zs.postCallback(method, zs.getCallbackBean(1, "", "广告展示"))
    }

    fun onReward(userId: String) {
        zs.postCallback(method, zs.getCallbackBean(2, userId, "获得奖励"))
    }

    fun onAdClick() {
        zs.getImageBase64(method)
    }

    fun onAdClose() {
        zs.postCallback(method, zs.getCallbackBean(3, "", "广告关闭"))
    }
}
