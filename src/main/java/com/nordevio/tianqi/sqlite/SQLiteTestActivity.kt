/*
 * An activity whose onCreate only calls super, setting no content of its own.
 */
package com.nordevio.tianqi.sqlite

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class SQLiteTestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

}
