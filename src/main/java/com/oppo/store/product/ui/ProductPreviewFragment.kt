/*
 * Shows a preview screen whose toolbar layout is attached through addContentViewAfterGetData. Its
 * top margin follows the status bar height, share is hidden when ProductStatisticsUtils asks for
 * it, and back finishes the activity. Reloads are delegated to the hosting ProductDetailActivity.
 * On the first error, onError puts the loading view back in the container so the error page can
 * show.
 */
package com.oppo.store.product.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.oppo.store.mvp.view.SmartFragment
import com.oppo.store.product.R
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.exposure.ProductStatisticsUtils
import kotlin.jvm.JvmStatic

class ProductPreviewFragment : SmartFragment(){
    /**
     * Set by the first onError call. After that, later errors reuse the attached loading view, and
     * onReload asks the activity to refresh.
     */
    var errorShown: Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(): ProductPreviewFragment {
            return ProductPreviewFragment()
        }
    }

    override fun onReload() {
        super.onReload()
        // The cast throws ClassCastException if the host activity is not a ProductDetailActivity.
        if (errorShown && activity!=null){
            (activity as ProductDetailActivity).onRefresh()
        }

    }

    override fun reload() {
        if (activity!=null){
            (activity as ProductDetailActivity).onRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addContentViewAfterGetData(R.layout.product_preview_fragment,Runnable(){
            initView()
        })
    }

    private fun resetState() {
    }

    private fun initView() {
        val layoutParams=requireView().findViewById<ConstraintLayout>(R.id.preview_toolbar_layout).layoutParams
        ((layoutParams)as ConstraintLayout.LayoutParams).apply {
            this.setMargins(0,DisplayUtil.getStatusBarHeight(context),0,0)
        }

        ProductStatisticsUtils.Companion.getInstance().apply {
            // The share icon is removed from layout entirely when the shared statistics instance
            // reports share as hidden.
            if (this.isShareHidden()) {
                requireView().findViewById<ImageView>(R.id.iv_share).visibility=View.GONE
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            activity?.finish()
        }
    }

    fun onError(e: Throwable) {
        if (errorShown){
            setError(e)
        }else{
            // 首次出错时重新挂上加载视图以显示错误页
            errorShown = true
            // The first error marks the content as not attached and re-adds mSmartLoadingView to
            // the container, so setError has a view to show the error on.
            hasAddContentView = false
            container.addView(mSmartLoadingView)
            prepareErrorView()
            setError(e)
        }
    }

    fun prepareErrorView() {
    }
}
