// Stand-in for EasyProtector (com.lahm.library): not the vendor's code; only the members this app calls.
package com.lahm.library

import android.content.Context
import android.os.Build
import java.io.File

object EasyProtectorLib {

    private val suPaths = arrayOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
        "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
        "/system/sd/xbin/su", "/system/bin/failsafe/su"
    )

    private val emulatorMarks = listOf(
        "generic", "emulator", "goldfish", "ranchu", "sdk_gphone", "google_sdk", "android sdk built for",
        "vbox86", "genymotion", "simulator"
    )

    fun checkIsRoot(): Boolean {
        if (Build.TAGS?.contains("test-keys") == true) return true
        return suPaths.any { File(it).exists() }
    }

    /**
     * Unlike EasyProtector, which needs several suspect signs before reporting an emulator, this
     * stub returns true on any single mark, missing baseband included, and ignores ctx.
     */
    fun checkIsRunningInEmulator(ctx: Context, callback: EmulatorCheckCallback?): Boolean {
        val found = mutableListOf<String>()
        val fields = linkedMapOf(
            "fingerprint" to Build.FINGERPRINT,
            "model" to Build.MODEL,
            "manufacturer" to Build.MANUFACTURER,
            "hardware" to Build.HARDWARE,
            "product" to Build.PRODUCT
        )
        for ((name, value) in fields) {
            val lower = value?.lowercase() ?: continue
            val mark = emulatorMarks.firstOrNull { lower.contains(it) }
            if (mark != null) found.add("$name=$value")
        }
        if (Build.getRadioVersion().isNullOrEmpty()) found.add("baseband=missing")
        callback?.findEmulator(if (found.isEmpty()) "no emulator marks" else found.joinToString(", "))
        return found.isNotEmpty()
    }
}
