package com.telbedex.mxtj.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object HeaderHelper {

    fun getVersionName(ctx: Context): String {
        return try {
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun getPackageName(ctx: Context): String = ctx.packageName

    @SuppressLint("HardwareIds")
    fun getAuth(ctx: Context): String =
        Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
