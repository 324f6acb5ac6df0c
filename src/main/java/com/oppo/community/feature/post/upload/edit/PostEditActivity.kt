/*
 * Lets the user write either an article post or a suggestion, choosing the mode from the launch
 * "type" extra and keeping all entered state in the view model's postInfo. The screen is filled
 * from an existing post, a stored draft or the launch extras. Text watchers and an adapter
 * observer call updateSubmitState, so the post button is enabled only when that mode's required
 * inputs are present. Group, topic, suggestion and media choices come back through result
 * launchers, a bottom sheet and onActivityResult; each is written into postInfo before its label
 * is refreshed. Posting copies the screen into postInfo and hands it to the view model, while
 * leaving either saves a draft, cancels the task, or just closes.
 */
package com.oppo.community.feature.post.upload.edit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.view.dialog.CommonBottomDialog
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.RequestListener
import com.heytap.store.platform.imagepicker.SelectorQuickConfigs
import com.heytap.store.platform.imagepicker.picker.PictureSelector
import com.heytap.store.platform.imagepicker.picker.config.PictureMimeType
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.data.topic.CategorySimpleTopic
import com.oppo.community.core.service.services.CircleService
import com.oppo.community.core.service.services.TopicService
import com.oppo.community.core.service.util.CommonMethods
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.databinding.ActivityPostEditBinding
import com.oppo.community.feature.post.upload.PostTaskManager
import com.oppo.community.feature.post.upload.reportClick
import com.oppo.community.feature.post.upload.suggestion.ChooseFragment
import com.oppo.community.feature.post.upload.suggestion.SuggestTypeBean
import com.oppo.community.feature.post.utils.BitmapUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 编辑帖子信息页
 */
@Route(path = "/community/post/edit")
class PostEditActivity : BusinessActivity<ActivityPostEditBinding>(), View.OnClickListener {

    /**
     * Extra keys shared by the two launch helpers, loadIntentData and onClick. The getters expose
     * the same strings to callers outside the class.
     */
    companion object {
        private const val topicIdKey = "topicId"
        private const val topicNameKey = "topicName"
        private const val suggestIdKey = "suggestId"
        private const val suggestNameKey = "suggestName"
        private const val groupIdKey = "groupId"
        private const val groupNameKey = "groupName"
        private const val postIdKey = "postId"
        private const val fromKey = "from"

        fun getTopicIdKey(): String = topicIdKey

        fun getTopicNameKey(): String = topicNameKey

        fun getSuggestIdKey(): String = suggestIdKey

        fun getSuggestNameKey(): String = suggestNameKey

        fun getGroupIdKey(): String = groupIdKey

        fun getGroupNameKey(): String = groupNameKey

        fun getPostIdKey(): String = postIdKey

        fun getFromKey(): String = fromKey

        /**
         * A topic takes precedence over a group: when both ids are positive, only the topic extras
         * are written and the source page becomes the topic page. For example, topicId 5 and
         * groupId 9 give topic extras and from = topic page name. pageName is used only when
         * neither id is positive. The click is reported with the resolved page before the activity
         * starts.
         */
        fun startPostEdit(
            activity: Activity,
            topicId: Long = 0,
            topicName: String = "",
            groupId: Long = 0,
            groupName: String,
            postId: Long = 0,
            pageName: String = SendPostInfo.getMainPageName()
        ) {
            val intent = Intent(activity, PostEditActivity::class.java)
            var page = pageName
            if (topicId > 0) {
                intent.putExtra(topicIdKey, topicId)
                intent.putExtra(topicNameKey, topicName)
                page = SendPostInfo.getTopicPageName()
            } else if (groupId > 0) {
                intent.putExtra(groupIdKey, groupId)
                intent.putExtra(groupNameKey, groupName)
                page = SendPostInfo.getGroupPageName()
            }
            // Only a positive postId is passed on. loadIntentData and onBackPressed treat a
            // missing id (read as 0) as a new post.
            if (postId > 0) {
                intent.putExtra(postIdKey, postId)
            }
            intent.putExtra(fromKey, page)
            intent.putExtra("type", SendPostInfo.getPostArticleType())
            reportClick("发表", page)
            activity.startActivity(intent)
        }

        /**
         * A suggestion always carries a group. Without a positive groupId, id 1 and a fixed circle
         * name are written and the main page is recorded as the source. Unlike startPostEdit, no
         * click is reported here.
         */
        fun startSuggestEdit(
            activity: Activity,
            suggestId: Long = 0,
            suggestName: String = "",
            groupId: Long = 0,
            groupName: String,
            postId: Long = 0,
        ) {
            val intent = Intent(activity, PostEditActivity::class.java)
            if (groupId > 0) {
                intent.putExtra(groupIdKey, groupId)
                intent.putExtra(groupNameKey, groupName)
                intent.putExtra(fromKey, SendPostInfo.getGroupPageName())
            } else {
                intent.putExtra(groupIdKey, 1L)
                intent.putExtra(groupNameKey, "ColorOS圈子")
                intent.putExtra(fromKey, SendPostInfo.getMainPageName())
            }
            if (suggestId > 0) {
                intent.putExtra(suggestIdKey, suggestId)
                intent.putExtra(suggestNameKey, suggestName)
            }
            if (postId > 0) {
                intent.putExtra(postIdKey, postId)
            }
            intent.putExtra("type", SendPostInfo.getPostSuggestType())
            activity.startActivity(intent)
        }
    }

