// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize): not the vendor's code; only the members this app calls.
package com.umeng.socialize.media

import android.content.Context

class UMImage(ctx: Context, val url: String)
