/*
 * Fills a FrameLayout with one info strip chosen by extendInfo.extendType, where 0, 1 and 2 each
 * add a different custom view at a fixed height. Callers set extendInfo first and then call
 * bindExtendInfo, which is the only public entry. Each call clears the root before adding, so
 * binding again never stacks strips. A null extendInfo hides the root, and any other extendType
 * leaves the root empty with its visibility unchanged.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.heytap.store.base.core.R
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.productdetail.data.ProductExtendInfoEntity
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.setForceDarkAllowedCompat
import com.heytap.store.product.productdetail.utils.toCornerRadii
import com.heytap.store.product.productdetail.widget.CrowFundingExtendInfoView
import com.heytap.store.product.productdetail.widget.GroupBuyExtendInfoView
import com.heytap.store.product.productdetail.widget.PreSellExtendInfoView

class AExtendInfoHelper {

    var extendInfo: ProductExtendInfoEntity? = null

    //众筹
    private fun addCrowFundingView(rootView: FrameLayout) {
        val view = CrowFundingExtendInfoView(rootView.context)
        // Without crowFundingExtendInfo the view is still added at full height, just left unfilled.
        extendInfo?.crowFundingExtendInfo?.run {
            view.setData(this)
        }
        // Converts 51 dp to pixels with the system display density and truncates, so at density
        // 3.0 the strip is 153 px tall.
        val height = (51 * Resources.getSystem().displayMetrics.density).toInt()
        rootView.addView(view, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            height
        ))
    }

    //团购
    private fun addGroupBuyView(rootView: FrameLayout) {
        // Opts the root out of forced dark recoloring before its own rounded background is set.
        rootView.setForceDarkAllowedCompat(false)
        var mBackground = GradientDrawable()
        mBackground.setGradientType(GradientDrawable.RECTANGLE)
        // Only the two bottom corners get a 12 dp radius in pixels. The top corners keep whatever
        // value Corners holds by default.
        val corners = Corners().apply {
            bottomRight = 12 * Resources.getSystem().displayMetrics.density
            bottomLeft = 12 * Resources.getSystem().displayMetrics.density
        }
        mBackground.cornerRadii = corners.toCornerRadii()
        rootView.background = mBackground

        val view = GroupBuyExtendInfoView(rootView.context)
        // Binding, padding and the view's own bottom-rounded background are applied only when
        // group-buy data exists. Without it, an empty view still fills the 45 dp slot.
        extendInfo?.groupBuyExtendInfo?.run {
            view.bind(this, true)
            val padding = 12f
            view.setPadding(SizeUtils.dp2px(padding), 0,
                SizeUtils.dp2px(padding),
                SizeUtils.dp2px(0)
            )
            var mBackground1 = GradientDrawable()
            mBackground1.setGradientType(GradientDrawable.RECTANGLE)
            val corners1 = Corners().apply {
                bottomRight = 12 * Resources.getSystem().displayMetrics.density
                bottomLeft = 12 * Resources.getSystem().displayMetrics.density
            }
            mBackground1.cornerRadii = corners1.toCornerRadii()
            view.background = mBackground1
        }
        // Unlike the other two branches, this height comes from SizeUtils.dp2px rather than from
        // the system density.
        val height = SizeUtils.dp2px(45)
        rootView.addView(view, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            height
        ))
        // No gravity is set and a FrameLayout places children at the top-start, so this divider
        // overlays the top edge of the strip rather than sitting below it. Its height is 0.6 dp
        // truncated, for example 1.8 becomes 1 px at density 3.0.
        val line = View(rootView.context)
        line.setBackgroundColor(line.resources.getColor(R.color.oui_color_container12))
        rootView.addView(line, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (0.6f * Resources.getSystem().displayMetrics.density).toInt()
        ))
    }

    //预售
    private fun addPreSellView(rootView: FrameLayout) {
        val view = PreSellExtendInfoView(rootView.context)
        extendInfo?.preSellExtendInfo?.run {
            view.setData(this)
        }
        // 54 dp at system density, truncated, for example 162 px at density 3.0.
        val height = (54 * Resources.getSystem().displayMetrics.density).toInt()
        rootView.addView(view, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            height
        ))
    }

    fun bindExtendInfo(root: FrameLayout) {
        // Old children are removed first, so a type change or a rebind starts from an empty root.
        root.removeAllViews()
        if (extendInfo==null){
            root.isVisible=false
            return
        }
        when (extendInfo?.extendType) {
            0 -> {
                root.isVisible = true
                addCrowFundingView(root)
            }
            1 -> {
                root.isVisible = true
                addGroupBuyView(root)
            }
            2 -> {
                root.isVisible = true
                addPreSellView(root)
            }
        }
    }
}
