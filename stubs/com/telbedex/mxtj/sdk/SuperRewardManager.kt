// Stand-in for the super-reward ad service (not rebuilt): a task is to install an app; the package
// broadcasts record the install and the next update tells the page the outcome.
package com.telbedex.mxtj.sdk

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.telbedex.mxtj.utils.AppUtils
import com.telbedex.mxtj.view.x5.X5WebView

class SuperRewardManager {
    private class Task(val webView: X5WebView, val method: String, val validMinutes: Int, val start: Long)

    private var task: Task? = null
    private var installedPackage: String? = null

    companion object {
        @JvmField
        var instance: SuperRewardManager? = SuperRewardManager()

        fun getInstance(): SuperRewardManager? = instance

        fun getSuperRewardBroadcastReceiver(): BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val manager = instance ?: return
                val pkg = intent.data?.schemeSpecificPart
                if (intent.action == Intent.ACTION_PACKAGE_REMOVED) {
                    if (manager.installedPackage == pkg) manager.installedPackage = null
                } else {
                    manager.installedPackage = pkg
                }
            }
        }
    }

    fun startSuperRewardAd(activity: Activity, webView: X5WebView, method: String, userId: String, codeId: String,
                           needPermission: Int, validNum: Int) {
        task = Task(webView, method, validNum, System.currentTimeMillis())
        installedPackage = null
        AppUtils.postCallback(webView, method, 1, "", "任务开始")
    }

    /**
     * Settles a running task once an app was installed: done within validNum minutes, else timed out.
     */
    fun updateSuperState() {
        val t = task ?: return
        val pkg = installedPackage ?: return
        task = null
        if (System.currentTimeMillis() - t.start <= t.validMinutes * 60_000L) {
            AppUtils.postCallback(t.webView, t.method, 2, pkg, "任务完成")
        } else {
            AppUtils.postCallback(t.webView, t.method, 3, pkg, "任务超时")
        }
    }

    fun reSetStatus() {
        task = null
        installedPackage = null
    }
}
