/*
 * Shows the page reached after a review is submitted. It reads the submitted OrderItem from the
 * launching intent, styles the status and navigation bars for light or dark mode, and reports a
 * page view with the item's sku and spu ids. The toolbar back button and the system back action
 * both post a tab-change event on RxBus before closing. Without an OrderItem extra, the activity
 * finishes itself.
 */
package com.heytap.store.business.comment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.business.comment.data.entity.OrderItem
import com.heytap.store.business.comment.databinding.PfCommentResultActivityLayoutBinding
import com.heytap.store.business.comment.utils.LightStatusBarUtils
import com.heytap.store.business.comment.utils.reportPageView
import com.heytap.store.business.comment.utils.rxbus.RxBus
import com.heytap.store.business.comment.utils.rxbus.RxEvent
import com.heytap.store.business.comment.viewmodel.CommentResultViewModel
import com.heytap.store.platform.tools.ContextGetterUtils

/**
 * 评价结果展示页。
 */
class CommentResultActivity : StoreBaseActivity<CommentResultViewModel, PfCommentResultActivityLayoutBinding>() {

    /**
     * Set from the "submitted_data" extra on create and on every new intent. It is null when that
     * extra is absent or is not an OrderItem.
     */
    private var submittedItem: OrderItem? = null

    override fun initSystemUI() {
        super.initSystemUI()
        var flag = window.decorView.systemUiVisibility
        flag -= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = flag
    }

    /**
     * Posts the tab-change event and closes the page.
     */
    override fun onBackPressed() {
        // Every exit through back, including the toolbar arrow, posts this event before finishing.
        RxBus.post(RxEvent("success_submit_tab_change"))
        finish()
    }

    /**
     * Fixed values wrapped in lazy, which the getters below return: the result layout, no app bar
     * and no loading view.
     */
    private val layoutIdLazy = lazy { R.layout.pf_comment_result_activity_layout }
    private val needAppBarLazy = lazy { false }
    private val needLoadingViewLazy = lazy { false }

    override fun getLayoutId(): Int = layoutIdLazy.value

    /**
     * Reads the submitted item before setup, styles the status bar and reports the page view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so that submittedItem is set before base setup. A missing
        // item calls finish, but the rest of onCreate still runs and sends empty ids.
        readOrderFromIntent(intent)
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Light status bar styling is switched off in dark mode and on otherwise.
        if (COUIDarkModeUtil.b(ContextGetterUtils.appContext)) {
            LightStatusBarUtils.setLightStatusBar(this@CommentResultActivity, false)
        } else {
            LightStatusBarUtils.setLightStatusBar(this@CommentResultActivity, true)
        }

        val skuId = submittedItem?.skuId ?: ""
        val spuId = submittedItem?.spuId ?: ""
        reportPageView(
            RESULT_PAGE_ID, RESULT_PAGE_NAME,
            listOf("sku_id" to skuId, "spu_id" to spuId)
        )
    }

    override fun onNewIntent(intent: Intent?) {
        // A reused instance takes the new intent's item and finishes when that intent has none.
        readOrderFromIntent(intent)
        super.onNewIntent(intent)
    }

    override fun onCreateActivityFragment() {
        val window = window
        applyStatusBarStyle(window)
        initView()
        initToolbar()
    }

    override fun getNeedAppBar(): Boolean = needAppBarLazy.value

    override fun getNeedLoadingView(): Boolean = needLoadingViewLazy.value

    override fun createViewModel(): CommentResultViewModel = getActivityScopeViewModel(CommentResultViewModel::class.java)

    private fun initToolbar() {
        with(binding) {
            commonToolBar.toolbarRoot.setBackgroundColor(
                ContextCompat.getColor(
                    this@CommentResultActivity,
                    com.heytap.store.base.core.R.color.oui_color_bg_top
                )
            )
            commonToolBar.backImageView.setOnClickListener {
                onBackPressed()
            }
        }
    }

    private fun applyStatusBarStyle(window: Window) {
        // Runs only on API 23 and above. In dark mode, the light-bar flags set just before are
        // overwritten by LAYOUT_STABLE alone, and the navigation bar turns transparent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            val isNight =
                COUIDarkModeUtil.b(ContextGetterUtils.appContext)
            window.statusBarColor =
                ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_bg_top)
            if (isNight) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.navigationBarColor =
                    ContextCompat.getColor(this, com.heytap.store.base.core.R.color.transparent)
            }
        }
    }

    private fun initView() {
        with(binding) {
            // Hands the activity's view model to the layout binding; the toolbar title is hidden.
            viewModel = this@CommentResultActivity.viewModel
            commonToolBar.titleView.visibility = View.GONE
        }
    }

    private fun readOrderFromIntent(intent: Intent?) {
        submittedItem = intent?.getSerializableExtra("submitted_data") as? OrderItem
        if (submittedItem == null) {
            finish()
        }
    }
}

/**
 * Page id and name sent with reportPageView (named apart from the entrance page's PAGE_ID and PAGE_NAME, which
 * this package declares too).
 */
private const val RESULT_PAGE_ID = "142"
private const val RESULT_PAGE_NAME = "评价成功页"
