/*
 * Supplies the network error state view for ProductDetailActivity through StateViewService.
 * createStateView inflates the data-bound error layout and hands it to initView for wiring. In
 * that layout the back button closes the activity and the reload button calls the activity's
 * reload.
 */
package com.heytap.store.product.productdetail.creator

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.base.core.state.StateViewService
import com.heytap.store.platform.tools.SystemUIUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductNetworkErrorLayoutBinding
import com.heytap.store.product.productdetail.ProductDetailActivity

/**
 * 网络错误页
 */
class ProductDetailNetworkErrorCreator(private val activity: ProductDetailActivity) : StateViewService {

    /**
     * Also pushes the back button below the status bar: the top margin is the status bar height
     * plus 10dp at the system density. For example, a 72px status bar at density 3 gives 72 + 30 =
     * 102px. The margin is skipped when the parent does not give FrameLayout params.
     */
    private fun initView(binding: PfProductProductNetworkErrorLayoutBinding) {
        binding.backButton.setOnClickListener{
            activity.finish()
        }
        binding.reloadButton.setOnClickListener {
            activity.reload()
        }
        (binding.backButton.layoutParams as? FrameLayout.LayoutParams)?.topMargin =
            (SystemUIUtils.getStatusBarHeight() + 10 * Resources.getSystem().displayMetrics.density).toInt()
    }

    override fun createStateView(context: Context): View? {
        // Inflates through the activity rather than the context argument, with no parent, so the
        // root gets its layout params from whichever container adds it.
        val binding = DataBindingUtil.inflate<PfProductProductNetworkErrorLayoutBinding>(
            LayoutInflater.from(activity),
            R.layout.pf_product_product_network_error_layout,
            null,
            false
        )
        initView(binding)
        return binding.root
    }

    override fun onStateViewVisibleChanged(visible: Boolean) {
        super.onStateViewVisibleChanged(visible)
    }

}
