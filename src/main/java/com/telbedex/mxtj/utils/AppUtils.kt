package com.telbedex.mxtj.utils

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.provider.Settings
import com.telbedex.mxtj.stubs.OaidService
import com.telbedex.mxtj.view.x5.X5WebView
import org.json.JSONObject

object AppUtils {
    private const val KEY_TOKEN = "sp.user.access_token"
    private const val KEY_USER_ID = "sp.user.id"

    fun isLogin(ctx: Context, showHint: Boolean): Boolean {
        val login = getToken().isNotEmpty()
        if (!login && showHint) {
            ctx.toast("请先登录")
        }
        return login
    }

    fun getToken(): String = SpUtil.getString(KEY_TOKEN) ?: ""

    fun getUserId(): String = SpUtil.getString(KEY_USER_ID) ?: ""

    fun logout() {
        SpUtil.remove(KEY_TOKEN)
        SpUtil.remove(KEY_USER_ID)
    }

    fun postCallback(webView: X5WebView, method: String, code: Int, data: String, msg: String) {
        val json = JSONObject()
        json.put("code", code)
        json.put("data", data)
        json.put("msg", msg)
        webView.quickCallJs(method, json.toString())
    }

    fun isWifiProxy(ctx: Context): Boolean {
        val host = System.getProperty("http.proxyHost")
        val port = System.getProperty("http.proxyPort")?.toIntOrNull() ?: -1
        return !host.isNullOrEmpty() && port != -1
    }

    fun openUsageSetting(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
    }

    fun isGrantedUsagePermission(ctx: Context): Boolean {
        val appOps = ctx.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ctx.packageName)
        } else {
            @Suppress("DEPRECATION")
            appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ctx.packageName)
        }
        return mode == AppOpsManager.MODE_ALLOWED
    }

    fun getTimePkgUsed(ctx: Context, pkg: String): Long {
        return try {
            if (!isGrantedUsagePermission(ctx)) return -1
            val manager = ctx.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val end = System.currentTimeMillis()
            val stats = manager.queryAndAggregateUsageStats(end - 24 * 60 * 60 * 1000L, end)
            stats[pkg]?.totalTimeInForeground ?: 0L
        } catch (e: Exception) {
            -1
        }
    }

    fun getOaid(): String = OaidService.getOaid()
}
