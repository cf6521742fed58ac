package com.nordevio.tianqi.widget.plugin

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The image view that shows weather icons (the app's own, or a skin plugin's). */
class PluginImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
