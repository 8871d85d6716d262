// Stand-in for the reward-video ad network (not rebuilt): a placeholder "video" in a full-screen
// dialog; it reports show, click, reward and close to the listener it is handed.
package com.telbedex.mxtj.advert.tobid

import android.app.Activity
import android.app.Dialog
import com.telbedex.mxtj.ui.webjs.RewardListener
import com.telbedex.mxtj.ui.webjs.RewardLoadListener
import com.telbedex.mxtj.utils.SpUtil
import com.telbedex.mxtj.view.x5.X5WebView

class RewardSigMobUtils {
    // An ad is ready once preloaded; showing it uses it up. Without bidding its ecpm is 0.
    private var loaded = false

    companion object {
        private val instance = RewardSigMobUtils()

        fun getInstance(): RewardSigMobUtils? = instance
    }

    fun preLoadReward(activity: Activity) {
        loaded = true
    }

    fun getRpRewardEcpm(activity: Activity, listener: RewardLoadListener) {
        if (loaded) listener.onLoaded("0") else listener.onError("广告未加载")
    }

    /**
     * The reward goes to userId, or to the uid the page set with setRewardAdUid.
     */
    fun showAdvert(activity: Activity, userId: String, codeId: String, type: Int, popHint: String,
                   webView: X5WebView, method: String, listener: RewardListener) {
        val rewardUser = userId.ifEmpty { SpUtil.getString("sp.reward.uuid") ?: "" }
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(adPlaceholder(activity, popHint.ifEmpty { "激励视频 $codeId" }).apply {
            setOnClickListener { listener.onAdClick() }
        })
        dialog.setOnDismissListener {
            listener.onReward(rewardUser)
            listener.onAdClose()
        }
        dialog.show()
        loaded = false
        listener.onAdShow()
    }
}
