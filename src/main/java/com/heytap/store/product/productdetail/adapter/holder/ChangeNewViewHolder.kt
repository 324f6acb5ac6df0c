/*
 * Binds the trade-in floor of the product detail page. The owner sets isChangeNew, changeNewData
 * and productChangeNew, and bindItem reads them on every bind. isChangeNew selects padding, bottom
 * margin and background. Most texts and all colours are looked up from
 * ProductGlobalConfigViewModel by config key together with a default resource. A click first goes
 * through loginWithCallbacks, and only its success callback runs productChangeNew and reports the
 * click; an exposure is attached only when changeNewData holds a value.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.databinding.PfProductProductDetailItemChangeNewBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.bean.ChangeNewBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.applyCardBackgroundSplitCorners
import com.heytap.store.product.productdetail.utils.applySolidBackground
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product_support.util.loginWithCallbacks
import com.heytap.store.base.core.R as CoreR

class ChangeNewViewHolder: ViewHolderProxy {

    /**
     * True gives 6dp bottom padding, a 10dp bottom margin and split-corner card background; false
     * sets both spacings to 0 and uses a solid background.
     */
    var isChangeNew = false

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_change_new
    }

    /**
     * bindItem only checks whether a value is present, to decide on the exposure; the bean's
     * contents are not read here.
     */
    val changeNewData = MutableLiveData<ChangeNewBean>()

    /**
     * Run from the login success callback when the floor is clicked; the default does nothing.
     */
    var productChangeNew :() ->Unit = {}

    override fun bindItem(
        holder: ItemViewHolder<ViewDataBinding>,
        position: Int
    ) {
        holder.bind<PfProductProductDetailItemChangeNewBinding> {
            rootLayout.setPadding(0, 0, 0, if (isChangeNew) SizeUtils.dp2px(6) else 0)
            if (isChangeNew) {
                // The margin changes only when the layout params are FrameLayout.LayoutParams; any
                // other type leaves the margin untouched.
                rootLayout.layoutParams.run {
                    if (this is FrameLayout.LayoutParams) {
                        this
                    } else {
                        null
                    }
                }?.run {
                    bottomMargin = SizeUtils.dp2px(10)
                }
                rootLayout.applyCardBackgroundSplitCorners()
            } else {
                rootLayout.layoutParams.run {
                    if (this is FrameLayout.LayoutParams) {
                        this
                    } else {
                        null
                    }
                }?.run {
                    // Set back to 0 explicitly because a reused view may still carry the 10dp
                    // margin from an earlier isChangeNew bind.
                    bottomMargin = SizeUtils.dp2px(0)
                }
                rootLayout.applySolidBackground()
            }
            if (changeNewData.value != null) {
                // Attached on each bind where changeNewData has a value, and skipped while it is
                // null.
                ProductDetailDataReport.attachProductExposure(holder.itemView, "以旧换新", "0")
            }
            // The listener is set again on every bind; loginWithCallbacks receives true and a
            // success lambda, and the callback and click report run only from that lambda.
            rootLayout.setFastClickListener {
                loginWithCallbacks(true, {
                    productChangeNew.invoke()
                    ProductDetailDataReport.reportChangeNewClick(
                        "以旧换新",
                        "以旧换新楼层",""
                    )
                })
            }
            // Each text comes from getStringConfigRes with a config key and a default string
            // resource.
            oldText.text = ProductGlobalConfigViewModel.getStringConfigRes(
                rootContext, "PRODUCT_CHANGE_NEW_TITLE", R.string.pf_product_change_new_title
            )
            // Each colour comes from getColorByMode with a day key, a night key and a default
            // colour resource.
            oldText.setTextColor(
                ProductGlobalConfigViewModel.getColorByMode(
                    rootContext, "PRODUCT_CHANGE_NEW_TITLE_COLOR", "PRODUCT_CHANGE_NEW_TITLE_NIGHT_COLOR", CoreR.color.oui_color_text_primary
                )
            )

            oldTitle.text = ProductGlobalConfigViewModel.getStringConfigRes(
                rootContext, "PRODUCT_CHANGE_NEW_BUTTON_TEXT", R.string.pf_product_change_new_text
            )

            oldTitle.setTextColor(
                ProductGlobalConfigViewModel.getColorByMode(
                    rootContext, "PRODUCT_CHANGE_NEW_BUTTON_TEXT_COLOR", "PRODUCT_CHANGE_NEW_BUTTON_TEXT_NIGHT_COLOR", CoreR.color.oui_color_information_normal
                )
            )

            newTitle.text = ProductGlobalConfigViewModel.getStringConfigRes(
                rootContext, "PRODUCT_CHANGE_NEW_LIMIT_TEXT", R.string.pf_product_change_new_limit_text
            )

            newTitle.setTextColor(
                ProductGlobalConfigViewModel.getColorByMode(
                    rootContext, "PRODUCT_CHANGE_NEW_LIMIT_COLOR", "PRODUCT_CHANGE_NEW_LIMIT_NIGHT_COLOR", CoreR.color.oui_color_text_primary
                )
            )

            // priceText and oldMark only get a colour in this method; their text is not set here.
            priceText.setTextColor(
                ProductGlobalConfigViewModel.getColorByMode(
                    rootContext, "PRODUCT_CHANGE_NEW_PRICE_PREFIX_COLOR", "PRODUCT_CHANGE_NEW_PRICE_PREFIX_NIGHT_COLOR", CoreR.color.oui_color_text_secondary
                )
            )

            oldMark.setTextColor(
                ProductGlobalConfigViewModel.getColorByMode(
                    rootContext, "PRODUCT_CHANGE_NEW_PRICE_COLOR", "PRODUCT_CHANGE_NEW_PRICE_NIGHT_COLOR", CoreR.color.oui_color_brand_normal
                )
            )

            newMark.text = ProductGlobalConfigViewModel.getStringConfigRes(
                rootContext, "PRODUCT_CHANGE_NEW_OLD_MASK_TEXT", R.string.pf_product_change_new_old_mark_text
            )

            newMark.setTextColor(
                ProductGlobalConfigViewModel.getColorByMode(
                    rootContext, "PRODUCT_CHANGE_NEW_OLD_MASK_COLOR", "PRODUCT_CHANGE_NEW_OLD_MASK_NIGHT_COLOR", CoreR.color.oui_color_bg_top
                )
            )

            newText.text = ProductGlobalConfigViewModel.getStringConfigRes(
                rootContext, "PRODUCT_CHANGE_NEW_NEW_MASK_TEXT", R.string.pf_product_change_new_new_mark_text
            )

            newText.setTextColor(
                ProductGlobalConfigViewModel.getColorByMode(
                    rootContext, "PRODUCT_CHANGE_NEW_NEW_MASK_COLOR", "PRODUCT_CHANGE_NEW_NEW_MASK_NIGHT_COLOR", CoreR.color.oui_color_bg_top
                )
            )

        }
    }
}
