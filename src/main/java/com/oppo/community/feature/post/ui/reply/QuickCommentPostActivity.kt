/*
 * A full-screen comment editor that is launched for result. The caller passes a JSON-encoded
 * CommentReplyEntity and a source tag. The activity decodes them, shows a ReplyPanelView, and on
 * send hands the input to QuickPostViewModel as a new top-level comment (commentType 0) or as a
 * reply to a comment. A reply result reaches a LiveData observer that serializes it into
 * EXTRA_COMMENT and finishes. For commentType 0, the cancel button and back key let finish() store
 * or clear a draft and report EXTRA_HAS_DRAFT. That draft is restored on the next open for the
 * same tid.
 */
package com.oppo.community.feature.post.ui.reply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imagepicker.SelectorQuickConfigs
import com.heytap.store.platform.imagepicker.picker.PictureSelector
import com.heytap.store.platform.imagepicker.picker.entity.LocalMedia
import com.heytap.store.platform.imagepicker.picker.listener.OnResultCallbackListener
import com.heytap.store.platform.imagepicker.utils.FileCompressUtil
import com.heytap.store.platform.imagepicker.utils.conpress.CompressConfig
import com.heytap.store.platform.tools.KeyboardUtils
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.services.ChatService
import com.oppo.community.core.service.widget.replybar.Friend
import com.oppo.community.core.service.widget.replybar.ReplyPanelConfig
import com.oppo.community.core.service.widget.replybar.ReplyPanelEntity
import com.oppo.community.core.service.widget.replybar.ReplyPanelView
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.data.bean.CommentReplyEntity
import com.oppo.community.feature.post.data.bean.responseVo.PostReplyResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.PostSubmitCommentResponseVo
import com.oppo.community.feature.post.utils.GsonUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 评论回复页面，其他页面跳转到此页面进行评论框输入，输入完后此页面的结果以相同格式数据返回
 */
class QuickCommentPostActivity : AppCompatActivity() {
    /**
     * Resolved lazily through Koin and scoped to this activity.
     */
    private val viewModel by viewModel<QuickPostViewModel>()
    /**
     * Assigned in readIntentExtras before initViews reads it; falls back to a default entity when
     * the extra is missing or cannot be parsed.
     */
    private lateinit var commentReplyEntity: CommentReplyEntity
    private var replyPanel: ReplyPanelView? = null
    /**
     * Input captured at send time; the replyResult observer reads its nativeContent back into the
     * returned comment.
     */
    private var replyPanelEntity: ReplyPanelEntity? = null
    /**
     * Source tag from the intent; the value "video" switches the status bar to dark icons.
     */
    private var from: String? = null
    private var shouldSaveDraft: Boolean = false

    /**
     * Used both as the media permission request code and as the picker result code checked in
     * onActivityResult.
     */
    private val imageRequestCode = 1

    private val friendRequestCode = 2

    private var context: Context? = null

