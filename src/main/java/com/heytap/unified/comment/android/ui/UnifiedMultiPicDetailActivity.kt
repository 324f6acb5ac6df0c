/*
 * Hosts the multi-picture detail screen. start stores the caller's factory in a static field and
 * passes the caller's bundle, tagged with the private bus key, through the intent. onCreate then
 * asks that factory for a controller and view, wires them to each other and hands the activity to
 * the controller before the base onCreate runs.
 */
package com.heytap.unified.comment.android.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.heytap.unified.comment.base.common.ui.UnifiedBaseActivity
import com.heytap.unified.log_kit.UnifiedLogKit

/**
 * <p>多图查看页面</p>
 */
open class UnifiedMultiPicDetailActivity : UnifiedBaseActivity() {

    companion object {

        private val tag = UnifiedMultiPicDetailActivity::class.java.simpleName

        /**
         * Static and shared by all instances, so each start call replaces the factory any
         * later-created activity will use.
         */
        private var factory: IUnifiedMultiPicDetailFactory? = null

        const val privateBusKey = "key_private_bus_key"
        private const val bundleKey = "key_bundle"

        @JvmStatic
        fun start(
            context: Context, bundle: Bundle?,
            privateBusKey: String,
            iUnifiedMultiPicDetailFactory: IUnifiedMultiPicDetailFactory
        ) {
            // A null bundle only logs a warning, and no activity is started.
            if (null == bundle) {
                UnifiedLogKit.w(tag, "Bundle can not be null")
                return
            }
            val intent = Intent(context, UnifiedMultiPicDetailActivity::class.java)
            bundle.putString(UnifiedMultiPicDetailActivity.privateBusKey, privateBusKey)
            intent.putExtra(bundleKey, bundle)
            factory = iUnifiedMultiPicDetailFactory
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // With no factory set, this block is skipped and only the base onCreate runs.
        factory?.let {
            val controller = it.createController()
            this.controller = controller
            val view = it.createView()
            controller.attachView(view)
            intent?.getBundleExtra(bundleKey)?.let { bundle ->
                controller.applyIntentBundle(bundle)
            }
            view.bindController(controller)
            controller.onCreate(this)
        }
        super.onCreate(savedInstanceState)
    }
}
