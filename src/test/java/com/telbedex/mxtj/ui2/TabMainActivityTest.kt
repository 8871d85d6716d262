/*
 * Drives TabMainActivity and InviteFragment under Robolectric: it calls the page bridge
 * (ZsInterface) directly, the way page script would, and reads the results from shadowed WebViews,
 * toasts, views and the stub ApiServer. Almost every step is followed by idle(), because the
 * activity posts its work to the main looper and nothing runs until that looper is advanced. Timed
 * behaviour is checked by moving the looper clock by exact milliseconds. Work that ends off the
 * main thread, such as network replies and downloads, is awaited with until(), which polls with
 * real sleeps. Pages starts the tab activity and gives access to its bridge and its last script
 * call.
 */
package com.telbedex.mxtj.ui2

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.WebView
import android.webkit.WebView.HitTestResult
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry.getInstrumentation
import com.sun.net.httpserver.HttpServer
import com.telbedex.mxtj.*
import com.telbedex.mxtj.advert.tobid.RewardSigMobUtils
import com.telbedex.mxtj.stubs.ApiServer
import com.telbedex.mxtj.ui.webjs.ZsInterface
import com.telbedex.mxtj.ui2.fragment.InviteFragment
import com.telbedex.mxtj.utils.SpUtil
import com.telbedex.mxtj.utils.eventbus.MessageEvent
import com.telbedex.mxtj.view.x5.X5WebView
import kotlinx.android.synthetic.main.act_tab_main.*
import kotlinx.android.synthetic.main.fragment_game.*
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TabMainActivityTest {
    /**
     * Moves the paused main looper's clock forward by ms and runs every task that falls due; with
     * 0 it runs only the tasks already due.
     */
    private fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
    /**
     * Polls up to 200 times, and any() stops at the first true. Each round runs due main-looper
     * tasks and then sleeps 50 ms of real time on failure, so work on other threads gets about 10
     * s before the assertion fails.
     */
    private fun until(ok: () -> Boolean) =
        assertTrue((1..200).any { idle(); ok() || run { Thread.sleep(50); false } })
    /**
     * X5WebView wraps a platform WebView, and the shadow of that inner view records loads,
     * history, reloads and bridge objects.
     */
    private fun web(x5: X5WebView) = shadowOf(x5.view as WebView)
    /**
     * Idles after the click so that fragment switches and toasts posted by the click handler have
     * run before the caller asserts.
     */
    private fun TabMainActivity.tap(id: Int) = findViewById<View>(id).performClick().also { idle() }
    private fun signIn(z: ZsInterface) = z.setToken("""{"token":"t1"}""", "t").also { idle() }
    /**
     * Needs the web fragment to exist and have a view, which startTabs provides.
     */
    private fun TabMainActivity.page() = web(webFragment!!.requireView().findViewById(R.id.web_view))
    /**
     * single() throws unless exactly one of the two fragments is shown, so this also asserts that
     * the home and web pages are never shown or hidden together; the result is that fragment's
     * tag.
     */
    private fun TabMainActivity.shows() = listOf(gameFragment!!, webFragment!!).single { it.isVisible && !it.isHidden }.tag
    /**
     * Reads the singleton's private loaded flag by reflection; when an argument is given, the flag
     * is first overwritten with it, so ad(false) resets it before a step that should set it again.
     */
    private fun ad(loaded: Boolean? = null) = RewardSigMobUtils.getInstance()!!.let { r ->
        r.javaClass.getDeclaredField("loaded").apply { isAccessible = true }.also { f -> loaded?.let { f.set(r, it) } }.get(r)
    }

    @Test
    fun signedOutTabsHintAndFallBackSignedInTheyShowTheirPages() {
        val a = Pages.startTabs()
        val pages = listOf(R.id.tab_pack to WEB_CHAT_URL, R.id.tab_task to WEB_SIGN_URL,
            R.id.tab_invite to WEB_INVITE_URL, R.id.tab_mine to WEB_MINE_URL)
        for ((tab, _) in pages) {
            // Clears earlier toasts so the check below reads the toast from this tap only.
            ShadowToast.reset()
            a.tap(tab)
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
            // A tap while signed out must leave the radio group on the home tab, not only show the
            // hint.
            assertEquals(R.id.tab_home, a.tabs_rg.checkedRadioButtonId)
            assertEquals("home", a.shows())
        }
        signIn(Pages.bridge(a))
        for ((tab, url) in pages) {
            a.tap(tab)
            assertEquals("web $url", "${a.shows()} ${a.page().lastLoadedUrl}")
        }
        a.tap(R.id.tab_home)
        assertEquals("home", a.shows())
        // Signed out on a page tab: back to that tab, not home
        a.tap(R.id.tab_task); Pages.bridge(a).logout("{}", "t"); idle(); a.tap(R.id.tab_pack)
        assertTrue(a.tabs_rg.checkedRadioButtonId == R.id.tab_task && a.curTabIndex == 2 && a.shows() == "web")
    }

    @Test
    fun pageEventsMoveTabBarMaskAndNativeAd() {
        val a = Pages.startTabs()
        val z = Pages.bridge(a)
        fun call(f: (String, String) -> Unit, json: String = "{}") = f(json, "c").also { idle() }
        // On the home tab these requests are ignored, as the next line asserts.
        call(z::hideMainTab); call(z::showTabMask); call(z::showNativeAd)
        assertTrue(a.tabs_rg.visibility == VISIBLE && a.view_bottom.visibility == GONE && a.ll_native.visibility == GONE)
        // The jump works without signing in; index 2 leads to the sign page.
        call(z::jumpTabIndex, """{"index":2}""")
        assertEquals("2 web $WEB_SIGN_URL", "${a.curTabIndex} ${a.shows()} ${a.page().lastLoadedUrl}")
        call(z::hideMainTab); assertEquals(GONE, a.tabs_rg.visibility)
        call(z::showMainTab); assertEquals(VISIBLE, a.tabs_rg.visibility)
        call(z::showTabMask); assertEquals(VISIBLE, a.view_bottom.visibility)
        call(z::hideTabMask); assertEquals(GONE, a.view_bottom.visibility)
        call(z::showTabMask); a.view_bottom.performClick(); assertEquals(GONE, a.view_bottom.visibility)
        call(z::showNativeAd)
        assertTrue(a.ll_native.visibility == VISIBLE && a.fl_native_ad.childCount == 1)
        // The native panel is hidden by a delayed step that has run within 1000 ms.
        call(z::hideNativeAd); idle(1000); assertEquals(GONE, a.ll_native.visibility)
        call(z::jumpHomeIndexTab, """{"index":0}""")
        assertEquals("0 home", "${a.curTabIndex} ${a.shows()}")
        // Resets the flag so that the true read below can only come from event 306 triggering a
        // reward ad load.
        ad(false)
        EventBus.getDefault().post(MessageEvent(306, "")); idle()
        assertEquals(true, ad())
    }

    @Test
    fun backGoesBackInThePageWhileTheBarIsHiddenElseHintsExit() {
        val a = Pages.startTabs()
        signIn(Pages.bridge(a)); a.tap(R.id.tab_pack)
        val w = a.page()
        // Two history entries give the page something to go back to.
        w.pushEntryToHistory(WEB_CHAT_URL); w.pushEntryToHistory("$WEB_CHAT_URL/bag")
        Pages.bridge(a).hideMainTab("{}", ""); idle()
        a.onBackPressed()
        assertTrue(w.goBackInvocations == 1 && ShadowToast.getTextOfLatestToast() == null)
        Pages.bridge(a).showMainTab("{}", ""); idle()
        a.onBackPressed()
        // goBack stays at 1: with the bar shown, back only shows the exit hint and does not
        // finish.
        assertEquals("1 再按一次退出程序 false", "${w.goBackInvocations} ${ShadowToast.getTextOfLatestToast()} ${a.isFinishing}")
    }

    @Test
    fun packageBroadcastsReachSuperRewardAndEachResumeUpdatesIt800msLater() {
        val a = Pages.startTabs()
        val z = Pages.bridge(a)
        // Flushes the update that starting the activity schedules on its first resume, so last()
        // reads only the updates that task() causes.
        idle(1000) // the start's own resume update
        fun last() = Pages.lastCall(z.myWebview)!!.second.let { "${it.getInt("code")} ${it.getString("data")}" }
        fun task(ms: Long, vararg sent: Pair<String, String>): String {
            z.startSuperRewardAd("{}", "sr"); idle()
            for ((act, pkg) in sent) a.sendBroadcast(Intent(act, Uri.parse("package:$pkg")))
            // Pause followed by resume is what schedules the 800 ms update.
            getInstrumentation().run { callActivityOnPause(a); callActivityOnResume(a) }
            idle(ms); return last()
        }
        // At 799 ms the update has not run yet, so the last call still carries code 1 and no
        // package.
        assertEquals("1 ", task(799, Intent.ACTION_PACKAGE_ADDED to "x.a"))
        idle(1); assertEquals("2 x.a", last())
        // A replaced package counts like an added one.
        assertEquals("2 x.b", task(800, Intent.ACTION_PACKAGE_REPLACED to "x.b"))
        // Adding and then removing the same package before the update leaves nothing to report.
        assertEquals("1 ", task(800, Intent.ACTION_PACKAGE_ADDED to "x.c", Intent.ACTION_PACKAGE_REMOVED to "x.c"))
    }

    @Test
    fun splashLoopsUntilLoadingEndThenHides() {
        val a = Pages.startTabs()
        val seen = (1..20).map { idle(1000); a.pro_number.progress }
        // A later sample lower than an earlier one shows the progress bar restarted while the
        // splash stayed up.
        assertTrue(seen.zipWithNext().any { (x, y) -> y < x } && a.rl_splash.visibility == VISIBLE)
        Pages.bridge(a).loadingEnd("{}", ""); idle(10_400)
        assertEquals(GONE, a.rl_splash.visibility)
        // Leaving the game page mid-splash stops its loop with the view
        val b = Pages.startTabs()
        // Passes as long as the loop step that falls due in this second does not throw once the
        // game fragment's view is gone.
        b.supportFragmentManager.beginTransaction().remove(b.gameFragment!!).commitNow(); idle(1000)
    }

    @Test
    fun longPressOnAnImageSavesItToTheGallery() {
        val bytes = java.io.ByteArrayOutputStream().also {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(2, 2, 1), "png", it) }.toByteArray()
        // Port 0 lets the system pick a free port, which press() reads back from srv.address.
        val srv = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        srv.createContext("/") { it.sendResponseHeaders(200, bytes.size.toLong()); it.responseBody.use { o -> o.write(bytes) } }
        srv.start()
        val a = Pages.startTabs()
        val w = a.web_game.view as WebView
        // WebView.performLongClick goes to its engine (none here): call the listener as View does
        val li = View::class.java.getDeclaredMethod("getListenerInfo").apply { isAccessible = true }.invoke(w)
        val long = li.javaClass.getDeclaredField("mOnLongClickListener").apply { isAccessible = true }.get(li) as View.OnLongClickListener
        fun press(type: Int) = web(a.web_game).setHitTestResult(HitTestResult().apply {
            setType(type); setExtra("http://127.0.0.1:${srv.address.port}/a.png") }).let { long.onLongClick(w) }
        // A link hit is not handled, so the listener returns false.
        assertFalse(press(HitTestResult.SRC_ANCHOR_TYPE))
        assertTrue(press(HitTestResult.IMAGE_TYPE))
        assertEquals("图片保存中", ShadowToast.getTextOfLatestToast())
        // The download and the gallery insert happen off the main thread, so the test polls for
        // exactly one content-resolver insert.
        until { shadowOf(getApplication().contentResolver).insertStatements.size == 1 }
        srv.stop(0)
    }

    @Test
    fun loadErrorShowsErrorViewReloadShowsDialogAndFinishedLoadHidesBoth() {
        val a = Pages.startTabs()
        val w = a.web_game.view as WebView
        val (c, u) = web(a.web_game).webViewClient to "https://game-web.example"
        // The error arrives between start and finish, so the finished load must keep the error
        // view shown.
        c.onPageStarted(w, u, null); c.onReceivedError(w, -2, "down", u); c.onPageFinished(w, u)
        assertEquals(VISIBLE, a.ll_error.visibility)
        a.tv_reload.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing && web(a.web_game).reloadInvocations == 1)
        // A load with no error ends both the reload dialog and the error view.
        c.onPageStarted(w, u, null); c.onPageFinished(w, u)
        assertFalse(dialog.isShowing || a.ll_error.visibility == VISIBLE)
    }

    @Test
    fun invitePageLoadsWithTheMxtjBridgeAndAnswers201WithPageInit() {
        ApiServer.start()
        // A bare FragmentActivity hosts the fragment, so no tab activity code runs here.
        val a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val f = InviteFragment()
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        val x5 = f.requireView().findViewById<X5WebView>(R.id.web_invite)
        assertEquals("https://invite-h5.example/invite", web(x5).lastLoadedUrl)
        val z = web(x5).getJavascriptInterface("mxtj") as ZsInterface
        signIn(z); z.refreshUserInfo("{}", "")
        // Waits for the stub server's reply; pageInit must be the last call the page received.
        until { Pages.lastCall(x5)?.first == "pageInit" }
        assertEquals(1, Pages.lastCall(x5)!!.second.getInt("code"))
    }

    @Test
    fun startReportsTheDeviceAndASignedInUserIsFetchedWithTheRewardAdPreloaded() {
        // Clears earlier reports and the ad flag, since both the server stub and the ad singleton
        // outlive each test.
        ApiServer.deviceReports.clear(); ad(false)
        Pages.startTabs()
        until { ApiServer.deviceReports.size == 1 }
        // Signed out, the start reports the device but stores no user info and preloads no reward
        // ad.
        assertTrue(SpUtil.getString("sp.user.info") == null && ad() == false)
        SpUtil.put("sp.user.access_token", "t1"); SpUtil.put("sp.user.id", "7")
        Pages.startTabs()
        // With a stored token and id, the second start reports again and also fetches and stores
        // the user info.
        until { ApiServer.deviceReports.size == 2 && SpUtil.getString("sp.user.info") != null }
        assertEquals(true, ad())
    }
}
