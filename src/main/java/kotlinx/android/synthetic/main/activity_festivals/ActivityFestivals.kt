package kotlinx.android.synthetic.main.activity_festivals

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordevio.tianqi.R

// The views of activity_festivals that its activity uses (kotlin-android-extensions' synthetic properties).
val Activity.mListView: RecyclerView get() = findViewById(R.id.mListView)
val Activity.toolbar_close_iv: ImageView get() = findViewById(R.id.toolbar_close_iv)
val Activity.toolbar_close_title: TextView get() = findViewById(R.id.toolbar_close_title)
