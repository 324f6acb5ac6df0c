/*
 * Builds the user-reviews card on the product detail page from an EvaluationBean. update() must
 * run first: it turns the bean into child proxies for two nested adapters (up to six comment cards
 * plus a trailing "more" item, and one proxy per tag) and precomputes the title and subtitle
 * strings. bindItem() then only applies this prepared state, colors and padding to the binding.
 * Every comment, tag or "more" tap ends in showCommentListener, with the detail page URL and
 * either an empty tag id or the tapped tag's id.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.R.color
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.common.utils.DecimalFormatUtils
import com.heytap.store.product.databinding.PfProductProductDetailItemEvaluationBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.bean.CommentImgBean
import com.heytap.store.product.productdetail.data.bean.EvaluationBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.applyCardBackground

class EvaluationViewHolder : ViewHolderProxy {

    /**
     * Assigned only through update(); while it is null, bindItem applies the card background and
     * nothing else.
     */
    var evaluation: EvaluationBean? = null
        private set

    /**
     * Built by update() and only read by bindItem, so a bind before any update shows empty text.
     */
    private var title: String = ""

    private var subtitle: String = ""

    var imageClickListener: (CommentImgBean) -> Unit = {}

    /**
     * Gets the comment detail page URL (empty when missing) and a tag id, which is empty unless a
     * tag was tapped.
     */
    var showCommentListener: (url: String, defaultTagId: String) -> Unit = { commentDetailPage, tagId -> }

    /**
     * Reused across binds and refilled by update(); holds the comment card proxies followed by one
     * "more" proxy.
     */
    private val commentAdapter: CommonAdapter = CommonAdapter()

    private val tagAdapter: CommonAdapter = CommonAdapter()

    override val layoutId: Int get() = R.layout.pf_product_product_detail_item_evaluation

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemEvaluationBinding> {
            rootLayout.applyCardBackground()
            if (evaluation == null) {
                return@bind
            }
            // The result of b only chooses between the night and the day config color keys below.
            val isDarkMode = COUIDarkModeUtil.b(holder.context)

            // 用户评价 (1) 好评率: 100%
            val tvUserCommentCountColorKey = if (isDarkMode) {
                "COMMENT_TITLE_TEXT_NIGHT_COLOR"
            } else {
                "COMMENT_TITLE_TEXT_COLOR"
            }
            tvUserCommentCount.text = title
            tvUserCommentCount.setTextColor(
                ProductGlobalConfigViewModel.getColor(
                    holder.context, tvUserCommentCountColorKey, color.oui_color_text_primary
                )
            )

            val tvBeautyPercentColorKey = if (isDarkMode) {
                "COMMENT_SUB_TITLE_TEXT_NIGHT_COLOR"
            } else {
                "COMMENT_SUB_TITLE_TEXT_COLOR"
            }
            tvBeautyPercent.text = subtitle
            tvBeautyPercent.setTextColor(
                ProductGlobalConfigViewModel.getColor(
                    holder.context, tvBeautyPercentColorKey, color.oui_color_text_disabled
                )
            )

            recyclerView.setHasFixedSize(true)
            // Keeps up to five off-screen comment item views ready for reuse.
            recyclerView.setItemViewCacheSize(5)
            recyclerView.adapter = commentAdapter
            recyclerView.isVisible = !commentAdapter.data.isNullOrEmpty()

            recyclerViewTags.setHasFixedSize(true)
            recyclerViewTags.adapter = tagAdapter
            recyclerViewTags.isVisible = !tagAdapter.data.isNullOrEmpty()

            // The bottom padding shrinks to 6dp when neither list has items and is 12dp otherwise.
            if (commentAdapter.data.isNullOrEmpty() && tagAdapter.data.isNullOrEmpty()) {
                rootLayout.setPadding(0, 0, 0, SizeUtils.dp2px(6))
            } else {
                rootLayout.setPadding(0, 0, 0, SizeUtils.dp2px(12))
            }
        }
    }

    fun update(evaluation: EvaluationBean?) {
        this.evaluation = evaluation
        if (evaluation == null) return

        // Caps the list at six comments; an empty or missing list leaves commentAdapter unchanged.
        evaluation.comment?.goodsCommentsForms?.take(6)?.takeIf { it.isNotEmpty() }
            ?.let { goodsCommentsForms ->
                // 是否有图片的评价
                val hasImages =
                    goodsCommentsForms.any { !it.imageList.isNullOrEmpty() }

                commentAdapter.replaceData(
                    mutableListOf<ViewHolderProxy>().apply {
                        addAll(
                            goodsCommentsForms.map {
                                ItemEvaluationCommentViewHolder().apply {
                                    // Copies the listener held at update time, so a listener
                                    // assigned later does not reach these children.
                                    this.imageClickListener = this@EvaluationViewHolder.imageClickListener
                                    this.entity = it
                                    this.largeLayout = hasImages
                                    // The child's own URL and tag arguments are dropped; a tap
                                    // always opens the detail page with an empty tag id.
                                    this@apply.showCommentListener = { _: String, _: String ->
                                        openCommentDetail()
                                    }
                                }
                            }
                        )
                        // Added after the comment cards, so it is always the last item in the row.
                        add(ItemEvaluationMoreViewHolder().apply {
                            this.expanded = hasImages
                            // Besides opening the detail page, it reports the click with the
                            // current sku_id and spu_id.
                            this.showCommentListener = { _: String, _: String ->
                                openCommentDetail()
                                // 商详评价点击汇报
                                val param = mutableListOf<Pair<String, String>>()
                                val common = ProductDetailDataReport
                                param.add(Pair("sku_id", common.productId))
                                param.add(Pair("spu_id", common.spuId))
                                common.reportElementClick("300", "商品详情页", "17", "用户评价商详入口", "03", "3001703", "评价点击查看全部", param)
                            }
                        })
                    }
                )
            }

        // 设置tags
        evaluation.tags?.goodsCommentTags?.let { tags ->
            tagAdapter.replaceData(tags.map {
                ItemEvaluationTagsViewHolder().apply {
                    this.tagLiveData.value = it
                    // The URL is read from evaluation at tap time, so it follows the latest
                    // update() rather than the one that built this tag.
                    this.showCommentListener = { _: String, tagId: String ->
                        this@EvaluationViewHolder.showCommentListener.invoke(
                            this@EvaluationViewHolder.evaluation?.comment?.commentDetailPage.orEmpty(),
                            tagId
                        )
                    }
                }
            })
        }

        // 设置标题
        val totalCount = evaluation.comment?.totalCount ?: 0L
        // With totalCount 25 the title becomes "用户评价（25）"; with 0 or a missing comment it is just
        // "用户评价".
        title = StringBuilder("用户评价").apply {
            if (totalCount > 0) {
                append("（$totalCount）")
            }
        }.toString()

        // 设置副标题
        val beautyPercent = evaluation.comment?.beautyPercent?.toDouble() ?: 0.0
        // With 0 reviews the subtitle reads "暂无用户评价", with 1 to 9 it is empty, and from 10 upward
        // it shows the good-rating percent formatted by formatPriceTrimmed.
        subtitle = if (totalCount <= 0) {
            "暂无用户评价"
        } else {
            if (totalCount < 10) {
                ""
            } else {
                "好评率 ${DecimalFormatUtils.formatPriceTrimmed(beautyPercent)}%"
            }
        }

    }

    /**
     * 打开评论详情页
     */
    fun openCommentDetail() {
        // Passes an empty tag id, and an empty URL when there is no evaluation or no detail page.
        showCommentListener.invoke(
            evaluation?.comment?.commentDetailPage.orEmpty(),
            ""
        )
    }

}
