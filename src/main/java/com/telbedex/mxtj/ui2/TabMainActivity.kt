/*
 * Hosts the main screen. A game fragment and a web fragment share one container, and a bottom
 * radio group switches between them through openFragment. The fragments are shown or hidden, never
 * replaced. Every tab except home requires login. Opening a web tab first stores that tab's
 * address in the shared FirstUrl and then tells the web fragment which position opened it; a
 * refused tab puts the selection back to lastTabIndex. EventBus messages on the main thread switch
 * tabs and toggle the tab bar, the bottom view, the native ad strip and reward preloading. A
 * package-change receiver lives from initData to onDestroy. Back presses go to the web fragment
 * first, then need a second press within two seconds to exit.
 */
package com.telbedex.mxtj.ui2

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.content.ContextCompat

import com.kwad.sdk.api.KsContentPage
import com.umeng.analytics.MobclickAgent
import com.telbedex.mxtj.R
import com.telbedex.mxtj.WEB_CHAT_URL
import com.telbedex.mxtj.WEB_DEFAULT_URL
import com.telbedex.mxtj.WEB_INVITE_URL
import com.telbedex.mxtj.WEB_MINE_URL
import com.telbedex.mxtj.WEB_SIGN_URL
import com.telbedex.mxtj.advert.OnInteractionAdListener
import com.telbedex.mxtj.advert.tobid.NativeSigMobUtils
import com.telbedex.mxtj.advert.tobid.RewardSigMobUtils
import com.telbedex.mxtj.base.BaseActivity
import com.telbedex.mxtj.sdk.SuperRewardManager
import com.telbedex.mxtj.ui2.fragment.GameFragment
import com.telbedex.mxtj.ui2.fragment.WebFragment
import com.telbedex.mxtj.ui2.viewmodel.UserViewModel
import com.telbedex.mxtj.utils.AppUtils
import com.telbedex.mxtj.utils.toast
import com.telbedex.mxtj.utils.eventbus.MessageEvent

import kotlinx.android.synthetic.main.act_tab_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页tab
 */
class TabMainActivity : BaseActivity() {

    /**
     * Index 0 tags the game fragment and index 1 the web fragment when they are added.
     */
    var tags = arrayOf("home", "web")
    var gameFragment: GameFragment? = null
    var webFragment: WebFragment? = null
    /**
     * Holds an openFragment position from 0 to 4, not a view id. Ad and tab-bar logic compare it
     * with 0 to tell the game tab from the web tabs.
     */
    var curTabIndex = 0
    /**
     * Holds the radio button id of the last tab that actually opened. It is used to restore the
     * selection when login is refused.
     */
    var lastTabIndex = 0
    private var mKsContentPage: KsContentPage? = null

    companion object {
        /**
         * Shared static value. openFragment overwrites it before showing the web fragment, so it
         * holds the address of the most recently opened web tab.
         */
        var FirstUrl = WEB_DEFAULT_URL  //web url
    }

    override fun setLayoutId() = R.layout.act_tab_main

    /**
     * Event 312 sets this and event 311 clears it. While it is true, showNative returns without
     * loading an ad.
     */
    var isDrawHide = false

    /**
     * The fragments must be added before openFragment(0) dereferences them. lastTabIndex starts as
     * the home button id, so a refused login before any other tab reverts to home.
     */
    override fun initView() {
        setStatusBar(false, true)
        registerEventBus(this)
        initFragment()
        openFragment(0)
        lastTabIndex = R.id.tab_home
    }

