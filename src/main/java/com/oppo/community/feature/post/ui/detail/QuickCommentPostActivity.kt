/*
 * Shows a reply input bar over the current screen and sends the typed reply through
 * QuickPostViewModel. The reply target arrives as a JSON extra. onCreate reads the intent extras
 * before setting up the status bar and the toolbar, because the status bar choice depends on
 * comeFrom and the hint and commit logic depend on commentEntity. On commit, the toolbar text is
 * written into commentEntity and passed to createPostReply. QuickCommentStateCollector then
 * watches the view model state and closes the activity. The companion exposes the extra keys and
 * request code so callers and the collector use the same names.
 */
package com.oppo.community.feature.post.ui.detail

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.oppo.community.core.common.utils.isNetworkConnected
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.common.utils.windowInsetsControllerOf
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.data.bean.CommentReplyEntity
import com.oppo.community.feature.post.utils.FormatStrings
import com.oppo.community.feature.post.utils.GsonUtils
import com.oppo.community.feature.post.viewmodel.detail.QuickPostViewModel
import com.oppo.community.feature.post.widget.PackReplyToolBar

import org.koin.androidx.viewmodel.ext.android.viewModel

class QuickCommentPostActivity: AppCompatActivity() {

    /**
     * Non-null after readIntentExtras, which falls back to an empty CommentReplyEntity when
     * fromJson returns null.
     */
    private var commentEntity: CommentReplyEntity? = null
    private var purposeType: Int = 0
    private var context: Context? = null
    private var comeFrom: String? = null
    /**
     * Public so QuickCommentStateCollector can reset it after a request ends; onDestroy clears it.
     */
    var toolBar: PackReplyToolBar? = null
    private val viewModel: QuickPostViewModel by viewModel()

    companion object {
        private const val REQUEST_CODE = 1000
        private const val EXTRA_COMMENT = "QuickCommentPostActivity.extra.comment"
        private const val EXTRA_NATIVE_CONTENT = "QuickCommentPostActivity.extra.native_content"
        private const val RESPONSE_AT_KEY = "responseAt"
        private const val PURPOSE_TYPE_KEY = "purpose_type"
        private const val EXTRA_FROM_WEIBO = "from_weibo"
        private const val EXTRA_COME_FROM = "come_from"
        private const val TAG = "QuickCommentPostActivity"

        fun getRequestCode(): Int {
            return REQUEST_CODE
        }

        fun getExtraCommentKey(): String {
            return EXTRA_COMMENT
        }

        fun getComeFromKey(): String {
            return EXTRA_COME_FROM
        }

        fun getExtraNativeContentKey(): String {
            return EXTRA_NATIVE_CONTENT
        }

        fun getResponseAtKey(): String {
            return RESPONSE_AT_KEY
        }

        fun getPurposeTypeKey(): String {
            return PURPOSE_TYPE_KEY
        }

        fun getFromWeiboKey(): String {
            return EXTRA_FROM_WEIBO
        }

        // Gives the collector access to the private commentEntity so it can copy nativeContent
        // into the result intent.
        fun getCommentEntityOf(activity: QuickCommentPostActivity): CommentReplyEntity? {
            return activity.commentEntity
        }

    }

    /**
     * Must run before setupStatusBar and initViews, since both read the fields set here.
     */
    private fun readIntentExtras() {
        val gsonString: String? = intent.getStringExtra(EXTRA_COMMENT)
        purposeType = intent.getIntExtra(PURPOSE_TYPE_KEY, 0)
        comeFrom = intent.getStringExtra(EXTRA_COME_FROM)
        commentEntity = GsonUtils.fromJson(gsonString, CommentReplyEntity::class.java) ?: CommentReplyEntity()
    }

