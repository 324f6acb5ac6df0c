/*
 * Binds one reply-comment bean into an inflated header view showing the avatar, level badge,
 * nickname, parsed rich content and at most one image. The constructor inflates the layout and
 * looks up the child views. setData then fills each view from the bean. Tapping the avatar or the
 * name opens the author's user center through the routed UserCenterService. Tapping the image
 * opens a single-item preview. setData dereferences the bound data with !!, so binding a null bean
 * throws.
 */
package com.oppo.community.feature.post.itemview

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.data.preview.ImagePreviewBean
import com.oppo.community.core.service.preview.image.ImagePreviewActivity
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.util.NullObjectUtil
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.base.BaseItem
import com.oppo.community.feature.post.data.bean.PostReplyCommentBean
import com.oppo.community.feature.post.utils.PostContentUtil
import com.oppo.community.feature.post.widget.PaikeDetailView
import com.oppo.community.core.service.R as CoreR
import com.heytap.store.base.core.R as BaseR

class ItemFragmentComment(parent: ViewGroup?) : BaseItem<PostReplyCommentBean>() {
    /**
     * These view fields stay null if inflation produced no rootView, which is why every use below
     * goes through ?.
     */
    var avatarView: ImageView? = null
    var nameView: TextView? = null
    var levelView: TextView? = null
    var contentView: PaikeDetailView? = null
    var imageView: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.post_detail_reply_header
    }

    init {
        context = parent?.context
        if (getLayoutId() != 0) {
            // attachToRoot is false, so the parent only supplies layout params and the caller
            // decides where the view is attached.
            rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false)
        }
        if (rootView != null) {
            avatarView = findView(R.id.sdv_user) as ImageView?
            nameView = findView(R.id.txv_name) as TextView?
            levelView = findView(R.id.imageview_level) as TextView?
            contentView = findView(R.id.tv_comment) as PaikeDetailView?
            imageView = findView(R.id.sdv_img) as ImageView?
        }
    }

    override fun setData(`object`: PostReplyCommentBean?) {
        super.setData(`object`)
        val comment = data
        // Throws NullPointerException when setData is called with null; author itself may still be
        // null, and the reads below handle that.
        val author = comment!!.author

        //头像
        avatarView?.let {
            // A null author or avatarUrl becomes an empty URL, and the default header drawable is
            // the error fallback.
            ImageLoader.load(author?.avatarUrl ?: "").asCircle()
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .error(
                    ContextCompat
                        .getDrawable(context!!, CoreR.drawable.oppo_default_header)
                )
                .loadWithListener(it)

            it.setOnClickListener {
                // The listener reads data when it is clicked rather than capturing author, so it
                // follows the most recently bound bean; nothing happens when uid is null.
                data?.author?.uid?.let { uid ->
                    HTAliasRouter.getInstance()
                        .getService(UserCenterService::class.java)
                        ?.launchUserCenter(context!!, uid.toLong())
                }
            }
        }
        // The badge is hidden when groupIcon is null or empty, but its text is still assigned on
        // the next line.
        if (TextUtils.isEmpty(author?.groupIcon)) {
            levelView?.visibility = View.GONE
        } else {
            levelView?.visibility = View.VISIBLE
        }
        levelView?.text = author?.groupIcon

        nameView?.setOnClickListener {
            data?.author?.uid?.let { uid ->
                HTAliasRouter.getInstance()
                    .getService(UserCenterService::class.java)
                    ?.launchUserCenter(context!!, uid.toLong())
            }

        }

        nameView?.text = author?.nickname

        // A fresh parser is used on each bind; parseHtml fills both contentInfos and imageUrls,
        // which are read below.
        val contentUtil = PostContentUtil()
        contentUtil.parseHtml(comment.content)
        val contentInfos = contentUtil.contentInfos
        if (!NullObjectUtil.isNullOrEmptyList(contentInfos)) {
            contentView?.visibility = View.VISIBLE
            contentView?.setType(2)
            // Readable comments use the secondary text color at 14dp; otherwise the disabled color
            // at 12dp is applied before fillData.
            if (comment.commentReadPermission) {
                contentView?.setTextColor(context!!.resources.getColor(BaseR.color.oui_color_text_secondary))
                contentView?.setTextSizeDp(14)
            } else {
                contentView?.setTextColor(context!!.resources.getColor(BaseR.color.oui_color_text_disabled))
                contentView?.setTextSizeDp(12)
            }
            contentView?.fillData(contentInfos)
        } else {
            contentView?.visibility = View.GONE
        }

        val imageUrls = contentUtil.imageUrls
        // Only the first parsed image is shown, even when the content holds several.
        if (NullObjectUtil.isNullOrEmptyList(imageUrls)) {
            imageView?.visibility = View.GONE
        } else {
            imageView?.visibility = View.VISIBLE
            imageView?.let { iv ->
                ImageLoader.load(imageUrls.first())
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .error(
                        ContextCompat
                            .getDrawable(context!!, CoreR.color.community_home_default_img)
                    )
                    .loadWithListener(iv)

                iv.setOnClickListener {
                    val imageUrl = imageUrls.first()
                    val imagePreviewList: MutableList<ImagePreviewBean> = ArrayList()
                    val previewBean = ImagePreviewBean()
                    // Strips the "_w480.jpg" marker before previewing, so "a.jpg_w480.jpg" becomes
                    // "a.jpg"; a URL without it passes unchanged.
                    previewBean.url = imageUrl.replace("_w480.jpg", "")
                    previewBean.isGif = false
                    imagePreviewList.add(previewBean)
                    // The preview opens at index 0 of a one-item list, titled with the author's
                    // nickname or an empty string.
                    this.context?.let { ctx ->
                        ImagePreviewActivity.launch(
                            ctx, imagePreviewList, 0,
                            comment.author?.nickname ?: ""
                        )
                    }

                }
            }
        }
    }

    override fun setDataAndPosition(`object`: PostReplyCommentBean?, position: Int) {
        super.setDataAndPosition(`object`, position)
    }


}
