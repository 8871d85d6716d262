package com.telbedex.mxtj.advert

import android.view.View

interface OnInteractionAdListener {
    fun onRenderSuccess(view: View?)

    fun onError()
}
