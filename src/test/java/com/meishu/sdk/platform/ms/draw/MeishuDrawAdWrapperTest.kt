/*
 * Loads MeishuDrawAdWrapper end to end against a loopback HTTP server. A test puts bytes in files,
 * builds a NativeAdSlot of a pattern with image URLs on that server, loads it through a
 * DrawAdLoader and pumps the main looper until the loader's listener hears something. events holds
 * what the listener heard, in order; requests holds each URI the server was asked for; and ad
 * holds the last loaded MeishuDrawAd, whose view the tests inspect, expose or click.
 */
package com.meishu.sdk.platform.ms.draw

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.meishu.sdk.R
import com.meishu.sdk.core.ad.draw.DrawAdInteractionListener
import com.meishu.sdk.core.ad.draw.DrawAdListener
import com.meishu.sdk.core.ad.draw.DrawAdLoader
import com.meishu.sdk.core.ad.draw.IDrawAd
import com.meishu.sdk.core.exception.ErrorCodeUtil
import com.meishu.sdk.core.loader.AdPlatformError
import com.meishu.sdk.core.view.TouchAdContainer
import com.meishu.sdk.meishu_ad.draw.MeishuDrawRootView
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot
import com.meishu.sdk.meishu_ad.nativ.NormalMediaView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real image decoding: bytes that are no image decode to null
class MeishuDrawAdWrapperTest {
    /**
     * Maps path to body; it is read on the server's thread, hence a concurrent map.
     */
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val requests = CopyOnWriteArrayList<String>()
    private val events = CopyOnWriteArrayList<String>()
    /**
     * Set only by onAdLoaded and never cleared, so after a failed load it still holds the previous
     * ad.
     */
    private var ad: MeishuDrawAd? = null

    /** Loopback server: serves [files] by path, 404 for anything else, and records each request. */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // A missing path answers 404 with length -1, which tells HttpServer to send no body.
        createContext("/") { exchange ->
            requests += exchange.requestURI.toString()
            val body = files[exchange.requestURI.path]
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }

    /** The loader's listener, as the publisher sets it. */
    private val listener = object : DrawAdListener {
        override fun onAdLoaded(ad: IDrawAd) {
            events += "loaded"
            this@MeishuDrawAdWrapperTest.ad = ad as MeishuDrawAd
        }
        override fun onAdReady(ad: IDrawAd) { events += "ready" }
        override fun onAdError() { events += "error" }
        override fun onAdClosed() {}
        override fun onAdRenderFail(msg: String, code: Int) { events += "render fail $code" }
        override fun onAdExposure() { events += "exposure" }
        override fun onAdPlatformError(error: AdPlatformError) { events += "error ${error.code}" }
    }

    @After fun stopServer() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    /**
     * pattern becomes adPatternType and paths become full loopback URLs; fill runs after both, so
     * it can override them.
     */
    private fun load(pattern: Int, vararg paths: String, fill: NativeAdSlot.() -> Unit = {}): MeishuDrawAdWrapper {
        val slot = NativeAdSlot().apply { adPatternType = pattern; imageUrls = paths.map(::url).toTypedArray(); fill() }
        val loader = DrawAdLoader(RuntimeEnvironment.getApplication(), listener, 720, 1280)
        return MeishuDrawAdWrapper(loader, slot).also { it.loadAd() }
    }

    /** Runs the main looper until [done] holds, 5 s at most. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // The sleep lets the server and SDK threads post back between idles; at the deadline the
        // loop just ends, leaving the caller's assertion to fail.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Loads a slot and returns what the loader listener heard. */
    private fun result(pattern: Int, vararg paths: String, fill: NativeAdSlot.() -> Unit = {}): List<String> {
        // Waits only for the first event, so a later one appears only if it lands in the same
        // looper pass; the image tests rely on loaded and ready arriving together.
        events.clear()
        load(pattern, *paths, fill = fill)
        await { events.isNotEmpty() }
        return events.toList()
    }

