package kotlinx.android.synthetic.main.wnzy_activity_weight_conversion

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.nordevio.tianqi.R

// The views of wnzy_activity_weight_conversion that its activity uses (kotlin-android-extensions' synthetic properties).
val Activity.toolbar_close_iv: ImageView get() = findViewById(R.id.toolbar_close_iv)
val Activity.toolbar_close_title: TextView get() = findViewById(R.id.toolbar_close_title)
val Activity.et_zlg: EditText get() = findViewById(R.id.et_zlg)
val Activity.et_zlkg: EditText get() = findViewById(R.id.et_zlkg)
val Activity.et_zlt: EditText get() = findViewById(R.id.et_zlt)
val Activity.et_zlmg: EditText get() = findViewById(R.id.et_zlmg)
val Activity.et_zlwk: EditText get() = findViewById(R.id.et_zlwk)
val Activity.et_zllb: EditText get() = findViewById(R.id.et_zllb)
val Activity.et_zlj: EditText get() = findViewById(R.id.et_zlj)
val Activity.et_zll: EditText get() = findViewById(R.id.et_zll)
val Activity.et_zlq: EditText get() = findViewById(R.id.et_zlq)
