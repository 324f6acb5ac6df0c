/*
 * Shows an article's comment and like counts, fed through either setData overload from Articles or
 * ArticlesDetail, and keeps local counts that never drop below zero. A like tap goes to
 * DoPraiseHelper with the opposite of the current selected state. Its onStart callback flips the
 * UI at once through setPraised. onSuccess posts an "event_like" RxBus event and reports it.
 * onRollback restores the earlier state and reports the failure. The binding is inflated and given
 * this as its click handler in init, so setters work right after construction.
 */
package com.heytap.store.content.widget

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.content.R
import com.heytap.store.content.bean.ArticleInteraction
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.ArticlesDetail
import com.heytap.store.content.bean.Product
import com.heytap.store.content.databinding.PfContentCommentLikesViewBinding
import com.heytap.store.content.util.ContentUtils
import com.heytap.store.content.util.DoPraiseHelper
import com.heytap.store.content.util.reportLikeClick
import com.heytap.store.content.util.reportReviewClick
import com.heytap.store.platform.tools.ResourcesUtils

/**
 * 包含了评论、点赞组件的view
 */
class CommentLikesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFrameLayout<PfContentCommentLikesViewBinding>(context, attrs, defStyleAttr),
    View.OnClickListener {
    /**
     * Empty until a setData call, and sent as-is to DoPraiseHelper and the like event.
     */
    private var encodeId: String = ""
    private var articles: Articles? = null
    private var articlesDetail: ArticlesDetail? = null
    private var commentCount = 0
    private var likeCount = 0

    /**
     * 埋点上报用
     */
    private var relationProducts: List<Product>? = null

    /**
     * Builds a fresh ArticlesDetail from articles when that is set, and only otherwise returns the
     * stored articlesDetail.
     */
    val locArticlesDetail: ArticlesDetail?
        /**
         * 埋点上报用
         */
        get() {
            if (articles != null) {
                return ContentUtils.toArticlesDetail(articles!!)
            }
            return articlesDetail
        }
    override fun getLayoutId() = R.layout.pf_content_comment_likes_view

    /**
     * Styles the counts white for use over dark content. Force-dark is turned off on Android Q and
     * above so the system does not recolour them.
     */
    fun applyTheme() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding!!.root.isForceDarkAllowed = false
        }
        val color = context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_primary_white)
        binding!!.countText.setTextColor(color)
        binding!!.likesText.setTextColor(color)
        val width = DisplayUtil.dip2px(24f)

        val dr =
            ResourcesCompat.getDrawable(context.resources, R.drawable.pf_content_light_likes_selector, null)
        // setCompoundDrawables needs the bounds set beforehand, so both icons are sized to 24dp
        // squares.
        dr!!.setBounds(0, 0, width, width)

        val commentIcon =
            ResourcesCompat.getDrawable(context.resources, R.drawable.pf_content_white_comment, null)
        commentIcon!!.setBounds(0, 0, width, width)
        binding!!.countText.setCompoundDrawables(commentIcon, null, null, null)
        binding!!.likesText.setCompoundDrawables(dr, null, null, null)
    }

    /**
     * A null count is shown as formatCount(0). When the formatted text is empty, the padding is
     * zeroed so the icon is not pushed away from nothing.
     */
    private fun setCountText(tv: TextView, count: Int?) {
        val convert = ContentUtils.formatCount(count ?: 0)
        tv.text = convert
        tv.compoundDrawablePadding =
            if (TextUtils.isEmpty(convert)) 0 else ResourcesUtils.getDimensionPixelSize(R.dimen.padding_10)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_content_comment) {
            onCommentClick(encodeId)
            // Prefers the stored articlesDetail and falls back to converting articles, the
            // opposite order to locArticlesDetail.
            val detail = articlesDetail ?: if (articles != null) ContentUtils.toArticlesDetail(articles!!) else null
            reportReviewClick(detail, relationProducts, commentCount)
        } else if (v.id == R.id.tv_content_likes) {
            // The target state is the opposite of the current selection, so a selected like
            // becomes an unlike request.
            DoPraiseHelper().doPraise(
                !binding!!.likesText.isSelected, true, encodeId, binding!!.likesText,
                false, object : DoPraiseHelper.CallBack{
                    override fun onStart(isDoPraise: Boolean) {
                        setPraised(isDoPraise)
                    }

                    override fun onSuccess(isPraise: Boolean) {
                        postLikeEvent()
                    }

                    override fun onRollback(isPraise: Boolean) {
                        setPraised(isPraise)
                        reportLikeClick(
                            locArticlesDetail,
                            relationProducts,
                            if (isPraise) "点赞失败" else "取消点赞失败",
                            likeCount
                        )
                    }
                })
        }
    }

    private fun onCommentClick(articleId: String) {}
    /**
     * Clamps at zero: with 1 comment and change -3, the count becomes 0.
     */
    private fun updateCommentCount(change: Int) {
        commentCount += change
        if (commentCount < 0) {
            commentCount = 0
        }
        setCountText(binding!!.countText, commentCount)
    }

    private fun updateLikeCount(change: Int) {
        likeCount += change
        if (likeCount < 0) {
            likeCount = 0
        }
        setCountText(binding!!.likesText, likeCount)
    }

    /**
     * Sends the new like state and count to RxBus subscribers. up is read from the view's
     * selection, which onStart has already set.
     */
    private fun postLikeEvent() {
        val articlesEvent = Articles()
        val interaction: ArticleInteraction = ArticleInteraction()
        interaction.up = binding!!.likesText.isSelected
        if (articles != null) {
            interaction.likeCnt = likeCount
        } else if (articlesDetail != null) {
            interaction.likeCnt = likeCount
        }
        articlesEvent.articleInteraction = interaction
        articlesEvent.encodeId = encodeId
        RxBus.get().post(RxBus.Event("event_like", articlesEvent))
        reportLikeClick(
            locArticlesDetail,
            relationProducts, if (interaction.up) "点赞成功" else "取消点赞", likeCount
        )
    }

    /**
     * Sets up on whichever source object is held and moves likeCount by one. For example, 5
     * becomes 6 on a like, while an unlike at 0 stays 0 because of the clamp.
     */
    fun setPraised(isDoPraise: Boolean) {
        if (articles != null) {
            articles!!.articleInteraction.up = isDoPraise
            updateLikeCount(if (isDoPraise) 1 else -1)
        }
        if (articlesDetail != null) {
            articlesDetail!!.up = isDoPraise
            updateLikeCount(if (isDoPraise) 1 else -1)
        }
        binding!!.likesText.isSelected = isDoPraise
    }

    /**
     * Replaces the counters with the detail's values, treating a null count as 0, and shows the
     * view.
     */
    fun setData(articlesDetail: ArticlesDetail) {
        visibility = View.VISIBLE
        encodeId = articlesDetail.encodeId
        this.articlesDetail = articlesDetail
        commentCount = articlesDetail.cmtCnt ?: 0
        likeCount = articlesDetail.likeCnt ?: 0
        setCountText(binding!!.countText, articlesDetail.cmtCnt)
        setCountText(binding!!.likesText, articlesDetail.likeCnt)
        binding!!.likesText.isSelected = articlesDetail.up ?: false
    }

    /**
     * Sets an absolute count rather than a change, and raises negatives to 0.
     */
    fun setCommentCount(count: Int) {
        commentCount = count
        if (commentCount < 0) {
            commentCount = 0
        }
        setCountText(binding!!.countText, commentCount)
    }

    fun setRelationProducts(relationProducts: List<Product>?) {
        this.relationProducts = relationProducts
    }

    /**
     * Same as the detail overload but reads from articleInteraction. A null encodeId becomes "".
     */
    fun setData(articles: Articles) {
        visibility = View.VISIBLE
        encodeId = articles.encodeId ?: ""
        this.articles = articles
        commentCount = articles.articleInteraction.cmtCnt ?: 0
        likeCount = articles.articleInteraction.likeCnt ?: 0
        setCountText(binding!!.countText, articles.articleInteraction.cmtCnt)
        setCountText(binding!!.likesText, articles.articleInteraction.likeCnt)
        binding!!.likesText.isSelected = articles.articleInteraction.up ?: false
    }

    init {
        inflateBinding()
        // Hands this view to the layout's click binding, so taps on the comment and like views
        // reach onClick.
        binding!!.setOnclick(this)
    }
}
