/*
 * Lists the user's own posts and tracks their upload state through PostService. convert binds each
 * SendPostInfo to its row, stores it as the holder's associatedObject and wires delete, retry and
 * open-detail clicks. Each attached row registers its own UploadCallBack, kept in the item view's
 * tag and in uploadCallBacks; events are matched against associatedObject and posted to the row's
 * view. A successful upload removes the row, a failure restores the retry button, and detaching a
 * row or the adapter unregisters callbacks.
 */
package com.oppo.community.feature.usercenter.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.nearx.uikit.widget.NearButton
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.heytap.nearx.uikit.widget.progress.NearHorizontalProgressBar
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.getAppContext
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.data.post.UploadCallBack
import com.oppo.community.core.service.services.PostService
import com.oppo.community.feature.usercenter.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class UserPostAdapter : BaseQuickAdapter<SendPostInfo, BaseViewHolder>(R.layout.user_center_item_post) {

    /**
     * Lets the owning screen react when a row leaves the list, after a confirmed delete or a
     * successful upload.
     */
    interface FailArticleClickEvent {
        fun onUploadSuccess()
        fun onPostDeleted()
    }

    private var clickListener: FailArticleClickEvent? = null

    /**
     * Resolved once through the router and may be null; every use goes through ?., so without the
     * service delete, retry, detail and callback registration do nothing.
     */
    private val postService = HTAliasRouter.getInstance().navigation(PostService::class.java)

    /**
     * Holds each callback registered on attach, so onDetachedFromRecyclerView can unregister those
     * whose rows were never detached.
     */
    private val uploadCallBacks = mutableSetOf<UploadCallBack>()

    /**
     * Picks a label by age: 150 000 ms gives 150000/1000/60 = 2 minutes, 5 400 000 ms gives 1
     * hour. Ages of exactly 60 000 ms or exactly one hour match no relative branch and print the
     * date; a future post time gives a negative age and the first label.
     */
    private fun formatPostTime(dateTime: Long): String {
        val during = System.currentTimeMillis() - dateTime
        return when {
            during < 60 * 1000L -> {
                "刚刚"
            }
            60 * 1000 < during && during < 60 * 60 * 1000 -> {
                "${during / 1000 / 60}分钟前"
            }
            60 * 60 * 1000 < during && during < 24 * 60 * 60 * 1000 -> {
                "${during / 1000 / 60 / 60}小时前"
            }
            else -> {
                // Uses the device's default locale and time zone.
                SimpleDateFormat("yyyy-MM-dd").format(Date(dateTime))
            }
        }
    }

    override fun convert(holder: BaseViewHolder, postData: SendPostInfo) {
        // The upload callbacks compare against this object to tell whether an event belongs to the
        // post now bound to this row.
        holder.associatedObject = postData
        val mediaPath = postData.cover
        val ivCover: ImageView = holder.getView(R.id.iv_post_cover)
        val tvTime: TextView = holder.getView(R.id.tv_post_time)
        val tvRetry: NearButton = holder.getView(R.id.tv_post_retry)
        val tvDelete: TextView = holder.getView(R.id.tv_post_delete)
        val tvContent: TextView = holder.getView(R.id.tv_post_content)
        tvDelete.setOnClickListener { view ->
            val context = holder.itemView.context
            val dialog = NearAlertDialog.Builder(context)
                .setNegativeTextColor(Color.parseColor("#F03446"))
                .setPositiveTextColor(Color.parseColor("#F03446"))
                .setTitle("确认删除此条内容？")
                .setPositiveButton("取消") { di, i -> di.dismiss() }
                .setNegativeButton("确定") { di, i ->
                    postService?.deletePost(postData)
                    // layoutPosition is read when the button is pressed, so it reflects the row's
                    // current place if rows above were removed since binding.
                    remove(holder.layoutPosition)
                    clickListener?.onPostDeleted()
                    di.dismiss()
                }
                .create()
            dialog.show()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Only switches the row to its uploading look; progress and the result arrive through the
        // callback from onViewAttachedToWindow.
        tvRetry.setOnClickListener { view ->
            postService?.retryPost(postData)
            holder.getView<NearHorizontalProgressBar>(R.id.pb_post_progress).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_post_error).visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        holder.itemView.setOnClickListener { view ->
            postService?.let {
                val context = holder.itemView.context
                // Assumes the row was inflated with an Activity context; any other context makes
                // this cast throw.
                it.toPostDetail(context as Activity, postData.postId)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // cover is read as a local file path.
        if (!mediaPath.isNullOrEmpty()) {
            ivCover.visibility = View.VISIBLE
            val loadRequest = ImageLoader.load(File(mediaPath))
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .roundedCorners(DisplayUtil.dip2px(getAppContext(), 8F))
            loadRequest.into(ivCover)
        } else {
            ivCover.visibility = View.GONE
        }
        holder.getView<ImageView>(R.id.iv_post_play).visibility =
            if (postData.hasVideo()) View.VISIBLE else View.GONE
        tvContent.visibility =
            if (postData.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvTime.text = formatPostTime(postData.postTime)
        tvRetry.isEnabled = !postData.isPosting
        tvContent.text = postData.content ?: ""
        if (holder.position == itemCount - 1) {
            holder.getView<View>(R.id.v_diliver).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.v_diliver).visibility = View.INVISIBLE
        }
        if (postData.isPosting) {
            holder.getView<NearHorizontalProgressBar>(R.id.pb_post_progress).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_post_error).visibility = View.GONE
        } else {
            holder.getView<NearHorizontalProgressBar>(R.id.pb_post_progress).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_post_error).visibility = View.VISIBLE
        }
    }

    /**
     * Unregisters the callback stored in the tag on attach; a reattached row gets a new one.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.itemView.tag is UploadCallBack) {
            postService?.unregisterUploadCallBack(holder.itemView.tag as UploadCallBack)
            uploadCallBacks.remove(holder.itemView.tag as UploadCallBack)
        }
    }

    /**
     * Unregisters whatever remains, such as callbacks of rows still attached when the adapter is
     * removed.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        uploadCallBacks.forEach { postService?.unregisterUploadCallBack(it) }
        uploadCallBacks.clear()
    }

    fun setClickListener(clickEvent: FailArticleClickEvent) {
        clickListener = clickEvent
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // A new callback is built on every attach and captures this holder; events for other posts
        // fail the equality check on associatedObject and are ignored.
        val callBack = object : UploadCallBack {
            override fun onUploadStart(postingInfo: SendPostInfo?) {}

            override fun onUploadProgress(postingInfo: SendPostInfo?, progress: Int) {
                if (holder.associatedObject != postingInfo) {
                    return
                }
                // View.post queues the update on the UI thread, whichever thread the service calls
                // from.
                holder.itemView.post { updateRetryProgress(holder, progress) }
            }

            override fun onUploadFinished(postingInfo: SendPostInfo?) {
                if (holder.associatedObject != postingInfo) {
                    return
                }
                holder.itemView.post { handleUploadResult(postingInfo, this@UserPostAdapter, holder) }
            }
        }
        holder.itemView.tag = callBack
        uploadCallBacks.add(callBack)
        postService?.registerUploadCallBack(callBack)
    }

    private fun updateRetryProgress(holder: BaseViewHolder, progress: Int) {
        holder.getView<NearButton>(R.id.tv_post_retry).isEnabled = false
        holder.getView<NearHorizontalProgressBar>(R.id.pb_post_progress).progress = progress
    }

    /**
     * On success the service deletes the post record and the row is removed; any other result
     * shows the error and re-enables retry with a darker text color.
     */
    private fun handleUploadResult(postingInfo: SendPostInfo?, adapter: UserPostAdapter, holder: BaseViewHolder) {
        if (postingInfo?.isSuccess == true) {
            postService?.deletePost(postingInfo)
            adapter.remove(holder.layoutPosition)
            adapter.clickListener?.onUploadSuccess()
        } else {
            holder.getView<NearHorizontalProgressBar>(R.id.pb_post_progress).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_post_error).visibility = View.VISIBLE
            holder.getView<NearButton>(R.id.tv_post_retry).isEnabled = true
            holder.getView<NearButton>(R.id.tv_post_retry).setTextColor(Color.parseColor("#D9000000"))
        }
    }
}
