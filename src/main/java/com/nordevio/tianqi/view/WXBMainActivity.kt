/*
 * Hosts the app's five-tab home screen, where a ViewPager of fragments is kept in step with a
 * bottom navigation bar, plus the full-screen, feed and permission ad flows that run around it.
 * initViews wires the pager and the bar so that changing either one moves the other. Each page
 * change alternates between two full-screen ad preload sets through the shared AppConfig.index
 * counter. onResume runs the launch ad and dialog sequence once, guarded by
 * AppConfig.mainLaunched, and onKeyDown turns a back press into a non-dismissable exit dialog
 * while a Cp2 ad is readied.
 */
package com.nordevio.tianqi.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import org.greenrobot.eventbus.EventBus
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lxj.xpopup.core.BasePopupView
import com.umeng.analytics.MobclickAgent
import com.nordevio.tianqi.App
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.ViewPagerTwoAdapter
import com.nordevio.tianqi.base.BaseActivity
import com.nordevio.tianqi.view.dialog.RTExitDialogPopup
import com.nordevio.tianqi.view.dialog.UserPermissionDialog
import com.nordevio.tianqi.view.fragment.WNZY40DayWeatherFragment
import com.nordevio.tianqi.view.fragment.WNZYCalculateFragment
import com.nordevio.tianqi.view.fragment.WNZYCalendarFragment
import com.nordevio.tianqi.view.fragment.WNZYMyFragment
import com.nordevio.tianqi.view.fragment.WNZYWeatherFragment
import com.lxj.xpopup.core.PopupInfo
import com.gyf.immersionbar.ImmersionBar
import app.ads.helper.AdViewHelper
import ads.mediation.feed.FeedAdManager
import ads.mediation.feed.FullScreenAdHolderCp2
import ads.mediation.feed.PermissionManager
import app.ad.fullscreen.tab.EmptyTabCpListener
import app.ads.mediation.fullscreen.tab.FullScreenAdManager
import app.ui.callback.AdLoadCallback
import app.ui.callback.AdStatusCallback
import app.ui.callback.BackPressCallback
import app.ui.callback.ExitDialogCallback
import app.ui.callback.PermissionDenyCallback
import app.ui.callback.SettingsPermissionCallback
import app.ui.callback.UserPermissionCallback
import app.privacy.dialog.AdPrivacyDialog
import app.privacy.dialog.PrivacyDialog
import app.event.ChangeHomeTabEvent
import app.event.SimpleEvent
import app.ads.callback.AdsManager
import app.ads.callback.AppConfig
import app.ads.callback.AppSettings
import app.ads.callback.ClickEvent
import app.ads.callback.PrefsHelper
import app.ads.callback.RxEventBus
import java.util.Locale

/**
 * 天气app
 */

class WXBMainActivity : BaseActivity() {
    /**
     * Assigned in initViews, and onResume calls loadAds and showAds on it; reading it before
     * initViews runs throws UninitializedPropertyAccessException.
     */
    lateinit var adsUtils: AdsManager
    var viewPager: ViewPager? = null
    var bottomNav: BottomNavigationView? = null
    /**
     * Read by onAdNotReady in loadFullScreenAd; when true, a Cp2 ad that cannot show opens the
     * user permission dialog instead.
     */
    var permissionPending = false
    /**
     * Set true by the loadFullScreenAd callbacks on error, close and not-ready, and also just
     * before a ready ad is shown.
     */
    var adFinished = false
    /**
     * Keeps the last exit dialog so repeated back presses reuse it; a new one is built only when
     * this is null or not showing.
     */
    var exitPopup: BasePopupView? = null
    var permissionDialog: BasePopupView? = null
    /**
     * Reset to false each time an exit dialog opens; tryExitAd moves the task to the back only
     * while this is true.
     */
    var canMoveToBack = false

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    var tag = "MainActivity"

    /**
     * The list order must match the bottom menu order, because a page position and a menu item
     * index are used interchangeably.
     */
    val fragments: MutableList<Fragment> = mutableListOf()

