/*
 * Hosts a pluggable controller inside a FragmentActivity: onCreate applies dark-mode fitting,
 * takes the content view from the controller, then forwards each lifecycle callback to it.
 * Subclasses must assign controller before calling super.onCreate, or no content view is set.
 * Setup callbacks reach the controller after super, teardown callbacks before it.
 */
package com.heytap.unified.comment.base.common.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.heytap.unified.comment.base.common.interact.IUnifiedActivityController
import com.heytap.unified.comment.base.common.utils.UnifiedImmersiveUtils

/**
 * Unified comment base activity used to create a container to run unified comment component.
 */
open class UnifiedBaseActivity : FragmentActivity() {

    /**
     * Assigned only by subclasses and read null-safely, so with no controller every forwarded call
     * is skipped.
     */
    protected var controller: IUnifiedActivityController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UnifiedImmersiveUtils.fitDarkMode(this)
        controller?.createContentView()?.let {
            setContentView(it)
        }
        controller?.onCreate(this)
    }

    override fun onDestroy() {
        controller?.onDestroy()
        super.onDestroy()
        // Cleared after destruction so the activity no longer holds the controller.
        controller = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        controller?.onNewIntent(intent)
    }

    override fun onPause() {
        controller?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        controller?.onResume()
    }

    override fun onStart() {
        super.onStart()
        controller?.onStart()
    }

    override fun onStop() {
        controller?.onStop()
        try {
            super.onStop()
        } catch (e: Exception) {
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UnifiedBaseActivity::class.java))
        }
    }
}
