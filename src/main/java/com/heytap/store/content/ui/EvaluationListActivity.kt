/*
 * Hosts an evaluation list fragment below its own toolbar. The title comes from the "title" extra
 * and falls back to a string resource when that extra is missing or empty. All intent extras are
 * passed on to the fragment as its arguments. The feed list view is reported on resume and on
 * pause.
 */
package com.heytap.store.content.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.content.R
import com.heytap.store.content.databinding.ActivityEvaluationMainBinding
import com.heytap.store.content.util.reportStoreFeedListView
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SystemUIUtils

@Route(path = "/content/Evaluation")
class EvaluationListActivity : StoreBaseActivity<BaseViewModel, ActivityEvaluationMainBinding>() {
    override fun createViewModel(): BaseViewModel {
        // An empty view model, since the activity keeps no state of its own.
        return object :BaseViewModel() {}
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_evaluation_main
    }

    override fun getNeedAppBar(): Boolean {
        return false
    }

    override fun getNeedLoadingView(): Boolean {
        return false
    }

    override fun onCreateActivityFragment() {
        setSupportActionBar(binding.toolbar)
        val title: String? = intent.getExtras()?.getString("title")
        if (!title.isNullOrEmpty()) {
            supportActionBar?.setTitle(title)
        } else {
            supportActionBar?.setTitle(getString(R.string.pf_content_evaluation_title))
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // In dark mode, the toolbar is padded down by the status bar height.
        if (NearDarkModeUtil.isDarkModeEnabled(this)) {
            binding.toolbar.setPadding(0, SystemUIUtils.getStatusBarHeight(), 0, 0)
        }
        val fragment : Fragment = EvaluationListFragment()
        val bundle = Bundle()
        // Without extras, the fragment gets no arguments bundle at all.
        if (getIntent().getExtras() != null) {
            bundle.putAll(getIntent().getExtras())
            fragment.setArguments(bundle)
        }
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.fragment_content)
    }


    /**
     * Reports the feed list view with false on pause and with true on resume.
     */
    override fun onPause() {
        super.onPause()
        reportStoreFeedListView(false)
    }

    override fun onResume() {
        super.onResume()
        reportStoreFeedListView(true)
    }
}
