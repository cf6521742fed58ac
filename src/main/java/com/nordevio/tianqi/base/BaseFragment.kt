/*
 * Base for fragment screens. onCreateView inflates getLayoutId, and onActivityCreated then runs
 * initViews, initView and initData in that order. onDestroyView empties the view cache before
 * calling clearViews. findCachedViewById looks a child view up once and keeps it until the view is
 * destroyed.
 */
package com.nordevio.tianqi.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.ads.callback.AppConfig
import java.util.LinkedHashMap

abstract class BaseFragment : Fragment() {
    /**
     * Maps view ids to views of the current layout only; it must be emptied in onDestroyView
     * because a recreated layout has new view objects.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /** The view with this id in the fragment's layout, looked up once and then kept in viewCache. */
    fun findCachedViewById(id: Int): View? =
        viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * The init hooks run here, after onCreateView, so the inflated layout exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        initView()
        initData()
    }

    abstract fun getLayoutId(): Int

    /** Screens override one of these hooks. */
    open fun initViews() {}
    open fun initView() {}
    open fun initData() {}
    open fun clearViews() {}

    override fun onDestroy() {
        super.onDestroy()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity-result registration is allowed only before the fragment reaches the created
        // state, so it happens in onCreate.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),::handleActivityResult)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        clearViews()
    }

    companion object {
        /**
         * Sets both AppConfig flags to true, whatever the result holds.
         */
        fun handleActivityResult(result: ActivityResult) {
            AppConfig.isEnabled = true
            AppConfig.isDebug = true
        }
    }

}
