/*
 * Builds its controller and view from a factory supplied by the subclass, optionally hides the
 * status bar, and links controller and view in both directions. Only then does it run the base
 * onCreate, which takes the content view from that controller.
 */
package com.heytap.unified.comment.base.common.ui

import android.os.Bundle
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentActivityController
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentActivityFactory
import com.heytap.unified.comment.base.common.utils.UnifiedImmersiveUtils

/**
 * Base Activity to initialize and use the WebComment as you want to go.
 */
abstract class UnifiedBaseWebCommentActivity : UnifiedBaseActivity() {

    companion object {
        private const val TAG = "UnifiedBaseWebCommentActivity"
    }

    /**
     * Created once, on first use in onCreate.
     */
    private val mFactory: IUnifiedWebCommentActivityFactory by lazy {
        createUnifiedWebCommentActivityFactory()
    }

    abstract fun createUnifiedWebCommentActivityFactory(): IUnifiedWebCommentActivityFactory

    /**
     * Throws if controller is null or not a web-comment controller, so call it only after onCreate
     * has assigned it.
     */
    fun controller(): IUnifiedWebCommentActivityController = controller as IUnifiedWebCommentActivityController

    override fun onCreate(savedInstanceState: Bundle?) {
        controller = mFactory.createWebCommentActivityController()

        if (controller().hideStatusBar()) {
            UnifiedImmersiveUtils.hideStatusBar(this)
        }

        controller().setActivity(this)

        mFactory.createWebCommentActivityView().apply {
            controller().setWebCommentActivityView(this)
            setWebCommentActivityController(controller())
        }

        super.onCreate(savedInstanceState)
    }

}
