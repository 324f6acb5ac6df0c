/*
 * Exposes the post feature to the rest of the app as the routed PostService implementation,
 * turning each call into a fragment, an activity launch or a call on the shared PostTaskManager
 * instance. Both detail launchers share one gate: they open the page only when the post allows
 * preview or the global article preview switch is on, and otherwise show a toast. The edit
 * launchers all funnel into PostEditActivity, filling unused arguments with 0L or an empty string.
 * Upload callbacks are registered and removed on the same PostTaskManager instance, so callers
 * should pass the same callback object to both.
 */
package com.oppo.community.feature.post

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.data.post.UploadCallBack
import com.oppo.community.core.service.services.PostService
import com.oppo.community.feature.post.ui.attention.PostFollowedFragment
import com.oppo.community.feature.post.ui.detail.PostDetailActivity
import com.oppo.community.feature.post.ui.feed.PostFeedFragment
import com.oppo.community.feature.post.ui.report.ReportActivity
import com.oppo.community.feature.post.ui.video.VideoDetailActivity
import com.oppo.community.feature.post.upload.PostTaskManager
import com.oppo.community.feature.post.upload.edit.PostEditActivity
import com.oppo.community.feature.post.upload.widget.PostProgressView
import org.koin.core.module.Module

/**
 * The router resolves this implementation by this path, so changing it breaks every lookup of the
 * post service.
 */
@Route(path = "/post/service")
class PostServiceImpl : PostService {

    /**
     * No setup is done here; any state this feature needs is obtained lazily through
     * PostTaskManager.instance and the Koin module.
     */
    override fun init(context: Context?) {

    }

    override fun getKoinModules(): List<Module> {
        return listOf(postModule)
    }

    /**
     * The followed-posts fragment is what callers get as the post tab, not the generic feed from
     * createPostFeedFragment.
     */
    override fun getPostFragment(): Fragment {
        return PostFollowedFragment.newInstance()
    }

    override fun launchVideoDetailActivity(
        context: Context,
        tid: String,
        source: String,
        openCommentDialog: Boolean,
        support_preview: String
    ) {
        // A value of "0" blocks the page unless the global switch is on; for example "1" opens it
        // regardless, while "0" with the switch off shows the toast.
        if (support_preview != "0" || AppConfig.getInstance().articlePreviewSwitch) {
            VideoDetailActivity.start(context, tid, source, openCommentDialog)
        } else {
            // The toast tells the user the detail can be viewed once review has passed.
            Toast.makeText(context, "审核通过后可查看详情", Toast.LENGTH_SHORT).show()
        }
    }

    override fun createPostFeedFragment(contentId: Long, feedStyle: Int, moduleCode: Long): Fragment {
        // newInstance takes contentId and feedStyle. moduleCode is applied afterwards through
        // pageId, replacing nothing passed to newInstance.
        return PostFeedFragment.newInstance(contentId, feedStyle).apply {
            pageId = moduleCode
        }
    }

    override fun launchPostEditActivity(
        activity: Activity,
        topicId: Long,
        topicName: String,
        groupId: Long,
        groupName: String,
        pageName: String
    ) {
        // Passing 0L as the post id makes this a new post pre-filled with the given topic and
        // group.
        PostEditActivity.startPostEdit(activity, topicId, topicName, groupId, groupName, 0L, pageName)
    }

    override fun launchPostEditActivity(
        activity: Activity,
        postId: Long,
        pageName: String
    ) {
        // Here the topic and group slots are blanked and only the post id is set, so the editor
        // works on an existing post.
        PostEditActivity.startPostEdit(activity, 0L, "", 0L, "", postId, pageName)
    }

    override fun launchPostSuggestEditActivity(
        activity: Activity,
        suggestId: Long,
        suggestName: String,
        groupId: Long,
        groupName: String
    ) {
        // The trailing 0L fills the post id slot, so a suggestion always starts as a new entry.
        PostEditActivity.startSuggestEdit(activity, suggestId, suggestName, groupId, groupName, 0L)
    }

    override fun launchReportActivity(
        context: Context,
        tid: String,
        pid: String,
        rid: String,
        uid: String,
        type: String
    ) {
        ReportActivity.start(context, tid, pid, rid, uid, type)
    }

    override fun launchPostDetailActivity(
        context: Context,
        tid: String,
        autoScroll: Boolean,
        source: String,
        content_transparent: String,
        support_preview: String,
        isNinePictureType: Boolean,
        topSkuId: String,
        openCommentDialog: Boolean
    ) {
        // Same preview gate as launchVideoDetailActivity; support_preview itself is not forwarded
        // to the activity.
        if (support_preview != "0" || AppConfig.getInstance().articlePreviewSwitch) {
            // The booleans autoScroll and openCommentDialog are passed as strings, e.g. true
            // becomes "true", while isNinePictureType stays a Boolean.
            PostDetailActivity.start(
                context,
                tid,
                autoScroll.toString(),
                source,
                content_transparent,
                isNinePictureType,
                topSkuId,
                openCommentDialog.toString()
            )
        } else {
            Toast.makeText(context, "审核通过后可查看详情", Toast.LENGTH_SHORT).show()
        }
    }

    override fun bindPostSendView(parent: ViewGroup) {
        // Clears the progress view from the parent when no upload is running.
        PostProgressView.removeIfNotPosting(parent)
    }

    override fun bindPostProgressView(parent: ViewGroup, marginTop: Int): Boolean {
        // The returned Boolean is whatever showIfNeeded reports for this parent.
        return PostProgressView.showIfNeeded(parent, marginTop)
    }

    override fun getDraftPosts(): List<SendPostInfo>? {
        return PostTaskManager.instance.getUserPosts()
    }

    override fun savePostDraft(sendPostInfo: SendPostInfo) {
        PostTaskManager.instance.publish(sendPostInfo)
    }

    override fun publishPost(sendPostInfo: SendPostInfo) {
        PostTaskManager.instance.delete(sendPostInfo.postId)
    }

    override fun registerUploadCallback(callback: UploadCallBack) {
        // Registration and removal use the same shared instance, so each callback added here
        // should later go through unregisterUploadCallback.
        PostTaskManager.instance.addCallBack(callback)
    }

    override fun unregisterUploadCallback(callback: UploadCallBack) {
        PostTaskManager.instance.removeCallBack(callback)
    }
}
