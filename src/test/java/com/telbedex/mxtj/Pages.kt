package com.telbedex.mxtj

import android.webkit.WebView
import com.telbedex.mxtj.stubs.ApiServer
import com.telbedex.mxtj.ui.webjs.ZsInterface
import com.telbedex.mxtj.ui2.TabMainActivity
import com.telbedex.mxtj.ui2.fragment.GameFragment
import com.telbedex.mxtj.view.x5.X5WebView
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.json.JSONTokener
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Test helpers: the app's tab screen as it starts, the bridge its game page builds, and the calls
 * the app makes into a page.
 */
object Pages {
    fun startTabs(): TabMainActivity {
        // A fresh bus each test: earlier tests' screens stay registered on the old one
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        ApiServer.start()
        return Robolectric.buildActivity(TabMainActivity::class.java).setup().get()
    }

    fun bridge(activity: TabMainActivity): ZsInterface = GameFragment::class.java.getDeclaredField("webInterface")
        .apply { isAccessible = true }.get(activity.gameFragment) as ZsInterface

    /** The last page function the app called on web, with its answer: the method name to the JSON answer. */
    fun lastCall(web: X5WebView): Pair<String, JSONObject>? {
        ShadowLooper.idleMainLooper()
        val js = shadowOf(web.view as WebView).lastEvaluatedJavascript ?: return null
        val call = Regex("""javascript:(\w+)\((.*)\)""", RegexOption.DOT_MATCHES_ALL).matchEntire(js)!!
        return call.groupValues[1] to JSONObject(JSONTokener(call.groupValues[2]).nextValue() as String)
    }
}
