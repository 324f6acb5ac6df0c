/*
 * Hosts the screen routed at /comment/reviewed/detail. It binds a new
 * ReviewedCommentDetailViewModel to its data-binding layout, sets up the toolbar, and styles the
 * system bars, with neither the base app bar nor the loading view. The system-bar flags are
 * written in three places. initSystemUI subtracts the fullscreen-layout flag. onCreate replaces
 * all flags with LAYOUT_STABLE and picks the status-bar style from COUIDarkModeUtil.b.
 * onCreateActivityFragment runs applySystemBarStyle before building the view. Each of these
 * assigns systemUiVisibility as a whole, so whichever runs last decides the final flags.
 */
package com.heytap.store.business.comment

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.business.comment.databinding.PfCommentActivityReviewedCommentDetailBinding
import com.heytap.store.business.comment.utils.LightStatusBarUtils
import com.heytap.store.business.comment.viewmodel.ReviewedCommentDetailViewModel
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.ContextGetterUtils

@Route(path = "/comment/reviewed/detail")
class ReviewedCommentDetailActivity :
    StoreBaseActivity<ReviewedCommentDetailViewModel, PfCommentActivityReviewedCommentDetailBinding>() {
    override fun getLayoutId(): Int = R.layout.pf_comment_activity_reviewed_comment_detail
    override fun createViewModel(): ReviewedCommentDetailViewModel {
        return ReviewedCommentDetailViewModel()
    }

    override fun getNeedAppBar(): Boolean = false
    override fun getNeedLoadingView(): Boolean = false

    override fun initSystemUI() {
        super.initSystemUI()
        val decorView = window.decorView
        val sysUIVis = decorView.systemUiVisibility
        decorView.systemUiVisibility = sysUIVis - View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigning rather than OR-ing drops every flag set earlier, including the result of
        // initSystemUI.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // A true result from COUIDarkModeUtil.b selects the non-light status bar; false or any
        // other result selects the light one.
        if (com.garberex.appcompat.darkmode.COUIDarkModeUtil.b(ContextGetterUtils.getContext()) == true) {
            LightStatusBarUtils.setLightStatusBar(this, false)
        } else {
            LightStatusBarUtils.setLightStatusBar(this, true)
        }
    }

    override fun onCreateActivityFragment() {
        // The bar style is applied before initView so that the toolbar colours are set on a window
        // that is already styled.
        applySystemBarStyle(window)
        initView()
    }

    private fun initView() {
        viewModel.let {
            // Giving the binding its viewModel lets the layout's expressions read from it.
            binding?.viewModel = it
        }
        setupToolBar()
    }

    private fun setupToolBar() {
        // Inside this block, commonToolBar and backImageView resolve against the toolbar binding.
        with(binding.commonToolBar) {
            commonToolBar.setBackgroundColor(
                ContextCompat.getColor(
                    this@ReviewedCommentDetailActivity,
                    com.heytap.store.base.core.R.color.oui_color_container_card
                )
            )
            backImageView.setOnClickListener {
                onBackPressed()
            }
        }
    }

    /**
     * The text is shown through the toolbar's setSubtitle; nothing happens while binding is null.
     */
    fun setTitle(title: String) {
        binding?.let {
            it.commonToolBar.setSubtitle(title)
        }
    }

    fun applySystemBarStyle(window: Window) {
        // The check only passes on API 23 and above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            val isNightMode = com.garberex.appcompat.darkmode.COUIDarkModeUtil.b(
                ContextGetterUtils.getContext()
            )
            window.statusBarColor = ContextCompat.getColor(
                this,
                com.heytap.store.base.core.R.color.oui_color_container_card
            )
            // In this branch the flags are replaced by LAYOUT_STABLE alone, which clears the
            // light-bar and fullscreen flags set above, and the navigation bar becomes
            // transparent.
            if (isNightMode) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.navigationBarColor = ContextCompat.getColor(
                    this, com.heytap.store.base.core.R.color.transparent
                )
            } else {
                restoreDefaultStyle()
            }
        }
    }

    private fun restoreDefaultStyle() {}
}
