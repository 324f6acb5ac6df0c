/*
 * Draws one colour swatch for a product sale attribute. A non-empty colorImageUrl is loaded into
 * the round image view. Otherwise the plain image view gets an oval gradient built from the first
 * one or two comma-separated hex colours, with an alpha read from global config and a thin stroke.
 */
package com.heytap.store.product.search.adapter

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.SearchGlobalConfigViewModel
import com.heytap.store.product.common.data.GoodsSaleAttribute
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.utils.shapeGradient
import com.heytap.store.product.productdetail.utils.withAlpha
import com.heytap.store.product.productdetail.widget.RoundImageView

class SearchResultItemColorAdapter :
  BaseQuickAdapter<GoodsSaleAttribute, BaseViewHolder>(R.layout.pf_product_search_result_item_color) {

  override fun convert(helper: BaseViewHolder, item: GoodsSaleAttribute) {
    val mRoundImageView: RoundImageView = helper.itemView.findViewById(R.id.tab_child_bg)
    val mColorIv: ImageView = helper.itemView.findViewById(R.id.tab_child)
    // The image URL wins whenever it is non-empty, even if hex colours are also present.
    if (!TextUtils.isEmpty(item.colorImageUrl)) {// 第一种，三方展示色块颜色
      mRoundImageView.visibility = View.VISIBLE
      mColorIv.visibility = View.GONE
      item.colorImageUrl?.let {
        ImageLoader.display(it, mRoundImageView)
      }
    } else {// 第二种，hex颜色值
      mRoundImageView.visibility = View.GONE
      mColorIv.visibility = View.VISIBLE
      // The corner radius goes on the view itself, and the oval drawable is set as its background.
      mColorIv.setRectRadius(SizeUtils.dp2pxInt(6))
      // 第二种展示，最多取前两个颜色值
      val colorDataArray: List<String>? = item.color?.split(",")
      var startColorData = ""
      var endColorData = ""
      val size = colorDataArray?.size ?: 0
      // A single value is used for both ends, which gives a solid colour; a null color string
      // leaves both as empty strings.
      if (size == 1) {//只有一个
        startColorData = colorDataArray?.get(0) ?: ""
        endColorData = startColorData
      } else if (size > 1) {
        startColorData = colorDataArray?.get(0) ?: ""
        endColorData = colorDataArray?.get(1) ?: startColorData
      }
      // The alpha key and default come from a pair, and the default is converted to Float for the
      // lookup.
      val (colorAlphaKey, colorAlphaDefault) = SearchGlobalConfigViewModel.colorAlphaPair
      val alpha = SearchGlobalConfigViewModel.getFloatConfig(colorAlphaKey, colorAlphaDefault.toFloat())
      val drawable = GradientDrawable()
      drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
      drawable.shape = GradientDrawable.OVAL
      // The stroke is 0.66dp wide, in a colour resource from the base module.
      drawable.setStroke(
        SizeUtils.dp2px(0.66F),
        ContextCompat.getColor(
          helper.itemView.context,
          com.heytap.store.base.core.R.color.oui_color_text_iconbg_white
        )
      )
      drawable.shapeGradient {
        startColor = startColorData.parseHexColor().withAlpha(alpha)
        endColor = endColorData.parseHexColor().withAlpha(alpha)
        // The gradient runs from top-left to bottom-right, with the same alpha applied to both
        // colours.
        orientation = GradientDrawable.Orientation.TL_BR
      }
      mColorIv.background = drawable
    }
  }

}
