/*
 * Calls the game page's ZsInterface bridge for ads, permissions, install-driven rewards, payments,
 * sign-in and sharing, on a fresh tab screen per test. Each call gets a JSON parameter string and
 * a callback name. Its answer is read back as the last JavaScript evaluated on the bridge's web
 * view: that callback applied to a quoted JSON string. Ads show as dialogs whose content is one
 * TextView.
 */
package com.telbedex.mxtj.ui.webjs

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.telbedex.mxtj.Pages
import com.telbedex.mxtj.advert.tobid.RewardSigMobUtils
import com.telbedex.mxtj.ui2.TabMainActivity
import com.telbedex.mxtj.view.x5.X5WebView
import kotlinx.android.synthetic.main.act_tab_main.*
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ZsInterfaceAdsTest {
    lateinit var a: TabMainActivity
    lateinit var zs: ZsInterface
    lateinit var web: X5WebView

    @Before
    fun start() {
        a = Pages.startTabs(); zs = Pages.bridge(a); web = zs.myWebview
    }

    /**
     * Calls f with p and callback cb, requires the latest evaluated call to be cb, and returns its
     * JSON answer; lastCall idles the looper once, so only answers posted by then are seen.
     */
    fun ask(f: (String, String) -> Unit, p: String = "{}"): JSONObject {
        f(p, "cb")
        return Pages.lastCall(web)!!.also { assertEquals("cb", it.first) }.second
    }

    fun code(f: (String, String) -> Unit, p: String = "{}") = ask(f, p).getInt("code")

    /** Every answer the page hears, in order, as the main looper runs. */
    fun answers(): List<JSONObject> {
        // Runs main-thread tasks one at a time and keeps each changed script, so every answer sent
        // during the run is seen in order, not just the last.
        val sw = shadowOf(web.view as WebView); val l = shadowOf(Looper.getMainLooper())
        var last = sw.lastEvaluatedJavascript; val out = ArrayList<JSONObject>()
        while (!l.isIdle) {
            l.runOneTask()
            sw.lastEvaluatedJavascript.let { if (it != last) { last = it
                // The argument lies between the first '(' and the final ')' and is itself a JSON
                // string holding the answer.
                out += JSONObject(JSONTokener(it.substringAfter('(').dropLast(1)).nextValue() as String) } }
        }
        return out
    }

    fun install(pkg: String) = shadowOf(a.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    fun adView() = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView

    @Test
    fun rewardAdShowsPaysTheSetUidSendsACaptureOnClickAndCloses() {
        assertEquals(1, code(zs::setRewardAdUid, """{"uid":"u7"}"""))
        zs.showRewardAd("{}", "cb")
        assertEquals(listOf(1), answers().map { it.getInt("code") })
        assertEquals("激励视频 4816195413377927", adView().text)
        // A click sends code 101 to the page with more than 100 characters of data.
        adView().performClick()
        val shot = Pages.lastCall(web)!!.second
        assertEquals(101, shot.getInt("code")); assertTrue(shot.getString("data").length > 100)
        ShadowDialog.getLatestDialog().dismiss()
        // Closing sends two answers: code 2 with the set uid as data, then code 3 with empty data.
        assertEquals("2u7 3", answers().joinToString(" ") { "${it.getInt("code")}${it.getString("data")}" })
    }

    @Test
    fun userEcpmAnswersOncePreloadedAndMinus2WithZeroAfterTheAdIsUsed() {
        // Once preloaded, getUserEcpm answers code 1 with data 0; after showRewardAd uses the ad
        // it answers -2, still with data 0.
        RewardSigMobUtils.getInstance()!!.preLoadReward(a)
        assertEquals("1 0", ask(zs::getUserEcpm).let { "${it.getInt("code")} ${it.getString("data")}" })
        assertEquals(1, code(zs::showRewardAd, """{"popHint":"p"}"""))
        assertEquals("p", adView().text)
        assertEquals("-2 0", ask(zs::getUserEcpm).let { "${it.getInt("code")} ${it.getString("data")}" })
    }

    @Test
    fun interstitialAnswersAndNativeAdShowsOffTheHomeTabAndHides() {
        assertEquals(1, code(zs::showIntersAd))
        assertEquals("插屏广告", adView().text)
        // On the home tab the native ad stays hidden; after jumpTabIndex to 1 it shows with one
        // child, and hideNativeAd hides it again.
        zs.showNativeAd("{}", "cb"); ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, a.ll_native.visibility)
        zs.jumpTabIndex("""{"index":1}""", "cb"); zs.showNativeAd("{}", "cb"); ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, a.ll_native.visibility); assertEquals(1, a.fl_native_ad.childCount)
        zs.hideNativeAd("{}", "cb"); ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, a.ll_native.visibility)
    }

    @Test
    fun permissionsAreAskedAndMsTokenNeedsReportType() {
        assertEquals(1, code(zs::requestPermission))
        assertTrue("android.permission.READ_PHONE_STATE" in shadowOf(a as Activity).lastRequestedPermission.requestedPermissions)
        // getMsToken answers 1 with report_type and -1 without it.
        assertEquals(1, code(zs::getMsToken, """{"report_type":1}"""))
        assertEquals(-1, code(zs::getMsToken))
    }

    /**
     * Sends a package-added broadcast, then a resume with a second of looper time: the two events
     * the super-reward test triggers.
     */
    fun installAndResume(pkg: String) {
        a.applicationContext.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$pkg")))
        ShadowLooper.idleMainLooper()
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun superRewardSettlesOnInstallAndResumeInTimeOrLateAndResetClearsIt() {
        // Three rounds: a default start settles with code 2 and the package name; a time of 0
        // settles with code 3; a reset before the install leaves 任务开始 as the last msg.
        zs.resetSuperReward("{}", "cb")
        assertEquals(1, code(zs::startSuperRewardAd))
        installAndResume("p.a")
        assertEquals("2p.a", Pages.lastCall(web)!!.second.let { "${it.getInt("code")}${it.getString("data")}" })
        assertEquals(1, code(zs::startSuperRewardAd, """{"time":0}"""))
        installAndResume("p.b")
        assertEquals(3, Pages.lastCall(web)!!.second.getInt("code"))
        assertEquals(1, code(zs::startSuperRewardAd)); zs.resetSuperReward("{}", "cb")
        installAndResume("p.c")
        assertEquals("任务开始", Pages.lastCall(web)!!.second.getString("msg"))
    }

    @Test
    fun paymentsAnswerUnpaidAndMissingFieldsAnswer2OrMinus1() {
        assertEquals("未支付", ask(zs::aliPay, """{"orderInfo":"o"}""").getString("msg"))
        assertEquals("未授权", ask(zs::aliPayAuth, """{"authInfo":"o"}""").getString("msg"))
        val pay = """{"partnerId":1,"prepayId":1,"nonceStr":1,"timeStamp":1,"sign":1}"""
        assertEquals("未支付", ask(zs::wechatPay, pay).getString("msg"))
        assertEquals(1, code(zs::bfWeChatAuth, """{"auth_query":"q"}"""))
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
        // With their main field missing, the Alipay calls answer 2; WeChat pay without sign and
        // bfWeChatAuth without auth_query answer -1.
        assertEquals(listOf(2, 2, -1, -1), listOf(code(zs::aliPay), code(zs::aliPayAuth),
            code(zs::wechatPay, pay.replace("sign", "s")), code(zs::bfWeChatAuth)))
    }

    @Test
    fun wechatSignInNeedsWechatAndShareResultsReachThePage() {
        // Sign-in answers 101 until com.tencent.mm is installed, then 2; sharing answers 3 with or
        // without shareImg.
        assertEquals(101, code(zs::wechatAuth))
        install("com.tencent.mm")
        assertEquals(2, code(zs::wechatAuth))
        assertEquals(3, code(zs::sharePlatform, """{"platform":1,"shareUrl":"u","shareTitle":"t","shareContent":"c","shareImg":"i"}"""))
        assertEquals(3, code(zs::sharePlatform, """{"platform":1,"shareUrl":"u","shareTitle":"t","shareContent":"c"}"""))
    }

    @Test
    fun sharePlatformNumbersPickTheirPlatform() {
        // Platforms 1 to 4 name their platform in order, and an unknown 9 falls back to WEIXIN, as
        // read from the first word of each message.
        val msgs = listOf(1, 2, 3, 4, 9).map { ask(zs::sharePlatform, """{"platform":"$it","shareImg":"i"}""").getString("msg") }
        assertEquals(listOf("WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE", "WEIXIN"), msgs.map { it.substringBefore(' ') })
    }
}
