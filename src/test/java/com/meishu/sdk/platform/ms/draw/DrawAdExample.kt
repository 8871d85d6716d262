/*
 * Loads a draw ad through its SDK from a loopback HTTP server that answers every path with one
 * generated PNG, pumping the Robolectric main looper until the listener hears more than onAdLoaded
 * or five seconds pass. The loaded ad's view then becomes the content of a bare activity and is
 * drawn to an image file.
 */
package com.meishu.sdk.platform.ms.draw

import android.app.Activity
import android.graphics.Bitmap
import com.meishu.sdk.core.ad.draw.DrawAdListener
import com.meishu.sdk.core.ad.draw.DrawAdLoader
import com.meishu.sdk.core.ad.draw.IDrawAd
import com.meishu.sdk.core.loader.AdPlatformError
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot
import com.sun.net.httpserver.HttpServer
import com.telbedex.mxtj.savePicture
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress

/** The draw ad as its SDK loads it: prints what the listener hears, saves the ad's view to target/draw-ad.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawAdExample {
    @Test fun run() {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)
            .apply { eraseColor(0xFF1565C0.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Port 0 lets the system pick a free port, which is read back into the slot's image URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.write(png); it.close() }
        server.start()
        var ad: IDrawAd? = null
        var heard = ""
        val listener = object : DrawAdListener {
            // Every callback prints its event and records it as the latest heard, which the wait
            // loop below reads.
            fun hear(event: String) = println(event).also { heard = event }
            override fun onAdLoaded(drawAd: IDrawAd) = hear("onAdLoaded").also { ad = drawAd }
            override fun onAdReady(drawAd: IDrawAd) = hear("onAdReady")
            override fun onAdError() = hear("onAdError")
            override fun onAdClosed() = hear("onAdClosed")
            override fun onAdRenderFail(msg: String, code: Int) = hear("onAdRenderFail $code $msg")
            override fun onAdExposure() = hear("onAdExposure")
            override fun onAdPlatformError(error: AdPlatformError) = hear("onAdPlatformError ${error.code} ${error.msg}")
        }
        val slot = NativeAdSlot().apply { adPatternType = 1; imageUrls = arrayOf("http://127.0.0.1:${server.address.port}/ad.png") }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MeishuDrawAdWrapper(DrawAdLoader(activity, listener, 720, 1280), slot).loadAd()
        val end = System.currentTimeMillis() + 5000
        // onAdLoaded alone keeps waiting, since ready or an error can follow it; any other event
        // or the deadline ends the loop.
        while (heard in setOf("", "onAdLoaded") && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper()
        server.stop(0)
        // Without a MeishuDrawAd, after an error or a timeout, the run ends here and saves no
        // picture.
        activity.setContentView((ad as? MeishuDrawAd ?: return).adView)
        ShadowLooper.idleMainLooper()
        savePicture(activity, "target/draw-ad.png")
    }
}
