/*
 * Shows the personal-center screen: a menu of agreement, privacy and customer-service pages, the
 * version and ID labels, a row of persisted on/off switches and links to system settings.
 * setupViews wires every view. Each switch handler flips its button, stores "1" or "0" through
 * AppSettings and calls EventReporter.reportEvent. Tapping the app icon repeatedly within a timer
 * window opens a password dialog. On a first launch the screen also shows or preloads a
 * full-screen ad, and 500 ms later starts a feed ad load.
 */
package com.nordevio.tianqi.view.activity

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.PopupInfo
import app.util.ToastUtil
import ads.mediation.feed.AdFlow
import ads.mediation.feed.FeedAdHolder
import app.ad.mediation.fullscreen.ResultCallback
import app.callback.PersonalCenterAdCallback
import app.callback.PersonalCenterFeedAdListener
import app.callback.PersonalCenterPasswordListener
import app.ads.callback.AppConfig
import app.ads.callback.AppSettings
import app.ads.callback.EventReporter
import app.ads.callback.ImageRoundCorner
import app.ads.callback.PrefsHelper
import lib.weather.core.util.arrayToList
import lib.weather.core.util.startPage
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.lxj.xpopup.core.BasePopupView
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.PersonalCenterAdapter
import com.nordevio.tianqi.base.BaseActivity
import com.nordevio.tianqi.bean.WNZYPersonalCenterBean
import com.nordevio.tianqi.view.dialog.InputPasswordDialogPopup
import adapter.utils.ClockUtil.getVersionName

