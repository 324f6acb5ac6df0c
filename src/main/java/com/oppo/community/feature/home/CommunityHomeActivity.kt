/*
 * Standalone screen, reachable by its router path, that hosts the home content fragment as a
 * second page. It overrides base hooks to drop the app bar and loading view, supply its layout,
 * attach the fragment, and use an activity-scoped view model.
 */
package com.oppo.community.feature.home

import android.os.Bundle
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.oppo.community.core.common.base.BaseStoreDealActivity
import com.oppo.community.feature.home.databinding.ActivityCommunityHomeLayoutBinding
import com.oppo.community.feature.home.ui.home.HomeContentFragment
import com.oppo.community.feature.home.viewmodel.home.CommunityHomeViewModel

@Route(path = "/discovery/main")
class CommunityHomeActivity : BaseStoreDealActivity<CommunityHomeViewModel, ActivityCommunityHomeLayoutBinding>() {


    override fun getNeedAppBar(): Boolean = false

    override fun getNeedLoadingView(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_community_home_layout

    override fun onCreateActivityFragment() {
        val bundle = Bundle().apply {
            // Marks the fragment as opened as a second page; the bundle is set as arguments before
            // the fragment is attached.
            putBoolean("is_secondpage", true)
        }
        val fragment = HomeContentFragment.newInstance().apply {
            arguments = bundle
        }

        // replace clears whatever is already in the container, so running this again leaves a
        // single fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_community_container, fragment)
            .commit()
    }

    /**
     * Resolved through the activity scope rather than built directly.
     */
    override fun createViewModel(): CommunityHomeViewModel =
        getActivityScopeViewModel(CommunityHomeViewModel::class.java)
}
