/*
 * Starts the tab screen with ApiServer running and checks its first state: the home tab is
 * checked, the game fragment is shown and the web fragment hidden, the game page's URL is loaded,
 * and a progress bar grows as the looper runs.
 */
package com.telbedex.mxtj

import android.webkit.WebView
import android.widget.ProgressBar
import com.telbedex.mxtj.stubs.ApiServer
import com.telbedex.mxtj.ui2.TabMainActivity
import com.telbedex.mxtj.view.x5.X5WebView
import kotlinx.android.synthetic.main.act_tab_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startsOnTheHomeTabLoadingTheGameWithTheSplashAdvancing() {
        // Started before setup, which drives the activity through create, start and resume.
        ApiServer.start()
        val activity = Robolectric.buildActivity(TabMainActivity::class.java).setup().get()
        assertEquals(R.id.tab_home, activity.tabs_rg.checkedRadioButtonId)
        assertTrue(activity.gameFragment!!.isVisible && activity.webFragment!!.isHidden)
        val web = activity.findViewById<X5WebView>(R.id.web_game)
        // The X5 view's inner view is cast to the platform WebView so its shadow can report the
        // last loaded URL.
        assertEquals("https://game-web.example", shadowOf(web.view as WebView).lastLoadedUrl)
        val bar = activity.findViewById<ProgressBar>(R.id.pro_number)
        val before = bar.progress
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(bar.progress > before)
    }
}
