// Stand-in for the native express ad network (not rebuilt): renders a plain placeholder view.
package com.telbedex.mxtj.advert.tobid

import android.app.Activity
import com.telbedex.mxtj.advert.OnInteractionAdListener

class NativeSigMobUtils {
    companion object {
        private val instance = NativeSigMobUtils()

        fun getInstance(): NativeSigMobUtils? = instance
    }

    fun loadExpressAd(activity: Activity, listener: OnInteractionAdListener) {
        listener.onRenderSuccess(adPlaceholder(activity, "原生广告"))
    }
}