    /**
     * Bottom sheet holding the suggestion-type chooser. It is kept in a field so the chooser's
     * listener can hide it after a pick.
     */
    private var bottomDialog: CommonBottomDialog? = null

    /**
     * Suggestion types from the last delivery of viewModel.suggestList. While this is null,
     * tapping the suggestion row opens nothing.
     */
    private var suggestTypes: List<SuggestTypeBean>? = null

    private val requestCircle = 0x01

    private val requestTopic = 0x02

    // 请求图库页返回码
    private val requestMedia = 0x03

    /**
     * Starts as the article type. initView replaces it from the "type" extra before calling
     * loadIntentData, so the draft lookup there uses the right kind.
     */
    private var postType: Int = SendPostInfo.getPostArticleType()

    private val viewModel by viewModel<PostEditViewModel>()

    /**
     * Items with an empty path act as the add entry (see onImageItemClick). getValidImages is used
     * wherever only real images should count.
     */
    private val imageAdapter = PostImageAdapter(R.layout.item_post_image)

    /**
     * Colours both system bars with the card background colour and answers false to the base
     * activity.
     */
    override fun shouldColorBars(): Boolean {
        window.navigationBarColor =
            ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_bg_withcard)
        window.statusBarColor =
            ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_bg_withcard)
        return false
    }

    /**
     * Suggestions need both a non-blank title and non-blank content; articles need non-blank
     * content or an attachment. Blank is tested after trim, so "   " counts as empty. The text
     * colour follows the enabled state. onBackPressed also reads isEnabled to decide whether to
     * offer saving a draft.
     */
    private fun updateSubmitState() {
        val hasContent = !TextUtils.isEmpty(binding.etContent.editableText.toString().trim())
        if (postType == SendPostInfo.getPostSuggestType()) {
            val hasTitle = !TextUtils.isEmpty(binding.etTitle.editableText.toString().trim())
            binding.toolbarPost.isEnabled = hasContent && hasTitle
        } else {
            // An adapter with a single item does not count as an attachment; two or more items do,
            // and so does any non-empty video list.
            val hasAttachment = imageAdapter.itemCount > 1 || viewModel.postInfo.videoList?.isNotEmpty() == true
            binding.toolbarPost.isEnabled = hasContent || hasAttachment
        }
        binding.toolbarPost.setTextColor(
            ContextCompat.getColor(
                this,
                if (binding.toolbarPost.isEnabled)
                    com.heytap.store.base.core.R.color.oui_color_text_primary_white
                else
                    com.heytap.store.base.core.R.color.oui_color_text_disabled
            )
        )
    }

    /**
     * 加载入参数据或草稿数据
     */
    private fun loadIntentData() {
        // Draft source: a positive postId loads that post from the task manager; otherwise the
        // suggestion draft or the article draft is chosen by postType. A found draft wins
        // completely, and the launch topic, group and suggestion extras are then ignored. Only
        // when no draft exists are the extras applied, each only if its id is positive.
        val intentTopicId = intent.getLongExtra(topicIdKey, 0)
        val intentTopicName = intent.getStringExtra(topicNameKey) ?: ""
        val intentGroupId = intent.getLongExtra(groupIdKey, 0)
        val intentGroupName = intent.getStringExtra(groupNameKey) ?: ""
        val intentSuggestId = intent.getLongExtra(suggestIdKey, 0)
        val intentSuggestName = intent.getStringExtra(suggestNameKey) ?: ""
        val postId = intent.getLongExtra(postIdKey, 0)
        val draft: SendPostInfo? = if (postId > 0) {
            // 编辑帖子会带入帖子id，根据ID获取帖子
            PostTaskManager.instance.getPostById(postId)
        } else {
            // 发表，建议，存建议草稿
            if (postType == SendPostInfo.getPostSuggestType()) {
                PostTaskManager.instance.getSuggestDraft()
            } else {
                // 从任务中获取任务草稿
                PostTaskManager.instance.getDraft()
            }
        }
        if (null != draft) {
            // Must be assigned before showImages and showVideo run. Their updateSubmitState call
            // reads viewModel.postInfo.videoList, and the show* setters write into whatever
            // postInfo is current.
            viewModel.postInfo = draft
            val images = draft.imageList
            if (!images.isNullOrEmpty()) {
                showImages(images)
            }
            val videos = draft.videoList
            if (!videos.isNullOrEmpty()) {
                // Only the first stored video is displayed.
                showVideo(videos[0])
            }
            val group = draft.group
            if (null != group) {
                showGroup(group)
            }
            val topics = draft.topicList
            if (null != topics) {
                showTopics(topics)
            }
            val suggest = draft.suggest
            if (null != suggest) {
                showSuggest(suggest)
            }
            // setText fires the text watchers added in initView, which recompute the submit state.
            binding.etContent.setText(draft.content ?: "")
            binding.etTitle.setText(draft.title ?: "")
        } else {
            if (intentTopicId > 0) {
                // 如果是从话题页、话题详情页发表过来的，带入话题ID
                val topicList = ArrayList<SendPostInfo.Topic>()
                val topic = SendPostInfo.Topic()
                topic.topicId = intentTopicId
                topic.topicName = intentTopicName
                topicList.add(topic)
                showTopics(topicList)
            }

            if (intentGroupId > 0) {
                // 如果是从版块页、版块详情页发表过来的，带入版块ID
                val group = SendPostInfo.Group()
                group.groupId = intentGroupId
                group.groupName = intentGroupName
                showGroup(group)
            }

            if (intentSuggestId > 0) {
                // 带入建议类型名称和ID
                val suggest = SendPostInfo.Suggest()
                suggest.suggestId = intentSuggestId
                suggest.suggestName = intentSuggestName
                showSuggest(suggest)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // postType is set here first, because loadIntentData (called later in this method) and all
        // the branches below depend on it.
        postType = intent.getIntExtra("type", SendPostInfo.getPostArticleType())
        binding.chooseSuggestionRl.visibility = if (postType == SendPostInfo.getPostSuggestType()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (postType == SendPostInfo.getPostSuggestType()) {
            binding.toolbarTitle.text = "发布建议"
            binding.chooseTopicRl.visibility = View.GONE
            binding.chooseSuggestionRl.visibility = View.VISIBLE
            binding.llSuggestTips.visibility = View.VISIBLE
            binding.etTitle.visibility = View.VISIBLE
            binding.postDividerLineTitle.visibility = View.VISIBLE
            binding.etContent.hint = "请详细描述建议"
            binding.etContent.setPadding(0, DisplayUtil.dip2px(8F), 0, 0)
            // The filter hard-caps suggestion content at 1000 characters. Article content gets no
            // filter here.
            binding.etContent.filters = arrayOf(InputFilter.LengthFilter(1000))
            binding.etContent.minHeight = DisplayUtil.dip2px(148F)
        } else {
            binding.etContent.minHeight = DisplayUtil.dip2px(160F)
        }
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // For suggestions the toast appears on every change while the length is at least
                // 1000, including the edit that reaches exactly 1000.
                if ((charSequence?.length ?: 0) >= 1000 && postType == SendPostInfo.getPostSuggestType()) {
                    showToast(this@PostEditActivity, "建议内容最多输入1000字哦")
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                updateSubmitState()
            }
        })
        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Unlike the content check, this toast is not limited to suggestions; it fires on
                // every change once the title has 40 or more characters.
                if ((charSequence?.length ?: 0) >= 40) {
                    showToast(this@PostEditActivity, "标题最多输入40字哦")
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                updateSubmitState()
            }
        })
        // Only insertions and removals refresh the button; other adapter notifications do not
        // trigger updateSubmitState.
        imageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                updateSubmitState()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                updateSubmitState()
            }
        })
        binding.toolbarBack.setOnClickListener(this)
        binding.chooseGroupRl.setOnClickListener(this)
        binding.chooseTopicRl.setOnClickListener(this)
        binding.toolbarPost.setOnClickListener(this)
        binding.btnAddFile.setOnClickListener(this)
        binding.btnReplace.setOnClickListener(this)
        binding.ivVideo.setOnClickListener(this)
        binding.chooseSuggestionRl.setOnClickListener(this)
        binding.clyAi.setOnClickListener(this)
        binding.etContent.requestFocus()
        // Any touch on the scroll area hides the keyboard. Returning false lets the touch
        // continue, so scrolling still works.
        binding.slvContent.setOnTouchListener { view, event -> hideKeyboardOnTouch(view, event) }

        // 初始化图片适配器
        val gridLayoutManager =
            CrashCatchGridLayoutManager(this, 3)
        // Three-column grid with 8-unit spacing between items.
        binding.rvFileList.setLayoutManager(gridLayoutManager)
        binding.rvFileList.addItemDecoration(
            GridItemDecoration(
                3,
                8f,
                false,
                8f
            )
        )
        // Nested scrolling is turned off so the grid moves with the surrounding scroll view rather
        // than scrolling on its own.
        binding.rvFileList.isNestedScrollingEnabled = false
        binding.rvFileList.adapter = imageAdapter
        imageAdapter.setOnItemClickListener { adapter, view, position ->
            onImageItemClick(adapter, view, position)
        }
        // 从入参和草稿箱中获取数据进行填充
        loadIntentData()

        // The suggestion list is requested for both post types.
        viewModel.loadSuggestList()
        viewModel.viewModelScope.launch {
            // observe is bound to this activity's lifecycle. When a list arrives and postInfo
            // still has no suggestion (neither a draft nor an extra supplied one), the last type
            // in the list is preselected.
            viewModel.suggestList.observe(this@PostEditActivity) {
                suggestTypes = it
                if (viewModel.postInfo.suggest == null) {
                    val item = SendPostInfo.Suggest()
                    item.suggestId = it.last().id
                    item.suggestName = it.last().type
                    showSuggest(item)
                }
            }
        }
    }

    /**
     * Writes the group into postInfo and updates the label. Used for drafts, launch extras and the
     * circle picker result.
     */
    private fun showGroup(group: SendPostInfo.Group) {
        val postInfo = viewModel.postInfo
        postInfo.group = group
        binding.chooseGroupResult.text = group.groupName
    }

    /**
     * Shows the grid in place of the add button and passes the images to the adapter's addImages.
     * A null list is passed as an empty one.
     */
    private fun showImages(images: List<SendPostInfo.Image>?) {
        binding.rvFileList.visibility = View.VISIBLE
        binding.btnAddFile.visibility = View.GONE
        imageAdapter.addImages(images?.toMutableList() ?: mutableListOf())

        // Called directly as well as through the adapter observer, so the button state is current
        // even if the adapter sends no insert notification.
        updateSubmitState()
    }

    private fun showSuggest(suggest: SendPostInfo.Suggest) {
        val postInfo = viewModel.postInfo
        postInfo.suggest = suggest
        binding.chooseSuggestionResult.text = suggest.suggestName
    }

    /**
     * Replaces postInfo.topicList with the given list and joins the names with "、". For example,
     * A, B, C gives "A、B、C"; an empty list gives an empty label.
     */
    private fun showTopics(topics: List<SendPostInfo.Topic>) {
        val postInfo = viewModel.postInfo
        postInfo.topicList = topics
        val sb = StringBuilder()
        for (i in topics.indices) {
            sb.append(topics[i].topicName)
            if (i < topics.size - 1) {
                sb.append("、")
            }
        }
        binding.chooseTopicResult.text = sb.toString()
    }

    /**
     * Hides the image grid and add button, adjusts the stored size for rotation, sizes the
     * thumbnail by orientation, and loads the frame into ivVideo.
     */
    private fun showVideo(video: SendPostInfo.Video) {
        binding.videoFl.visibility = View.VISIBLE
        binding.btnAddFile.visibility = View.GONE
        binding.rvFileList.visibility = View.GONE
        // Some videos are stored with a rotation tag. For 90 or 270 degrees the width and height
        // are swapped on the video object itself, unless they already are, so the orientation check below sees the
        // displayed shape. Example: 1920x1080 tagged 90 becomes 1080x1920.
        video.path?.let { videoPath ->
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(videoPath)
                // 根据视频旋转的角度转换视频的宽高
                when (mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) {
                    "90", "270" -> {
                        val rawWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
                        val rawHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
                        // Swaps unconditionally when the raw size cannot be read. Otherwise it
                        // swaps only when the stored shape still matches the unrotated shape. For
                        // example, raw 1920x1080 with a stored 1080x1920 is already swapped and is
                        // left alone.
                        if (rawWidth == null || rawHeight == null ||
                            (rawWidth > rawHeight) == (video.width > video.height)
                        ) {
                            val height = video.height
                            video.height = video.width
                            video.width = height
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure while reading metadata leaves the stored width and height unchanged.
                e.printStackTrace()
            } finally {
                try {
                    mmr.release()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Landscape gives 144x96 dp (96 × 1.5 = 144); portrait or square gives 96x144 dp.
        val params = binding.ivVideo.layoutParams
        params.width = if (video.width > video.height) {
            DisplayUtil.dip2px(96 * 1.5f)
        } else {
            DisplayUtil.dip2px(96f)
        }
        params.height = if (video.width > video.height) {
            DisplayUtil.dip2px(96F)
        } else {
            DisplayUtil.dip2px(96 * 1.5f)
        }
        video.path?.let { videoPath ->
            ImageLoader.load(File(videoPath))
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .cornerRadius(DisplayUtil.dip2px(8F))
                .loadWithListener(binding.ivVideo, object : RequestListener {
                    override fun onReady(resource: Bitmap?) {
                        try {
                            // The blur is applied only after ivPlay has been measured. Any
                            // exception is swallowed, so a failed blur still leaves the thumbnail
                            // shown.
                            if (binding.ivPlay.width > 0 && binding.ivPlay.height > 0) {
                                BitmapUtils.blurIntoView(
                                    application, resource, binding.ivPlay, 5
                                )
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun onFailure(throwable: Throwable?) {}
                })
        }
        // Recomputed here because a video alone is enough to enable posting an article.
        updateSubmitState()
    }

    private fun hideKeyboardOnTouch(view: View?, event: MotionEvent?): Boolean {
        CommonMethods.hideKeyboard(this)
        return false
    }

    /**
     * An item with an empty path is the add entry: it checks permission, then opens the picker.
     * Any other item opens a preview of the valid images, starting at the clicked adapter
     * position.
     */
    private fun onImageItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val image = imageAdapter.getItem(position)
        if (image?.path.isNullOrEmpty()) {
            // 添加图片或添加视频
            if (PermissionDialog.recheckMediaDialog(this, 1)) {
                openMediaPicker()
            }
        } else {
            // 预览图片
            viewModel.previewImages(this, imageAdapter.getValidImages(), position)
        }
    }

    /**
     * With no images yet, either a video or images may be picked. Videos are capped at 100 MB for
     * suggestions and 500 MB for articles, images at 50 MB, and videos are not filtered by
     * duration. Once images exist only images may be added, up to nine in total: with 4 chosen, 5
     * more are allowed. Results arrive in onActivityResult under requestMedia.
     */
    private fun openMediaPicker() {
        val imageCount = imageAdapter.getValidImages().size
        if (imageCount == 0) {
            // 图片和视频均可
            SelectorQuickConfigs.pictureOrVideo(this)
                .videoFilterMaxFileSize(
                    if (postType == SendPostInfo.getPostSuggestType()) {
                        100 * 1024 * 1024
                    } else {
                        500 * 1024 * 1024
                    }
                )
                .imageFilterMaxFileSize(50 * 1024 * 1024)
                .isSelectEnabledVideoByTime(false)
                .forResult(requestMedia)
        } else {
            // 只能选择图片
            SelectorQuickConfigs.pictureOnly(this)
                .maxSelectNum(9 - imageCount)
                .imageFilterMaxFileSize(50 * 1024 * 1024)
                .forResult(requestMedia)
        }
    }

    @SensorsDataInstrumented
    private fun saveDraftAndExit(dialog: DialogInterface, which: Int) {
        val postInfo = viewModel.postInfo
        postInfo.title = binding.etTitle.editableText.toString()
        postInfo.content = binding.etContent.editableText.toString()
        postInfo.imageList = imageAdapter.getValidImages()
        postInfo.postType = postType
        viewModel.submitAndFinish(this)
        super.onBackPressed()
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    @SensorsDataInstrumented
    private fun discardDraftAndExit(dialog: DialogInterface, which: Int) {
        // Cancels the view model's task, then closes through super so no dialog is shown again.
        viewModel.cancelTask()
        super.onBackPressed()
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    @SensorsDataInstrumented
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    /**
     * The save prompt appears only for a new post (postId ≤ 0) whose post button is enabled.
     * Editing an existing post always closes without saving or cancelling. A new post with nothing
     * postable has its task cancelled. Note the negative button saves and the positive button
     * discards.
     */
    override fun onBackPressed() {
        val postId = intent.getLongExtra(postIdKey, 0)
        if (binding.toolbarPost.isEnabled && postId <= 0) {
            CommunityAlertDialogBuilder(this)
                .setTitle(R.string.post_dialog_save_draft)
                .setNegativeButton(R.string.post_dialog_save, ::saveDraftAndExit)
                .setPositiveButton(R.string.post_dialog_no_save, ::discardDraftAndExit)
                .show()
        } else {
            if (postId <= 0) {
                viewModel.cancelTask()
            }
            super.onBackPressed()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (v == binding.toolbarBack) {
            onBackPressed()
        } else if (v == binding.chooseGroupRl) {
            val circleService =
                HTAliasRouter.instance
                    .getService<CircleService>(CircleService::class.java)
            if (circleService != null) {
                val group = viewModel.postInfo.group
                // Passes 1 for suggestions and 0 for articles, plus the current group id, which is
                // null when no group is set.
                circleService.launchCircleSelectActivity(
                    this,
                    group?.groupId,
                    if (postType == SendPostInfo.getPostSuggestType()) 1 else 0,
                    circleLauncher
                )
            }
            // The click is reported even when the circle service is unavailable.
            val from = intent.getStringExtra(fromKey) ?: SendPostInfo.getMainPageName()
            reportClick("发表-圈子", from)
        } else if (v == binding.chooseTopicRl) {
            val topicService =
                HTAliasRouter.instance
                    .getService<TopicService>(TopicService::class.java)
            // Converts the current topics so the picker opens with them preselected.
            val selectedTopics = ArrayList<CategorySimpleTopic>()
            viewModel.postInfo.topicList?.forEach {
                selectedTopics.add(
                    CategorySimpleTopic(
                        it.topicId,
                        it.topicName
                    )
                )
            }
            topicService?.launchTopicSelectActivity(this, selectedTopics, topicLauncher)

            val from = intent.getStringExtra(fromKey) ?: SendPostInfo.getMainPageName()
            reportClick("发表-话题", from)
        } else if (v == binding.toolbarPost) {
            // The only path that sets the source page and the AI flag; both are copied along with
            // the text, valid images and type.
            val postInfo = viewModel.postInfo
            postInfo.title = binding.etTitle.editableText.toString()
            postInfo.content = binding.etContent.editableText.toString()
            postInfo.imageList = imageAdapter.getValidImages()
            val from = intent.getStringExtra(fromKey) ?: SendPostInfo.getMainPageName()
            postInfo.from = from
            postInfo.postType = postType
            postInfo.isHaveAi = if (binding.cbAi.isChecked) 1 else 0

            viewModel.submit(this)
        } else if (v == binding.btnReplace) {
            // 替换视频
            viewModel.postInfo.videoList = null
            binding.videoFl.visibility = View.GONE
            binding.btnAddFile.visibility = View.VISIBLE
            updateSubmitState()
        } else if (v == binding.ivVideo) {
            // 视频预览
            viewModel.previewVideo(this)
        } else if (v == binding.btnAddFile) {
            // 视频或图片 选图
            if (PermissionDialog.recheckMediaDialog(this, 1)) {
                openMediaPicker()
            }
        } else if (v == binding.chooseSuggestionRl) {
            CommonMethods.hideKeyboard(this)
            val chooseFragment = ChooseFragment()
            // Opens the sheet only after suggestTypes has arrived. The current selection is passed
            // as the preselected item, with only its id filled in.
            suggestTypes?.let {
                chooseFragment.setChoiceItems(
                    it,
                    arrayListOf(
                        SuggestTypeBean(
                            viewModel.postInfo.suggest?.suggestId ?: 0,
                            "",
                            ""
                        )
                    )
                )
                // Uses the first selected item as the new suggestion and closes the sheet.
                chooseFragment.listener = {
                    val postInfo = viewModel.postInfo
                    val suggest = SendPostInfo.Suggest()
                    suggest.suggestId = it[0].id
                    suggest.suggestName = it[0].type
                    postInfo.suggest = suggest
                    bottomDialog?.hideDialog()
                    binding.chooseSuggestionResult.text = it[0].type
                }
                bottomDialog = CommonBottomDialog(chooseFragment)
                bottomDialog?.apply {
                    setFixedHeight(false)
                    // The sheet is 400 dp high in pad windows and 540 dp elsewhere.
                    setHeight(if (DisplayUtil.isPadWindow()) DisplayUtil.dip2px(400f) else DisplayUtil.dip2px(540f))
                    showDialog(this@PostEditActivity)
                }
            }
        } else if (v == binding.clyAi) {
            // The whole row toggles the checkbox; its state is read only when posting.
            binding.cbAi.isChecked = !binding.cbAi.isChecked
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Registered in a property initializer, so registration happens during construction, as the
     * Activity Result API requires. On OK it builds a group from circle_id, circle_name and
     * add_to_circle.
     */
    private val circleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data
                val circleId = data?.getLongExtra("circle_id", 0)
                val name = data?.getStringExtra("circle_name")
                val isReleasedToCircle = data?.getBooleanExtra("add_to_circle", false)
                val group = SendPostInfo.Group()
                group.groupId = circleId!!
                group.groupName = name
                group.isAddToGroup = isReleasedToCircle!!
                showGroup(group)
            }
        }

    /**
     * On OK, the returned list replaces all selected topics; an empty list clears the label. If
     * the list is absent, the topics are left unchanged.
     */
    private val topicLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data
                val list = data?.extras?.getParcelableArrayList<CategorySimpleTopic>(
                    "select_topics_list"
                )
                list?.let {
                    val topicList = ArrayList<SendPostInfo.Topic>()
                    it.forEach { topic ->
                        val sendPostTopic = SendPostInfo.Topic()
                        sendPostTopic.topicId = topic.topicId
                        sendPostTopic.topicName = topic.topicName
                        topicList.add(sendPostTopic)
                    }
                    showTopics(topicList)
                }
            }
        }

    /**
     * Only the media request code is acted on. An empty selection is ignored. The first item's
     * MIME type decides the branch: for a video, only that item is used, with realPath as the path
     * and path as the cover, and it becomes a one-entry video list. Otherwise the view model
     * builds the images from the intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCircle) {
        } else if (requestCode == requestTopic) {
        } else if (requestCode == requestMedia) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList.isNullOrEmpty()) {
                return
            }
            val isVideo = PictureMimeType.isHasVideo(selectList[0].mimeType)
            if (isVideo) {
                val media = selectList[0]
                val videos = viewModel.postInfo
                val video = SendPostInfo.Video()
                video.path = media.realPath
                video.cover = media.path
                video.width = media.width
                video.height = media.height
                video.mimeType = media.mimeType
                val list = ArrayList<SendPostInfo.Video>()
                list.add(video)
                videos.videoList = list
                showVideo(video)
            } else {
                val images = viewModel.buildImageList(data)
                showImages(images)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All view setup, draft loading and observer registration happen in initView.
        initView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches the recheck in the add paths. A grant opens the picker; anything else
        // shows the rejection dialog, whose button only dismisses it.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openMediaPicker()
            } else {
                PermissionDialog().showRejectStorageDialog(this) { dialog, which -> dismissDialog(dialog, which) }.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends a page-view event on every resume, not only the first.
        StatisticsUtil.sensorsStatistics("community_page_view", SensorsBean().apply {
            setValue("module", "帖子发布入口")
        })
    }
}
