/*
 * Provides a short-lived comment input page. On creation it styles the status bar, sets up the
 * reply toolbar and opens the keyboard. A successful commit hands the escaped message back to the
 * caller in the result intent under getKey(). The page closes without animation on back, on any
 * configuration change, on a touch release over the cancel area, or when the toolbar drops
 * sharply. While resumed, the shared state value is 1; on pause it becomes 2.
 */
package com.oppo.community.feature.post.ui.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.thread.MainLooper
import com.oppo.community.core.common.utils.findWindowInsetsController
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.widget.FormatStrings
import com.oppo.community.core.service.widget.PackReplyToolBar
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.databinding.ActivityQuickCommentBinding

/**
 * 快速输入评论页面
 */
class QuickCommentActivity : BusinessActivity<ActivityQuickCommentBinding>() {

    companion object {
        private const val EXTRA_COMMENT_CONTENT = "extra_comment_content"
        /**
         * Callers read the committed text from the result intent with this key.
         */
        fun getKey(): String = EXTRA_COMMENT_CONTENT

        /**
         * Sends onBackPressed to the activities registered under these two names, when present; a
         * cancel tap in the top-left corner triggers it.
         */
        private fun finishDetailActivities() {
            val videoDetailActivity =
                ActivityCollectionManager.getInstance().getActivity("VideoDetailActivity")
            if (videoDetailActivity != null) {
                videoDetailActivity.onBackPressed()
            }
            val postDetailActivity =
                ActivityCollectionManager.getInstance().getActivity("PostDetailActivity")
            if (postDetailActivity != null) {
                postDetailActivity.onBackPressed()
            }
        }
    }

    override fun finish() {
        super.finish()
        // Zero for both animation resources removes the exit transition.
        overridePendingTransition(0, 0)
        binding.bottomBar.hideInput()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change, such as rotation, closes the page instead of rebuilding it.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        initReplyToolBar()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        CommunityStateObserver.intState.value = 2
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
        CommunityStateObserver.intState.value = 1
    }

    private val commitClickListener = object : PackReplyToolBar.OnCommitClickListener {
        override fun onCommit(commitMsgJson: String?, commitLogContent: String?) {
            val isNetworkAvailable = isNetworkAvailable()
            // Offline commits stop here with a toast, so the toolbar never enters its committing
            // state and no result is set.
            if (!isNetworkAvailable) {
                showToast(
                    this@QuickCommentActivity,
                    resources.getString(R.string.post_network_fail_send_reply)
                )
                return
            }
            if (!AccountHelper.getInstance().checkLogin(true, null)) {
                return
            }
            binding.bottomBar.setIsCommiting(true)
            // Angle brackets in the message JSON are escaped before it goes into the result, so
            // the caller receives the escaped text.
            val sendString = FormatStrings.escapeAngleBrackets(commitMsgJson)
            val intent = Intent()
            intent.putExtra(getKey(), sendString)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initReplyToolBar() {
        binding.bottomBar.run {
            setMoreAndFaceInvisiable(false)
            setOnCommitListener(commitClickListener)
            // Posting showInput defers it until the toolbar view has been attached and processed
            // by the message queue.
            post { showInput() }
            setCanResponseAtMarkInput(false)
            setHint(resources.getString(R.string.post_pack_should_input_hint))
            setText(resources.getString(R.string.post_pack_send))
        }
        binding.cancelReply.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                finish()
                // A release within 70dp of the top-left corner also backs out of the detail pages
                // 100 ms later, after this page has begun finishing.
                if (event.x < DisplayUtil.dip2px(70f) && event.y < DisplayUtil.dip2px(70f)) {
                    MainLooper.getMainHandler().postDelayed({
                        finishDetailActivities()
                    }, 100)
                }
            }
            true
        }


        binding.bottomBar.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            if (oldTop in 1 until top && top - oldTop > DisplayUtil.dip2px(250f)) {
                finish()
            }
        }
    }

    private fun initStatusBar() {
        val windowInsetsController = window.decorView.findWindowInsetsController()
        // Turning off light-status-bar appearance gives light icons, paired with the bar color set
        // next.
        windowInsetsController?.isAppearanceLightStatusBars = false
        window.statusBarColor =
            resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_secondaryvariant)
    }

}
