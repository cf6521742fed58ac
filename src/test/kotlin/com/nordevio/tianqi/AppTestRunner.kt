package com.nordevio.tianqi

import android.os.Looper
import app.ads.callback.ActivityStack
import app.ads.callback.RxEventBus
import app.weather.api.ApiHolder
import io.reactivex.subjects.BehaviorSubject
import org.greenrobot.eventbus.EventBus
import org.robolectric.DefaultTestLifecycle
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycle
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference

/**
 * Robolectric's runner, with each test starting in the app-wide state of a newly started app process.
 * All tests share one JVM, and the app keeps app-wide state in statics: the ad holders and their listeners,
 * AppConfig's flags, the repeat-click guard, the two event buses, the database and API holders. Before each
 * test [FreshStart] sets them back, so that no test inherits what an earlier one left.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun getTestLifecycleClass(): Class<out TestLifecycle> = FreshStart::class.java
}

class FreshStart : DefaultTestLifecycle() {
    override fun beforeTest(method: Method) {
        super.beforeTest(method)
        for ((field, value) in initial) {
            if (!Modifier.isFinal(field.modifiers)) field.set(null, value.first)
            when (val now = field.get(null)) {
                is MutableCollection<*> -> (now as MutableCollection<Any?>).run { clear(); addAll(value.second as Collection<Any?>) }
                is MutableMap<*, *> -> (now as MutableMap<Any?, Any?>).run { clear(); putAll(value.second as Map<Any?, Any?>) }
            }
        }
        // the stand-in servers' addresses, which the tests that start a server set
        System.clearProperty(ApiHolder.URL_PROPERTY)
        System.clearProperty("tianqi.location.url")
        // the activities that App.onCreate's stack holds, the buses' subscribers and the last event replayed
        ActivityStack.instance = ActivityStack()
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        val subject = { name: String -> BehaviorSubject::class.java.getDeclaredField(name).apply { isAccessible = true } }
        (subject("value").get(RxEventBus.subject) as AtomicReference<Any?>).set(null)
        (subject("subscribers").get(RxEventBus.subject) as AtomicReference<Any?>).set(subject("EMPTY").get(null))
    }

    companion object {
        /** The classes that keep the app's app-wide state (and the ad network stand-in's test switches). */
        private val holders = listOf(
            "app.ads.callback.AppConfig", "app.ads.callback.AdStateHolder", "app.ads.callback.AdEventReporter",
            "app.ads.callback.PrefsHelper", "app.ads.callback.TimeCache", "app.ads.callback.Timestamps", "app.ads.callback.DeviceIds",
            "com.weather.app.utils.AntiRepeatClickUtils", "com.weather.app.ads.FeedAdPreloader",
            "app.weather.api.ApiHolder", "app.db.CacheStore", "com.nordevio.tianqi.db.AppDatabase",
            "com.nordevio.tianqi.base.BaseDialogFragment",
            "app.ads.mediation.fullscreen.tab.FullScreenAdManager", "app.ads.mediation.feed.FeedAdRenderer", "app.ads.mediation.feed.AdLogger",
            "ads.mediation.feed.RewardVideoHelper", "ads.mediation.feed.RewardVideoLoader", "ads.mediation.feed.FullScreenAdManager",
            "ads.mediation.feed.FullScreenAdHolderCp1", "ads.mediation.feed.FullScreenAdHolderCp2", "ads.mediation.feed.FullScreenAdHolderCp4",
            "ads.mediation.feed.FeedAdHolder", "ads.mediation.feed.FeedAdHolder2", "ads.mediation.feed.FeedAdHolder3",
            "ads.mediation.feed.FeedAdHolder4", "ads.mediation.feed.FeedAdLoader", "ads.mediation.feed.FeedAdManager",
            "ads.mediation.feed.AdFlow", "ads.mediation.feed.AdStateStore", "ads.mediation.feed.SplashAds",
            "ads.mediation.feed.SplashOneListener", "ads.mediation.feed.PermissionManager",
            "com.bytedance.sdk.openadsdk.TTAdSdk", "com.bytedance.sdk.openadsdk.StandInAdNetwork",
        )

        /** Their static fields as the first test found them (nothing but App.onCreate has run then): value, contents. */
        private val initial: List<Pair<Field, Pair<Any?, Any?>>> by lazy {
            holders.flatMap { name -> Class.forName(name).declaredFields.filter { Modifier.isStatic(it.modifiers) }.toList() }
                .map { field ->
                    field.isAccessible = true
                    val value = field.get(null)
                    field to (value to when (value) {
                        is Collection<*> -> value.toList()
                        is Map<*, *> -> value.toMap()
                        else -> null
                    })
                }
                .filter { (field, value) -> !Modifier.isFinal(field.modifiers) || value.second != null }
        }
    }
}

/**
 * Runs [step] (the main looper's due tasks) until [value] gives something other than null or false, and
 * returns it; the app's threads and the stand-in servers answer meanwhile. Fails, naming [what], once [seconds]
 * of real time have passed without it.
 */
fun <T : Any> waitFor(what: String, seconds: Long = 60, step: () -> Unit = { shadowOf(Looper.getMainLooper()).idle() }, value: () -> T?): T {
    val end = System.nanoTime() + seconds * 1_000_000_000
    while (true) {
        step()
        val result = value()
        if (result != null && result != false) return result
        if (System.nanoTime() > end) throw AssertionError("waited ${seconds}s for $what")
        Thread.sleep(20)
    }
}

/** [waitFor] that moves the main looper's clock on by 100 ms a step, for screens that wait on delayed tasks. */
fun <T : Any> waitForOnClock(what: String, value: () -> T?): T =
    waitFor(what, step = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }, value = value)
