/*
 * Base RecyclerView holder for comment items, generic over the item type, leaving view setup,
 * binding, position and statistics hooks to subclasses. It shows a comment's first image by
 * reusing the container's single child when it already shows the same resized URL, otherwise
 * replacing it with a new size-capped NiceImageView. The context field must be set before any
 * image work.
 */
package com.heytap.unified.comment.android.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.unified.comment.android.R
import com.heytap.unified.comment.android.mvc.controller.IUnifiedCommentController
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedPrivateBusKeyRegister
import com.heytap.unified.comment.base.common.ui.NiceImageView
import com.heytap.unified.comment.base.common.utils.DimenUtils
import com.heytap.unifiedstatistic.IStatisticEventEmitter

abstract class AbstractUnifiedCommentItemHolder<T>
(itemView: View) : RecyclerView.ViewHolder(itemView),
        IUnifiedPrivateBusKeyRegister, IStatisticEventEmitter {

    override var mPrivateBusKey: String = ""

    /**
     * Must be set before createImageView or bindImageContentView runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    var commentController: IUnifiedCommentController? = null

    //展示的view
    abstract fun initItemView(itemView: View)

    //根据position做view的数据绑定
    abstract fun bindItem(position: Int, item: T?)

    abstract fun onItemPosition(position: Int)

    abstract fun emitStatisticEvent(type: String?, count: Int, value: String)

    /**
     * Cuts from the first ? on, then adds the resize query unless the path ends in .gif; a.jpg?v=2
     * gets the query, b.gif?v=2 becomes b.gif.
     */
    private fun buildResizedImageUrl(url: String): String {
        val divider = if (!url.contains("?")) {
            url
        } else {
            val indexOf = url.indexOf("?")
            url.substring(0, indexOf)
        }
        return if (!isGifUrl(divider)) {
            "$divider?x-amz-process=image/resize,m_lfit,h_650,w_400"
        } else divider
    }

    /**
     * Case-sensitive check of the text after the last dot, so B.GIF is not matched.
     */
    private fun isGifUrl(url: String): Boolean {
        val lastIndexOf = url.lastIndexOf(".")
        val substring = url.substring(lastIndexOf)
        return substring == ".gif"
    }

    /**
     * adjustViewBounds keeps the aspect ratio while the 150dp by 216dp caps apply.
     */
    protected open fun createImageView(): NiceImageView {
        val imageView = NiceImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            maxWidth = DimenUtils.dp2px(context, 150f)
            maxHeight = DimenUtils.dp2px(context, 216f)
            adjustViewBounds = true
        }
        return imageView
    }

    /**
     * The tag under unified_list_item_holder_image_view_key holds the URL last bound to the child
     * view.
     */
    protected open fun bindImageContentView(imagesContainer: FrameLayout?, imageList: Array<String>) {
        // Reuse only when the container has exactly one child.
        var reuseImageView: View? = if (imagesContainer?.childCount == 1) {
            imagesContainer.getChildAt(0)
        } else {
            null
        }
        if (imageList.isNotEmpty() && !TextUtils.isEmpty(imageList[0])) {
            val imageUrl = buildResizedImageUrl(imageList[0])
            val isBindSameUrl = imageUrl == (reuseImageView?.getTag(R.id.unified_list_item_holder_image_view_key) as? String)
            if (!isBindSameUrl) {
                // 图片不一致，移除跳转图片详情事件和长按事件
                reuseImageView?.setOnClickListener(null)
                reuseImageView?.setOnLongClickListener(null)
                // Keeps the container at one child so the next bind can reuse it.
                imagesContainer?.removeAllViews()
                reuseImageView = createImageView()
                imagesContainer?.addView(reuseImageView)
            }

            reuseImageView?.apply {
                visibility = View.VISIBLE
                val imageLoader = UnifiedImplementsFactory.getImageLoader()
                // Reloads on every bind, even when the URL is unchanged.
                imageLoader.loadImage(imageUrl, reuseImageView as ImageView)
                setTag(R.id.unified_list_item_holder_image_view_key, imageUrl)
                val activity = this@AbstractUnifiedCommentItemHolder.context as? Activity
                if (activity != null) {
                    setOnClickListener { view ->
                        if (isGifUrl(imageUrl)) {
                            // For GIFs, a one-shot callback waits for UnifiedPicDetailActivity to
                            // be destroyed, then unregisters and relayouts the image view.
                            activity.application.registerActivityLifecycleCallbacks(object : SimpleLifecycleCallbacks() {
                                override fun onActivityDestroyed(activity: Activity) {
                                    if (activity is UnifiedPicDetailActivity) {
                                        activity.application.unregisterActivityLifecycleCallbacks(this)
                                        reuseImageView!!.requestLayout()
                                    }
                                }
                            })
                        }
                        // Passes the original URL, not the resized one.
                        UnifiedPicDetailActivity.startDetail(activity, imagesContainer!!, imageList[0])
                    }
                }
            }
        } else {
            // Empty list or blank first URL hides the view instead of removing it.
            reuseImageView?.visibility = View.GONE
        }
    }

}
