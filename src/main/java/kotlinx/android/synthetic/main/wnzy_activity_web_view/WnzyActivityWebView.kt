package kotlinx.android.synthetic.main.wnzy_activity_web_view

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.nordevio.tianqi.R
import com.nordevio.tianqi.widget.NewWebView

// The views of layout wnzy_activity_web_view that its activity reads (Kotlin's synthetic view
// properties; no plugin makes them in this build).
val Activity.toolbar_close_iv: ImageView get() = findViewById<ImageView>(R.id.toolbar_close_iv)!!
val Activity.toolbar_close_title: TextView get() = findViewById<TextView>(R.id.toolbar_close_title)!!
val Activity.web_view: NewWebView get() = findViewById<NewWebView>(R.id.web_view)!!
