/*
 * Builds the "my" page: a three-entry list drawn by PersonalCenterAdapter, the version name, the
 * rounded launcher icon and, when one exists, a rise ID that copies to the clipboard on tap. The
 * fragment serves as the list's ResultCallback, so taps arrive in onItemClick, which picks a
 * screen by the entry's string resource. Taps on the icon are counted against a 3-second reset
 * timer, and more than five of them open a password popup. Like the home tool fragment, it
 * subscribes to EventBus in initView and unsubscribes in onDestroyView. A SimpleEvent with value 4
 * during a first launch builds a mediated feed ad request, loads it and reports the request.
 */
package com.nordevio.tianqi.view.fragment

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobads.sdk.api.StyleParams
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.google.android.gms.ads.formats.NativeAdOptions
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.nordevio.tianqi.R
import com.nordevio.tianqi.adapter.PersonalCenterAdapter
import com.nordevio.tianqi.adapter.base.BaseAdapter
import com.nordevio.tianqi.base.BaseFragment
import com.nordevio.tianqi.bean.WNZYPersonalCenterBean
import com.nordevio.tianqi.view.activity.WNZYContactCustomerServiceActivity
import com.nordevio.tianqi.view.activity.WNZYWebViewActivity
import com.nordevio.tianqi.view.dialog.InputPasswordDialogPopup
import adapter.utils.ClockUtil
import app.ads.helper.AdViewHelper
import app.util.ToastUtil
import ads.mediation.feed.FeedAdHolder3
import ads.mediation.feed.FeedAdLoadListener
import app.ad.mediation.fullscreen.ResultCallback
import app.event.SimpleEvent
import app.weather.callback.MyFragmentAdCallback
import app.weather.callback.PasswordInputCallback
import app.ads.callback.AdEventReporter
import app.ads.callback.AppConfig
import app.ads.callback.AppSettings
import app.ads.callback.ImageRoundCorner
import lib.weather.core.util.arrayToList
import adapter.utils.ClockUtil.dpToPx
import adapter.utils.ClockUtil.getScreenWidth
import lib.weather.core.util.startPage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的
 */
@SuppressLint("NonConstantResourceId")
class WNZYMyFragment : BaseFragment(),ResultCallback<WNZYPersonalCenterBean> {

    /**
     * Icon taps since the last reset; it drops back to 0 after passing 5 or when tapResetTimer
     * finishes.
     */
    private var tapCount = 0


    /**
     * Holds the last popup shown, so taps made while it is still on screen do not stack a second
     * one.
     */
    var passwordPopup: BasePopupView? = null



    override fun getLayoutId(): Int {
        return R.layout.fragment_my


    }

    /**
     * This branches on the entry's string resource id, not its position; with the three entries in
     * personalCenterItems, only the customer service entry reaches the else branch.
     */
    override fun onItemClick(position: Int, data: WNZYPersonalCenterBean) {
        when (data.name) {
            //用户协议
            R.string.user_agreement -> {
                WNZYWebViewActivity.start(activity, "https://protocol.example/protocol/mould/agreement/f9a63d86-6f4c-40f9-9911-66d73b2d88e6.html", getString(R.string.user_agreement))
            }
            //隐私政策
            R.string.privacy_policy -> {
                WNZYWebViewActivity.start(activity, "https://protocol.example/protocol/mould/privacy/9a28e82b-01e5-4443-b846-c8d440d14d1a.html", getString(R.string.privacy_policy))
            }
            //联系客服
            else ->{
                startPage(requireContext(), WNZYContactCustomerServiceActivity::class.java, false, null)
            }
        }
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        //个人中心列表
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.layoutManager =
            LinearLayoutManager(activity)
        // personalCenterItems is declared further down, but property initializers run when the
        // fragment is constructed, so the list is filled before initView runs.
        val adapter: BaseAdapter<WNZYPersonalCenterBean> = PersonalCenterAdapter(requireActivity(), R.layout.item_personal_center, personalCenterItems)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
        // Passing this routes list taps to onItemClick above.
        adapter.setOnItemClickListener(this)
        //版本名称
        requireView().findViewById<TextView>(R.id.tv_version_name)!!.text = "v${ClockUtil.getVersionName(activity)}"
        //圆角图片
        ImageRoundCorner.getInstance().showRounded(
            R.mipmap.ic_launcher_round, requireView().findViewById(R.id.iv_app_icon), 20f)
        //渠道ID，点击复制
        if (!TextUtils.isEmpty(AppSettings.getRiseId())) {

            // The row keeps its layout visibility unless the ID is non-empty; then it shows "ID:"
            // plus the value, and a tap copies only the bare value.
            requireView().findViewById<TextView>(R.id.tv_app_channel)!!.text = "ID:${AppSettings.getRiseId()}"
            requireView().findViewById<TextView>(R.id.tv_app_channel)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_app_channel)!!.setOnClickListener {
                val cmb = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setText(AppSettings.getRiseId())
                ToastUtil.show("复制成功")
            }
        }

