// Stand-in for the ad network's creative: a plain placeholder view, used by the ad stand-ins here.
package com.telbedex.mxtj.advert.tobid

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

fun adPlaceholder(context: Context, label: String): TextView = TextView(context).apply {
    text = label
    gravity = Gravity.CENTER
    setTextColor(Color.WHITE)
    setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32))
    minHeight = 160
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
