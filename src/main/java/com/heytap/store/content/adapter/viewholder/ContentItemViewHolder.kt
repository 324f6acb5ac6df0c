package com.heytap.store.content.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.content.R
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.util.ContentUtils
import com.heytap.store.content.util.LikeAnimationUtil
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * One row of the content (evaluation) list: cover with video / live-photo marks, title, author
 * and the like button. A tap on the like button hands the article id to the like click action;
 * an article whose interaction asks for the praise animation plays it once, then the praise
 * animation action clears the flag.
 */
class ContentItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val coverImg: ImageView = itemView.findViewById(R.id.cover_img)
    private val videoMarkImg: View = itemView.findViewById(R.id.video_mark_img)
    private val livePhotoTag: View = itemView.findViewById(R.id.live_photo_tag)
    private val titleTv: TextView = itemView.findViewById(R.id.title_tv)
    private val avatarImg: ImageView = itemView.findViewById(R.id.avatar_img)
    private val nameTv: TextView = itemView.findViewById(R.id.name_tv)
    private val praiseContainer: View = itemView.findViewById(R.id.praise_container)
    private val praiseIcon: ImageView = itemView.findViewById(R.id.praise_icon)
    private val praiseNum: TextView = itemView.findViewById(R.id.praise_num)

    private var likeClickAction: (String) -> Unit = {}
    private var praiseAnimAction: (String, Boolean) -> Unit = { _, _ -> }

    companion object {
        fun create(parent: ViewGroup): ContentItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.content_evaluation_item, parent, false)
            return ContentItemViewHolder(view)
        }
    }

    fun setLikeClickAction(action: (String) -> Unit) {
        likeClickAction = action
    }

    fun setPraiseAnimAction(action: (String, Boolean) -> Unit) {
        praiseAnimAction = action
    }

    fun bind(article: Articles) {
        // The cover is the first image; content types 2 and 5 are videos and get the play mark.
        ImageLoader.load(article.images?.firstOrNull()?.url).into(coverImg)
        videoMarkImg.visibility =
            if (article.contentType == 2 || article.contentType == 5) View.VISIBLE else View.GONE
        // imageType 3 is a live photo.
        livePhotoTag.visibility =
            if (article.images?.any { it.imageType == 3 } == true) View.VISIBLE else View.GONE
        titleTv.text = article.title?.title ?: ""

        val medium = article.articleMedia?.mediums?.firstOrNull()
        ImageLoader.load(medium?.avatar)
            .placeholder(R.drawable.pf_content_avatar_default)
            .defaultImage(R.drawable.pf_content_avatar_default)
            .circleCrop()
            .into(avatarImg)
        nameTv.text = medium?.name ?: ""

        val interaction = article.articleInteraction
        praiseIcon.isSelected = interaction?.up == true
        praiseNum.text = ContentUtils.formatCount(interaction?.likeCnt)
        praiseContainer.setOnClickListener {
            article.id?.let { likeClickAction(it) }
        }
        if (interaction?.needPriseAnim == true) {
            LikeAnimationUtil.showLikeAnimation(praiseIcon)
            article.id?.let { praiseAnimAction(it, false) }
        }
    }
}