    /**
     * A 3x2 PNG; its width of 3 is read back from the shown bitmap.
     */
    private fun png() = ByteArrayOutputStream().also {
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    private val gif = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==")

    private fun adImage() = ad!!.adView.findViewById<ImageView>(R.id.ms_draw_ad_image)

    @Test fun imageSlotShowsPngAndGif() {
        files["/a.png"] = png()
        files["/a.gif"] = gif
        for ((path, width) in listOf("/a.png" to 3, "/a.gif" to 1)) {
            assertEquals(listOf("loaded", "ready"), result(1, path))
            assertTrue(ad!!.adView is TouchAdContainer)
            assertEquals(width, (adImage().drawable as BitmapDrawable).bitmap.width)
        }
    }

    @Test fun imageSlotErrors() {
        files["/bad"] = "no image".toByteArray()
        // One error each: no URL, pattern 3 which the wrapper rejects, bytes that decode to no
        // image, and a 404.
        assertEquals(listOf("error ${ErrorCodeUtil.EMPTY_SRC_URL}"), result(1))
        assertEquals(listOf("error ${ErrorCodeUtil.UNSUPPORTED_TYPE}"), result(3, "/bad"))
        assertEquals(listOf("error ${ErrorCodeUtil.RES_LOAD_ERROR}"), result(1, "/bad"))
        assertEquals(listOf("error ${ErrorCodeUtil.RES_LOAD_ERROR}"), result(1, "/missing"))
    }

    @Test fun exposureIsReportedOnceWithTheStat() {
        files["/a.png"] = png()
        // The wrapper is expected to replace __STAT__ with its stat and __TS__ with digits, as the
        // regex at the end checks.
        val wrapper = load(1, "/a.png") { monitorUrl = arrayOf(url("/m?stat=__STAT__&ts=__TS__"), "") }
        await { events.contains("ready") }
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(ad!!.adView)
        val root = ad!!.adView.findViewById<MeishuDrawRootView>(R.id.ms_draw_rootView)
        // The root view's private adListener is taken by reflection so exposure is fired as the
        // view itself would fire it.
        val rootListener = MeishuDrawRootView::class.java.getDeclaredField("adListener")
            .apply { isAccessible = true }.get(root) as DrawAdListener
        rootListener.onAdExposure()
        // A second exposure checks that both the listener event and the monitor request happen
        // once.
        rootListener.onAdExposure()
        await { requests.any { it.startsWith("/m") } }
        // The pause and extra idle give a duplicate request or event time to arrive before
        // counting.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, events.count { it == "exposure" })
        val monitor = requests.filter { it.startsWith("/m") }
        assertEquals(1, monitor.size)
        assertTrue(monitor[0], monitor[0].matches(Regex("/m\\?stat=${Regex.escape(wrapper.stat)}&ts=\\d+")))
    }

    @Test fun tapReportsClickOnlyWhenCbcIsZero() {
        files["/a.png"] = png()
        // Both cbc values load the same ad; a root view click must reach onAdClicked only when cbc
        // is 0.
        for (cbc in 0..1) {
            result(1, "/a.png") { this.cbc = cbc }
            var clicks = 0
            ad!!.interactionListener = object : DrawAdInteractionListener {
                override fun onAdClicked() { clicks++ }
                override fun onAdExposure() {}
                override fun onAdClosed() {}
            }
            // performClick runs the click listener directly, with no touch events.
            ad!!.adView.findViewById<View>(R.id.ms_draw_rootView).performClick()
            assertEquals(if (cbc == 0) 1 else 0, clicks)
        }
    }

    @Test fun videoSlotChecksItsLink() {
        // Four bytes suffice: the result here turns on whether the link answers, as the 404 case
        // below shows.
        files["/v.mp4"] = byteArrayOf(0, 0, 0, 24)
        assertEquals(listOf("loaded", "ready"), result(2, "/v.mp4"))
        assertTrue(ad!!.adView.findViewById<FrameLayout>(R.id.ms_draw_ad_video).getChildAt(0) is NormalMediaView)
        // A missing video link ends in platform error code -1.
        assertEquals(listOf("error -1"), result(2, "/missing.mp4"))
    }
}
