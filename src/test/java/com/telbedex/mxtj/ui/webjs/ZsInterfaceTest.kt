/*
 * Calls the game page's ZsInterface bridge as its script would and reads each answer where it
 * lands, as the last JavaScript call evaluated on the bridge's web view. Each ask uses a new
 * callback name and polls until that name is the latest call, so answers sent from background work
 * are waited for and an earlier answer is not mistaken for the new one. Loopback HTTP servers
 * serve downloads, images and requests, while Robolectric shadows play the package manager,
 * settings, usage stats, toasts and started activities.
 */
package com.telbedex.mxtj.ui.webjs

import android.Manifest.permission.*
import android.app.*
import android.app.AppOpsManager.*
import android.app.usage.UsageStatsManager
import android.content.*
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.os.*
import android.provider.MediaStore
import android.provider.Settings.*
import android.view.View
import android.webkit.WebView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.sun.net.httpserver.*
import com.telbedex.mxtj.*
import com.telbedex.mxtj.ui.MyX5WebViewAct
import com.telbedex.mxtj.utils.AppUtils
import kotlinx.android.synthetic.main.act_tab_main.*
import org.json.JSONObject
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.*
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit.*

private typealias Js = (String, String) -> Unit

/** The game page's bridge called as its script would; answers read where they reach the page. */
@RunWith(RobolectricTestRunner::class)
class ZsInterfaceTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy: the screen starts on first use, after any shadow setup done earlier in the test.
     */
    private val a by lazy { Pages.startTabs() }
    private val zs by lazy { Pages.bridge(a) }
    /**
     * Numbers each ask's callback name.
     */
    private var n = 0

    private fun last() = Pages.lastCall(zs.myWebview)

    /** The answer under this call's own callback. */
    private fun ask(f: Js, json: String = "{}") = "cb${++n}".let { cb -> f(json, cb); until { last()?.first == cb }; last()!!.second }

    private fun code(f: Js, json: String = "{}") = ask(f, json).getInt("code")
    private fun data(f: Js, json: String = "{}") = ask(f, json).getString("data")
    /**
     * For calls whose answer is not read: runs the call, then one looper idle.
     */
    private fun go(f: Js, json: String = "{}") = f(json, "cb").also { ShadowLooper.idleMainLooper() }
    private fun until(done: () -> Boolean) {
        // 500 rounds of a 5 ms sleep and 10 ms of looper time, after which the test fails.
        repeat(500) { if (done()) return; Thread.sleep(5); ShadowLooper.idleMainLooper(10, MILLISECONDS) }
        fail("no answer")
    }

    /**
     * Returns the base URL of a free-port loopback server whose handler closes each exchange after
     * handle runs; the server is not stopped.
     */
    private fun serve(handle: (HttpExchange) -> Unit) = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).run {
        createContext("/") { handle(it); it.close() }; start(); "http://127.0.0.1:${address.port}"
    }

    private val pm get() = shadowOf(app.packageManager)
    private fun install(pkg: String) = pm.installPackage(PackageInfo().apply { packageName = pkg })
    /**
     * Pops the next activity the tab screen started, so each call sees a newer one.
     */
    private fun started() = shadowOf(a).nextStartedActivity

    @Test
    fun appsAreFoundDownloadedInstalledAndOpened() {
        // as on a device: public folders in external storage, where the FileProvider points
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        install("x.game")
        assertEquals(1, code(zs::appInstalled, """{"packageName":"x.game"}"""))
        assertEquals(2, code(zs::appInstalled, """{"packageName":"x.new"}"""))
        val half = CountDownLatch(1)
        // The body is announced as 100 bytes, but only 50 are sent before the latch, so progress
        // holds at 50 until countDown.
        val url = serve { it.sendResponseHeaders(200, 100); it.responseBody.run { write(ByteArray(50)); flush(); half.await(); write(ByteArray(50)) } }
        val job = """{"taskId":"7","packageName":"x.new","downloadUrl":"$url"}"""
        assertEquals(1, code(zs::downloadApk, job))
        until { zs.curProgress == "50" }
        // Mid-download, status answers 2 with the progress; once finished it answers 3, and the
        // installer has been started.
        assertEquals(2 to """{"progress":"50"}""", ask(zs::getDownloadStatus, job).run { getInt("code") to getString("data") })
        half.countDown()
        until { zs.isFinish }
        assertEquals(3, code(zs::getDownloadStatus, job))
        val apk = "application/vnd.android.package-archive"
        assertEquals(apk, started().type)
        // Asking again for the finished task answers 3 and starts the installer once more.
        assertEquals(3, code(zs::downloadApk, job))
        assertEquals(apk, started().type)
        val main = ComponentName("x.game", "Main")
        // A launcher activity for x.game gives openApp a launch intent to start.
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        assertEquals(1, code(zs::openApp, """{"taskId":"7","packageName":"x.game"}"""))
        assertEquals(main, started().component)
    }

    @Test
    fun downloadsAnswerWhatTheyFindAndNeedAPackage() {
        // Against a 404 the download still answers 1 at start; status then answers 4, and a toast
        // names the HTTP code.
        val job = """{"taskId":"8","packageName":"x.new","downloadUrl":"${serve { it.sendResponseHeaders(404, -1) }}"}"""
        assertEquals(1, code(zs::downloadApk, job))
        until { zs.isFinish }
        assertEquals(4, code(zs::getDownloadStatus, job))
        assertEquals("下载失败：HTTP 404", ShadowToast.getTextOfLatestToast())
        install("x.new")
        // With the package installed, downloadApk answers 4 and status answers 1; without
        // packageName, downloadApk and openApp answer 101.
        assertEquals(4, code(zs::downloadApk, job))
        assertEquals(1, code(zs::getDownloadStatus, job))
        assertEquals(101, code(zs::downloadApk, """{"taskId":"8"}"""))
        assertEquals(101, code(zs::openApp, "{}"))
    }

    @Test
    fun pagesOpenGoBackAndFinish() {
        // openWebview opens MyX5WebViewAct with url and title as the wb_url and wb_title extras;
        // without a url it answers 2.
        go(zs::openWebview, """{"url":"http://h5.example/x","title":"T"}""")
        assertEquals("${MyX5WebViewAct::class.java.name} http://h5.example/x T",
            started().run { "${component!!.className} ${getStringExtra("wb_url")} ${getStringExtra("wb_title")}" })
        assertEquals(2, code(zs::openWebview, """{"title":"T"}"""))
        go(zs::openBrower, """{"url":"http://h5.example/y"}""")
        assertEquals("${Intent.ACTION_VIEW} http://h5.example/y", started().run { "$action $dataString" })
        // With history to go back to, back calls goBack once.
        val web = shadowOf(zs.myWebview.view as WebView).apply { setCanGoBack(true) }
        go(zs::back)
        assertEquals(1, web.goBackInvocations)
        go(zs::finish)
        assertTrue(a.isFinishing)
    }

    @Test
    fun copiedTextComesBack() {
        go(zs::copyText, """{"copyText":"abc"}""")
        // getClipboardText answers the copied text in JSON under text.
        assertEquals("""{"text":"abc"}""", data(zs::getClipboardText))
    }

    @Test
    fun deviceChecksAnswerFromTheDeviceAndNameTheFirstRisk() {
        // With a radio version and no test-keys, root and emulator are false and the state is 1;
        // test-keys make root true and the state 302; a null radio version makes emulator true,
        // and state 301 wins over 302.
        ShadowBuild.setRadioVersion("1.0")
        assertEquals("false false 1", data(zs::isRoot) + " " + data(zs::isEmulator) + " " + code(zs::checkDeviceState))
        ShadowBuild.setTags("test-keys")
        assertEquals("true 302", data(zs::isRoot) + " " + code(zs::checkDeviceState))
        ShadowBuild.setRadioVersion(null)
        assertEquals("true 301", data(zs::isEmulator) + " " + code(zs::checkDeviceState))
    }

    @Test
    fun deviceInfoComesFromTheAppAndDevice() {
        val info = JSONObject(data(zs::getDeviceInfo))
        assertEquals("1.0 com.telbedex.mxtj official mxtj", listOf("app_ver", "package", "channel", "alias").joinToString(" ") { info.getString(it) })
        // ANDROID_ID from secure settings is answered as deviceId.
        Secure.putString(app.contentResolver, Secure.ANDROID_ID, "a1b2")
        assertEquals("""{"deviceId":"a1b2"}""", data(zs::getDeviceId))
        assertEquals("""{"oaid":"${AppUtils.getOaid()}","sdkversion":35}""", data(zs::getJxwDeviceInfo))
        assertEquals("""{"height":24}""", data(zs::getStatusBarHeight))
        assertEquals("official", data(zs::getUmChannel))
        assertEquals("127.0.0.1", data(zs::getOutNetIp))
    }

    @Test
    fun uiToastsColoursNotifiesSavesAndPicks() {
        zs.toast("hi"); ShadowLooper.idleMainLooper()
        assertEquals("hi", ShadowToast.getTextOfLatestToast())
        go(zs::setStatusBarColor, """{"isdark":true}""")
        // isdark true sets the light-status-bar flag, which draws dark status bar icons.
        assertNotEquals(0, a.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        assertEquals(1, code(zs::showNotify, """{"title":"T","content":"C"}"""))
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager::class.java)).size())
        // Without a title, showNotify answers -1.
        assertEquals(-1, code(zs::showNotify, """{"content":"C"}"""))
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val img = """{"url":"${serve { it.sendResponseHeaders(200, 0); it.responseBody.write(png) }}"}"""
        // Saving answers 2 until both storage permissions are granted, then 1, and the image goes
        // into the external images collection.
        assertEquals(2, code(zs::saveImageUrl, img))
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        assertEquals(1, code(zs::saveImageUrl, img))
        val saved = shadowOf(app.contentResolver).insertStatements
        // The insert can come after the answer, so it is polled for.
        until { saved.isNotEmpty() }
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved[0].uri)
        ShadowLooper.idleMainLooper(1, SECONDS)
        go(zs::choosePic)
        assertTrue(started().component!!.className.endsWith("PictureSelectorSupporterActivity"))
        val f = File(app.cacheDir, "p.png").apply { writeBytes(png) }
        // The picker's result callback is fired directly with a cached file, whose path reaches
        // the page under data.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { path = f.path }))
        assertEquals(f.path, JSONObject(last()!!.second.getString("data")).getString("path"))
    }

    @Test
    fun sessionKeepsTheTokenAndFetchesTheUser() {
        go(zs::setToken, """{"token":"t1"}""")
        assertEquals("t1", data(zs::getToken))
        go(zs::refreshUserInfo)
        // Polled until AppUtils holds a user id fetched by refreshUserInfo.
        until { AppUtils.getUserId().isNotEmpty() }
        go(zs::logout)
        // After logout, the token, the user id and gotoLogin's data are all empty, and a login
        // prompt is toasted.
        assertEquals("", data(zs::getToken) + AppUtils.getUserId() + data(zs::gotoLogin))
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun storageKeepsStrings() {
        go(zs::setLocString, """{"key":"k","value":"v"}""")
        assertEquals("v", data(zs::getLocString, """{"key":"k"}"""))
        // Without the key field the call answers -1.
        assertEquals(-1, code(zs::getLocString, """{"name":"k"}"""))
    }

    @Test
    fun tabControlReachesTheTabsAndTheGame() {
        // Index 2 shows the web fragment; jumpHomeIndexTab with 0 returns to the game fragment.
        go(zs::jumpTabIndex, """{"index":2}""")
        assertTrue(a.webFragment!!.isVisible)
        go(zs::hideMainTab); go(zs::showTabMask)
        assertEquals(View.GONE to View.VISIBLE, a.tabs_rg.visibility to a.view_bottom.visibility)
        go(zs::showMainTab); go(zs::hideTabMask)
        assertEquals(View.VISIBLE to View.GONE, a.tabs_rg.visibility to a.view_bottom.visibility)
        go(zs::jumpHomeIndexTab, """{"index":0}""")
        assertTrue(a.gameFragment!!.isVisible)
        go(zs::loadingEnd)
        // The splash is checked only after 12 s of looper time following loadingEnd.
        ShadowLooper.idleMainLooper(12, SECONDS)
        assertEquals(View.GONE, a.findViewById<View>(R.id.rl_splash).visibility)
    }

    @Test
    fun httpRequestsReachThePage() {
        val url = serve {
            // The echo of method, URI, X-A header and body shows how each request was built.
            val b = it.run { "$requestMethod $requestURI ${requestHeaders.getFirst("X-A")} ${requestBody.reader().readText()}" }.toByteArray()
            it.sendResponseHeaders(if (it.requestURI.path == "/e") 500 else 200, b.size.toLong()); it.responseBody.write(b)
        }
        val q = """"url":"$url/g","params":"{\"q\":\"1\"}","headerJson":"{\"X-A\":\"h\"}""""
        // GET sends params as a query with no body; post sends them as a JSON body; a 500 answers
        // 2 and malformed JSON answers 101.
        assertEquals("GET /g?q=1 h ", data(zs::httpRequest, "{$q}"))
        assertEquals("""POST /g h {"q":"1"}""", data(zs::httpRequest, """{"requestType":"post",$q}"""))
        assertEquals(2, code(zs::httpRequest, """{"url":"$url/e"}"""))
        assertEquals(101, code(zs::httpRequest, "{bad"))
    }

    /**
     * Sets the usage-stats app-op for this app, which hasPackagePermission reads.
     */
    private fun usage(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)

    @Test
    fun taskTimeComesFromUsageStats() {
        go(zs::getPackagePermission)
        assertEquals(ACTION_USAGE_ACCESS_SETTINGS, started().action)
        usage(MODE_ALLOWED)
        assertEquals(1, code(zs::hasPackagePermission))
        val stats = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        // Each use adds a record for x.game with the given total foreground time.
        fun use(ms: Long) = stats.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
            .setPackageName("x.game").setLastTimeStamp(Long.MAX_VALUE).setTotalTimeInForeground(ms).build())
        use(1000)
        val job = """{"task_id":"9","pkg_name":"x.game"}"""
        assertEquals(1, code(zs::setTaskStartTime, job))
        use(5000)
        // Used time is the latest foreground total, 5000, not the 4000 gained since the start mark
        // at 1000.
        assertEquals("5000", data(zs::getTaskUsedTime, job))
        MyApp.isQQSubmit = false
        go(zs::popupAddQQ)
        assertTrue(MyApp.isQQSubmit)
    }

    @Test
    fun taskTimingNeedsIdsAndShowsThePageOnlyWhileATaskRuns() {
        // task_id and pkg_name are both needed; with either missing the call answers -1.
        assertEquals(-1, code(zs::setTaskStartTime, """{"task_id":"9"}"""))
        assertEquals(-1, code(zs::getTaskUsedTime, """{"pkg_name":"p"}"""))
        assertEquals(-1, code(zs::getTaskUsedTime, """{"task_id":"9"}"""))
        assertEquals(1, code(zs::setTaskStartTime, """{"task_id":"9","pkg_name":"p"}"""))
        // While a task runs, a resume calls pageShow on the page; after resetTaskStatus it does
        // not.
        zs.notifyOnResume()
        assertEquals("pageShow", last()!!.first)
        assertEquals(1, code(zs::resetTaskStatus))
        usage(MODE_IGNORED)
        assertEquals(101, code(zs::hasPackagePermission))
        // Without usage access, hasPackagePermission answers 101 and used time answers -2.
        assertEquals(-2, code(zs::getTaskUsedTime, """{"task_id":"9","pkg_name":"p"}"""))
        zs.notifyOnResume()
        assertNotEquals("pageShow", last()!!.first)
    }
}
