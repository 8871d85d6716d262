package com.telbedex.mxtj.utils

import android.app.Activity
import com.telbedex.mxtj.MyApp

class AppManager {

    fun currentActivity(): Activity? = MyApp.curActivity

    companion object {
        private val instance = AppManager()

        fun getAppManager(): AppManager? = instance
    }
}