    private fun initViews() {
        lifecycleScope.launchWhenStarted {
            viewModel.effects().collect {
            }
        }
        lifecycleScope.launchWhenStarted {
            // The collector may finish this activity, so state is collected only while the
            // lifecycle is at least started.
            viewModel.state().collect(QuickCommentStateCollector(this, this@QuickCommentPostActivity))
        }
        toolBar = findViewById<View>(R.id.edit_tool_bar) as PackReplyToolBar
        toolBar?.let { toolBar ->
            toolBar.setMoreAndFaceInvisiable(false)
            toolBar.setActivityhandleBackkey(true)
            // A commit passes through the network check, then the login check, then the entity
            // check, and only then calls createPostReply; each early exit leaves the toolbar out
            // of the committing state.
            toolBar.setOnCommitListener(object : PackReplyToolBar.OnCommitClickListener {
                override fun onCommit(msg: String, withoutMatchContent: String) {
                    if (!isNetworkConnected()) {
                        showToast(
                            this@QuickCommentPostActivity,
                            this@QuickCommentPostActivity.getString(R.string.post_network_fail_send_reply)
                        )
                        return
                    }
                    // Returns without sending when checkLogin reports false; the committing flag
                    // has not been set yet.
                    if (!AccountHelper.getInstance().checkLogin(true, null)) {
                        return
                    }
                    this@QuickCommentPostActivity.toolBar?.setIsCommiting(true)
                    val commitContent = FormatStrings.formatContent(msg)
                    // With rid = 0 the response id is tuid; with rid = 12 it is fuid. The 0L
                    // fallback applies only when commentEntity is null.
                    val responseId: Long = this@QuickCommentPostActivity.commentEntity?.let {
                        it.content = commitContent
                        it.nativeContent = withoutMatchContent
                        // A negative tid or pid, or formatted content that is empty, clears the
                        // committing flag and returns from onCommit itself, so no request is made.
                        if (it.tid < 0L || it.pid < 0L || TextUtils.isEmpty(it.content)) {
                            this@QuickCommentPostActivity.toolBar?.setIsCommiting(false)
                            return
                        }
                        // replying to a reply targets its author, otherwise the thread author
                        if (it.rid > 0) it.fuid else it.tuid
                    } ?: 0L

                    // The content was checked non-empty above, and TextUtils.isEmpty treats null
                    // as empty, so content is non-null here.
                    this@QuickCommentPostActivity.commentEntity?.let {
                        viewModel.createPostReply(
                            it.tid,
                            it.pid,
                            it.content!!,
                            it.rid,
                            responseId
                        )
                    }
                }
            })
            // Posted to the view's message queue so the input opens after the current setup
            // finishes.
            toolBar.post {
                this@QuickCommentPostActivity.toolBar?.showInput()
            }
            toolBar.canResponseAtMarkInput =
                this@QuickCommentPostActivity.intent.getBooleanExtra(RESPONSE_AT_KEY, false)
            commentEntity?.let {
                if (!TextUtils.isEmpty(it.fusername)) {
                    toolBar.setHint(
                        getString(R.string.post_comment_someone_hint,
                            commentEntity?.fusername)
                    )
                }
            }
            // commentEntity is always set by readIntentExtras, so this branch always runs.
            if (commentEntity != null) {
                toolBar.text = getString(R.string.post_pack_send)
            }
            findViewById<View>(R.id.cancel_reply).setOnClickListener {
                this@QuickCommentPostActivity.finish()
            }
        }
    }

    private fun setupStatusBar() {
        window.statusBarColor = resources.getColor(R.color.post_keyboard_mask_color)
        // When comeFrom is "video", the light status bar appearance is turned off; otherwise
        // setStatusBarLightMode gets the negated result of NearDarkModeUtil.b.
        if ("video" == comeFrom) {
            window.decorView.windowInsetsControllerOf()?.isAppearanceLightStatusBars = false
        } else {
            setStatusBarLightMode(this, !NearDarkModeUtil.b(this))
        }
    }

    /**
     * bDark true sets bit 0x2000 in systemUiVisibility and false clears it; below API 23 the value
     * is written back unchanged.
     */
    private fun setStatusBarLightMode(activity: Activity, bDark: Boolean) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        var uiVisibility = activity.window.decorView.systemUiVisibility
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiVisibility = if (bDark) {
                uiVisibility or 0x2000
            } else {
                uiVisibility and 0x2000.inv()
            }
        }
        activity.window.decorView.systemUiVisibility = uiVisibility
    }

    /**
     * The back key, the cancel button and a configuration change all end here; the zero transition
     * removes the exit animation before the input is hidden.
     */
    override fun finish() {
        super.finish()
        this.overridePendingTransition(0, 0)
        toolBar?.hideInput()
    }

    /**
     * A configuration change closes the reply screen rather than keeping it open, and any unsent
     * text is dropped.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.post_quick_reply)
        context = this
        readIntentExtras()
        setupStatusBar()
        initViews()
    }

    override fun onDestroy() {
        if (toolBar != null) {
            toolBar = null
        }
        super.onDestroy()
    }

    /**
     * Back is consumed and routed through finish so the input is hidden the same way as on cancel.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // Publishes 2 on pause and, in onResume, 1 to the shared state live data.
        CommunityStateObserver.stateLiveData().value = 2
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        CommunityStateObserver.stateLiveData().value = 1
    }

}
