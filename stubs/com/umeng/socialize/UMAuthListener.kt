// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): not the vendor's code; only the members this app calls.
package com.umeng.socialize

import com.umeng.socialize.bean.SHARE_MEDIA

interface UMAuthListener {
    fun onStart(platform: SHARE_MEDIA)
    fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>?)
    fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable?)
    fun onCancel(platform: SHARE_MEDIA, action: Int)
}
