package ads.mediation.gdt.tasks

import ads.mediation.feed.AdStateStore
import ads.mediation.feed.FeedAdHolder
import ads.mediation.feed.FullScreenAdHolderCp2
import ads.mediation.feed.RewardVideoHelper
import ads.mediation.feed.SplashAdListener
import ads.mediation.feed.SplashAds
import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ad.mediation.ui.FeedAdShower
import app.ads.callback.AdsManager
import app.ads.callback.AppConfig
import app.ui.dialog.LoadingDialog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.MediationAdapterHost
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.nordevio.tianqi.AppTestRunner
import com.nordevio.tianqi.waitFor
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.util.AdError
import com.weather.module.ad.SplashAdShowListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Slots that the mediation configuration assigns to GDT, loaded by the app through the GDT adapter. */
@RunWith(AppTestRunner::class)
class GdtAdapterTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppConfig.isFirstLaunch = true
    }

    private fun loadFeed(assignment: String): FrameLayout {
        MediationAdapterHost.assign(activity, "YOUR_FEED_AD_CODE_ID", assignment)
        val container = FrameLayout(activity)
        activity.setContentView(container)
        FeedAdHolder.context = activity
        FeedAdHolder.listener = FeedAdShower(container, activity)
        FeedAdHolder.load()
        waitFor("the GDT feed ad") { container.childCount > 0 && AdStateStore.sdkName == "gdt" }
        return container
    }

    @Test
    fun feedSlotShowsTheGdtExpressAdAndItsBanner() {
        assertTrue(loadFeed("gdt:1101:2001").getChildAt(0) is NativeExpressADView)
        assertEquals("2001", AdStateStore.slotId)

        assertTrue(loadFeed("gdt:1101:2002:ads.mediation.gdt.tasks.GdtAdLoader").getChildAt(0) is UnifiedBannerView)
        assertEquals("2002", AdStateStore.slotId)
    }

    @Test
    fun networkFailureReachesTheFeedSlotsErrorPath() {
        MediationAdapterHost.assign(activity, "YOUR_FEED_AD_CODE_ID", "gdt:1101:2001")
        GDTAdSdk.failNextLoad(AdError(5004, "no ad"))
        var failed = false
        FeedAdHolder.context = activity
        FeedAdHolder.listener = object : FeedAdHolder.AdLoadListener {
            override fun onSuccess() {}
            override fun onError() { failed = true }
        }
        FeedAdHolder.load()
        waitFor("the failed load") { failed }
        assertTrue(failed)
    }

    @Test
    fun interstitialShowsThroughTheAdapterAndItsCloseReachesTheSlot() {
        MediationAdapterHost.assign(activity, "YOUR_CP2_CODE_ID", "gdt:1101:2003")
        var loaded = false
        var closed = false
        FullScreenAdHolderCp2.activity = activity
        FullScreenAdHolderCp2.listener = object : FullScreenAdHolderCp2.ResultListener {
            override fun onSuccess() { loaded = true }
            override fun onError() {}
            override fun onAdNotReady() {}
            override fun onAdClosed() { closed = true }
        }
        FullScreenAdHolderCp2.preloadFullScreenAd()
        waitFor("the interstitial loaded") { loaded }
        FullScreenAdHolderCp2.showFullScreenAd(activity)
        waitFor("the interstitial shown") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val content = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!
        assertEquals("GDT ad 2003", (content.getChildAt(0) as TextView).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        waitFor("the interstitial closed") { closed }
        assertTrue(closed)
    }

    @Test
    fun rewardEventsReachTheAppsListenerThroughTheBridge() {
        MediationAdapterHost.assign(activity, "103569647", "gdt:1101:2004")
        var done = false
        AdsManager("reward", activity).showWithLoading(LoadingDialog(activity, "")) { done = true }
        waitFor("the GDT reward ad shown") { RewardVideoHelper.rewardSdkName == "gdt" }
        ShadowDialog.getLatestDialog().dismiss()
        waitFor("the reward's callback") { done }
        assertEquals("2004", RewardVideoHelper.rewardSlotId)
        assertTrue(done)
    }

    @Test
    fun splashShowsInTheAppsContainerAndClosesItself() {
        MediationAdapterHost.assign(activity, "YOUR_SPLASH_AD_CODE_ID", "gdt:1101:2005")
        var closed = false
        SplashAds.splashAd = null
        SplashAds.listener = object : SplashAds.SplashListener {
            override fun onTimeout() {}
            override fun onShow() {}
            override fun onClose() { closed = true }
        }
        TTAdSdk.getAdManager().createAdNative(activity)
            .loadSplashAd(AdSlot.Builder().setCodeId("YOUR_SPLASH_AD_CODE_ID").build(), SplashAdListener(), 3500)
        waitFor("the splash ad") { SplashAds.splashAd != null }
        val ad = SplashAds.splashAd!!
        ad.setSplashAdListener(SplashAdShowListener(ad))
        val container = FrameLayout(activity)
        activity.setContentView(container)
        SplashAds.attachSplashView(ad, container)
        waitFor("the splash ad's view") { (ad.splashView as FrameLayout).childCount > 0 }
        assertEquals("GDT ad 2005", ((ad.splashView as FrameLayout).getChildAt(0) as TextView).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(closed)
    }
}