    override fun initData() {
        // Maps home to 0, pack to 1, task to 2, invite to 3 and mine to 4. Positions 1 to 4 all
        // show the web fragment with different addresses.
        findViewById<RadioGroup>(R.id.tabs_rg).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.tab_home -> {
                    openFragment(0)
                    lastTabIndex = checkedId
                }
                R.id.tab_invite -> {
                    // When isLogin is false, check(lastTabIndex) fires this listener again with
                    // the previous id, which reopens that tab. For example, tapping mine from home
                    // while logged out calls check(tab_home) and runs openFragment(0) again.
                    if(AppUtils.isLogin(this, true)) {
                        EventBus.getDefault().post(MessageEvent(102, "no_show_inters"))
                        openFragment(3)
                        lastTabIndex = checkedId
                    }else{
                        findViewById<RadioGroup>(R.id.tabs_rg).check(lastTabIndex)
                    }
                }
                R.id.tab_mine -> {
                    if(AppUtils.isLogin(this, true)) {
                        EventBus.getDefault().post(MessageEvent(102, "no_show_inters"))
                        openFragment(4)
                        lastTabIndex = checkedId
                    }else{
                        findViewById<RadioGroup>(R.id.tabs_rg).check(lastTabIndex)
                    }
                }
                R.id.tab_pack -> {
                    if(AppUtils.isLogin(this, true)) {
                        EventBus.getDefault().post(MessageEvent(102, "no_show_inters"))
                        openFragment(1)
                        lastTabIndex = checkedId
                    }else{
                        findViewById<RadioGroup>(R.id.tabs_rg).check(lastTabIndex)
                    }
                }
                R.id.tab_task -> {
                    if(AppUtils.isLogin(this, true)) {
                        EventBus.getDefault().post(MessageEvent(102, "no_show_inters"))
                        openFragment(2)
                        lastTabIndex = checkedId
                    } else{
                        findViewById<RadioGroup>(R.id.tabs_rg).check(lastTabIndex)
                    }
                }
            }
        }
        view_bottom.setOnClickListener{
            view_bottom.visibility = View.GONE
        }

        initReceiver()
        // Device info is reported on every start. User info and the reward preload happen only
        // when a user id is stored.
        val userViewModel = UserViewModel()
        userViewModel.reportDeviceInfo(this)
        if(AppUtils.getUserId().isNotEmpty()) {
            UserViewModel().getUserInfo()
            RewardSigMobUtils.getInstance()!!.preLoadReward(this)
        }
    }

    /**
     * Both fragments are added once. openFragment only toggles their visibility, so each keeps its
     * state across tab switches.
     */
    private fun initFragment() {
        gameFragment = GameFragment()
        webFragment = WebFragment()
        addFragment(gameFragment!!, R.id.layout_content, tags[0])
        addFragment(webFragment!!, R.id.layout_content, tags[1])
    }

    /**
     * curTabIndex is set before the switch, so a position outside 0 to 4 still updates it while
     * the visible fragment stays the same.
     */
    private fun openFragment(pos: Int) {
        curTabIndex = pos
        when (pos) {
            0 -> {
                showFragment(gameFragment!!)
                hideFragment(webFragment)
                setTabStyle(true, pos)
            }
            1, 2, 3, 4 -> {
                when (pos) {
                    1 -> FirstUrl = WEB_CHAT_URL
                    2 -> FirstUrl = WEB_SIGN_URL
                    3 -> FirstUrl = WEB_INVITE_URL
                    4 -> FirstUrl = WEB_MINE_URL
                }
                showFragment(webFragment!!)
                hideFragment(gameFragment)
                // Exceptions from tabJumpType are swallowed, so setTabStyle still runs after a
                // failure there.
                try {
                    webFragment!!.tabJumpType(pos)
                }catch (e: Exception){

                }
                setTabStyle(false, pos)
            }
        }
    }

    private fun setTabStyle(isDark: Boolean = false, index: Int) {
    }

    private fun setTopDrawable(rbButton: RadioButton, resId: Int) {
        rbButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, resId), null, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(messageEvent: MessageEvent) {
        try {
            when (messageEvent.type) {
                311 -> {
                    isDrawHide = false
                    showNative()
                }
                312 -> {
                    isDrawHide = true
                    ll_native.visibility = View.GONE
                }
                301 -> {
                    // 301 hides the tab bar only on a web tab; 302 always shows it again.
                    if(curTabIndex != 0){
                        tabs_rg.visibility = View.GONE
                    }
                }
                302 -> {
                    tabs_rg.visibility = View.VISIBLE
                }
                303 -> {
                    // The message must be a position string. For example, "2" sets FirstUrl to the
                    // sign address and shows the web fragment.
                    openFragment(Integer.parseInt(messageEvent.message!!))
                }
                304 -> {
                    // A message of "1" shows view_bottom only off the home tab; any other number
                    // hides it. Tapping view_bottom also hides it.
                    if(Integer.parseInt(messageEvent.message!!) == 1) {
                        if(curTabIndex != 0){
                            view_bottom.visibility = View.VISIBLE
                        } else
                            view_bottom.visibility = View.GONE
                    }else{
                        view_bottom.visibility = View.GONE
                    }
                }
                306 -> RewardSigMobUtils.getInstance()!!.preLoadReward(this)

                305 -> openFragment(0)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Fetched once when the activity is constructed, so the same instance is both registered and
     * unregistered.
     */
    private val receiver: BroadcastReceiver = SuperRewardManager.getSuperRewardBroadcastReceiver()

    private fun initReceiver() {

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        // Package broadcasts carry package: data URIs, and the filter needs this scheme to match
        // them.
        filter.addDataScheme("package")
        registerReceiver(receiver, filter)
    }
    private var mHandler = Handler(Looper.getMainLooper())

    override fun onResume() {
        super.onResume()
        // Runs on the main looper 800 ms after every resume.
        mHandler.postDelayed( {
            SuperRewardManager.getInstance()!!.updateSuperState()
        }, 800)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is only registered in initData, and unregistering one that was never
        // registered throws IllegalArgumentException.
        try {
            unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * toasts.
     */
    private var exitTime: Long = 0
    override fun onBackPressed() {
        // While the tab bar is hidden, the web fragment gets the press first and consumes it by
        // returning true.
        if(tabs_rg.visibility == View.GONE && webFragment != null) {
            if (webFragment!!.onWebBack())
                return
        }
        // Example: a press at 10000 ms toasts and records that time. A second press at 11500 ms
        // (1500 ≤ 2000) exits, while one at 12500 ms toasts again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            toast("再按一次退出程序")
            exitTime = System.currentTimeMillis()
        } else {
            // Analytics is told about the exit before the activity finishes and the process ends.
            MobclickAgent.onKillProcess(applicationContext)
            finish()
            System.exit(0)
        }
    }

    /**
     * Skips the ad on the home tab and while isDrawHide is set. On render success it replaces any
     * earlier ad view in fl_native_ad, and a null view, an error or an exception hides ll_native.
     */
    private fun showNative() {
        try {
            if(curTabIndex == 0){
                return
            }
            if(isDrawHide)
                return
            NativeSigMobUtils.getInstance()!!.loadExpressAd(this, object : OnInteractionAdListener {
                override fun onRenderSuccess(view: View?) {
                    try {
                        if (view != null) {
                            fl_native_ad.removeAllViews()
                            fl_native_ad.addView(view)
                            ll_native.visibility = View.VISIBLE
                        } else {
                            ll_native.visibility = View.GONE
                        }
                    }catch (e: Exception){

                    }
                }

                override fun onError() {
                    ll_native.visibility = View.GONE
                }
            })
        } catch (e: Exception) {
            ll_native.visibility = View.GONE
        }

    }


}
