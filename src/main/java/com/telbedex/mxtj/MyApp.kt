package com.telbedex.mxtj

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle

class MyApp : Application() {

    companion object {
        var instance: MyApp? = null
        // The resumed activity, kept by the lifecycle callbacks below
        var curActivity: Activity? = null
        var isQQSubmit = false
    }

    var umChannelName = ""

    override fun onCreate() {
        super.onCreate()
        instance = this
        umChannelName = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL") ?: ""
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                curActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                if (curActivity == activity) curActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
