/*
 * Shows a marketing page by hosting one ActionFragment and fading the status bar, app bar, toolbar
 * and title as that fragment scrolls. onInitToolBar styles the bars, then readIntentExtras parses
 * the intent into the four fields and sets the starting bar state, then addActionFragment copies
 * those fields into the fragment's arguments; that order is required because the bundle reads the
 * fields. Through IFragmentCallBack the fragment reports header changes and scroll alpha. When
 * isExpanded is true, onScrollChanged pins the bars opaque; otherwise they follow the scroll
 * alpha.
 */
package com.heytap.store.business.marketing.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.databinding.PfCoreBaseToolBarLayoutBinding
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.BarUtils
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.view.BaseActionBar
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.databinding.PfMarketingActionMainActivityBinding
import com.heytap.store.business.marketing.extension.applyStatusBarTint
import com.heytap.store.business.marketing.fragment.ActionFragment
import com.heytap.store.business.marketing.util.sendEvent
import com.heytap.store.business.marketing.viewmodel.ActionViewModel
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.FragmentUtils
import com.readystatesoftware.systembartint.SystemBarTintManager

@Route(path = "/marketing/action_page")
class ActionActivity : StoreBaseActivity<ActionViewModel, PfMarketingActionMainActivityBinding>(),
    ActionFragment.IFragmentCallBack {
    private var code: String? = null
    private var originUrl: String? = null
    /**
     * When true, the bars stay fully opaque and scrolling has no effect; when false,
     * onScrollChanged fades them. It is set first from the intent and later by the fragment's
     * onHeaderUpdate.
     */
    private var isExpanded = false
    /**
     * Stays 1 when the extra is missing. Values 2 and 3 force the collapsed header, 3 also sends a
     * page-view event, and only 2 lets setTitle change the title.
     */
    private var jumpSource = 1

    /**
     * Restyles the bars for a scroll alpha in 0..1. Example: alpha 0.3 while sliding upward fails
     * 0.3 > 0.3, so the bars are transparent; the same 0.3 while sliding downward passes >= and
     * gives white bars at alpha 0.3 with the dark back arrow.
     */
    private fun updateToolbarAlpha(alpha: Float, isSlidingUpward: Boolean) {
        // The bars turn opaque once the scroll alpha passes the threshold
        val isOpaque = if (isSlidingUpward) alpha > 0.3 else alpha >= 0.3
        if (isOpaque) {
            // The tint manager is created on first use and kept in the inherited field for later
            // calls.
            if (mSystemBarTintManager == null) {
                mSystemBarTintManager = SystemBarTintManager(this)
            }
            applyStatusBarTint(this, mSystemBarTintManager!!, alpha)
        } else {
            if (mSystemBarTintManager == null) {
                mSystemBarTintManager = SystemBarTintManager(this)
            }
            applyStatusBarTint(this, mSystemBarTintManager!!, 0.0f)
        }
        // The status bar tint is already applied above, so it updates even when one of the bar
        // views is missing.
        if (getAppBar() == null || getToolbar() == null || getToolbarTitle() == null) {
            return
        }
        val nearAppBarLayout = getAppBar()
        if (nearAppBarLayout != null) {
            nearAppBarLayout.setBackgroundColor(resources.getColor(if (isOpaque) R.color.store_white else R.color.pf_marketing_store_base_transparent))
            // In the transparent state the view alpha stays at 1, so the white back arrow remains
            // fully visible.
            nearAppBarLayout.alpha = if (isOpaque) alpha else 1.0f
        }
        val nearToolbar = getToolbar()
        if (nearToolbar != null) {
            nearToolbar.setBackgroundColor(resources.getColor(if (isOpaque) R.color.store_white else R.color.pf_marketing_store_base_transparent))
            nearToolbar.alpha = if (isOpaque) alpha else 1.0f
            nearToolbar.setNavigationIcon(resources.getDrawable(if (isOpaque) R.drawable.pf_marketing_base_back_arrow_dart else R.drawable.pf_marketing_base_back_arrow_white))
        }
        // The title follows the raw alpha in both states, so it fades smoothly while the bars
        // switch at the threshold.
        if (getToolbarTitle() != null) {
            getToolbarTitle()!!.alpha = alpha
        }
    }

    private fun addActionFragment() {
        val bundle = Bundle()
        bundle.putString("code", code)
        bundle.putInt("jump_source", jumpSource)
        bundle.putString("origin_url", originUrl)
        bundle.putBoolean("isExpanded", isExpanded)
        val fragment = ActionFragment.newInstance(bundle)
        FragmentUtils.addFragment(supportFragmentManager, fragment, R.id.action_layout, "ActionFragment", false)
    }

    /**
     * Must run before addActionFragment, which copies these fields into the fragment's arguments.
     */
    private fun readIntentExtras() {
        code = intent.getStringExtra("code")
        val isExpandedExtra = intent.getStringExtra("isExpanded")
        val jumpSourceExtra: CharSequence? = intent.extras?.get("jump_source")?.toString()
        // jump_source arrives as a string (a link's query) or an Int (the link commands). A
        // non-numeric value is reported and jumpSource keeps its default of 1.
        if (!jumpSourceExtra.isNullOrEmpty()) {
            try {
                val string = jumpSourceExtra.toString()
                jumpSource = if (string != null) string.toInt() else 1
            } catch (e: Exception) {
                reportException(e)
            }
        }
        originUrl = intent.getStringExtra("original_link")
        // An absent or empty extra gives true, exactly "1" gives false, and any other text gives
        // true; jump sources 2 and 3 then force false. Example: isExpanded "0" with jump_source 3
        // ends false.
        isExpanded = true
        if (!TextUtils.isEmpty(isExpandedExtra)) {
            isExpanded = "1" != isExpandedExtra
        }
        val source = jumpSource
        if (source == 2 || source == 3) {
            isExpanded = false
        }
        // Sets the bar state before any scroll callback arrives. Expanded gives opaque bars with
        // the content padded below them; collapsed starts fully transparent.
        if (isExpanded) {
            applyStatusBarPadding()
            updateToolbarAlpha(1.0f, false)
        } else {
            updateToolbarAlpha(0.0f, false)
        }
        if (jumpSource == 3) {
            val sensorsBean = SensorsBean()
            sensorsBean.setValue("activity_url", originUrl)
            sensorsBean.setValue("page_title", "积分抵扣页")
            sendEvent(sensorsBean, "ActivityPageView")
        }
        intent.getStringExtra("bgcolor")
        val utmSource = intent.getStringExtra("utm_source")
        val utmMedium = intent.getStringExtra("utm_medium")
        val title = intent.getStringExtra("title")
        // Without a title extra, the fallback text is set to alpha 0 in the collapsed state, so
        // updateToolbarAlpha fades it in as the page scrolls.
        if (!TextUtils.isEmpty(title)) {
            if (getToolbarTitle() != null) {
                getToolbarTitle()!!.text = title
            }
        } else if (getToolbarTitle() != null) {
            getToolbarTitle()!!.text = "详情"
            if (!isExpanded) {
                getToolbarTitle()!!.alpha = 0.0f
            }
        }
        if (!TextUtils.isEmpty(utmSource)) {
            TextUtils.isEmpty(utmMedium)
        }
    }

    /**
     * Padding is applied twice: the status bar height right away, then the status bar height plus
     * the toolbar height once the posted block runs after layout, because measuredHeight is only
     * filled in by a layout pass.
     */
    private fun applyStatusBarPadding() {
        var paddingTop = BarUtils.getStatusBarHeight()
        val nearToolbar = getToolbar()
        if (nearToolbar != null) {
            nearToolbar.post {
                binding.constraintLayout?.setPadding(0, paddingTop + nearToolbar.measuredHeight, 0, 0)
            }
        }
        val constraintLayout = binding.constraintLayout
        constraintLayout?.setPadding(0, paddingTop, 0, 0)
    }

    /**
     * Only the expanded flag is kept and url and title are ignored; the next onScrollChanged uses
     * the new value.
     */
    override fun onHeaderUpdate(url: String?, title: String?, isExpanded: Boolean) {
        this.isExpanded = isExpanded
    }

    override fun getLayoutId(): Int = R.layout.pf_marketing_action_main_activity

    override fun getNeedAppBar(): Boolean = true

    /**
     * Called by the fragment while scrolling. An expanded header ignores the given alpha and keeps
     * full opacity.
     */
    override fun onScrollChanged(alpha: Float, isSlidingUpward: Boolean) {
        if (isExpanded) {
            updateToolbarAlpha(1.0f, false)
        } else {
            updateToolbarAlpha(alpha, isSlidingUpward)
        }
    }

    override fun onCreateActivityFragment() {
        SystemUiHelper.setActivityTranslucent(this)
    }

    /**
     * Bars are styled first so that readIntentExtras, through updateToolbarAlpha, can override
     * them. The fragment is added last so it receives the parsed values.
     */
    override fun onInitToolBar(nearAppBarLayout: AppBarLayout?, nearToolbar: COUIToolbar?) {
        super.onInitToolBar(nearAppBarLayout, nearToolbar)
        val actionBar: BaseActionBar? = actionBarView
        var view: View? = null
        val dataBinding: PfCoreBaseToolBarLayoutBinding? = actionBar?.dataBinding
        if (dataBinding != null) {
            view = dataBinding.baseToolbarLayout
        }
        if (view != null) {
            view.visibility = 8
        }
        if (getToolbar() != null) {
            getToolbar()!!.setNavigationIcon(resources.getDrawable(R.drawable.pf_marketing_base_back_arrow_white))
        }
        SystemUiHelper.setStatusBarDarkMode(!NearDarkModeUtil.isDarkModeEnabled(this), this)
        if (getAppBar() != null) {
            // The app bar is padded down by the status bar height and given background colour 0.
            getAppBar()!!.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
            getAppBar()!!.setBackgroundColor(0)
        }
        readIntentExtras()
        addActionFragment()
    }

    override fun getNeedLoadingView(): Boolean = false

    override fun onPause() {
        super.onPause()
        ExposureUtil.getInstance().clearHasExposureSet()
    }

    /**
     * Only jump source 2 lets callers replace the toolbar title; for every other source the title
     * stays as readIntentExtras set it.
     */
    override fun setTitle(title: String?) {
        if (jumpSource == 2) {
            getToolbarTitle()?.text = title
        }
    }

    override fun createViewModel(): ActionViewModel {
        return getActivityScopeViewModel(ActionViewModel::class.java)
    }
}
