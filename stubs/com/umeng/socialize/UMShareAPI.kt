// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): not the vendor's code; only the members this app calls.
// The sign-in service is not rebuilt: getPlatformInfo reports onStart, then an error.
package com.umeng.socialize

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.umeng.socialize.bean.SHARE_MEDIA

class UMShareAPI private constructor() {

    fun getPlatformInfo(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener) {
        listener.onStart(platform)
        Handler(Looper.getMainLooper()).post {
            listener.onError(platform, 0, Throwable("WeChat sign-in is not available in this build"))
        }
    }

    companion object {
        private val api = UMShareAPI()

        fun get(ctx: Context): UMShareAPI = api
    }
}
