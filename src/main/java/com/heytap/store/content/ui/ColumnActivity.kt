/*
 * Hosts ColumnFragment in the evaluation main layout, with no app bar and no loading view. The
 * binding's toolbar becomes the action bar with an up button, and it is padded below the status
 * bar when dark mode is enabled. The launching intent's extras are copied into the fragment's
 * arguments before it is added to fragment_content.
 */
package com.heytap.store.content.ui

import android.os.Bundle
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.content.R
import com.heytap.store.content.databinding.ActivityEvaluationMainBinding
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SystemUIUtils

@Route(path = "/content/column")
class ColumnActivity : StoreBaseActivity<BaseViewModel, ActivityEvaluationMainBinding>() {

    override fun createViewModel(): BaseViewModel {
        // An anonymous BaseViewModel with no overrides, so the screen adds no state of its own.
        return object : BaseViewModel() {

        }
    }

    override fun getNeedAppBar(): Boolean {
        return false
    }

    override fun getNeedLoadingView(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_evaluation_main
    }

    override fun onCreateActivityFragment() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar is moved down by the status bar height only when NearDarkModeUtil.isDarkModeEnabled(this) is
        // true.
        if (NearDarkModeUtil.isDarkModeEnabled(this)) {
            binding.toolbar.setPadding(0, SystemUIUtils.getStatusBarHeight(), 0, 0)
        }

        val fragment = ColumnFragment()
        val bundle = Bundle()
        // Arguments are set only when the intent has extras; otherwise the fragment's arguments
        // stay null.
        intent.extras?.let {
            bundle.putAll(it)
            fragment.arguments = bundle
        }

        FragmentUtils.addFragment(
            supportFragmentManager,
            fragment,
            R.id.fragment_content
        )
    }

}
