/*
 * Shows up to six product comments in a quick-adapter list, one row per comment. Each row has an
 * avatar, star rating, name, header line, text, membership badge and up to three thumbnails.
 * setData trims the list and computes the shared hideImages flag before handing items to
 * setNewData. convert then reads that flag, the skuId and spuId from setIds, and webUrl on every
 * bind, so those values should be set before data arrives. Taps post RxBus events that open an
 * image viewer or a web page, and each bind and tap also reports an analytics event with the sku,
 * spu and comment id.
 */
package com.oppo.store.product.adapter

import android.graphics.Outline
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.RatingBar
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.entity.CommentDTO
import com.oppo.store.product.R
import com.oppo.store.product.mvp.model.bean.CommentImgBean
import com.oppo.store.product.util.reportElementClick
import com.oppo.store.product.util.reportElementExposure
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.getSizedImageUrl

class ProductCommentAdapter : BaseQuickAdapter<CommentDTO, BaseViewHolder>(R.layout.high_quality_comment_item_view) {

    private val imageLoader: ImageLoader = HTStoreFacade.getInstance().imageLoaderProxy

    /**
     * Resolved lazily from mContext on first access, which happens inside convert; it is the
     * corner radius in pixels used by the thumbnail outlines.
     */
    private val imageRadiusLazy = lazy {
        mContext.resources.getDimensionPixelSize(R.dimen.product_comment_img_radius).toFloat()
    }
    private val imageRadiusPx by imageRadiusLazy

    /**
     * Thumbnail edge length in pixels, passed as both width and height to getSizedImageUrl.
     */
    private val imageSizeLazy = lazy {
        mContext.resources.getDimensionPixelSize(R.dimen.product_detail_comment_list_pic_size)
    }
    private val imageSizePx by imageSizeLazy

    /**
     * Empty until setIds is called; both ids are read at tap and bind time for analytics extras
     * and the web query string.
     */
    private var skuId = ""
    private var spuId = ""
    /**
     * Base address opened on a row tap, with goodsSpuId and goodsSKuId appended as query
     * parameters.
     */
    var webUrl = ""
    /**
     * True when at least one of the shown comments has a non-empty imageList; recomputed by
     * setData and read by convert for every row.
     */
    var hideImages = false

    /**
     * Null becomes an empty list, and only the first six items are kept; for example, 9 comments
     * give subList(0, 6), a view onto the caller's list rather than a copy.
     */
    fun setData(data: List<CommentDTO>?) {
        val items = data ?: emptyList()
        // The flag is reset before scanning so images in a previous list do not carry over.
        hideImages = false
        val firstSixItems = if (items.size > 6) {
            items.subList(0, 6)
        } else {
            items
        }

        // return@forEach only moves on to the next element, so the scan still visits every item;
        // the result is the same because the flag only goes from false to true.
        firstSixItems.forEach {
            if (it.imageList?.isNotEmpty() == true) {
                hideImages = true
                return@forEach
            }
        }
        setNewData(firstSixItems)
    }

    fun setIds(skuId: String, spuId: String) {
        this.skuId = skuId
        this.spuId = spuId
    }

