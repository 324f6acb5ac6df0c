/*
 * Binds a section title row: it sets the title text, the divider visibility and a top margin from
 * its mutable fields, and on non-zero screen types narrows the row with equal side insets. The
 * fields are read only inside bindItem, so they must be set before the holder is bound, and
 * changes show only on the next bind.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailItemProductDetailsItemTitleBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ScreenUtil

class ProductDetailsDataTitleViewHolder : ViewHolderProxy {
    override val layoutId: Int
        get() = R.layout.pf_product_product_detail_item_product_details_item_title
    var titleEnabled: Boolean = false
    var topMarginDp: Float = 0F
    var title: String = ""
    /**
     * Applied to the div view; the GONE default hides the divider unless a caller sets it.
     */
    var visibility: Int = View.GONE

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemProductDetailsItemTitleBinding> {
            // Type 0 leaves the width untouched; types 1 and 3 use a 115 dp inset per side, type 2
            // uses 323 dp, and any other type keeps inset 0 and so gets the full screen width.
            if (ScreenUtil.screenType != 0) {
                var divider = 0
                // horizontal inset depends on the screen type
                when (ScreenUtil.screenType) {
                    1,
                    3 -> {
                        divider = SizeUtils.dp2px(115)
                    }

                    2 -> {
                        divider = SizeUtils.dp2px(323)
                    }
                    else -> {

                    }
                }
                var totalWidth =
                    com.heytap.store.base.core.util.DisplayUtil.getScreenWidth(rootContext)
                val paramsTitle = rootLayout.layoutParams
                if (paramsTitle is ViewGroup.MarginLayoutParams) {
                    // E.g. a 1080 px screen with a 230 px inset gives width 620, centered by equal
                    // start and end margins.
                    paramsTitle.width = totalWidth - 2 * divider
                    paramsTitle.marginStart = divider
                    paramsTitle.marginEnd = divider
                }
            }
            titleTv.text = title
            // div is the binding's divider view; the local divider inset is scoped to the block
            // above.
            div.visibility = visibility
            // The top margin is set only when the params are RecyclerView.LayoutParams;
            // reassigning them makes the row pick up the new margin and width on the next layout.
            rootLayout.layoutParams.apply {
                (this as? RecyclerView.LayoutParams)?.apply {
                    this.topMargin = SizeUtils.dp2px(topMarginDp)
                    rootLayout.layoutParams = this
                }
            }
        }
    }

}
