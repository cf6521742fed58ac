package com.nordevio.tianqi

import android.app.Application
import android.content.Context
import app.ads.callback.ActivityStack
import app.ads.callback.PrefsHolder

/**
 * The application: keeps the context that the helpers read statically and sets up the holders
 * that the screens use without setting them.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = this
        PrefsHolder.prefs = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        ActivityStack.getInstance()
    }

    companion object {
        @JvmField
        var context: Context? = null

        lateinit var instance: App

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext
    }
}
