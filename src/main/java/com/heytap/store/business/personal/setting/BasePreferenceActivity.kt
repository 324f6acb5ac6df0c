/*
 * Subclasses supply only the fragment. The base adds that fragment when the activity-fragment
 * creation hook runs, and it sets up the app bar and root padding when the toolbar is initialised.
 * The view model is empty and no loading view is used. Content sits below the toolbar because the
 * root layout's top padding is set by hand.
 */
package com.heytap.store.business.personal.setting

import android.view.View
import androidx.fragment.app.Fragment
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.vm.EmptyBaseVModel
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.databinding.PfPersonalBasePreferenceLayoutBinding
import com.heytap.store.platform.tools.FragmentUtils

/**
 * Hosts the single fragment from getPreferenceFragment inside base_preference_frame_layout.
 */
abstract class BasePreferenceActivity :
    StoreBaseActivity<EmptyBaseVModel, PfPersonalBasePreferenceLayoutBinding>() {
    override fun getLayoutId(): Int = R.layout.pf_personal_base_preference_layout
    override fun getNeedAppBar(): Boolean = true
    override fun getNeedLoadingView(): Boolean = false

    override fun onCreateActivityFragment() {
        // Adding the fragment inside this hook ties its creation to the base activity's lifecycle
        // order and not to onCreate directly.
        initView()
    }

    abstract fun getPreferenceFragment(): Fragment

    private fun initView() {
        val fragment = getPreferenceFragment()
        val fragmentManager = supportFragmentManager
        FragmentUtils.addFragment(
            fragmentManager,
            fragment,
            R.id.base_preference_frame_layout
        )
    }

    override fun createViewModel(): EmptyBaseVModel = EmptyBaseVModel()

    override fun onInitToolBar(appBar: AppBarLayout?, toolbar: COUIToolbar?) {
        super.onInitToolBar(appBar, toolbar)
        // Hides the base toolbar layout held in actionBarView's binding, which leaves the toolbar
        // passed in here.
        actionBarView?.dataBinding?.baseToolbarLayout?.visibility = View.GONE
        var statusHeight = 0
        // In night mode the status bar height joins the top padding. The dark-mode flag passed to
        // the status bar is the inverse of night mode, so it is false on this path.
        if (COUIDarkModeUtil.isNightMode(this)) {
            statusHeight = DisplayUtil.getStatusBarHeight(this)
            SystemUiHelper.setStatusBarDarkMode(
                !COUIDarkModeUtil.isNightMode(this),
                this
            )
        } else {
            // In day mode the app bar's own padding is cleared, and only the toolbar height
            // offsets the content.
            appBar?.setPadding(0, 0, 0, 0);
        }
        // For example, a 96 px status bar and a 168 px measured toolbar give 264 px at night and
        // 168 px by day. A null or not yet measured toolbar adds 0.
        binding.rootLayout.setPadding(
            binding.rootLayout.paddingLeft,
            statusHeight + (toolbar?.measuredHeight ?: 0),
            binding.rootLayout.paddingRight,
            binding.rootLayout.paddingBottom
        )
    }
}
