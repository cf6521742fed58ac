package com.nordevio.tianqi

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.BatteryManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.callback.AppSettings
import app.privacy.dialog.PrivacyDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nordevio.tianqi.view.WXBMainActivity
import com.nordevio.tianqi.view.activity.WNZYAddCityActivity
import com.nordevio.tianqi.view.activity.WNZYSplashActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import positioning.server.PositioningServer
import stub.server.AppServer
import java.io.File
import java.time.Duration

/**
 * The start command (README): starts the stand-in servers, runs the launcher under Robolectric as a
 * first-time user who accepts the consent, follows the flow into the main screen, accepts the
 * location prompt (add a city), goes through the five tabs, presses back, then starts the app a
 * second time. Prints what each screen shows and saves a
 * screenshot of each under target/screens/. No test name pattern matches it, so only
 * `mvn -q test -Dtest=StartApp` runs it.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private var screens = 0

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val server = AppServer.startForApp()
        // Robolectric installs no content provider by itself: Picasso's gives it its context
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.nordevio.tianqi.com.squareup.picasso")
        val positioning = PositioningServer.startForApp()
        println("app server at ${server.url}, positioning server at ${System.getProperty("tianqi.location.url")}")
        // the device's battery as Android reports a device without one: on mains power (AC)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC).putExtra(BatteryManager.EXTRA_PRESENT, false))
        try {
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val first = Robolectric.buildActivity(WNZYSplashActivity::class.java, launcher).setup()
            val splash = first.get()
            show(splash, "first start: the consent", "consent")
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree)!!.performClick()
            println("-> agree")
            waitFor("the install's id") { splash.findViewById<TextView>(R.id.tv_dj_id)!!.text.takeIf { it.isNotEmpty() } }
            val config = Request.Builder().url("${server.url}dj-tools-api/app/v2/config?djId=${AppSettings.getDjId()}").build()
            println("install registered; the app server knows it: " +
                OkHttpClient().newCall(config).execute().use { it.body()!!.string() })
            show(splash, "install registered", "install")
            waitFor("the splash ad") { splash.findViewById<ViewGroup>(R.id.splash_ad_container)!!.takeIf { it.isShown && it.childCount > 0 } }
            show(splash, "countdown with the splash ad", "splash-ad")
            val intent = waitFor("the main screen") { shadowOf(splash).nextStartedActivity }
            println("-> ${intent.component!!.shortClassName}")
            first.pause().stop().destroy() // as Android does with the finished splash
            val main = Robolectric.buildActivity(WXBMainActivity::class.java, intent).setup().get()
            run(3000)
            show(main, "main screen with a full-screen ad", "main-ad")
            closeAds()
            show(main, "main screen", "main")
            main.findViewById<View>(R.id.adTitle)!!.performClick()
            show(main, "the location prompt", "location")
            main.findViewById<View>(R.id.tv_confirm_btn)!!.performClick()
            println("-> ${main.getString(R.string.launch_permission_confirm)}")
            run(3000)
            closeAds()
            val addCity = Robolectric.buildActivity(WNZYAddCityActivity::class.java, waitFor("the add-city screen") { shadowOf(main).nextStartedActivity })
            show(addCity.setup().get(), "add a city", "add-city")
            addCity.pause().stop().destroy()
            val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
            for (i in 0 until nav.menu.size()) {
                println("-> taps ${nav.menu.getItem(i).title}")
                nav.selectedItemId = nav.menu.getItem(i).itemId
                run(3000)
                closeAds()
                show(main, "tab ${i + 1}: ${nav.menu.getItem(i).title} (checked: ${nav.menu.getItem(i).isChecked})", "tab${i + 1}")
            }
            main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            show(main, "back: the exit dialog", "exit")
            main.findViewById<View>(R.id.btn_confirm)!!.performClick()
            println("-> ${main.getString(R.string.launch_exit_stay)}")
            val again = Robolectric.buildActivity(WNZYSplashActivity::class.java, launcher).setup().get()
            run(3000)
            show(again, "second start (consent shown: ${ShadowDialog.getShownDialogs().any { it is PrivacyDialog && it.isShowing }})", "second-start")
            println("-> ${waitFor("the next screen") { shadowOf(again).nextStartedActivity }.component!!.shortClassName}")
        } finally {
            positioning.stop()
            server.stop()
        }
    }

    /** Runs the main looper for ms of the app's time, letting the network threads answer meanwhile. */
    private fun run(ms: Long) {
        repeat((ms / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun <T : Any> waitFor(what: String, value: () -> T?): T = waitFor(what, 90, { run(100) }, value)

    /** Closes the full-screen ads that show (the ad stand-in's "Close"), as a user would. */
    private fun closeAds() {
        repeat(20) {
            val close = ArrayList<View>()
            for (dialog in ShadowDialog.getShownDialogs().filter { it.isShowing }) {
                dialog.window!!.decorView.findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT)
            }
            close.firstOrNull()?.performClick() ?: return
            println("-> closes a full-screen ad")
            run(500)
        }
    }

    /** Prints the visible texts of the activity and of its dialogs, and draws them into a PNG. */
    private fun show(activity: Activity, title: String, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing && activityOf(it.context) == activity }.map { it.window!!.decorView }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        for (dialog in dialogs) {
            canvas.drawColor(0x99000000.toInt())
            canvas.save()
            canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        // texts after drawing: a page that scrolls into view gets there as it is drawn
        println("== ${++screens}. $title [${activity.javaClass.simpleName}]")
        println("   " + (listOf(root) + dialogs).flatMap { texts(it) }.joinToString(" | "))
        val file = File("target/screens/%02d-%s.png".format(screens, name))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: $file")
    }

    private fun activityOf(context: Context): Context =
        if (context is ContextWrapper && context !is Activity) activityOf(context.baseContext) else context

    private fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
