/*
 * Keeps strings, booleans and longs in the app's private preferences file, fetched from MyApp's
 * instance on every access; writes use apply, so they return before the file is written.
 */
package com.telbedex.mxtj.utils

import android.content.Context
import android.content.SharedPreferences
import com.telbedex.mxtj.MyApp

object SpUtil {
    private val sp: SharedPreferences
        get() = MyApp.instance!!.getSharedPreferences("mxtj", Context.MODE_PRIVATE)

    fun put(key: String, value: Any) {
        val editor = sp.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
        }
        editor.apply()
    }

    fun getString(key: String): String? = sp.getString(key, null)

    /**
     * contains separates a missing key, answered as null, from a stored 0.
     */
    fun getLong(key: String): Long? = if (sp.contains(key)) sp.getLong(key, 0L) else null

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }
}
