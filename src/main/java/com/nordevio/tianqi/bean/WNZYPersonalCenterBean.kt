/*
 * Pairs a drawable resource id with a string resource id for one entry.
 */
package com.nordevio.tianqi.bean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class WNZYPersonalCenterBean(@DrawableRes val icon: Int, @StringRes val name: Int)
