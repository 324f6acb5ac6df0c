/*
 * Provides a base screen that holds one preference fragment from a subclass, with an app bar and
 * no loading view. When the activity's fragments are created, the fragment is added to the frame
 * layout. When the toolbar is set up, the base toolbar layout is hidden and the frame gets top
 * padding so the content starts below the toolbar.
 */
package com.heytap.store.business.personal.sdk.ui.activity

import android.view.View
import androidx.fragment.app.Fragment
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.vm.EmptyBaseVModel
import com.heytap.store.business.personal.sdk.R
import com.heytap.store.business.personal.sdk.databinding.PfPersonalSdkBasePreferenceLayoutBinding
import com.heytap.store.platform.tools.FragmentUtils

abstract class BasePreferenceActivity : StoreBaseActivity<EmptyBaseVModel, PfPersonalSdkBasePreferenceLayoutBinding>() {
    override fun getLayoutId(): Int = R.layout.pf_personal_sdk_base_preference_layout

    override fun createViewModel(): EmptyBaseVModel {
        return EmptyBaseVModel()
    }

    override fun getNeedAppBar(): Boolean = true
    override fun getNeedLoadingView(): Boolean = false

    /**
     * Subclasses return the fragment placed in base_preference_frame_layout, and a new one is
     * asked for on each initView call.
     */
    abstract fun getPreferenceFragment():Fragment

    override fun onCreateActivityFragment() {
        initView()
    }

    private fun initView() {
        FragmentUtils.addFragment(supportFragmentManager,getPreferenceFragment(),R.id.base_preference_frame_layout)
    }

    override fun onInitToolBar(appBar: AppBarLayout?, toolbar: COUIToolbar?) {
        super.onInitToolBar(appBar, toolbar)
        actionBarView?.dataBinding?.baseToolbarLayout?.visibility = View.GONE
        // The status bar height is only added when COUIDarkModeUtil.b(this) is true. For example,
        // a 150 px toolbar and an 80 px status bar give a top padding of 230, or 150 when it is
        // false. A toolbar that is null or not yet measured adds 0.
        var statusBarHeight = 0
        if (COUIDarkModeUtil.b(this)) {
            statusBarHeight = DisplayUtil.getStatusBarHeight(this)
            SystemUiHelper.setStatusBarDarkMode(COUIDarkModeUtil.b(this).not(), this)
        } else {
            // In this branch the app bar's own padding is cleared, and the frame is offset by the
            // toolbar height alone.
            appBar?.setPadding(0,0,0,0)
        }

        // Push the content below the toolbar (and the status bar in dark mode)
        binding.basePreferenceFrameLayout.setPadding(
            binding.basePreferenceFrameLayout.getPaddingLeft(),
            (toolbar?.measuredHeight ?: 0) + statusBarHeight,
            binding.basePreferenceFrameLayout.getPaddingRight(),
            binding.basePreferenceFrameLayout.getPaddingBottom()
        )

    }
}
