// Stand-in for the ad SDK's manager holder (not rebuilt): only the runtime permission request is kept.
package com.telbedex.mxtj.advert

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object TTAdManagerHolder {
    private val manager = TTAdManager()

    fun get(): TTAdManager = manager
}

class TTAdManager {
    // The permissions the ad SDK asks for, requested when not yet granted
    fun requestPermissionIfNecessary(context: Context) {
        val missing = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isNotEmpty() && context is Activity) ActivityCompat.requestPermissions(context, missing.toTypedArray(), 1)
    }
}
