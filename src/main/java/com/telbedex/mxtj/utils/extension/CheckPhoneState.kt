/*
 * Reports three device-state signals, each read fresh on every call with nothing cached: whether
 * Xposed classes or files are present, which accessibility services are enabled, and whether ADB
 * debugging is on.
 */
package com.telbedex.mxtj.utils.extension

import android.content.Context
import android.provider.Settings
import java.io.File

object CheckPhoneState {

    private val xposedClasses = arrayOf(
        "de.robv.android.xposed.XposedBridge",
        "de.robv.android.xposed.XposedHelpers"
    )

    private val xposedJars = arrayOf(
        "/system/framework/XposedBridge.jar",
        "/system/lib/libxposed_art.so",
        "/system/lib64/libxposed_art.so"
    )

    fun checkXposedExists(): Boolean {
        for (name in xposedClasses) {
            try {
                // LinkageError means the class was found but could not link, which still counts as
                // present.
                ClassLoader.getSystemClassLoader().loadClass(name)
                return true
            } catch (e: ClassNotFoundException) {
                // not loadable, try the next one
            } catch (e: LinkageError) {
                return true
            }
        }
        // Reached only when no listed class loaded.
        return xposedJars.any { File(it).exists() }
    }

    fun isAccessibilityEnabled(ctx: Context): String? {
        val enabled = Settings.Secure.getInt(ctx.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0)
        // Accessibility off gives null; when it is on, the result is the raw enabled-services
        // setting, which may itself be null.
        if (enabled != 1) return null
        return Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
    }

    fun usbStatus(ctx: Context): Boolean =
        Settings.Global.getInt(ctx.contentResolver, Settings.Global.ADB_ENABLED, 0) > 0
}
