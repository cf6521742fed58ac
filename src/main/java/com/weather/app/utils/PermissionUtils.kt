package com.weather.app.utils

import android.app.Activity
import app.ads.callback.AppConfig
import app.callback.PermissionGrantCallback
import com.hjq.permissions.XXPermissions

/** The location permissions of "locate me". */
object PermissionUtils {
    private val permissions = arrayOf(
        AppConfig.Permission.LOCATION.permission,
        AppConfig.Permission.FINE_LOCATION.permission,
    )

    /** True when Android advises explaining the location permission first (it was refused before). */
    fun shouldShowRationale(activity: Activity): Boolean {
        return permissions.any { activity.shouldShowRequestPermissionRationale(it) }
    }

    /** Asks for the location permissions; once granted (at once when they are), locating starts. */
    fun requestPermissions(activity: Activity) {
        XXPermissions.with(activity).permission(*permissions).request(PermissionGrantCallback())
    }
}