    @SuppressLint("ResourceAsColor")
    override fun initViews() {
        //全屏广告预加载(尽早去加载第四套)
        val className = WXBMainActivity::class.java.simpleName
        // Started before any view setup so the Cp4 ad loads as early as possible.
        FullScreenAdManager.preloadCp4(this, className)

        var bar = ImmersionBar.with(this)
        // A color int of 0 is fully transparent ARGB, so content shows through the status bar.
        bar.barParams.statusBarColor = 0 //设置状态栏颜色
        bar.init()
        // 广告加载
        adsUtils = AdsManager("MainActivity", this)

        val tvGuest = findViewById<TextView>(R.id.tv_guest)
        viewPager = findViewById<ViewPager>(R.id.view_pager)
        bottomNav = findViewById<BottomNavigationView>(R.id.bottom_navigation)

        // The guest label is hidden when the stored id is null or empty, otherwise it shows the
        // id.
        if (TextUtils.isEmpty(AppSettings.getRiseId())) {
            tvGuest.visibility = View.GONE
        } else {
            tvGuest.visibility = View.VISIBLE
            tvGuest.text = AppSettings.getRiseId()
        }

        fragments.add(WNZYWeatherFragment())
        fragments.add(WNZY40DayWeatherFragment())
        fragments.add(WNZYCalendarFragment())
        fragments.add(WNZYCalculateFragment())
        fragments.add(WNZYMyFragment())

        val adapter = ViewPagerTwoAdapter(supportFragmentManager, fragments)
        viewPager?.adapter = adapter
        viewPager?.currentItem = 0

        // 与底部的节点数一致
        viewPager?.offscreenPageLimit = bottomNav?.menu?.size()!!
        viewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            private val activity: WXBMainActivity = this@WXBMainActivity

            override fun onPageScrolled(
                arg0: Int,
                arg1: Float, arg2: Int,
            ) {
            }

            @SuppressLint("CheckResult")
            override fun onPageSelected(position: Int) {
                if (bottomNav != null) {
                    // Keeps the bar on the swiped page; setting selectedItemId fires the item
                    // listener below, which calls setCurrentItem with the same index.
                    bottomNav!!.selectedItemId = bottomNav!!.menu[position].itemId
                }
                if ("VIVO".uppercase() == "VIVO".uppercase(Locale.ROOT)) {
                    RxEventBus.subject.onNext(ChangeHomeTabEvent(position))
                }

                // 切换标签时轮流预加载两组全屏广告
                val className: String = activity::class.java.simpleName
                // Alternates preload sets, for example index 0 preloads Cp4 silently plus Cp3 and
                // Cp2 and then becomes 1, and the next change preloads Cp2 silently plus Cp1 and
                // Cp4 and returns to 0; any other value runs neither set and is then reduced
                // modulo 2.
                when (AppConfig.index) {
                    0 -> {
                        FullScreenAdManager.preloadCp4Silently(activity, className)
                        FullScreenAdManager.preloadCp3(activity, className)
                        FullScreenAdManager.preloadCp2(activity, className)
                    }

                    1 -> {
                        FullScreenAdManager.preloadCp2Silently(activity, className)
                        FullScreenAdManager.preloadCp1(activity, className)
                        FullScreenAdManager.preloadCp4(activity, className)
                    }
                }
                AppConfig.index = (AppConfig.index + 1) % 2

                // Broadcasts the new page index to EventBus subscribers after the ad preloads are
                // queued.
                EventBus.getDefault().post(SimpleEvent(position))
            }

            override fun onPageScrollStateChanged(arg0: Int) {
            }
        })

        bottomNav?.itemIconTintList = null
        // Finds the tapped item's position among the menu children; indexOf gives -1 for an
        // unknown item, so the listener returns false and the selection is rejected.
        bottomNav?.setOnNavigationItemSelectedListener { item ->
            val index = bottomNav?.menu?.children?.indexOf(item)

            return@setOnNavigationItemSelectedListener if (index != null && index >= 0) {
                viewPager?.setCurrentItem(index, true)
                true
            } else {
                false
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Checked before super.onCreate, so the analytics event records the activity being brought
        // to the front before the layout is built.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            val map = HashMap<String, String>()
            map["LauncherType"] = "main_brought_to_front"
            MobclickAgent.onEvent(App.context, ClickEvent.click_BtnClick.eventName, map)
        }
        super.onCreate(savedInstanceState)
        // Stores the requested tab from the launch intent, or -1 when absent; the pager is not
        // moved here.
        position = intent.getIntExtra("position", -1)
        Log.i(tag, " 1111position" + position)
    }

    var position = -1

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first-launch mode intercepts back; otherwise the platform default runs, and
        // when intercepted the event is consumed even if the dialog is already up.
        if (AppConfig.isFirstLaunch && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (exitPopup == null || exitPopup?.isShow() == false) {
                canMoveToBack = false
                val callback = BackPressCallback(this@WXBMainActivity)
                FullScreenAdHolderCp2.activity = this@WXBMainActivity
                FullScreenAdHolderCp2.listener = callback

                // Starts loading the Cp2 ad if it is missing or not ready, so tryExitAd can show
                // it later; the BackPressCallback listener is installed first so results reach
                // this activity.
                if (FullScreenAdHolderCp2.fullScreenAd?.mediationManager == null || !FullScreenAdHolderCp2.fullScreenAd?.mediationManager!!.isReady) {
                    FullScreenAdHolderCp2.preloadFullScreenAd()
                }

                val exitDialog = RTExitDialogPopup(this@WXBMainActivity)
                exitDialog.listener = ExitDialogCallback(
                    this@WXBMainActivity
                )
                // Drag, back and outside taps cannot close the dialog, so only its
                // ExitDialogCallback decides what happens next.
                exitDialog.popupInfo = PopupInfo().apply {
                    enableDrag = false
                    autoDismiss = false
                    dismissOnBackPressed = false
                    dismissOnTouchOutside = false
                }

                exitDialog.show()
                exitPopup = exitDialog

            }

            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Updates the requested tab when an existing instance is reused, for example through
        // startActivity below.
        this.position = intent!!.getIntExtra("position", -1)
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onStop() {
        super.onStop()
    }

    fun tryExitAd() { // 广告就绪则展示，否则退到后台
        // Shows the Cp2 ad when ready; otherwise the task goes to the back only if canMoveToBack,
        // and if neither holds nothing happens.
        if (FullScreenAdHolderCp2.fullScreenAd?.mediationManager != null && FullScreenAdHolderCp2.fullScreenAd?.mediationManager!!.isReady()) {
            FullScreenAdHolderCp2.showFullScreenAd(this)
        } else if (canMoveToBack) {
            moveTaskToBack(true)
        }
    }

    override fun onResume() {
        super.onResume()

        // One-shot guard: the flag is cleared at once, so later resumes skip the whole launch
        // sequence.
        if (AppConfig.mainLaunched) {
            AppConfig.mainLaunched = false
            if (!AppSettings.isCheckFlag() || AppConfig.isFirstLaunch) {

                // Both branches route permission ad results to this activity, the first through
                // AdLoadCallback plus a feed ad, the second through AdStatusCallback plus the
                // AdsManager ads and an offline Cp2 ad.
                if (AppSettings.isFirstNormal()) {
                    val callback = AdLoadCallback(this)
                    PermissionManager.activity = this
                    PermissionManager.listener = callback

                    // Loads the ad when it is missing or not ready, otherwise shows it
                    // immediately; the listener was assigned first so either path reports here.
                    if (PermissionManager.ad?.mediationManager == null || !PermissionManager.ad?.mediationManager!!.isReady()) {
                        PermissionManager.loadAd()
                    } else {
                        PermissionManager.showAd(this)
                    }

                    // The feed ad loads only when the remote flag is enabled, first launch is set
                    // and no ready feed ad already exists.
                    if (AppSettings.isFirstNormal() && AdViewHelper.checkFlagEnabled("getIsShowAd()")) {
                        if (AppConfig.isFirstLaunch) {
                            val listener = EmptyTabCpListener() // 信息流广告加载
                            FeedAdManager.listener = listener
                            FeedAdManager.context = this
                            if (FeedAdManager.feedAd?.mediationManager == null || !FeedAdManager.feedAd?.mediationManager!!.isReady()) {
                                FeedAdManager.loadAd()
                            }
                        }
                    }

                } else {
                    val callback = AdStatusCallback(this)
                    PermissionManager.activity = this
                    PermissionManager.listener = callback

                    if (PermissionManager.ad?.mediationManager == null || !PermissionManager.ad?.mediationManager!!.isReady()) {
                        PermissionManager.loadAd()
                    } else {
                        PermissionManager.showAd(this)
                    }

                    adsUtils.loadAds()
                    adsUtils.showAds()

                    if (AppConfig.isFirstLaunch && !AppConfig.isNetworkAvailable) {
                        // The no-argument Handler binds to the current thread's looper, so the Cp2
                        // load runs on the main thread about 100 ms later.
                        Handler().postDelayed({
                            loadFullScreenAd(this)
                        }, 100)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * 启动MainActivity
         *
         * @param context 上下文
         * @param position 第几个selectItem
         */
        fun startActivity(context: Context, position: Int) {
            // Only the position extra is passed; onCreate or onNewIntent reads it back with -1 as
            // default.
            val intent = Intent(context, WXBMainActivity::class.java)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }

        @JvmStatic
        fun showStartupAd(activity: WXBMainActivity) {
            // isFirstLaunch is taken from the remote flag before the ad privacy dialog opens, so
            // its callback sees the updated value.
            val b = AppSettings.isFirstNormal()
            if (b) {
                AppConfig.isFirstLaunch = AdViewHelper.checkFlagEnabled("getIsShowAd()")
                val callback = SettingsPermissionCallback(activity)
                val dialog = AdPrivacyDialog(activity, callback)
                dialog.show()
            }
        }

        @JvmStatic
        fun showInterstitialAd(activity: WXBMainActivity) {
            // Unlike showStartupAd, this runs unconditionally and shows the plain privacy dialog
            // with a deny callback.
            AppConfig.isFirstLaunch = AdViewHelper.checkFlagEnabled("getIsShowAd()")
            val callback = PermissionDenyCallback(activity)
            val dialog = PrivacyDialog(activity, callback)
            dialog.show()
        }

        @JvmStatic
        fun showUserPermissionDialog(activity: WXBMainActivity) {
            val prefsHelper = PrefsHelper.getInstance()
            // The preference is written before the dialog is built, so the dialog is attempted at
            // most once, even when it is skipped because another permission dialog is still
            // showing.
            val showed = prefsHelper.getBoolean2("userpermission_dialog", false)
            if (!showed) {
                PrefsHelper.getInstance().putBoolean("userpermission_dialog", true)
                if (activity.permissionDialog == null || activity.permissionDialog?.isShow() == false) {
                    val dialog = UserPermissionDialog(activity)
                    dialog.listener = UserPermissionCallback(activity)
                    dialog.popupInfo = PopupInfo().apply {
                        enableDrag = false
                        autoDismiss = false
                        dismissOnBackPressed = false
                        dismissOnTouchOutside = false
                    }
                    dialog.show()
                    activity.permissionDialog = dialog
                }
            }
        }

        @JvmStatic
        private fun loadFullScreenAd(activity: WXBMainActivity) {
            // adFinished becomes true on error, on close and when the ad cannot show; the last
            // also opens the permission dialog when permissionPending is set.
            val callback: FullScreenAdHolderCp2.ResultListener =
                object : FullScreenAdHolderCp2.ResultListener {
                    override fun onSuccess() {
                        FullScreenAdHolderCp2.showFullScreenAd(activity);
                    }

                    override fun onError() {
                        activity.adFinished = true;
                    }

                    override fun onAdNotReady() {
                        activity.adFinished = true;
                        if (activity.permissionPending) {
                            showUserPermissionDialog(activity)
                        }
                    }

                    override fun onAdClosed() {
                        activity.adFinished = true;
                    }
                }

            FullScreenAdHolderCp2.activity = activity
            FullScreenAdHolderCp2.listener = callback

            // A missing or unready ad is preloaded and shown later from onSuccess; a ready ad
            // marks adFinished first and is shown right away.
            if (FullScreenAdHolderCp2.fullScreenAd?.mediationManager == null || !FullScreenAdHolderCp2.fullScreenAd?.mediationManager!!.isReady()) {
                FullScreenAdHolderCp2.preloadFullScreenAd()
            } else {
                activity.adFinished = true;
                FullScreenAdHolderCp2.showFullScreenAd(activity);
            }
        }
    }

}
