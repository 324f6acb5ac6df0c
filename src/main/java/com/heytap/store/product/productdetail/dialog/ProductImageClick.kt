/*
 * Opens the image gallery for the selected product's image data and logs a click on the top-right
 * product image. If the bean has no image data, nothing opens and nothing is logged.
 */
package com.heytap.store.product.productdetail.dialog

import android.view.View
import com.heytap.store.platform.imagepicker.gallerypager.ImageGalleryActivity
import com.heytap.store.platform.imagepicker.gallerypager.startImageGalleryActivityUtils
import com.heytap.store.product.productdetail.data.SelectProductDialogBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport

class ProductImageClick(private val bean: SelectProductDialogBean, private val fragment: SelectProductDialogFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        bean.baseViewEntity?.let {
            fragment.requireActivity().startImageGalleryActivityUtils(
                ImageGalleryActivity::class.java,
                it
            )
            // The click is reported only after the gallery launch, inside the same null check.
            ProductDetailDataReport.reportElementClick(
                "300",
                "商品详情页",
                "33",
                "",
                "03",
                "3003303",
                "品相图右上角"
            )
        }
    }
}
