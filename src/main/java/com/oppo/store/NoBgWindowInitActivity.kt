/*
 * SplashActivity subclass whose onCreate adds nothing to the parent's.
 */
package com.oppo.store

import android.os.Bundle

class NoBgWindowInitActivity : SplashActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