@SuppressLint("NonConstantResourceId")
class WNZYPersonalCenterActivity : BaseActivity(),
    ResultCallback<WNZYPersonalCenterBean> {


    /**
     * Counts taps on the app icon. It is reset to 0 by tapResetTimer finishing or by the dialog
     * being triggered.
     */
    private var tapCount: Int = 0
    var passwordPopup: BasePopupView? = null

    /**
     * The three menu entries, in display order. onItemClick chooses a page by each entry's name
     * string resource, so the entry whose name is neither the agreement nor the privacy string
     * opens customer service.
     */
    private val menuItems = arrayToList(
        WNZYPersonalCenterBean(2131623987, R.string.user_agreement),
        WNZYPersonalCenterBean(2131623988, R.string.privacy_policy),
        WNZYPersonalCenterBean(2131624020, 2131820900),
    )
    /**
     * A 3000 ms window that starts on the first tap. Ticks are ignored; only onFinish matters.
     */
    private val tapResetTimer: CountDownTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        // When the window runs out, the count goes back to 0, so taps spread over more than three
        // seconds never add up to the trigger.
        override fun onFinish() {
            tapCount = 0
            Log.i("countDownTimerstat", tapCount.toString())
        }
    }

    // Opens the vendor's auto-start manager, falling back to the app details page
    private fun openAutoStartSettings(view: View) {
        val manufacturer = Build.BRAND
        // Build.BRAND is matched exactly, case included, against four brand strings. Any other
        // value, or a differently cased one, goes straight to the app details page. Each branch
        // tries one or two vendor settings screens and falls back when startActivity throws.
        when (manufacturer) {
            "xiaomi" -> {
                val intent = Intent()
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.component = ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"
                    )
                    startActivity(intent)
                } catch (e: Exception) {
                    Intent(Settings.ACTION_SETTINGS)
                    openAppDetailsSettings(this)
                }
            }

            "Huawei" -> {
                val versionSDK = Build.VERSION.SDK_INT
                try {
                    val intent = Intent()
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The default component covers SDK levels below 26 and 28 and above. Only
                    // levels 26 and 27 switch to the other screen below.
                    var comp = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity")
                    if (versionSDK >= 28) {
                        comp = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity")
                    } else if (versionSDK >= 26) {
                        comp = ComponentName.unflattenFromString("com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity")
                    }

                    intent.component = comp
                    startActivity(intent)
                } catch (e: Exception) {
                    openAppDetailsSettings(this)
                }
            }

            "Meizu" -> {
                val i = Intent()
                try {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    i.component = ComponentName.unflattenFromString("com.meizu.safe/.permission.SmartBGActivity")
                    startActivity(i)
                } catch (e: Exception) {
                    // The same Intent, which already carries NEW_TASK, is retried with the second
                    // component before giving up.
                    try {
                        // Alternative entry of the Meizu security app
                        i.component = ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity")
                        startActivity(i)
                    } catch (e1: Exception) {
                        openAppDetailsSettings(this)
                    }
                }
            }

            "samsung" -> {
                val intent = Intent()
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.component = ComponentName.unflattenFromString("com.samsung.android.sm/.app.dashboard.SmartManagerDashBoardActivity")
                    startActivity(intent)
                } catch (e: Exception) {
                    // A second settings package is tried on the same Intent, and the app details
                    // page is the last fallback.
                    try {
                        intent.component = ComponentName(
                            "com.samsung.android.sm_cn",
                            "com.samsung.android.sm.ui.ram.AutoRunActivity"
                        )
                        startActivity(intent)
                    } catch (e1: Exception) {
                        openAppDetailsSettings(this)
                    }
                }
            }

            else -> openAppDetailsSettings(this)
        }
    }

    /**
     * Opens the system application-details page for the given context's package by using a
     * "package:" URI. NEW_TASK lets it start even from a non-activity context. It serves as the
     * fallback for the auto-start branches and is the target of the second settings row.
     */
    fun openAppDetailsSettings(context: Context) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops a pending onFinish from running after the screen is gone.
        tapResetTimer.cancel()
    }

    override fun onItemClick(position: Int, data: WNZYPersonalCenterBean) {
        // Both document entries open the same web page, each with its own title and URL extras.
        // The remaining entry opens customer service with no extras.
        when (data.name) {
            R.string.user_agreement -> {
                startPage(
                    this,
                    WNZYWebViewActivity::class.java,
                    false,
                    Bundle().apply {
                        putString(
                            "key_title",
                            getString(R.string.user_agreement)
                        )
                        putString(
                            "key_url",
                            "https://docs.host.example/protocol/mould/agreement/f9a63d86-6f4c-40f9-9911-66d73b2d88e6.html"
                        )
                    }
                )
            }

            R.string.privacy_policy -> {
                startPage(
                    this,
                    WNZYWebViewActivity::class.java,
                    false,
                    Bundle().apply {
                        putString("key_title", getString(R.string.privacy_policy))
                        putString(
                            "key_url",
                            "https://docs.host.example/protocol/mould/privacy/9a28e82b-01e5-4443-b846-c8d440d14d1a.html"
                        )
                    }
                )
            }

            else -> {
                startPage(this, WNZYContactCustomerServiceActivity::class.java, false, null)
            }
        }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onCopyIdClicked(view: View) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the ID string from AppSettings to the clipboard and then shows the confirmation
        // toast. The view is only clickable when that ID is non-empty; see setupViews.
        clipboard.setText(AppSettings.getDjId())
        ToastUtil.show("复制成功")
    }

    // More than five taps within the timer window open the whitelist password dialog
    private fun onWhitelistTapped(view: View) {
        // Example: six taps within three seconds. Tap 1 starts the timer, taps 2 to 5 only count,
        // and tap 6 (count 6 > 5) shows the toast, resets the count and opens the dialog.
        tapCount++
        Log.i("countDownTimerstat", tapCount.toString())
        if (tapCount == 1) {
            tapResetTimer.start()
        }
        // The timer is not cancelled here, so it keeps running and will reset the count again when
        // it finishes.
        if (tapCount > 5) {
            ToastUtil.show("正在切换白名单模式！")
            tapCount = 0
            // The null-safe check means a dialog is built when none exists yet or the previous one
            // is no longer showing, so rapid taps cannot stack two dialogs.
            if (passwordPopup?.isShow() != true) {
                val popup = InputPasswordDialogPopup(this)
                popup.listener = PersonalCenterPasswordListener(this)
                val popupConfig = PopupInfo()
                popupConfig.autoOpenSoftInput = false
                // The dialog cannot be closed by the back key or an outside touch, and the
                // keyboard does not open on its own. Closing is left to the dialog and its
                // PersonalCenterPasswordListener.
                popupConfig.autoDismiss = false
                popupConfig.dismissOnBackPressed = false
                popupConfig.dismissOnTouchOutside = false
                popup.popupInfo = popupConfig
                popup.show()
                passwordPopup = popup
            }
        }
    }

    private fun onAppSettingsClicked(view: View) {
        openAppDetailsSettings(this)
    }

    private fun onLockScreenToggled(view: View) {
        val viewState = findViewById<ImageButton>(R.id.ib_switcher_three)!!
        // The button is looked up again by id, and the clicked view is set to the opposite of that
        // button's state. The resulting state is then stored as "1" for on and "0" for off.
        view.setSelected(!viewState.isSelected())
        AppSettings.setLockScreenInformation(if (view.isSelected) "1" else "0")
        // The first time this switch, or any of the three that follow, is turned off while the
        // stored time is still 0, the current time in milliseconds is recorded. Later switch-offs
        // keep that first value.
        if (!view.isSelected && AppSettings.getSet15Time() == 0L) {
            AppSettings.setSet15Time(System.currentTimeMillis())
        }
        EventReporter.reportEvent()
    }

    private fun onPersonalizedPushToggled(view: View) {
        val viewState = findViewById<ImageButton>(R.id.ib_switcher_four)!!
        view.setSelected(!viewState.isSelected())
        AppSettings.setPersonalizedPush(if (view.isSelected) "1" else "0")
        if (!view.isSelected && AppSettings.getSet15Time() == 0L) {
            AppSettings.setSet15Time(System.currentTimeMillis())
        }
        EventReporter.reportEvent()
    }

    private fun onPowerSavingToggled(view: View) {
        val viewState = findViewById<ImageButton>(R.id.ib_switcher_five)!!
        view.setSelected(!viewState.isSelected())
        AppSettings.setAutomaticPowerSaving(if (view.isSelected) "1" else "0")
        if (!view.isSelected && AppSettings.getSet15Time() == 0L) {
            AppSettings.setSet15Time(System.currentTimeMillis())
        }
        EventReporter.reportEvent()
    }

    private fun onAutoCoolingToggled(view: View) {
        val viewState = findViewById<ImageButton>(R.id.ib_switcher_six)!!
        view.setSelected(!viewState.isSelected())
        AppSettings.setAutomaticCooling(if (view.isSelected) "1" else "0")
        if (!view.isSelected && AppSettings.getSet15Time() == 0L) {
            AppSettings.setSet15Time(System.currentTimeMillis())
        }
        EventReporter.reportEvent()
    }

    private fun onNotificationToggled(view: View) {
        val viewState = findViewById<ImageButton>(R.id.ib_switcher_seven)!!
        view.setSelected(!viewState.isSelected())
        // Unlike the four switches above, this switch and the next never record the switch-off
        // time.
        AppSettings.setNotificationFunction(if (view.isSelected) "1" else "0")
        EventReporter.reportEvent()
    }

    private fun onNetworkDetectionToggled(view: View) {
        val viewState = findViewById<ImageButton>(R.id.ib_switcher_eight)!!
        view.setSelected(!viewState.isSelected())
        AppSettings.setNetworkDetection(if (view.isSelected) "1" else "0")
        EventReporter.reportEvent()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_center
    }

    override fun setupViews() {
        findViewById<ImageView>(R.id.toolbar_close_iv)!!.setOnClickListener(this::onCloseClicked)

        val title = findViewById<TextView>(R.id.toolbar_close_title)!!
        title.text = "个人中心"
        title.setTextColor(ContextCompat.getColor(this, R.color.color_1a1a1a))

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(this)

        val adapter = PersonalCenterAdapter(this, R.layout.item_personal_center, menuItems)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(this)

        // The version label is "v" followed by whatever getVersionName returns for this context.
        findViewById<TextView>(R.id.tv_version_name)!!.text = "v" + getVersionName(this)

        ImageRoundCorner.getInstance()
            .showRounded(R.mipmap.ic_launcher_round, findViewById(R.id.iv_app_icon), 20f)


        // The ID label and its copy action appear only when AppSettings holds a non-empty ID.
        // Otherwise the view keeps its layout visibility and has no click handler.
        if (!TextUtils.isEmpty(AppSettings.getDjId())) {
            findViewById<TextView>(R.id.tv_app_channel)!!.text = "ID:" + AppSettings.getDjId()
            findViewById<TextView>(R.id.tv_app_channel)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_app_channel)!!.setOnClickListener(this::onCopyIdClicked)
        }

        // Taps on the icon feed the count in onWhitelistTapped.
        findViewById<ImageView>(R.id.iv_app_icon)!!.setOnClickListener(this::onWhitelistTapped)
        findViewById<LinearLayout>(R.id.ll_item_one)!!.setOnClickListener { openAutoStartSettings(it) }

        findViewById<LinearLayout>(R.id.ll_item_two)!!.setOnClickListener(this::onAppSettingsClicked)

        // Each switch starts from its stored string, and a missing key reads as "", which leaves
        // the switch off. Only the exact value "1" selects it.
        findViewById<ImageButton>(R.id.ib_switcher_three)!!.isSelected = PrefsHelper.getInstance().getStringWithDefault("lock_screen_information", "") == "1"
        findViewById<ImageButton>(R.id.ib_switcher_three)!!.setOnClickListener(this::onLockScreenToggled)

        findViewById<ImageButton>(R.id.ib_switcher_four)!!.isSelected = PrefsHelper.getInstance().getStringWithDefault("personalized_push", "") == "1"
        findViewById<ImageButton>(R.id.ib_switcher_four)!!.setOnClickListener(this::onPersonalizedPushToggled)

        findViewById<ImageButton>(R.id.ib_switcher_five)!!.isSelected = PrefsHelper.getInstance().getStringWithDefault("automatic_power_saving", "") == "1"
        findViewById<ImageButton>(R.id.ib_switcher_five)!!.setOnClickListener(this::onPowerSavingToggled)

        findViewById<ImageButton>(R.id.ib_switcher_six)!!.isSelected = PrefsHelper.getInstance().getStringWithDefault("automatic_cooling", "") == "1"
        findViewById<ImageButton>(R.id.ib_switcher_six)!!.setOnClickListener(this::onAutoCoolingToggled)

        findViewById<ImageButton>(R.id.ib_switcher_seven)!!.isSelected = PrefsHelper.getInstance().getStringWithDefault("notification_function", "") == "1"
        findViewById<ImageButton>(R.id.ib_switcher_seven)!!.setOnClickListener(this::onNotificationToggled)

        findViewById<ImageButton>(R.id.ib_switcher_eight)!!.isSelected = PrefsHelper.getInstance().getStringWithDefault("network_detection", "") == "1"
        findViewById<ImageButton>(R.id.ib_switcher_eight)!!.setOnClickListener(this::onNetworkDetectionToggled)

        // The ad flow runs only on a first launch. AdFlow receives this activity and a callback
        // before the cached ad is inspected, so a show or a preload started below can report back
        // here.
        if (AppConfig.isFirstLaunch) {
            val listener = PersonalCenterAdCallback(this)
            AdFlow.activity = this
            AdFlow.listener = listener
            // Show the full-screen ad if one is ready, otherwise load it
            var isReady = false
            val ad: TTFullScreenVideoAd? = AdFlow.cachedAd
            // The ad counts as ready only when an ad is cached, it has a mediation manager, and
            // that manager reports isReady. Any missing piece means the ad is preloaded instead of
            // shown.
            if (ad != null && ad.mediationManager != null) {
                val manager: MediationBaseManager? = AdFlow.cachedAd?.mediationManager
                isReady = manager!!.isReady
            }
            if (!isReady) {
                AdFlow.initPreloading()
            } else {
                AdFlow.showInterstitialFullAd(this)
            }
        }
        // The feed ad load is deferred by 500 ms, after the full-screen decision above. This posts
        // to a new Handler and is not cancelled in onDestroy.
        Handler().postDelayed({
            loadFullScreenAd()
        }, 500)

    }


    /**
     * Despite its name, this method loads a feed ad through FeedAdHolder, and it does nothing
     * unless it is a first launch. It sets the listener and context before calling load so the
     * load can report back to this screen.
     */
    fun loadFullScreenAd() {
        val isFirstLaunch = AppConfig.isFirstLaunch
        if (isFirstLaunch) {
            val personalCenterFeedAdListener = PersonalCenterFeedAdListener(this)
            FeedAdHolder.listener = personalCenterFeedAdListener
            FeedAdHolder.context = this
            FeedAdHolder.load()
        }
    }

}
