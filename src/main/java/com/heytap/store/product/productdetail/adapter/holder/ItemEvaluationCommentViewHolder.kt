/*
 * Binds one user review card on the product detail page, taking everything from entity, which must
 * be assigned before bindItem runs. The card's height follows largeLayout. Up to three thumbnails,
 * a video badge, the star rating, a member icon and a spanned description line are filled in, and
 * text colors are chosen by dark mode. A card tap goes to showCommentListener, a thumbnail tap
 * goes to imageClickListener, and each tap sends a click report; an exposure report is attached to
 * the item view on every bind.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.core.text.color
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.R as BaseR
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.databinding.PfProductProductDetailItemItemEvaluationCommentBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.CommentDTO
import com.heytap.store.product.productdetail.data.bean.CommentImgBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.buildResizedImageUrl
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setRectRadius

const val goldCardType = "goldcard"
const val commonCardType = "commoncard"
const val silverCardType = "silvercard"
const val diamondCardType = "diamondcard"

class ItemEvaluationCommentViewHolder : ViewHolderProxy {

    /**
     * Lateinit and read all through bindItem and inside the thumbnail click lambdas, so it must be
     * set before the first bind.
     */
    lateinit var entity: CommentDTO
    /**
     * The row height is 205dp when true and 118dp otherwise, converted to pixels by
     * SizeUtils.dp2px on every bind.
     */
    var largeLayout = false

    var showCommentListener: ((commentDetailPage: String, tagId: String) -> Unit) = { _, _ -> }
    var imageClickListener: ((imgBean: CommentImgBean) -> Unit) = {}

    override val layoutId get() = R.layout.pf_product_product_detail_item_item_evaluation_comment

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        val isDarkMode = COUIDarkModeUtil.b(holder.context)
        holder.itemView.layoutParams.height =
            SizeUtils.dp2px(if (largeLayout) 205f else 118f)
        // A tap on the whole card passes empty strings for both commentDetailPage and tagId.
        holder.itemView.setFastClickListener {
            showCommentListener.invoke("", "")
            ProductDetailDataReport.reportElementClick(
                "300",
                "商品详情页",
                "17",
                "用户评价商详入口",
                "02",
                "3001702",
                "点击用户评价模块",
                arrayListOf("sku_id" to ProductDetailDataReport.productId, "spu_id" to ProductDetailDataReport.spuId),
            )
        }
        holder.bind<PfProductProductDetailItemItemEvaluationCommentBinding> {
            val imgs = listOf(commentImage1, commentImage2, commentImage3)
            // The three fixed slots show picList indices 0 to 2. The click bean still carries the
            // whole list, so with five pictures a tap on the second slot sends index 1 along with
            // all five URLs.
            imgs.forEachIndexed { index, imageView ->
                imageView.setFastClickListener {
                    // The bean is built inside the click lambda, so it uses whichever entity is
                    // bound at the moment of the tap.
                    imageClickListener.invoke(CommentImgBean().apply {
                        imageUrls = entity.picList
                        this.index = index
                        this.comment = this@ItemEvaluationCommentViewHolder.entity
                    })
                    ProductDetailDataReport.reportElementClick(
                        "300", "商品详情页", "17", "用户评价商详入口",
                        "04", "3001704", "查看评价大图",
                        arrayListOf("sku_id" to ProductDetailDataReport.productId, "spu_id" to ProductDetailDataReport.spuId),
                    )
                }
                // getOrNull keeps short lists safe: with two pictures, slot index 2 gets null and
                // is hidden.
                val img = entity.picList.getOrNull(index)
                // Empty slots keep their space in the layout
                imageView.isInvisible = img.isNullOrEmpty()

                if (!img.isNullOrEmpty()) {
                    // Requests an image resized to 80dp by 80dp in pixels; null or empty entries
                    // skip loading entirely.
                    ImageLoader.display(buildResizedImageUrl(img, SizeUtils.dp2px(80f), SizeUtils.dp2px(80f)), imageView)
                }
            }
            // A null or empty video list hides both the play icon and the duration; otherwise both
            // are shown, and the duration gets 16dp rounded corners computed from the system
            // display density.
            if (entity.videoInfoDTOList.isNullOrEmpty()) {
                videoPlayIcon.isVisible = false
                videoTime.isVisible = false
            } else {
                videoPlayIcon.isVisible = true
                videoTime.isVisible = true
                videoTime.setRectRadius(16 * Resources.getSystem().displayMetrics.density)
                videoTime.text = entity.videoTime
            }

            // A missing star value shows zero stars.
            ratingBar.rating = entity.star?.toFloat() ?: 0f

            // Only the first icon is used; a null list, an empty list or an empty string hides
            // vipIcon.
            val icon = entity.iconList?.getOrNull(0) ?: ""
            if (icon.isNotEmpty()) {
                vipIcon.isVisible = true
                ImageLoader.load(icon).loadWithListener(vipIcon)
            } else {
                vipIcon.isVisible = false
            }
            // The description is built in order: an optional colored prefix for the user's own
            // review, then the comment time, then " | " plus the SKU attribute if that attribute
            // is non-empty. For example, time T with attribute A gives "T | A". No separator is
            // added between the prefix and the time.
            val spannableStringBuilder = SpannableStringBuilder()
            if (entity.myComment) {
                spannableStringBuilder.color(Color.parseColor("#FFA100")) {
                    append("我的评价")
                }
            }
            entity.commentTimeDec?.let {
                spannableStringBuilder.append(it)
            }
            entity.orderItemInfo?.skuAttrValue?.takeIf {
                it.isNotEmpty()
            }?.let {
                spannableStringBuilder.append(" | $it")
            }
            commentDescription.text = SpannedString(spannableStringBuilder)
            // Each text color is looked up by a config key that depends on isDarkMode, with a base
            // color resource passed as the default.
            val nickColor = if (isDarkMode) {
                "COMMENT_NICK_NIGHT_COLOR"
            } else {
                "COMMENT_NICK_COLOR"
            }
            userName.setTextColor(
                ProductGlobalConfigViewModel.getColor(
                    holder.context,
                    nickColor,
                    BaseR.color.oui_color_text_secondary
                )
            )
            val dateColor = if (isDarkMode) {
                "COMMENT_DATE_NIGHT_COLOR"
            } else {
                "COMMENT_DATE_COLOR"
            }
            commentDescription.setTextColor(
                ProductGlobalConfigViewModel.getColor(
                    holder.context,
                    dateColor,
                    BaseR.color.oui_color_text_disabled
                )
            )
            val contentColor = if (isDarkMode) {
                "COMMENT_CONTENT_NIGHT_COLOR"
            } else {
                "COMMENT_CONTENT_COLOR"
            }
            content.setTextColor(
                ProductGlobalConfigViewModel.getColor(
                    holder.context,
                    contentColor,
                    BaseR.color.oui_color_text_secondary
                )
            )
        }
        // Attached after the binding block on every bind; the report carries the SKU, the SPU and
        // this comment's id as evaluate_id.
        ProductDetailDataReport.attachElementExposure(
            holder.itemView,
            "300",
            "商品详情页",
            "17",
            "用户评价商详入口",
            "01",
            "3001701",
            "评价列表曝光",
            arrayListOf(
                "sku_id" to ProductDetailDataReport.productId,
                "spu_id" to ProductDetailDataReport.spuId,
                "evaluate_id" to this.entity.id.toString(),
            ),
        )
    }
}
