/*
 * Supplies the preview state view for ProductDetailActivity through StateViewService.
 * createStateView inflates the data-bound preview layout, sets the title bar below the status bar
 * and calls initView. initView fits the layout to the window: it widens the preview container's
 * ratio on pad windows, wires the back button to finish the activity and scales the preview image
 * once, just before it is first drawn.
 */
package com.heytap.store.product.productdetail.creator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.base.core.state.StateViewService
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.SystemUIUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductPreviewFragmentBinding
import com.heytap.store.product.productdetail.ProductDetailActivity

//商详预览页
class ProductDetailPreviewCreator(private val activity: ProductDetailActivity) :
    StateViewService {

    private fun initView(binding: PfProductProductPreviewFragmentBinding) {
        (binding.titleBar.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(
            0,
            SystemUIUtils.getStatusBarHeight(),
            0,
            0
        )
        // On pad windows the container's ConstraintLayout dimension ratio becomes 1.4 (width to
        // height), replacing whatever the layout set.
        if (DisplayUtil.isPadWindow()) {
            (binding.previewContainer.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio =
                "1.4"
        }
        binding.backButton.setOnClickListener { activity.finish() }
        binding.previewImage.apply {
            // Runs once, before the first draw, when the view's width is known; it then removes
            // itself so the matrix is not set again on every frame.
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val matrix = imageMatrix
                    // Scales the image to fill the view's width. For example, a 1080px view and a
                    // 540px-wide drawable give a scale of 2, applied to both axes so the aspect
                    // ratio stays.
                    val scale = width.toFloat() / drawable.intrinsicWidth
                    // The pivot at (0, 0) keeps the image anchored to the top-left corner, so any
                    // extra height runs past the bottom edge.
                    matrix.setScale(scale, scale, 0f, 0f)
                    imageMatrix = matrix
                    viewTreeObserver.removeOnPreDrawListener(this)
                    // Returning true lets this first draw go ahead with the new matrix.
                    return true
                }
            })
        }
    }

    override fun createStateView(context: Context): View? {
        val binding = DataBindingUtil.inflate<PfProductProductPreviewFragmentBinding>(
            LayoutInflater.from(activity),
            R.layout.pf_product_product_preview_fragment,
            null,
            false
        );
        (binding.titleBar.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
            SystemUIUtils.getStatusBarHeight()
        initView(binding)
        return binding.root;
    }

    override fun onStateViewVisibleChanged(visible: Boolean) {
        super.onStateViewVisibleChanged(visible)
    }

}
