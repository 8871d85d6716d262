package com.telbedex.mxtj.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.telbedex.mxtj.API_BASE_URL

object DeviceUtils {

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getIMEI(ctx: Context, slot: Int): String {
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return ""
        }
        return try {
            val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tm.getImei(slot) ?: ""
            } else {
                @Suppress("DEPRECATION")
                tm.deviceId ?: ""
            }
        } catch (e: SecurityException) {
            ""
        }
    }

    fun getOutNetIP(ctx: Context): String =
        try {
            HttpHelper.request("$API_BASE_URL/ip").trim()
        } catch (e: Exception) {
            ""
        }
}