    /**
     * readIntentExtras must run first, because setStatusBarLightMode needs from and initViews
     * needs commentReplyEntity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.post_quick_reply)
        context = this
        readIntentExtras()
        setStatusBarLightMode(this, from != "video")
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun readIntentExtras() {
        val json = intent.getStringExtra(EXTRA_COMMENT)
        from = intent.getStringExtra(EXTRA_COME_FROM)

        // A missing extra becomes an empty string, so a null from GsonUtils yields an empty
        // CommentReplyEntity instead of leaving the lateinit field unset.
        commentReplyEntity = GsonUtils.jsonToObject(json ?: "", CommentReplyEntity::class.java) ?: CommentReplyEntity()
    }

    private fun initViews() {

        viewModel.addCommentResult.observe(this) {
            val data = Intent()
            data.putExtra(EXTRA_COMMENT, GsonUtils.toJson(it))
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        // Before returning the reply, the comment's content is overwritten with the nativeContent
        // captured on send, when that value is non-null.
        viewModel.replyResult.observe(this) {
            val comment = it.comment
            replyPanelEntity?.nativeContent?.let { it1 -> comment.content = it1 }
            val data = Intent()
            data.putExtra(EXTRA_COMMENT, GsonUtils.toJson(it))
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        viewModel.toastMessage.observe(this) {
            it?.let { msg -> showToast(this@QuickCommentPostActivity, msg.toString()) }
        }

        replyPanel = findViewById(R.id.edit_tool_bar)
        // Turns the friend entry on and allows at most one image; pickImages reads imageNumLimit
        // from this config.
        replyPanel?.setConfig(ReplyPanelConfig(friendEntrySwitch = true, imageNumLimit = 1))
        replyPanel?.setAction(object : ReplyPanelView.ReplyPanelAction {
            override fun onAtClick() {
                // The chosen friend comes back through onActivityResult under friendRequestCode as
                // JSON in the "data" extra.
                HTAliasRouter.getInstance().getService(ChatService::class.java)?.launchAtFriendForPost(this@QuickCommentPostActivity, friendRequestCode)
                ReportManager.trackEventForced("storeapp_module_clk",
                    mapOf("module" to "评论输入框", "attach" to "@功能"),false)
            }

            override fun onImageClick() {
                ReportManager.trackEventForced("storeapp_module_clk",
                    mapOf("module" to "评论输入框", "attach" to "发图功能"),false)
                // The same request code is matched in onRequestPermissionsResult, which opens the
                // picker once the grant arrives.
                if (PermissionDialog.recheckMediaDialog(this@QuickCommentPostActivity, imageRequestCode)) {
                    pickImages()
                }
            }

            override fun onSendClick() {
                // When offline, nothing is captured or sent and the editor stays open.
                if (!isNetworkAvailable()) {
                    showToast(this@QuickCommentPostActivity, getString(R.string.post_network_fail_comment))
                    return
                }
                replyPanelEntity = replyPanel?.getInputContent()!!
                // A new comment on post tid, addressed to tuid, returns an empty RESULT_OK and
                // finishes at once. shouldSaveDraft is still false here, so the sent text is not
                // kept as a draft.
                if (commentReplyEntity.commentType == 0) {
                    viewModel.addNewComment(commentReplyEntity.tid.toLong(), replyPanelEntity!!, commentReplyEntity.tuid.toLong())
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                } else {
                    // For replies the text is copied into the entity, and the activity stays open
                    // until the replyResult observer finishes it.
                    commentReplyEntity?.apply { content = replyPanelEntity!!.content }
                    commentReplyEntity?.apply { nativeContent = replyPanelEntity!!.nativeContent }
                    viewModel.addNewReplyToComment(commentReplyEntity, replyPanelEntity!!)
                }
            }
        })

        //评论回复
        if (commentReplyEntity.commentType == 1) {
            replyPanel?.setHint("回复" + commentReplyEntity.fusername + ":")
        } else {
            replyPanel?.setHint(getString(R.string.post_pack_should_input_hint))
        }

        findViewById<View>(R.id.cancel_reply).setOnClickListener {
            // Only new-comment mode keeps drafts; a reply closed this way is discarded.
            shouldSaveDraft = commentReplyEntity.commentType == 0
            finish()
        }
        // 恢复同一帖子下保存的草稿
        if (commentReplyEntity.commentType == 0) {
            val replyEntity = viewModel.getCommentDraft()
            replyEntity?.let {
                val tid = it.tid
                val commentTid = commentReplyEntity.tid
                if (commentTid != null && tid == commentTid) {
                    val replyInputView = replyPanel
                    replyInputView?.setInputContent(it)
                }
            }
            viewModel.saveDraft(null)
        }
    }


    private fun pickImages() {
        // Pictures only, limited by the panel config (default 1). Files larger than 50 × 1024 ×
        // 1024 = 52,428,800 bytes are filtered out.
        SelectorQuickConfigs.pictureOnly(this).maxSelectNum(replyPanel?.config?.imageNumLimit ?: 1).imageFilterMaxFileSize(50L * 1024 * 1024).forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(localImglist: MutableList<LocalMedia>) {
                // 在这里处理选中的文件列表

                FileCompressUtil.compressFiles(
                    list = localImglist,
                    config = CompressConfig().apply {
                        // Compression level and save quality are passed to FileCompressUtil as
                        // given.
                        compressLevel = 2
                        saveQuality = 90
                    },
                    compressMapBack = {
                        if (it.isNotEmpty()) {
                            // Only the first compressed path is added, in line with the
                            // single-image limit. runOnUiThread makes addImages run on the main
                            // thread whichever thread delivers the callback.
                            val imagelist = ArrayList<String>()
                            imagelist.add(it.values.first())
                            runOnUiThread {
                                replyPanel?.addImages(imagelist)
                            }
                        }
                    }
                )
            }

            override fun onCancel() {
            }
        })
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same exit path as the cancel button; returning true consumes the back event so the
            // default handling does not also run.
            shouldSaveDraft = commentReplyEntity.commentType == 0
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            imageRequestCode -> {
                // Only the first grant result is checked. A denial shows the reject dialog unless
                // the activity is already finishing.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImages()
                } else {
                    PermissionDialog().showRejectStorageDialog(this) { dialog, _ ->
                        dialog.dismiss()
                    }.let { if (!isFinishing) it.show() }
                }
            }
        }
    }

    private fun setStatusBarLightMode(activity: Activity, lightMode: Boolean) {
        // 添加 Flag 把状态栏设为可绘制模式
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val window = activity.window
        var systemUiVisibility = window.decorView.systemUiVisibility

        // Below API 23 the light-status-bar flag is left as it was; only transparency and the
        // navigation bar colour are applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 如果为亮色模式，增加 flag
            systemUiVisibility = if (lightMode) {
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
        // 设置 systemUiVisibility
        window.decorView.systemUiVisibility = systemUiVisibility
        // The status bar becomes transparent, and the navigation bar takes the white background
        // colour resource.
        activity.window.statusBarColor = Color.TRANSPARENT

        //设置导航栏
        val lightModeFontBlackColor = ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_bg_white)
        getWindow().navigationBarColor = lightModeFontBlackColor
    }

    /**
     * When shouldSaveDraft is set, empty input (no text and no images) clears the stored draft and
     * reports has_draft false. Otherwise the input is tagged with this tid (0 when null), saved,
     * and has_draft true is reported. This setResult replaces any result set earlier.
     */
    override fun finish() {
        // 退出时把未发送的输入保存为草稿
        if (shouldSaveDraft) {
            val inputContent = replyPanel?.getInputContent()
            val hasImage = !inputContent?.imageList.isNullOrEmpty()
            val hasText =inputContent?.content?.isNotEmpty() == true
            if (!hasImage && !hasText) {
                Intent().apply {
                    putExtra(EXTRA_HAS_DRAFT, false)
                    setResult(Activity.RESULT_OK, this)
                }
                viewModel.saveDraft(null)
            } else {
                Intent().apply {
                    putExtra(EXTRA_HAS_DRAFT, true)
                    setResult(Activity.RESULT_OK, this)
                }
                inputContent?.apply { tid = commentReplyEntity.tid ?: 0L }

                viewModel.saveDraft(inputContent)
            }
        }
        // Cleared on every exit path, whether or not the keyboard is showing.
        sActive = false

        // While the soft keyboard is up it is hidden and the root view is hidden at once. The real
        // finish waits 300 ms, and overridePendingTransition(0, 0) turns off the exit animation on
        // both branches.
        if (KeyboardUtils.isSoftInputVisible(this@QuickCommentPostActivity)) {
            KeyboardUtils.hideSoftInput(this@QuickCommentPostActivity)
            val postReplyAll = findViewById<View>(R.id.post_reply_all)
            postReplyAll.visibility = View.GONE
            postDelayed(300L) {
                super.finish()
                overridePendingTransition(0, 0)
            }
        } else {
            super.finish()
            overridePendingTransition(0, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == imageRequestCode) {
            // Each selected item contributes its realPath; a null or empty result leaves the panel
            // unchanged.
            val result = PictureSelector.obtainMultipleResult(data) ?: return
            if (result.isEmpty()) return
            val imagelist = ArrayList<String>()
            for (localmedia in result) {
                imagelist.add(localmedia.realPath)
            }
            replyPanel?.addImages(imagelist)
        } else if (requestCode == friendRequestCode) {
            // Without a "data" extra, for example when the picker was cancelled, no friend is
            // inserted.
            val friendJson = data?.getStringExtra("data") ?: return
            val friend = GsonUtils.jsonToObject(friendJson, Friend::class.java)
            replyPanel?.insertFriend(friend)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change closes the editor. shouldSaveDraft keeps its last value, which
        // is false unless cancel or back already ran.
        finish()
    }

    companion object {
        /**
         * The same key carries the request entity JSON on launch and the response JSON on return.
         */
        val EXTRA_COMMENT = "QuickCommentPostActivity.extra.comment"
        val EXTRA_NATIVE_CONTENT = "QuickCommentPostActivity.extra.native_content"

        val EXTRA_COME_FROM = "come_from"
        //扩展字段，为了将是否已保存草稿传给上一个页面
        val EXTRA_HAS_DRAFT = "has_draft"

        val EXTRA_PURPOSE_TYPE = "purpose_type"

        val IMAGE_REQUEST_CODE = 1
        val FRIEND_REQUEST_CODE = 2

        private val TAG = "QuickCommentPostActivity"

        /**
         * Process-wide flag set to true whenever a launch intent is built and set to false in
         * finish(); setActive lets callers override it.
         */
        private var sActive: Boolean = false

        fun startForResult(context: Activity, replyEntity: CommentReplyEntity, from: String, requestCode: Int) {
            context.startActivityForResult(buildIntent(context, replyEntity, from), requestCode)
        }

        /**
         * Building the intent also marks the editor active, even if the intent is never started.
         */
        fun buildIntent(context: Activity, replyEntity: CommentReplyEntity, from: String): Intent {
            val intent = Intent(context, QuickCommentPostActivity::class.java)
            intent.putExtra(EXTRA_COMMENT, GsonUtils.toJson(replyEntity))
            intent.putExtra(EXTRA_COME_FROM, from)
            sActive = true
            return intent
        }

        /**
         * Returns null when parsing throws; a missing extra is parsed as an empty string.
         */
        fun parseReplyResult(intent: Intent): PostReplyResponseVo? {
            try {
                val json = intent.getStringExtra(EXTRA_COMMENT)
                return GsonUtils.jsonToObject(json ?: "", PostReplyResponseVo::class.java)
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * Reads the same EXTRA_COMMENT key, parsed as a submit-comment response; exceptions give
         * null.
         */
        fun parseSubmitResult(intent: Intent): PostSubmitCommentResponseVo? {
            try {
                val json = intent.getStringExtra(EXTRA_COMMENT)
                return GsonUtils.jsonToObject(json ?: "", PostSubmitCommentResponseVo::class.java)
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * Same extras and active flag as buildIntent.
         */
        fun buildLaunchIntent(context: Activity, replyEntity: CommentReplyEntity, from: String): Intent {
            val intent = Intent(context, QuickCommentPostActivity::class.java)
            intent.putExtra(EXTRA_COMMENT, GsonUtils.toJson(replyEntity))
            intent.putExtra(EXTRA_COME_FROM, from)
            sActive = true
            return intent
        }

        fun startLaunchForResult(context: Activity, replyEntity: CommentReplyEntity, from: String, requestCode: Int) {
            context.startActivityForResult(buildLaunchIntent(context, replyEntity, from), requestCode)
        }



        fun isActive(): Boolean {
            return sActive
        }

        fun setActive(active: Boolean) {
            sActive = active
        }
    }

}
