// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): not the vendor's code; only the members this app calls.
// The share service is not rebuilt: share() reports onStart, then an error when the platform's app is
// missing, or a cancel (there is no account to share from) when it is installed.
package com.umeng.socialize

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.telbedex.mxtj.utils.Utils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

class ShareAction(private val activity: Activity) {
    private lateinit var platform: SHARE_MEDIA
    private var web: UMWeb? = null
    private var image: UMImage? = null
    private var listener: UMShareListener? = null

    fun setPlatform(platform: SHARE_MEDIA): ShareAction {
        this.platform = platform
        return this
    }

    fun withMedia(web: UMWeb): ShareAction {
        this.web = web
        return this
    }

    fun withMedia(image: UMImage): ShareAction {
        this.image = image
        return this
    }

    fun setCallback(listener: UMShareListener): ShareAction {
        this.listener = listener
        return this
    }

    fun share() {
        val target = platform
        listener?.onStart(target)
        val pkg = when (target) {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE -> "com.tencent.mm"
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE -> "com.tencent.mobileqq"
        }
        val installed = Utils.checkAppInstalled(activity, pkg)
        Handler(Looper.getMainLooper()).post {
            if (installed) {
                listener?.onCancel(target)
            } else {
                listener?.onError(target, Throwable("${target.name} share is not available in this build"))
            }
        }
    }
}
