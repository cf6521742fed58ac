package com.nordevio.tianqi.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.active.ActiveObserver
import app.ads.callback.ActivityStack
import app.ads.callback.RxEventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.LinkedHashMap

abstract class BaseActivity : AppCompatActivity() {
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    private var activeObserver: ActiveObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before the init hooks so its views can be found.
        setContentView(getLayoutId())
        // Pushed here and removed in onDestroy, so the stack holds only activities that have not
        // been destroyed.
        ActivityStack.instance.push(this)
        initViews()
        initView()
        initData()
        setupViews()
        // Bus events are handled on the main thread, so the observer may touch UI.
        activeObserver = RxEventBus.subject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(ActiveObserver(this))
    }

    override fun onDestroy() {
        ActivityStack.instance.remove(this)
        activeObserver?.dispose()
        super.onDestroy()

    }

    abstract fun getLayoutId(): Int

    /** Screens override one of these hooks; onCreate runs them in this order. */
    open fun initViews() {}
    open fun initView() {}
    open fun initData() {}
    open fun setupViews() {}
}
