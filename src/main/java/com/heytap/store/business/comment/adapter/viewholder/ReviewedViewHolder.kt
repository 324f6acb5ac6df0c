/*
 * Shows one reviewed comment and routes its clicks. bind stores the Comment and fills in the
 * image, title, rating, content and follow-up state. The listeners are set once in init and read
 * the stored comment at click time, so each click uses the comment bound last. Clicks open the
 * product page, the comment detail with id and position, or, after login, the edit page with a
 * click report.
 */
package com.heytap.store.business.comment.adapter.viewholder

import android.app.Activity
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.data.entity.Comment
import com.heytap.store.business.comment.databinding.PfCommentReviewedItemLayoutBinding
import com.heytap.store.business.comment.utils.formatPosition
import com.heytap.store.business.comment.utils.reportElementClick
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

class ReviewedViewHolder(itemView: View) : BaseBindingViewHolder<PfCommentReviewedItemLayoutBinding>(itemView) {

    /**
     * Null until bind runs. Clicks before that do nothing, except the product frame, which then
     * navigates with an empty skuId.
     */
    private var comment: Comment? = null

    fun bind(comment: Comment) {
        this.comment = comment
        binding?.let {
            HTStoreFacade.instance.getImageLoaderProxy()
            // Missing order info or picture loads an empty path.
            ImageLoader.load(comment.orderItemInfo?.getFirstGoodPic() ?: "").loadInto(it.rItemImg)
            it.titleText.text = comment.orderItemInfo?.skuName ?: ""
            it.ratingBar.setRating(comment.star ?: 0)
            // The follow-up button shows only when isCanReview is 1 and there is no additional
            // comment; isCanReview 1 with an additionalComment gives GONE.
            var reviewedFlag = if (comment.isCanReview == 1 && comment.additionalComment == null) View.VISIBLE else View.GONE
            // A star of null fails this check (null is not 0) and takes the normal rated branch.
            if (comment.commentAddType == 2 && comment.star == 0) {
                it.ratingBar.setBgDrawable(R.drawable.pf_comment_rating_empty_icon)
                it.starTipText.setText(R.string.pf_comment_reviewed_item_not_star_tip)
            } else {
                it.starTipText.setText(R.string.pf_comment_reviewed_item_star_tip)
                it.ratingBar.setBgDrawable(R.drawable.pf_comment_rating_icon)
            }
            it.buttonText.visibility = reviewedFlag
            it.itemButtonFrame.visibility = reviewedFlag
            // Null or empty content falls back to the no-content tip string.
            val contentString = if (!comment.content.isNullOrEmpty()) {
                comment.content!!
            } else {
                ResourcesUtils.getString(R.string.pf_comment_comment_no_content_tip)
            }
            // The expand state lives on the Comment and the callback writes it back, so a recycled
            // holder restores it on rebind.
            it.commentContent.setContentText(SpannableStringBuilder(contentString), comment.isTextExpand)
            it.commentContent.expandClick = { expand ->
                comment.isTextExpand = expand
            }
            // Shown exactly when an additional comment exists, the opposite of the
            // additionalComment part of the button condition.
            it.hasAddedCommentFlag.visibility = if (comment.additionalComment == null) View.GONE else View.VISIBLE
        }
    }

    init {
        binding?.apply {
            skipDetailFrame?.setOnClickListener {
                itemView.context.let { context ->
                    if (context is Activity) {
                        val skuId = comment?.orderItemInfo?.skuId ?: ""
                        val url = "https://store.example/cn/app/product/index?isNative=1&skuId=$skuId&cfId=&secKillRoundId=&jfId=&us=&um=304"
                        DeeplinkHelper.navigation(context, url)
                    }
                }
            }
        }

        binding?.commentContent?.setOnClickListener {
            comment?.let {
                itemView.context.let { context ->
                    if (context is Activity) {
                        // The id defaults to 0 when null. layoutPosition is read at click time, so
                        // it is the item's current position.
                        DeeplinkHelper.navigation(context, "/comment/reviewed/detail", bundle = Bundle().apply {
                            putLong("comment_id", it.id ?: 0L)
                            putInt("comment_id_position", layoutPosition)
                        })
                    }
                }
            }
        }

        binding?.itemButtonFrame?.setOnClickListener {
            comment?.let {
                // The edit page opens only in loginSuccess, and only if the user service is found;
                // loginFailed does nothing. The click report below is sent right after this call,
                // whatever the login outcome. It uses the 1-based position: layoutPosition 0 is
                // reported as 1 before formatPosition.
                HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.loginIfNeeded(true, object : LoginCallBack {
                    override fun loginSuccess(account: AccountInfo) {
                        itemView.context.let { context ->
                            if (context is Activity) {
                                DeeplinkHelper.navigation(context, "/comment/editPage", bundle = Bundle().apply {
                                    // Both values come from order info and are null when it is
                                    // missing.
                                    putString("ordercode",it.orderItemInfo?.orderNo)
                                    putString("skuid",it.orderItemInfo?.skuId)
                                })
                            }
                        }
                    }

                    override fun loginFailed() {
                    }
                })
                // 埋点
                reportElementClick("140", "评价中心页",
                    "03","",
                    (layoutPosition+1).formatPosition(),
                    "14003"+(layoutPosition +1).formatPosition(),
                    "点击追评",
                    listOf(
                        "sku_id" to (it.orderItemInfo?.skuId ?: ""),
                        "spu_id" to (it.orderItemInfo?.spuId ?: ""),
                        "evaluate_content" to (it.content ?: ""),
                        "evaluate_score_item" to (it.star?:0).toString()
                    )
                )
            }
        }
    }
}