    /**
     * Called for each row being shown; every view is set again on each bind because rows are
     * recycled and may hold another comment's state.
     */
    override fun convert(holder: BaseViewHolder, item: CommentDTO) {
        val avatarView = holder.getView<ImageView>(R.id.product_comment_user_avatar)
        // A missing user or avatar URL becomes an empty string, and both the placeholder and the
        // error image fall back to the default avatar drawable.
        val avatarUrl = item.userInfo?.avatarUrl ?: ""
        ImageLoader.load(avatarUrl)
                .circleCrop()
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .into(avatarView)

        // A null star count shows zero stars.
        holder.getView<RatingBar>(R.id.rating_bar).rating = item.star?.toFloat() ?: 0F

        holder.setText(R.id.product_comment_user_name, item.userInfo?.userName ?: "")
        holder.setText(R.id.product_comment_des, buildCommentHeader(item))
        holder.setText(R.id.product_comment_content, item.content)


        val vipLogoView = holder.getView<ImageView>(R.id.product_comment_heytap_vip)
        val gradeLogoView = holder.getView<ImageView>(R.id.product_comment_grade_logo)

        // Member rows show only the vip logo. Other rows show the grade logo chosen by gradeCode,
        // and any other or null code clears the image with resource 0 while the view stays
        // visible.
        if (item.userInfo?.heytapVip == true) {
            gradeLogoView.visibility = View.GONE
            vipLogoView.visibility = View.VISIBLE
        } else {
            gradeLogoView.visibility = View.VISIBLE
            vipLogoView.visibility = View.GONE
            when (item.userInfo?.gradeCode) {
                "goldcard" -> {
                    gradeLogoView.setImageResource(R.drawable.product_comment_gold_card_logo)
                }
                "diamondcard" -> {
                    gradeLogoView.setImageResource(R.drawable.product_comment_diamond_card_logo)
                }
                else -> {
                    gradeLogoView.setImageResource(0)
                }
            }
        }

        // Keep the space of the image slots when any listed comment has images
        if (hideImages) {
            holder.getView<ImageView>(R.id.product_comment_img1).visibility = View.INVISIBLE;
            holder.getView<ImageView>(R.id.product_comment_img2).visibility = View.INVISIBLE;
            holder.getView<ImageView>(R.id.product_comment_img3).visibility = View.INVISIBLE;
        } else {
            // When no shown comment has images, the slots collapse to GONE, so rows take no space
            // for them.
            holder.getView<ImageView>(R.id.product_comment_img1).visibility = View.GONE
            holder.getView<ImageView>(R.id.product_comment_img2).visibility = View.GONE
            holder.getView<ImageView>(R.id.product_comment_img3).visibility = View.GONE
        }

        // Only the first three URLs get a view; indexes from 3 upward map to null and are skipped.
        // Each view's tag stores its index so the tap handler knows which image was tapped.
        item.imageList?.also { imageList ->
            if (!NullObjectUtil.isListEmpty(imageList)) {
                imageList.forEachIndexed { index, imgUrl ->
                    val imgView = when (index) {
                        0 -> holder.getView<ImageView>(R.id.product_comment_img1).also { it.tag = 0 }
                        1 -> holder.getView<ImageView>(R.id.product_comment_img2).also { it.tag = 1 }
                        2 -> holder.getView<ImageView>(R.id.product_comment_img3).also { it.tag = 2 }
                        else -> null
                    }
                    imgView?.apply {
                        // Rounded corners come from an outline provider plus clipToOutline; the
                        // rectangle uses the view's size at outline time and the lazily read
                        // radius.
                        outlineProvider = object : ViewOutlineProvider() {
                            override fun getOutline(view: View, outline: Outline) {
                                outline.setRoundRect(0, 0, view.width, view.height, imageRadiusPx)
                            }
                        }
                        clipToOutline = true
                        // Thumbnails request a square image of imageSizePx on each side.
                        val picUrl = getSizedImageUrl(imgUrl, imageSizePx, imageSizePx)
                        ImageLoader.load(picUrl).into(this)
                    }

                    // An empty URL hides its slot, so a comment with images ["a", ""] shows slot
                    // one and hides slot two.
                    imgView?.visibility = if (imgUrl.isEmpty()) View.GONE else View.VISIBLE
                    // The tap posts browse_comment_img on RxBus with a CommentImgBean. The bean
                    // holds every URL of this comment resized to the screen, including any past
                    // the third, and the tapped index read back from the tag. A click is then
                    // reported with the comment id.
                    imgView?.setOnClickListener {
                        val commentImgBean = CommentImgBean()
                        commentImgBean.imageList = imageList.map {
                            getSizedImageUrl(it, DisplayUtil.getScreenWidth(mContext), DisplayUtil.getScreenHeight(mContext))
                        }
                        commentImgBean.currentClickPosition = it.tag as Int
                        RxBus.get().post(RxBus.Event("browse_comment_img", commentImgBean))

                        val extData = mutableListOf<Pair<String, String>>()
                        extData.add(Pair("sku_id", skuId))
                        extData.add(Pair("spu_id", spuId))
                        extData.add(Pair("evaluate_id", "${item.id}"))

                        reportElementClick(
                                "300",
                                "商品详情页",
                                "17", "用户评价商详入口",
                                "04", "3001704",
                                "查看评价大图", extData
                        )
                    }
                }
            }
        }

        // Tapping elsewhere in the row posts show_product_web with webUrl plus the spu and sku
        // ids, using the ids set at tap time, then reports a click.
        holder.itemView.setOnClickListener {
            RxBus.get().post(
                    RxBus.Event(
                            "show_product_web",
                            "$webUrl?goodsSpuId=$spuId&goodsSKuId=$skuId"
                    )
            )
            val extData = mutableListOf<Pair<String, String>>()
            extData.add(Pair("sku_id", skuId))
            extData.add(Pair("spu_id", spuId))
            extData.add(Pair("evaluate_id", "${item.id}"))

            reportElementClick(
                    "300",
                    "商品详情页",
                    "17", "用户评价商详入口",
                    "02", "3001702",
                    "点击用户评价模块", extData
            )
        }

        val extData = mutableListOf<Pair<String, String>>()
        extData.add(Pair("sku_id", skuId))
        extData.add(Pair("spu_id", spuId))
        extData.add(Pair("evaluate_id", "${item.id}"))

        // Exposure reporting is set up on every bind, with the same sku, spu and comment extras as
        // the taps.
        holder.itemView.reportElementExposure(
                "300",
                "商品详情页",
                "17", "用户评价商详入口",
                "01", "3001701",
                "评价列表曝光", extData
        )
    }

    /**
     * Concatenates an optional "mine" label, commentTimeDec, and " | " plus the sku attribute
     * value, then colors only the label. For example, label "Mine", time "2 days ago" and
     * attribute "Blue" yield "Mine2 days ago | Blue", with characters 0 to 4 colored; with no
     * label the span covers nothing.
     */
    private fun buildCommentHeader(item: CommentDTO): SpannableStringBuilder {
        val myCommentString = if (item.myComment) mContext.getString(R.string.product_comment_detail_mine_comment) else ""
        val spannableStringBuilder = SpannableStringBuilder(myCommentString)

        item.commentTimeDec?.also {
            spannableStringBuilder.append(it)
        }

        item.orderItemInfo?.skuAttrValue?.let {
            spannableStringBuilder.append(" | $it")
        }

        spannableStringBuilder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.product_comment_rating_light_color)),
                0, myCommentString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableStringBuilder
    }
}
