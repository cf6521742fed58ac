package kotlinx.android.synthetic.main.activity_main_splash

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nordevio.tianqi.R

// The views of layout activity_main_splash that its activity reads (Kotlin's synthetic view
// properties; no plugin makes them in this build).
val Activity.progress_bar_h: ProgressBar get() = findViewById(R.id.progress_bar_h)
val Activity.splash_ad_container: FrameLayout get() = findViewById(R.id.splash_ad_container)
val Activity.tv_dj_id: TextView get() = findViewById(R.id.tv_dj_id)
val Activity.cl_refresh: ConstraintLayout get() = findViewById(R.id.cl_refresh)
val Activity.tv_refresh: TextView get() = findViewById(R.id.tv_refresh)