        //连续点击图标超过5次弹出密码输入框
        requireView().findViewById<ImageView>(R.id.iv_app_icon)!!.setOnClickListener {
            // Example: tap 1 starts the 3-second timer, and taps 2 to 6 within that window raise
            // the count to 6, which passes the check below and opens the popup; if the timer
            // finishes first, the count returns to 0 and the sequence starts over.
            tapCount++
            Log.i("countDownTimerstat", "$tapCount")
            if (tapCount == 1) {
                tapResetTimer.start()
            }
            if (tapCount > 5) {
                // The count is cleared before the visibility check, so taps made while the popup
                // is open start a fresh count instead of piling up.
                tapCount = 0
                if (passwordPopup != null && passwordPopup!!.isShow()) return@setOnClickListener
                val popup = InputPasswordDialogPopup(requireActivity()).apply {
                    listener = PasswordInputCallback(this@WNZYMyFragment)
                }
                // With outside touches and the back key both set not to dismiss it, the popup
                // stays until its own controls close it; no shadow is drawn and the keyboard does
                // not open by itself.
                passwordPopup = XPopup.Builder(requireActivity())
                    .hasShadowBg(false).dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false).autoOpenSoftInput(false)
                    .asCustom(popup).show()
            }
        }




    }


    /**
     * 个人中心列表数据
     */
    private val personalCenterItems = arrayToList(
        WNZYPersonalCenterBean(R.mipmap.img_contact_customer_service,
            R.string.contact_customer_service),
        WNZYPersonalCenterBean(R.mipmap.img_user_agreement, R.string.user_agreement),
        WNZYPersonalCenterBean(R.mipmap.img_privacy_policy, R.string.privacy_policy)
    )

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled in onDestroy rather than onDestroyView, so a pending onFinish can
        // still reset tapCount after the view is gone, but not after the fragment is destroyed.
        tapResetTimer?.cancel()
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView; without it, a second initView on a recreated
        // view would register the same subscriber twice.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageSimpleEvent(message: SimpleEvent) {
        // Value 4 is this fragment's trigger, while the home tool fragment uses 3.
        if (message.simple == 4){
            if (AppConfig.isFirstLaunch){
                // The listener and context are set only while attached; the ad request below then
                // reads FeedAdHolder3.appContext, which may come from an earlier set.
                activity?.let { activity ->
                    FeedAdHolder3.mListener =  MyFragmentAdCallback(this, activity)
                    FeedAdHolder3.appContext = activity
                }
                if (!AppConfig.isFirstLaunch){
                    return
                }
                //Admob 原生广告选项
                val admobVideoOptions = NativeAdOptions.Builder().build()
                //百度请求参数
                val baiduRequestParameters = AdViewHelper.createRequestParameters()
                val styleParams = StyleParams.Builder().build()
                //广点通视频选项
                val videoOption = AdViewHelper.createVideoOption()
                //广点通下载确认策略
                val downAPPConfirmPolicy = DownAPPConfirmPolicy.NOConfirm
                // The ad client, and the width and height passed below, all come from
                // FeedAdHolder3.appContext rather than from this fragment's own activity.
                val aPnativeAd: TTAdNative = TTAdSdk.getAdManager().createAdNative(FeedAdHolder3.appContext)
                //创建AdSlot对象
                val adSlot1: AdSlot = AdViewHelper.createAdSlotBuilder( "YOUR_AD_SLOT_ID" )
                    .setImageAcceptedSize(
                        (getScreenWidth(FeedAdHolder3.appContext) - dpToPx(
                            FeedAdHolder3.appContext,
                            65f,
                        )).toInt(),
                        dpToPx(FeedAdHolder3.appContext, 0f).toInt(),
                    )
                    .setAdCount(1)
                    .setUserID("1234")
                    .setOrientation(1)
                    .setMediationAdSlot(MediationAdSlot.Builder()
                        .setExtraObject(
                            "pangle",
                            "pangle media_extra")
                        .setExtraObject(
                            "gdt",
                            "gdt custom data")
                        .setExtraObject(
                            "ks",
                            "ks custom data")
                        .setExtraObject(
                            "gromoreExtra",
                            "gromore serverside verify extra data")
                        .setExtraObject(
                            "key_admob_native_options",
                            admobVideoOptions)
                        .setExtraObject(
                            "key_baidu_cache_video_only_wifi",
                            true)
                        .setExtraObject(
                            "key_baidu_request_parameters",
                            baiduRequestParameters)
                        .setExtraObject(
                            "key_baidu_native_smart_opt_style_params",
                            styleParams)
                        .setExtraObject(
                            "key_gdt_min_video_duration",
                            1000)
                        .setExtraObject(
                            "key_gdt_max_video_duration",
                            2000)
                        .setExtraObject(
                            "key_gdt_video_option",
                            videoOption)
                        .setExtraObject(
                            "key_gdt_down_app_config_policy",
                            downAPPConfirmPolicy)
                        .setMuted(true)
                        .setVolume(0.7f)
                        .setUseSurfaceView(true)
                        .setBidNotify(true)
                        .setScenarioId("scenarioid")
                        .setSplashShakeButton(true)
                        .setSplashPreLoad(true)
                        .setRewardName("rewardname")
                        .setRewardAmount(500)
                        .setAllowShowCloseBtn(true)
                        .build()).build()
                // The slot asks for one ad in orientation 1, with image width equal to the screen
                // width minus dpToPx of 65 and height equal to dpToPx of 0, each truncated by
                // toInt; for example 1080 and 195.0 give a width of 885. The extras pass
                // per-network options such as muted playback, volume 0.7 and video duration bounds
                // of 1000 and 2000.
                aPnativeAd.loadFeedAd(adSlot1, FeedAdLoadListener())
                // The report is sent right after loadFeedAd is called, without waiting for any
                // result from the listener, so one event is recorded for each request made.
                AdEventReporter.reportEvent(2,
                    "GroMore", "", "YOUR_AD_SLOT_ID", "xinxiliu", "",
                    "iapp", "0", "0")

            }
        }


    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Counts down 3000 ms in 1000 ms steps; the ticks do nothing, and onFinish clears the tap
     * count 3 seconds after the first tap. As a property it exists from construction, before the
     * icon's click listener can start it.
     */
    private val tapResetTimer = object : CountDownTimer(3000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            tapCount = 0
            Log.i("countDownTimerstat", 0.toString() + "")
        }
    }

}
