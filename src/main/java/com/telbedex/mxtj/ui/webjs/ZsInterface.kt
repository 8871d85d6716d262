/*
 * Serves as the JavaScript bridge for an X5WebView page. Most exposed methods take a JSON
 * parameter string and the name of a JS callback. They do their work inside a Runnable posted to
 * the main-looper handler and answer through postCallback with a JSON string of code, data and msg
 * built by getCallbackBean. Download state is kept in curAppName, curProgress and isFinish:
 * downloadApk sets these fields and hands this instance to a DownloadProgressListener, and
 * getDownloadStatus reads them, so the page starts a download before polling it with the same
 * taskId and packageName. isTaskStart is set by setTaskStartTime and cleared by resetTaskStatus,
 * and it decides whether notifyOnResume sends the pageShow callback. Many methods answer later
 * through listeners, SDK wrappers or EventBus messages rather than directly.
 */
package com.telbedex.mxtj.ui.webjs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface

import com.cds.chanshike.utils.FileUtils
import com.lahm.library.EasyProtectorLib
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.telbedex.mxtj.MyApp
import com.telbedex.mxtj.advert.TTAdManagerHolder
import com.telbedex.mxtj.advert.tobid.NewInterSigMobUtils
import com.telbedex.mxtj.advert.tobid.RewardSigMobUtils
import com.telbedex.mxtj.sdk.AlipaySDK
import com.telbedex.mxtj.sdk.SuperRewardManager
import com.telbedex.mxtj.sdk.WechatPaySDK
import com.telbedex.mxtj.ui.MyX5WebViewAct
import com.telbedex.mxtj.ui2.viewmodel.UserViewModel
import com.telbedex.mxtj.utils.AppManager
import com.telbedex.mxtj.utils.AppUtils
import com.telbedex.mxtj.utils.BitmapConverter
import com.telbedex.mxtj.utils.BitmapUtils
import com.telbedex.mxtj.utils.DeviceUtils
import com.telbedex.mxtj.utils.DownloadService
import com.telbedex.mxtj.utils.GlideEngine
import com.telbedex.mxtj.utils.HeaderHelper
import com.telbedex.mxtj.utils.NotificationUtils
import com.telbedex.mxtj.utils.SpUtil
import com.telbedex.mxtj.utils.Utils
import com.telbedex.mxtj.utils.eventbus.MessageEvent
import com.telbedex.mxtj.utils.extension.CheckPhoneState
import com.telbedex.mxtj.utils.toast
import com.telbedex.mxtj.view.x5.X5WebView

import java.io.File

import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

/**
 * The activity is used for intents, toasts, dialogs and package checks. myWebview receives every
 * JS callback and goBack. webViewModel gets the web view at construction and handles status bar
 * changes and H5 HTTP requests.
 */
