package com.telbedex.mxtj.ui2.viewmodel

import android.app.Activity
import android.os.Build
import androidx.lifecycle.ViewModel
import com.telbedex.mxtj.API_BASE_URL
import com.telbedex.mxtj.MyApp
import com.telbedex.mxtj.utils.AppUtils
import com.telbedex.mxtj.utils.HeaderHelper
import com.telbedex.mxtj.utils.HttpHelper
import com.telbedex.mxtj.utils.SpUtil
import com.telbedex.mxtj.utils.eventbus.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import kotlin.concurrent.thread

class UserViewModel : ViewModel() {

    fun reportDeviceInfo(activity: Activity) {
        val json = JSONObject()
        json.put("device_id", HeaderHelper.getAuth(activity))
        json.put("model", Build.MODEL)
        json.put("brand", Build.BRAND)
        json.put("release", Build.VERSION.RELEASE)
        json.put("app_ver", HeaderHelper.getVersionName(activity))
        json.put("channel", MyApp.instance!!.umChannelName)
        thread {
            try {
                HttpHelper.request("$API_BASE_URL/device/report", "POST", json.toString(), mapOf("token" to AppUtils.getToken()))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Fetches the signed-in user and keeps its id; refresh also tells the open pages to reload.
     */
    fun getUserInfo(refresh: Boolean = false) {
        thread {
            try {
                val user = JSONObject(HttpHelper.request("$API_BASE_URL/user/info", headers = mapOf("token" to AppUtils.getToken())))
                    .getJSONObject("data")
                SpUtil.put("sp.user.id", user.getString("id"))
                SpUtil.put("sp.user.info", user.toString())
                if (refresh) EventBus.getDefault().post(MessageEvent(201, "刷新用户信息"))
            } catch (e: Exception) {
            }
        }
    }
}
