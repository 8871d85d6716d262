package com.telbedex.mxtj.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : FragmentActivity() {
    private var eventSubscriber: Any? = null

    abstract fun setLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView()
        initData()
    }

    /**
     * isDark asks for dark status bar icons; translucent lays the content under a transparent status bar.
     */
    fun setStatusBar(isDark: Boolean, translucent: Boolean) {
        var flags = if (isDark) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
        if (translucent) {
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
        window.decorView.systemUiVisibility = flags
    }

    fun registerEventBus(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
        eventSubscriber = subscriber
    }

    fun addFragment(fragment: Fragment, containerId: Int, tag: String) {
        supportFragmentManager.beginTransaction().add(containerId, fragment, tag).commit()
    }

    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().show(fragment).commit()
    }

    fun hideFragment(fragment: Fragment?) {
        fragment?.let { supportFragmentManager.beginTransaction().hide(it).commit() }
    }

    override fun onDestroy() {
        eventSubscriber?.let { EventBus.getDefault().unregister(it) }
        super.onDestroy()
    }
}