class ZsInterface(
    val activity: Activity,
    val myWebview: X5WebView,
    val webViewModel: WebViewModel
) {

    /**
     * Under the standard WebView model, JavascriptInterface calls arrive on a background thread.
     * This handler moves UI work and callbacks onto the main thread, where they run one at a time
     * in posting order.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Registers the web view with the view model during construction, before any bridge method can
     * reach webViewModel.
     */
    init {
        webViewModel.webView = myWebview
    }
    /**
     * While false, a download started by downloadApk counts as running, and getDownloadStatus
     * reports progress instead of checking the file. It starts true and is set back to true on
     * install detection, on an empty URL and on errors.
     */
    var isFinish = true
    /**
     * File name of the most recent download, built as taskId + packageName + ".apk". For example,
     * taskId "7" and packageName "a.b" give "7a.b.apk". getDownloadStatus compares against it to
     * tell the current download from other tasks.
     */
    var curAppName = ""
    /**
     * Progress text returned as data.progress while downloading. It is reset to "0" whenever a new
     * download starts.
     */
    var curProgress = ""

    //标签判断应用是否安装
    @JavascriptInterface
    fun appInstalled(paramsJson: String, method: String) {
        // The install check runs on the calling thread, and only the reply is posted. Code 1 means
        // installed and code 2 means not installed. If packageName is absent, no callback is sent.
        // Malformed JSON gives code 101 with the exception message.
        try {
            val json = JSONObject(paramsJson)
            if (json.has("packageName")) {
                val packageName = json.getString("packageName")
                val isInstall = Utils.checkAppInstalled(activity, packageName)
                Log.e("paramsJson*****", "$isInstall")
                handler.post {
                    if (isInstall) {
                        postCallback(method, getCallbackBean(1, "", "应用已安装"))
                    } else {
                        postCallback(method, getCallbackBean(2, "", "应用未安装"))
                    }
                }
            }

        } catch (e: Exception) {
            postCallback(method, getCallbackBean(101, "", e.message.toString()))
        }
    }

    /**
     * Set by setTaskStartTime and cleared by resetTaskStatus. While it is true, notifyOnResume
     * sends "pageShow" to the page.
     */
    private var isTaskStart = false
    //标签下载APk
    @JavascriptInterface
    fun downloadApk(paramsJson: String, method: String) {
        Log.e("downloadApk****", paramsJson)
        // taskId, packageName and downloadUrl are all required: a missing one makes getString
        // throw, which gives code 101. Outcomes are: code 4 if already installed, code 3 if the
        // APK already exists under the public "mxtjdownload" directory (the installer is started),
        // code 1 once a new download starts, and code 2 for an empty URL.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                val taskId = json.getString("taskId")
                val packageName = json.getString("packageName")
                val downloadUrl = json.getString("downloadUrl")
                val isInstall = Utils.checkAppInstalled(activity, packageName)
                if (isInstall) {
                    postCallback(method, getCallbackBean(4, "", "已安装"))
                } else {
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        //查找本地文件，如果存在直接走安装流程
                        val filePath =
                            Environment.getExternalStoragePublicDirectory(
                                "mxtjdownload"
                            ).path + File.separator + taskId + packageName + ".apk"
                        // Reuses a file left by an earlier download of the same task and package,
                        // so the same APK is not downloaded twice.
                        if (FileUtils.apkIsExist(filePath)) {
                            Utils.installApkByGuide(activity, filePath)
                            postCallback(method, getCallbackBean(3, "", "开始安装"))
                        } else {
                            // The progress and name are reset before the download starts, so a
                            // poll right afterwards shows "0" for this file and not the previous
                            // download's values.
                            curProgress = "0"
                            curAppName = taskId + packageName + ".apk"
                            DownloadService(activity, curAppName).startDownloadApk(
                                downloadUrl,
                                DownloadProgressListener(this)
                            )
                            // isFinish is cleared only after startDownloadApk returns without
                            // throwing. If it throws, the catch block sets isFinish back to true.
                            isFinish = false
                            postCallback(method, getCallbackBean(1, "", "开启进度监听"))
                        }
                    } else {
                        isFinish = true
                        postCallback(method, getCallbackBean(2, "", "下载失败"))
                    }
                }
            } catch (e: Exception) {
                isFinish = true
                postCallback(method, getCallbackBean(101, "", e.message.toString()))
            }
        }
    }

    @JavascriptInterface
    fun getDownloadStatus(paramsJson: String, method: String) {
        // Codes returned: 1 installed, 2 downloading (data {"progress": curProgress}), 3 APK file
        // present but not installed, 4 not downloaded or failed. If the package is installed,
        // isFinish is also reset to true.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                val taskId = json.getString("taskId")
                val packageName = json.getString("packageName")
                val isInstall = Utils.checkAppInstalled(activity, packageName)
                if (isInstall) {
                    postCallback(method, getCallbackBean(1, "", "安装完成"))
                    isFinish = true
                } else {
                    // Only a request matching the current download can report progress. For
                    // example, with curAppName "7a.b.apk", polling taskId "7" and packageName
                    // "a.b" takes this branch, while taskId "8" falls through to the file check
                    // below.
                    if (curAppName == taskId + packageName + ".apk") {
                        if (isFinish) {
                            if (Utils.checkAppInstalled(activity, packageName)) {
                                postCallback(method, getCallbackBean(1, "", "安装完成"))
                            } else {
                                val filePath =
                                    Environment.getExternalStoragePublicDirectory(
                                        "mxtjdownload"
                                    ).path + File.separator + taskId + packageName + ".apk"
                                if (FileUtils.apkIsExist(filePath)) {
                                    postCallback(method, getCallbackBean(3, "", "下载完成未安装"))
                                } else {
                                    postCallback(method, getCallbackBean(4, "", "未下载或下载失败"))
                                }
                            }
                        } else {
                            // The "progress" key is read by the page from the nested data string,
                            // as in {"progress":"42"}.
                            val json = JSONObject()
                            json.put("progress", curProgress)
                            postCallback(method, getCallbackBean(2, json.toString(), "下载中"))
                        }
                    } else {
                        // For a different task, in-memory state is ignored and only the install
                        // state and the file on disk decide the answer.
                        if (Utils.checkAppInstalled(activity, packageName)) {
                            postCallback(method, getCallbackBean(1, "", "安装完成"))
                        } else {
                            val filePath =
                                Environment.getExternalStoragePublicDirectory(
                                    "mxtjdownload"
                                ).path + File.separator + taskId + packageName + ".apk"
                            if (FileUtils.apkIsExist(filePath)) {
                                postCallback(method, getCallbackBean(3, "", "下载完成未安装"))
                            } else {
                                postCallback(method, getCallbackBean(4, "", "未下载或下载失败"))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                isFinish = true
                // Any exception, including a missing taskId or packageName, is reported as code 4
                // rather than 101, and isFinish is reset to true.
                postCallback(method, getCallbackBean(4, "", "未下载或下载失败"))
            }
        }

    }

    @JavascriptInterface
    fun openApp(paramsJson: String, method: String) {
        // taskId is optional. When it is present, callback code 1 is sent before launching the
        // app. Without it, the app is launched and no callback is sent. Code 2 means the package
        // is not installed.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                var taskId = ""
                if (json.has("taskId")) {
                    taskId = json.getString("taskId")
                }
                val packageName = json.getString("packageName")
                val isInstall = Utils.checkAppInstalled(activity, packageName)
                if (isInstall) {
                    if (!TextUtils.isEmpty(taskId)) {
                        postCallback(method, getCallbackBean(1, "", "打开App"))
                        Utils.openApp(activity, packageName)
                    } else {
                        Utils.openApp(activity, packageName)
                    }
                } else {
                    postCallback(method, getCallbackBean(2, "", "应用未安装"))
                }
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(101, "", e.message.toString()))
            }
        }
    }


    /***
     *
    "title"：标题文字
    "show_title": 是否显示标题栏，默认true
    "url":地址
     */
    @JavascriptInterface
    fun openWebview(paramsJson: String, method: String) {
        // show_title defaults to true and title defaults to empty. The page is opened in
        // MyX5WebViewAct through the extras wb_url, show_title and wb_title. No success callback
        // is sent. Only a missing url gives code 2.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                var isShowToolbar = true
                var title = ""
                if (json.has("show_title")) {
                    isShowToolbar = json.getBoolean("show_title")
                }
                if (json.has("title")) {
                    title = json.getString("title")
                }
                if (json.has("url")) {
                    val intent = Intent()
                    intent.setClass(activity, MyX5WebViewAct::class.java)
                    intent.putExtra("wb_url", json.getString("url"))
                    intent.putExtra("show_title", isShowToolbar)
                    intent.putExtra("wb_title", title)
                    activity.startActivity(intent)
                } else {
                    postCallback(method, getCallbackBean(2, "", "url不能为空"))
                }
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(101, "", e.message.toString()))
            }
        }
    }

    @JavascriptInterface
    fun openBrower(paramsJson: String, method: String) {
        // Opens url with ACTION_VIEW in whatever app handles it. A missing url or a failure to
        // start an activity gives code 101 with the exception message.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                val intent = Intent()
                intent.setAction(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(json.getString("url")))
                activity.startActivity(intent)
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(101, "", e.message.toString()))
            }
        }
    }

    @JavascriptInterface
    fun copyText(paramsJson: String, method: String) {
        // copyText is required, and a missing value lands in the catch block with code 2. The
        // optional boolean "show" only controls whether a toast is shown, and the callback is sent
        // either way.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                val copyText = json.getString("copyText")
                Utils.copy(activity, copyText)
                if (json.has("show")) {
                    if (json.getBoolean("show")) {
                        activity.toast("复制成功!")
                    }
                }
                postCallback(method, getCallbackBean(1, "", "复制成功"))
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(2, "", "复制失败"))
            }
        }
    }

    @JavascriptInterface
    fun getClipboardText(paramsJson: String, method: String) {
        // The clipboard is read on the main thread 1000 ms after the call. The text is returned as
        // data {"text": ...}. paramsJson is not read here.
        handler.postDelayed({
            try {
                val json = JSONObject()
                json.put("text", Utils.getCopyText(activity))
                postCallback(method, getCallbackBean(1, json.toString(), "获取成功"))
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(2, "", "获取失败"))
            }

        }, 1000)
    }

    @JavascriptInterface
    fun back(paramsJson: String, method: String) {
        // Navigates back in myWebview's history. No callback is sent.
        handler.post {
            myWebview.goBack()
        }
    }

    @JavascriptInterface
    fun finish(paramsJson: String, method: String) {
        // Finishes the hosting activity, which ends this page's screen. No callback is sent.
        handler.post {
            activity.finish()
        }
    }


    /**
     *判断root
     */
    @JavascriptInterface
    fun isRoot(paramsJson: String, method: String) {
        // The result is sent as the string "true" or "false" inside data, and code is 1 either
        // way. If the check throws, no callback is sent.
        handler.post {
            try {
                postCallback(
                    method,
                    getCallbackBean(1, EasyProtectorLib.checkIsRoot().toString(), "判断是否为root")
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     *判断模拟器
     */
    @JavascriptInterface
    fun isEmulator(paramsJson: String, method: String) {
        // As with isRoot, the result is the string "true" or "false" in data with code 1. There is
        // no try block around this call.
        handler.post {
            postCallback(
                method,
                getCallbackBean(
                    1,
                    EasyProtectorLib.checkIsRunningInEmulator(activity, null).toString(),
                    "判断是否为模拟器"
                )
            )
        }
    }


    /**
     *json回调
     */
    fun getCallbackBean(code: Int, data: String, msg: String): String {
        // Builds the reply sent to JS. data is stored as a string, so JSON payloads are nested as
        // escaped text. For example, getCallbackBean(1, "{\"height\":75}", "ok") gives
        // {"code":1,"data":"{\"height\":75}","msg":"ok"}. Messages containing "Unable to resolve
        // host" are replaced with a network error message.
        val json = JSONObject()
        json.put("code", code)
        json.put("data", data)
        if (msg.contains("Unable to resolve host")) {
            json.put("msg", "网络连接异常！")
        } else {
            json.put("msg", msg)
        }
        return json.toString()
    }


    /**
     *获取手机信息
     */
    @JavascriptInterface
    fun getDeviceInfo(paramsJson: String, method: String) {
        // Builds a flat JSON object of OS build fields, app version, channel and package name, and
        // returns it as the data string with code 1.
        handler.post {
            val json = JSONObject()
            json.put("release", android.os.Build.VERSION.RELEASE)
            json.put("model", android.os.Build.MODEL)//手机型号
            json.put("device", android.os.Build.DEVICE)//手机具体的设备号
            json.put("brand", android.os.Build.BRAND)//手机品牌
            json.put("board", android.os.Build.BOARD)//主板
            json.put("manufacturer", android.os.Build.MANUFACTURER)//手机制造商
            json.put("app_ver", HeaderHelper.getVersionName(activity))//app version name
            // MyApp.instance!! throws if the application instance is null. There is no try block
            // in this method.
            json.put("channel", MyApp.instance!!.umChannelName)//app渠道
            json.put("package", HeaderHelper.getPackageName(activity))//app package
            // A fixed alias string, not taken from build or app metadata.
            json.put("alias", "mxtj")
            postCallback(method, getCallbackBean(1, json.toString(), "获取成功"))
        }
    }


    @JavascriptInterface
    fun toast(hint: String) {
        // Takes the toast text directly rather than JSON and sends no callback. An empty or null
        // hint shows nothing.
        handler.post {
            try {
                if (!TextUtils.isEmpty(hint)) {
                    activity.toast(hint)
                }
            } catch (e: Exception) {
            }
        }
    }


    @JavascriptInterface
    fun getStatusBarHeight(paramsJson: String, method: String) {
        // The status bar height is returned as data {"height": ...}. Errors give code 2.
        handler.post {
            try {
                val json = JSONObject()
                json.put("height", Utils.getStatusBarHeight(activity))
                postCallback(method, getCallbackBean(1, json.toString(), "获取成功"))
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(2, "", "获取失败"))
            }
        }
    }


    //H5状态栏颜色切换
    @JavascriptInterface
    fun setStatusBarColor(paramsJson: String, method: String) {
        // "isdark" defaults to false when absent. The view model applies the style. No callback is
        // sent on either success or failure.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                var isDark = false
                if (json.has("isdark")) {
                    isDark = json.getBoolean("isdark")
                }
                webViewModel.setStatusBar(isDark)
            } catch (e: Exception) {
            }
        }
    }


    @JavascriptInterface
    fun logout(paramsJson: String, method: String) {
        // Code 1 is sent once AppUtils.logout returns. If it throws, code 2 carries the exception
        // message.
        handler.post {
            try {
                AppUtils.logout()
                postCallback(method, getCallbackBean(1, "", "退出完成"))
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(2, "", e.message.toString()))
            }
        }
    }

    //获取设备ID
    @JavascriptInterface
    fun getDeviceId(paramsJson: String, method: String) {
        // The value from HeaderHelper.getAuth is returned as data {"deviceId": ...}.
        handler.post {
            val json = JSONObject()
            json.put("deviceId", HeaderHelper.getAuth(activity))
            postCallback(method, getCallbackBean(1, json.toString(), "获取成功"))
        }
    }

    //显示广告
    @JavascriptInterface
    fun showRewardAd(paramsJson: String, method: String) {
        // Defaults are userId "", type 0, the built-in codeId and popHint "". getInt also accepts
        // a numeric string such as "3", but a non-numeric type throws and gives code 101. The ad
        // result is reported to method by RewardListener and the ad utility, not here.
        handler.post {
            try {
                val jsonObject = JSONObject(paramsJson)
                var userId = ""
                var type = 0
                var codeId = "4816195413377927"
                var popHint = ""
                if (jsonObject.has("userId")) {
                    userId = jsonObject.getString("userId")
                }
                if (jsonObject.has("type")) {
                    type = jsonObject.getInt("type")
                }
                if (jsonObject.has("code_id")) {
                    codeId = jsonObject.getString("code_id")
                }
                if (jsonObject.has("popHint")) {
                    popHint = jsonObject.optString("popHint")
                }
                RewardSigMobUtils.getInstance()!!.showAdvert(
                    activity,
                    userId,
                    codeId,
                    type,
                    popHint, myWebview, method,
                    RewardListener(this, method)
                )
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(101, "", e.message.toString()))
            }
        }
    }


    //截屏功能
    fun getImageBase64(method: String) {
        // Not a JavascriptInterface method, so JS cannot call it directly. Any failure is
        // swallowed without a callback, including a null MyApp.curActivity or a null bitmap
        // (turned into a NullPointerException).
        try {
            // runBlocking holds the calling thread until the capture, gallery save and encoding
            // have finished.
            runBlocking {
                // The screenshot comes from MyApp.curActivity's decor view, which may be a
                // different activity from this bridge's own.
                val view = MyApp.curActivity!!.window.decorView
                //直接获取屏幕全屏截图
                val bitmap =
                    BitmapUtils.getViewBitmap(view) ?: throw NullPointerException()
                // The bitmap is saved to the gallery before it is encoded, so a failed save skips
                // the callback.
                BitmapUtils.saveBitmapGallery(activity, bitmap)
                val base64Image = BitmapConverter.convertBitmap2String(bitmap)
                // The base64 image is sent with code 101, the same code other methods use for
                // errors, so the page tells them apart by method and msg.
                postCallback(
                    method,
                    getCallbackBean(101, base64Image, "点击了广告上传base64位截屏")
                )
            }
        } catch (e: Exception) {
        }
    }


    //检测微信授权
    @JavascriptInterface
    fun wechatAuth(paramsJson: String, method: String) {
        // If the package "com.tencent.mm" is not installed, code 101 is sent and the lambda
        // returns early. Otherwise UMShareAPI fetches the SHARE_MEDIA.WEIXIN profile, and
        // WechatAuthListener reports the outcome to method.
        handler.post {
            try {
                val isInstall = Utils.checkAppInstalled(activity, "com.tencent.mm")
                if (!isInstall) {
                    postCallback(method, getCallbackBean(101, "", "确认微信是否安装!"))
                    return@post
                }
                val umShareAPI = UMShareAPI.get(activity)
                umShareAPI.getPlatformInfo(
                    activity,
                    SHARE_MEDIA.WEIXIN,
                    WechatAuthListener(this, method)
                )
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(101, "", "确认微信是否安装!"))
            }
        }
    }

    //分享到指定平台
    @JavascriptInterface
    fun sharePlatform(paramsJson: String, method: String) {
        // "platform" is read as a string and converted with toInt. "1" maps to WEIXIN, "2" to
        // WEIXIN_CIRCLE, "3" to QQ, "4" to QZONE, and any other number to WEIXIN. A non-numeric
        // value throws NumberFormatException, which gives code 101.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                val platform: SHARE_MEDIA
                when (json.getString("platform").toInt()) {
                    1 -> platform = SHARE_MEDIA.WEIXIN
                    2 -> platform = SHARE_MEDIA.WEIXIN_CIRCLE
                    3 -> platform = SHARE_MEDIA.QQ
                    4 -> platform = SHARE_MEDIA.QZONE
                    else -> platform = SHARE_MEDIA.WEIXIN
                }
                var umWeb: UMWeb? = null
                var umImage: UMImage? = null
                // A web link share needs a non-empty shareUrl plus shareTitle and shareContent,
                // with shareImg used as an optional thumbnail. Otherwise shareImg alone becomes an
                // image share. With neither, no media is attached.
                if (json.has("shareUrl") && !TextUtils.isEmpty(json.getString("shareUrl")) && json.has(
                        "shareTitle"
                    ) && json.has("shareContent")
                ) {
                    umWeb = UMWeb(json.getString("shareUrl"))
                    umWeb.title = json.getString("shareTitle")
                    if (json.has("shareImg")) umWeb.setThumb(UMImage(activity, json.getString("shareImg")))
                    umWeb.description = json.getString("shareContent")
                } else if (json.has("shareImg")) {
                    umImage = UMImage(activity, json.getString("shareImg"))
                }
                val shareAction =
                    ShareAction(activity).setPlatform(platform)
                umWeb?.let {
                    shareAction.withMedia(it)
                }

                umImage?.let {
                    shareAction.withMedia(it)
                }
                // ShareListener reports the share outcome to method. No callback is sent from this
                // method on success.
                shareAction.setCallback(ShareListener(this, method)).share()
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(101, "", e.message.toString()))
            }
        }
    }

    //网络请求
    @JavascriptInterface
    fun httpRequest(paramsJson: String, method: String) {
        // Runs on the calling bridge thread with no handler post. requestType defaults to "get"
        // and the other fields default to empty. webViewModel.requestByH5 receives method so it
        // can deliver the response. Only a JSON parse failure gives code 101.
        try {
            Log.e("**h5paramsJson***", paramsJson)
            val json = JSONObject(paramsJson)
            var requestType = "get"
            var url = ""
            var params = ""
            var headerJson = ""
            if (json.has("requestType")) {
                requestType = json.getString("requestType")
            }

            if (json.has("url")) {
                url = json.getString("url")
            }

            if (json.has("params")) {
                params = json.getString("params")
            }

            if (json.has("headerJson")) {
                headerJson = json.getString("headerJson")
            }
            webViewModel.requestByH5(requestType, url, params, headerJson, method)
        } catch (e: Exception) {
            postCallback(method, getCallbackBean(101, "", "参数错误"))
        }
    }

    @JavascriptInterface
    fun getJxwDeviceInfo(paramsJson: String, method: String) {
        // For SDK_INT up to Android 9 (API 28), the IMEI from slot 0 is sent as device_code. Newer
        // versions send oaid instead. For example, API 29 gives {"oaid":...,"sdkversion":29}.
        handler.post {
            val json = JSONObject()
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
                json.put("device_code", DeviceUtils.getIMEI(activity, 0))//手机DeviceCode
            } else {
                json.put("oaid", AppUtils.getOaid())
            }
            json.put("sdkversion", android.os.Build.VERSION.SDK_INT)
            postCallback(method, getCallbackBean(1, json.toString(), "获取设备信息和版本"))
        }
    }

    @JavascriptInterface
    fun getUmChannel(paramsJson: String, method: String) {
        // The channel name is returned directly as data, not wrapped in JSON. A null
        // MyApp.instance gives code 2 with the exception message.
        handler.post {
            try {
                postCallback(
                    method,
                    getCallbackBean(1, MyApp.instance!!.umChannelName, "获取渠道名")
                )
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(2, "", e.message.toString()))
            }
        }
    }


    //显示原生广告
    @JavascriptInterface
    fun showNativeAd(paramsJson: String, method: String) {
        // "type" defaults to "0" and is posted to EventBus as the text of MessageEvent 311. A
        // callback is sent only on error (code 2).
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                var type = "0"
                if (json.has("type")) {
                    type = json.getString("type")
                }
                EventBus.getDefault().post(MessageEvent(311, type))
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(2, "", e.message.toString()))
            }
        }
    }


    //隐藏广告
    @JavascriptInterface
    fun hideNativeAd(paramsJson: String, method: String) {
        // Posts MessageEvent 312 with empty text. A callback is sent only if posting throws.
        handler.post {
            try {
                EventBus.getDefault().post(MessageEvent(312, ""))
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(2, "", e.message.toString()))
            }
        }
    }

    //获取外部IP
    @JavascriptInterface
    fun getOutNetIp(paramsJson: String, method: String) {
        // DeviceUtils.getOutNetIP is called on the calling bridge thread, outside the handler.
        // Only the reply is posted. A null or empty result gives code 2.
        val ip = DeviceUtils.getOutNetIP(activity)
        handler.post {
            try {
                if (!TextUtils.isEmpty(ip)) {
                    postCallback(method, getCallbackBean(1, ip, "获取ip成功"))
                } else {
                    postCallback(method, getCallbackBean(2, "", "未获取到ip"))
                }
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(2, "", "获取ip出错"))
            }
        }
    }

    ///////////////////////////////////////支付宝支付///////////////////////////////////////
    @JavascriptInterface
    fun aliPay(paramsJson: String, method: String) {
        // The order string goes to AlipaySDK together with myWebview and method, so the payment
        // result is reported from there. A missing orderInfo gives code 2. There is no try block
        // around the JSON parsing.
        handler.post {
            val json = JSONObject(paramsJson)
            if (json.has("orderInfo")) {
                val orderInfo = json.getString("orderInfo")
                AlipaySDK.pay(activity, myWebview, orderInfo, method)
            } else {
                postCallback(method, getCallbackBean(2, "", "未获取到订单信息"))
                return@post
            }
        }
    }


    ///////////////////////////////////////支付宝授权///////////////////////////////////////
    @JavascriptInterface
    fun aliPayAuth(paramsJson: String, method: String) {
        // Same pattern as aliPay: AlipaySDK.aliPayAuth reports to method, and a missing authInfo
        // gives code 2.
        handler.post {
            val json = JSONObject(paramsJson)
            if (json.has("authInfo")) {
                val authInfo = json.getString("authInfo")
                AlipaySDK.aliPayAuth(activity, myWebview, authInfo, method)
            } else {
                postCallback(method, getCallbackBean(2, "", "未获取到授权信息"))
                return@post
            }
        }
    }


    ///////////////////////////////////////微信支付///////////////////////////////////////////////
    @JavascriptInterface
    fun wechatPay(paramsJson: String, method: String) {
        // All five signing fields must be present. The whole JSON object, including any extra
        // keys, is passed to WechatPaySDK.pay along with method. If any field is missing, code -1
        // is sent.
        handler.post {
            val json = JSONObject(paramsJson)
            if (json.has("partnerId") && json.has("prepayId") && json.has("nonceStr") && json.has(
                    "timeStamp"
                ) && json.has(
                    "sign"
                )
            ) {
                WechatPaySDK.pay(json, method)
            } else {
                postCallback(method, getCallbackBean(-1, "", "参数错误"))
                return@post
            }
        }
    }


    //保存图片到相册
    @JavascriptInterface
    fun saveImageUrl(paramsJson: String, method: String) {
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                if (json.has("url")) {
                    // Both storage permissions must already be granted. This call only checks
                    // them, and code 2 is sent if they are not.
                    if (EasyPermissions.hasPermissions(
                            activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        val url = json.optString("url")
                        BitmapUtils.saveImageUrl(activity, url)
                        // Code 1 only means the save was started. The outcome of
                        // BitmapUtils.saveImageUrl is not checked, which the message says too.
                        postCallback(method, getCallbackBean(1, "", "操作成功，但不一定保存成功"))
                    } else {
                        postCallback(method, getCallbackBean(2, "", "权限未获取"))
                    }


                } else {
                    postCallback(method, getCallbackBean(2, "", "获取参数错误"))
                }
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(2, "", "保存出错啦"))
            }
        }
    }


    //显示广告
    @JavascriptInterface
    fun showIntersAd(paramsJson: String, method: String) {
        // The ad loads in the activity that AppManager reports as current, not necessarily
        // this.activity. InterListener reports to method. The !! operators throw on the main
        // thread if either lookup returns null.
        handler.post {
            NewInterSigMobUtils.getInstance()!!
                .loadExpressAd(AppManager.getAppManager()!!.currentActivity()!!,
                    InterListener(this, method))
        }
    }

    //发起通知
    @JavascriptInterface
    fun showNotify(paramsJson: String, method: String) {
        // title and content must both be present. A missing field or any error gives code -1.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                if (json.has("title") && json.has("content")) {
                    NotificationUtils.getInstance()!!.createNotificationForNormal(
                        activity,
                        json.optString("title"),
                        json.optString("content")
                    )
                    postCallback(method, getCallbackBean(1, "", "发送成功"))
                } else {
                    postCallback(method, getCallbackBean(-1, "", "参数缺失"))
                }
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(-1, "", "发生错误"))
            }
        }
    }

    //设置Token
    @JavascriptInterface
    fun setToken(paramsJson: String, method: String) {
        // The token is saved under "sp.user.access_token". If token is missing, nothing is saved
        // and no callback is sent. Errors are swallowed.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                if (json.has("token")) {
                    SpUtil.put("sp.user.access_token", json.optString("token"))
                    postCallback(method, getCallbackBean(1, "", "设置token成功"))
                }
            } catch (e: Exception) {
            }
        }
    }

    //获取Token
    @JavascriptInterface
    fun getToken(paramsJson: String, method: String) {
        // The stored token is returned as raw data text, with code 1.
        handler.post {
            postCallback(method, getCallbackBean(1, AppUtils.getToken(), "返回token"))
        }
    }

    //设置广告UID
    @JavascriptInterface
    fun setRewardAdUid(paramsJson: String, method: String) {
        // The UID is saved under "sp.reward.uuid" and code 1 is sent. Then MessageEvent 999 is
        // posted with the value read back from storage.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                if (json.has("uid")) {
                    SpUtil.put("sp.reward.uuid", json.optString("uid"))
                    postCallback(method, getCallbackBean(1, "", "设置成功"))
                    EventBus.getDefault().post(
                        MessageEvent(
                            999,
                            "设置广告UID：" + SpUtil.getString("sp.reward.uuid")
                        )
                    )
                }
            } catch (e: Exception) {
            }
        }
    }

    @JavascriptInterface
    fun choosePic(paramsJson: String, method: String) {
        // Opens the gallery for a single image through the Glide engine. PictureResultListener
        // delivers the result to method. Errors are swallowed.
        handler.post {
            try {
                PictureSelector.create(activity)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setMaxSelectNum(1)
                    .forResult(PictureResultListener(this, method))
            } catch (e: Exception) {
            }
        }
    }


    //////////////////////////////风控策略/////////////////////////////////

    //检测设备状态
    @JavascriptInterface
    fun checkDeviceState(paramsJson: String, method: String) {
        // Checks run in a fixed order, and the first failure is the only one reported: emulator
        // 301, root 302, checkXposedExists 303, any enabled accessibility service 304, USB status
        // 305, Wi-Fi proxy 306. Code 1 means all checks passed. For example, a rooted emulator
        // reports 301.
        handler.post {
            try {
                if (EasyProtectorLib.checkIsRunningInEmulator(activity, null)) {
                    postCallback(method, getCallbackBean(301, "", "请不要使用模拟器"))
                    return@post
                }
                if (EasyProtectorLib.checkIsRoot()) {
                    postCallback(method, getCallbackBean(302, "", "暂不支持Root手机"))
                    return@post
                }
                if (CheckPhoneState.checkXposedExists()) {
                    postCallback(method, getCallbackBean(303, "", "你使用的是Xposed设备，请关闭"))
                    return@post
                }
                if (!TextUtils.isEmpty(CheckPhoneState.isAccessibilityEnabled(activity))) {
                    postCallback(method, getCallbackBean(304, "", "请关闭所有无障碍辅助功能"))
                    return@post
                }
                if (CheckPhoneState.usbStatus(activity)) {
                    postCallback(method, getCallbackBean(305, "", "请关闭USB调试"))
                    return@post
                }
                if (AppUtils.isWifiProxy(activity)) {
                    postCallback(method, getCallbackBean(306, "", "请关闭异常网络"))
                    return@post
                }
                postCallback(method, getCallbackBean(1, "", "设备本地检测正常"))
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(101, "", e.message.toString()))
            }
        }
    }

    //请求权限
    @JavascriptInterface
    fun requestPermission(paramsJson: String, method: String) {
        // Runs only when TTAdManagerHolder.get() is non-null. In that case it requests
        // permissions, records sp.app_first_permission as false and sends code 1. Otherwise no
        // callback is sent.
        handler.post {
            if (null != TTAdManagerHolder.get()) {
                TTAdManagerHolder.get().requestPermissionIfNecessary(activity)
                SpUtil.put("sp.app_first_permission", false)
                postCallback(method, getCallbackBean(1, "", "调用权限申请"))
            }
        }
    }

    //连山获取token
    @JavascriptInterface
    fun getMsToken(paramsJson: String, method: String) {
        // Only checks that "report_type" is present: code 1 if so, -1 if not. data is empty in
        // both cases.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                if (json.has("report_type")) {
                    postCallback(method, getCallbackBean(1, "", "获取连山Token"))
                } else {
                    postCallback(method, getCallbackBean(-1, "", "缺少必要参数"))
                }
            } catch (e: Exception) {
            }
        }
    }
    //跳转登录
    @JavascriptInterface
    fun gotoLogin(paramsJson: String, method: String) {
        // The token sent back is read as soon as AppUtils.isLogin returns, so it is the token at
        // that moment.
        handler.post {
            try {
                AppUtils.isLogin(activity, true)
                postCallback(method, getCallbackBean(1, AppUtils.getToken(), "跳转登录"))
                Log.e("****", "调用登录弹窗")
            } catch (e: Exception) {
            }
        }
    }

    //隐藏TAB
    @JavascriptInterface
    fun hideMainTab(paramsJson: String, method: String) {
        // Posts MessageEvent 301. No callback is sent.
        handler.post {
            try {
                EventBus.getDefault().post(MessageEvent(301, "隐藏首页Tab"))
            } catch (e: Exception) {
            }
        }
    }


    //恢复TAB
    @JavascriptInterface
    fun showMainTab(paramsJson: String, method: String) {
        // Posts MessageEvent 302, paired with hideMainTab's 301. No callback is sent.
        handler.post {
            try {
                EventBus.getDefault().post(MessageEvent(302, "显示首页Tab"))
            } catch (e: Exception) {
            }
        }
    }

    //跳转到指定tab
    @JavascriptInterface
    fun jumpTabIndex(paramsJson: String, method: String) {
        // "index" is read with getInt and posted as text in MessageEvent 303. For example, 2
        // becomes "2". A missing index posts nothing.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                if (json.has("index")) {
                    EventBus.getDefault().post(MessageEvent(303,json.getInt("index").toString()))
                }
            } catch (e: Exception) {
            }
        }
    }


    //跳转到指定tab
    @JavascriptInterface
    fun jumpHomeIndexTab(paramsJson: String, method: String) {
        // Same as jumpTabIndex, but posts MessageEvent 305.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                if (json.has("index")) {
                    EventBus.getDefault().post(MessageEvent(305,json.getInt("index").toString()))
                }
            } catch (e: Exception) {
            }
        }
    }


    //刷新用户信息
    @JavascriptInterface
    fun refreshUserInfo(paramsJson: String, method: String) {
        // Creates a new UserViewModel on each call to refresh user info. No callback is sent.
        handler.post {
            try {
                UserViewModel().getUserInfo(true)
            } catch (e: Exception) {
            }
        }
    }


    @JavascriptInterface
    fun startSuperRewardAd(paramsJson: String, method: String) {
        // Defaults are userId "", the built-in codeId, need_permission 1, and 30 for "time"
        // (passed as validNum). SuperRewardManager receives myWebview and method and reports
        // results itself. Code 101 is sent only if starting throws.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                var userId = ""
                if (json.has("userId")) {
                    userId = json.getString("userId")
                }
                var codeId = "4816195413377927"
                if (json.has("code_id")) {
                    codeId = json.getString("code_id")
                }

                var needPermission = 1
                if (json.has("need_permission")) {
                    needPermission = json.getInt("need_permission")
                }

                var validNum = 30
                if (json.has("time")) {
                    validNum = json.getInt("time")
                }
                SuperRewardManager.instance!!.startSuperRewardAd(
                    activity,
                    myWebview,
                    method,
                    userId,
                    codeId,
                    needPermission,
                    validNum
                )
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(101, "", e.message.toString()))
            }
        }
    }

    @JavascriptInterface
    fun resetSuperReward(paramsJson: String, method: String) {
        // Resets the SuperRewardManager state. No callback is sent, and errors are swallowed.
        handler.post {
            try {
                SuperRewardManager.instance!!.reSetStatus()
            } catch (e: Exception) {
            }
        }
    }

    @JavascriptInterface
    fun getPackagePermission(paramsJson: String, method: String) {
        // Code 1 only means the usage settings screen was opened, not that access was granted.
        // hasPackagePermission checks the actual grant.
        handler.post {
            try {
                AppUtils.openUsageSetting(activity)
                postCallback(method, getCallbackBean(1, "", "跳转权限设置"))
            } catch (e: Exception) {
            }
        }
    }
    //显示 过渡页
    @JavascriptInterface
    fun showTabMask(paramsJson: String, method: String) {
        // Posts MessageEvent 304 with "1". hideTabMask posts the same code with "2".
        handler.post {
            try {
                EventBus.getDefault().post(MessageEvent(304, "1"))
            } catch (e: Exception) {
            }
        }
    }

    //隐藏 过渡页
    @JavascriptInterface
    fun hideTabMask(paramsJson: String, method: String) {
        // The same event code as showTabMask, told apart only by the text "2".
        handler.post {
            try {
                EventBus.getDefault().post(MessageEvent(304, "2"))
            } catch (e: Exception) {
            }
        }
    }

    //判断是否获取权限
    @JavascriptInterface
    fun hasPackagePermission(paramsJson: String, method: String) {
        // Code 1 if usage access is granted, 101 if not. Errors send nothing.
        handler.post {
            try {
                if (AppUtils.isGrantedUsagePermission(activity)) {
                    postCallback(method, getCallbackBean(1, "", "权限已获取"))
                } else {
                    postCallback(method, getCallbackBean(101, "", "未获取读取安装列表权限"))
                }
            } catch (e: Exception) {
            }
        }
    }


    //记录任务开始时该包名应用的使用时长
    @JavascriptInterface
    fun setTaskStartTime(paramsJson: String, method: String) {
        // Stores the package's current usage time as a baseline under "sp.task_start_time" +
        // task_id. For example, task_id "12" gives key "sp.task_start_time12". It also sets
        // isTaskStart, which turns on pageShow callbacks in notifyOnResume.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                if (json.has("task_id") && json.has("pkg_name")) {
                    isTaskStart = true
                    SpUtil.put(
                        "sp.task_start_time" + json.getString("task_id"),
                        AppUtils.getTimePkgUsed(activity, json.getString("pkg_name"))
                    )
                    postCallback(method, getCallbackBean(1, "", "记录任务开始时间"))
                } else {
                    postCallback(method, getCallbackBean(-1, "", "请传入对应task_id或包名"))
                }
            } catch (e: Exception) {
            }
        }
    }


    @JavascriptInterface
    fun getTaskUsedTime(paramsJson: String, method: String) {
        // Returns the usage time gained since setTaskStartTime. For example, a stored 60000 and a
        // current 150000 give data "90000", in the unit getTimePkgUsed uses. A negative current
        // value gives -2, and a missing task_id or pkg_name gives -1.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                if (json.has("task_id")) {
                    if (json.has("pkg_name")) {
                        val currentTime =
                            AppUtils.getTimePkgUsed(activity, json.getString("pkg_name"))
                        if (currentTime >= 0) {
                            val startTime = SpUtil.getLong(
                                "sp.task_start_time" + json.getString("task_id")
                            )
                            // If SpUtil.getLong returns null, startTime!! throws. The catch block
                            // then swallows it, and no callback is sent.
                            postCallback(
                                method,
                                getCallbackBean(1, (currentTime - startTime!!).toString(), "试玩时间")
                            )
                        } else {
                            postCallback(method, getCallbackBean(-2, "", "使用时间获取异常"))
                        }
                    } else {
                        postCallback(method, getCallbackBean(-1, "", "请传入对应包名"))
                    }
                } else {
                    postCallback(method, getCallbackBean(-1, "", "请传入对应task_id"))
                }
            } catch (e: Exception) {
            }
        }
    }


    @JavascriptInterface
    fun resetTaskStatus(paramsJson: String, method: String) {
        // Clearing the flag stops notifyOnResume from sending pageShow until setTaskStartTime runs
        // again.
        handler.post {
            try {
                isTaskStart = false
                postCallback(method, getCallbackBean(1, "", "重置任务状态"))
            } catch (e: Exception) {
            }
        }
    }

    @JavascriptInterface
    fun setLocString(paramsJson: String, method: String) {
        // Writes any key the page supplies, which includes keys used elsewhere in this class such
        // as "sp.user.access_token". A missing key or value gives -1.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                if (json.has("key") && json.has("value")) {
                    val key = json.getString("key")
                    SpUtil.put(key, json.getString("value"))
                    postCallback(method, getCallbackBean(1, "", "保存成功"))
                } else {
                    postCallback(method, getCallbackBean(-1, "", "缺少必要参数"))
                }
            } catch (e: Exception) {
            }
        }
    }

    @JavascriptInterface
    fun getLocString(paramsJson: String, method: String) {
        // SpUtil.getString(key).toString() turns a null result into the text "null". For example,
        // an unknown key returns data "null", not "".
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                if (json.has("key")) {
                    val key = json.getString("key")
                    postCallback(method, getCallbackBean(1, SpUtil.getString(key).toString(), "获取成功"))
                } else {
                    postCallback(method, getCallbackBean(-1, "", "缺少key"))
                }
            } catch (e: Exception) {
            }
        }
    }

    //弹出加QQ弹窗
    @JavascriptInterface
    fun popupAddQQ(paramsJson: String, method: String) {
        // Only sets MyApp.isQQSubmit to true. No callback is sent.
        handler.post {
            MyApp.isQQSubmit = true
        }
    }

    @JavascriptInterface
    fun getUserEcpm(paramsJson: String, method: String) {
        // RewardLoadListener reports the ecpm value to method. If the call throws, code -2 is sent
        // with data "0".
        handler.post {
            try {
                RewardSigMobUtils.getInstance()!!.getRpRewardEcpm(activity,RewardLoadListener(this,method))
            } catch (e: Exception) {
                postCallback(method, getCallbackBean(-2, "0", "获取发生错误"))
            }
        }
    }

    @JavascriptInterface
    fun bfWeChatAuth(paramsJson: String, method: String) {
        // Code 1 is sent once WechatPaySDK.bfAuth returns, not once authorisation finishes. A
        // missing auth_query gives -1.
        handler.post {
            try {
                val json = JSONObject(paramsJson)
                if (json.has("auth_query")) {
                    val bfAuth = json.getString("auth_query")
                    WechatPaySDK.bfAuth(activity, bfAuth)
                    postCallback(method, getCallbackBean(1, "", "调用成功"))
                } else {
                    postCallback(method, getCallbackBean(-1, "", "缺少参数"))
                }
            } catch (e: Exception) {
            }
        }
    }


    //h5游戏加载完成
    @JavascriptInterface
    fun loadingEnd(paramsJson: String, method: String) {
        // Logs and posts MessageEvent 333. No callback is sent.
        handler.post {
            try {
                Log.e("******","游戏加载完成")
                EventBus.getDefault().post(MessageEvent(333, ""))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Not exposed to JS. Sends code 1 to the fixed JS function "pageShow", but only while
     * isTaskStart is true.
     */
    fun notifyOnResume() {
        if (isTaskStart) {
            postCallback(
                "pageShow",
                getCallbackBean(1, "", "返回APP")
            )
        }
    }

    /**
     *回调js
     */
    fun postCallback(method: String, callbackInfo: String) {
        // Always posts, even when already on the main thread, so the JS call runs after the
        // current main-thread work finishes. The try block covers only the posting, not
        // quickCallJs itself.
        try {
            handler.post {
                myWebview.quickCallJs(method, callbackInfo)
            }
        } catch (e: Exception) {

        }
    }
}
