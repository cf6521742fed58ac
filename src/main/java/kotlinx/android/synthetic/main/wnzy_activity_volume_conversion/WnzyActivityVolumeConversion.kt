package kotlinx.android.synthetic.main.wnzy_activity_volume_conversion

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.nordevio.tianqi.R

// The views of wnzy_activity_volume_conversion that its activity uses (kotlin-android-extensions' synthetic properties).
val Activity.toolbar_close_iv: ImageView get() = findViewById(R.id.toolbar_close_iv)
val Activity.toolbar_close_title: TextView get() = findViewById(R.id.toolbar_close_title)
val Activity.et_lfm: EditText get() = findViewById(R.id.et_lfm)
val Activity.et_lfdm: EditText get() = findViewById(R.id.et_lfdm)
val Activity.et_lfcm: EditText get() = findViewById(R.id.et_lfcm)
val Activity.et_lfmm: EditText get() = findViewById(R.id.et_lfmm)
val Activity.et_lfl: EditText get() = findViewById(R.id.et_lfl)
val Activity.et_lfdl: EditText get() = findViewById(R.id.et_lfdl)
val Activity.et_lfcl: EditText get() = findViewById(R.id.et_lfcl)
val Activity.et_lfml: EditText get() = findViewById(R.id.et_lfml)
val Activity.et_lfcuft: EditText get() = findViewById(R.id.et_lfcuft)
