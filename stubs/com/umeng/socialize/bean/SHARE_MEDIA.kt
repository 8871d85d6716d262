// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): not the vendor's code; only the members this app calls.
package com.umeng.socialize.bean

enum class SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
