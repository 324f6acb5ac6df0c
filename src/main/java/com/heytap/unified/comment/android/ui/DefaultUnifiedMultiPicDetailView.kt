/*
 * Inflates the multi-picture detail layout through view binding, and reaches the host activity
 * only through the bound controller.
 */
package com.heytap.unified.comment.android.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.heytap.unified.comment.android.databinding.ActivityUnifiedMultiPicDetailBinding

open class DefaultUnifiedMultiPicDetailView : IUnifiedMultiPicDetailView {

    /**
     * Assigned only when createContentView finds a host activity; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    open lateinit var mBinding: ActivityUnifiedMultiPicDetailBinding

    open var controller: IUnifiedMultiPicDetailController? = null

    override fun bindController(controller: IUnifiedMultiPicDetailController) {
        this.controller = controller
    }

    open val hostActivity: Activity?
        get() {
            return controller?.getActivity()
        }

    /**
     * Returns null and inflates nothing if no controller is bound or the controller holds no
     * activity.
     */
    override fun createContentView(): View? {
        return hostActivity?.let {
            mBinding = ActivityUnifiedMultiPicDetailBinding.inflate(LayoutInflater.from(it))
            mBinding.root
        }
    }
}
