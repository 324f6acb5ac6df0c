/*
 * Activity whose onCreate only calls the parent and sets no content of its own.
 */
package com.oppo.store

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class OFestivalLauncherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
