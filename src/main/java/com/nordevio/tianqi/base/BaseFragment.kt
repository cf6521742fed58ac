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
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * initViews runs here, after onCreateView, so the inflated layout exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    abstract fun getLayoutId(): Int
    abstract fun initViews()

    override fun onDestroy() {
        super.onDestroy()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration must happen before the fragment is started, which is why it is done in
        // onCreate.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),::handleActivityResult)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        /**
         * Both flags are set to true for every result, whatever its result code or data.
         */
        fun handleActivityResult(result: ActivityResult) {
            AppConfig.isEnabled = true
            AppConfig.isDebug = true
        }
    }

}
