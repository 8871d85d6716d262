package com.telbedex.mxtj.view

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.smtt.sdk.WebView

/**
 * The X5 web view scrolls inside its own child view, so its scroll is asked directly: a pull
 * refreshes only at the top of the page.
 */
class MySwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    override fun canChildScrollUp(): Boolean {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is WebView) return child.webScrollY > 0
        }
        return super.canChildScrollUp()
    }
}
