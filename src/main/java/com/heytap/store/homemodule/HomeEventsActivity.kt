package com.heytap.store.homemodule

import android.os.Bundle
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.vm.EmptyBaseVModel
import com.heytap.store.home.R
import com.heytap.store.home.databinding.PfHomeEventsActivityLayoutBinding
import com.heytap.store.homemodule.adapter.HomeRootPagerAdapter
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.LogUtils

private const val TAG = "HomeEventsActivity"

/**
 * 原生活动页: one native home page (a [HomeSubFragment]) for the OMS id passed in the "code"
 * extra, titled by the "title" extra. Without a code there is nothing to show and the activity
 * closes. Subclasses (the black card area) set their flags before [onCreateActivityFragment] adds
 * the page.
 */
@Route(path = "/homecomponent/HomeEventsActivity")
open class HomeEventsActivity : StoreBaseActivity<EmptyBaseVModel, PfHomeEventsActivityLayoutBinding>() {

    private var isBlackCardArea = false

    /** Marks the page as the black card area, which loads the member's card with its modules. */
    fun setBlackCardArea(isBlackCardArea: Boolean) {
        this.isBlackCardArea = isBlackCardArea
    }

    override fun createViewModel(): EmptyBaseVModel = EmptyBaseVModel()

    override fun getLayoutId(): Int = R.layout.pf_home_events_activity_layout

    /** The page shows its own loading view. */
    override fun getNeedLoadingView(): Boolean = false

    override fun getNeedAppBar(): Boolean = true

    override fun onCreateActivityFragment() {
        val omsId = intent?.getStringExtra("code")
        if (omsId.isNullOrEmpty()) {
            LogUtils.logWithTag(TAG, "onCreateActivityFragment: code is empty, finish")
            finish()
            return
        }
        val title = intent?.getStringExtra("title") ?: ""
        getToolbarTitle()?.text = title
        val fragment = HomeSubFragment().apply {
            arguments = Bundle().apply {
                putString(HomeRootPagerAdapter.KEY_OMS_ID, omsId)
                putString(HomeRootPagerAdapter.KEY_TAB_NAME, title)
                putBoolean(HomeRootPagerAdapter.KEY_DISABLE_PULL_DOWN_REFRESH, true)
                putBoolean(HomeRootPagerAdapter.KEY_NEED_GOTO_TOP_IMAGE, true)
                putBoolean(HomeRootPagerAdapter.KEY_IS_TAB_VISIBLE, false)
                putBoolean(HomeRootPagerAdapter.KEY_NEED_TOP_BG_IMAGE, false)
                putBoolean(HomeRootPagerAdapter.KEY_IS_BLACK_CARD_AREA, isBlackCardArea)
            }
        }
        // The layout's root is the container; it carries no id of its own, so one is made here.
        val container = binding.eventsContainer
        if (container.id == android.view.View.NO_ID) container.id = android.view.View.generateViewId()
        FragmentUtils.addFragment(supportFragmentManager, fragment, container.id)
    }
}
