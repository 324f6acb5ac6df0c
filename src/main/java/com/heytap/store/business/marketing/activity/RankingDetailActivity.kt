/*
 * Shows the ranking detail page by building a RankingDetialFragment from the "rankId" and
 * "original_link" extras and adding it to content_frame. The activity turns off both the app bar
 * and the loading view, so everything the user sees comes from the fragment.
 */
package com.heytap.store.business.marketing.activity

import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.databinding.PfMarketingRankingDetailActivityBinding
import com.heytap.store.business.marketing.fragment.RankingDetialFragment
import com.heytap.store.business.marketing.viewmodel.RankingDetialViewModel
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.FragmentUtils

/**
 * Ranking detail page (榜单详情): hosts a RankingDetialFragment for the "rankId" extra under the
 * fragment's own title bar, behind a translucent status bar. "original_link" is the page link the
 * fragment reports.
 */
@Route(path = "/marketing/ranking_detail_page")
class RankingDetailActivity : StoreBaseActivity<RankingDetialViewModel, PfMarketingRankingDetailActivityBinding>() {

    override fun getLayoutId(): Int = R.layout.pf_marketing_ranking_detail_activity

    override fun getNeedAppBar(): Boolean = false

    override fun getNeedLoadingView(): Boolean = false

    override fun onCreateActivityFragment() {
        SystemUiHelper.setActivityTranslucent(this)
        // Either extra is null when the intent lacks it, and newInstance receives it as it is.
        val fragment = RankingDetialFragment.newInstance(
            intent.getStringExtra(RankingDetialFragment.RANK_ID_KEY),
            intent.getStringExtra("original_link")
        )
        // The fragment is added under the tag "RankingDetialFragment", which is the name to look
        // it up by in supportFragmentManager.
        FragmentUtils.addFragment(supportFragmentManager, fragment, R.id.content_frame, "RankingDetialFragment", false)
    }

    override fun createViewModel(): RankingDetialViewModel {
        return getActivityScopeViewModel(RankingDetialViewModel::class.java)
    }
}
