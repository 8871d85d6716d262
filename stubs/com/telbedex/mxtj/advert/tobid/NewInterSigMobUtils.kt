// Stand-in for the interstitial ad network (not rebuilt): a placeholder view in a dialog; a tap closes it.
package com.telbedex.mxtj.advert.tobid

import android.app.Activity
import android.app.Dialog
import com.telbedex.mxtj.advert.OnInteractionAdListener

class NewInterSigMobUtils {
    companion object {
        private val instance = NewInterSigMobUtils()

        fun getInstance(): NewInterSigMobUtils? = instance
    }

    fun loadExpressAd(activity: Activity, listener: OnInteractionAdListener) {
        val dialog = Dialog(activity)
        val view = adPlaceholder(activity, "插屏广告")
        view.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        dialog.show()
        listener.onRenderSuccess(view)
    }
}
