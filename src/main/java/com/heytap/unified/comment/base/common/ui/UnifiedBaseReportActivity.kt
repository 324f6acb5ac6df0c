/*
 * Opens a comment-report screen whose inputs travel through companion fields rather than the
 * Intent. start stores them and launches the activity. onCreate then builds the report controller
 * and view from the factory, links the two both ways, and hands over target info, extra info, base
 * parameters and the bus key. The controller is set before super.onCreate so the base class can
 * take its content view from it.
 */
package com.heytap.unified.comment.base.common.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.interact.report.IUnifiedCommentReportController
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionFactory

/**
 * base activity for comment report
 */
open class UnifiedBaseReportActivity : UnifiedBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        controller = userActionFactory?.createUserActionControllerFactory(null)?.createCommentReportController(null)
        controller?.onCreate(this)
        userActionFactory?.createUserActionViewFactory()?.createCommentReportView()?.let { reportView ->
            (controller as? IUnifiedCommentReportController)?.let {
                targetCommentInfo?.let { info -> it.setTargetInfo(info) }
                it.otherInfo = otherInfo
                it.setCommentReportView(reportView)
                reportView.setCommentReportController(it)
                val tempBaseParam = baseParam

                if (null != tempBaseParam) {
                    it.updateBaseParam(tempBaseParam)
                }

                // Only these two are reset after use; base parameters, factory and bus key remain
                // for the next launch.
                targetCommentInfo = null
                otherInfo = null
                it.mPrivateBusKey = mPrivateBusKey
            }
        }
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * Shared by every instance, so each start call overwrites the values stored by the
         * previous one.
         */
        private var targetCommentInfo: Map<String, String>? = null
        private var otherInfo:Any? = null
        private var baseParam: BaseParam? = null
        private var userActionFactory: IUnifiedUserActionFactory? = null
        private var mPrivateBusKey: String = ""

        fun start(context: Context,
                  baseParam: BaseParam?,
                  userActionFactory: IUnifiedUserActionFactory?,
                  targetCommentInfo: Map<String, String>, otherInfo:Any? = null) {
            this.targetCommentInfo = targetCommentInfo
            this.otherInfo = otherInfo
            Companion.baseParam = baseParam
            this.userActionFactory = userActionFactory
            // For example, a map with privateBusKey set to abc yields abc; without that key the
            // stored value is the empty string.
            mPrivateBusKey = targetCommentInfo["privateBusKey"] ?: ""

            context.startActivity(Intent(context, UnifiedBaseReportActivity::class.java))
        }
    }
}
