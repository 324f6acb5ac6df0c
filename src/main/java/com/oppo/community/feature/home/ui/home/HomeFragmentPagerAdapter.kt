/*
 * Builds the home pager's pages from a list of tab entries, one page per entry, choosing the page
 * type from the entry's tabType and its navigateId as mapped by CommunityTab.findByNavigateId.
 * Each page that getItem creates is kept in fragments under its position, and the positions of the
 * recommend and attention pages are recorded only as those pages get created. The host keeps
 * currentPosition and pageName up to date, and pageName reaches only pages created after it is
 * set. The resume-only-current behaviour passed to the base adapter lets only the shown page reach
 * the resumed state.
 */
package com.oppo.community.feature.home.ui.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.heytap.store.business.component.entity.OStoreTabItemBean
import com.heytap.store.homeservice.IHomeService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.service.services.PostService
import com.oppo.community.feature.home.ui.circle.CircleFragment
import com.oppo.community.feature.home.ui.officialselected.OfficialSelectedFragment
import com.oppo.community.feature.home.ui.recommend.HomeRecommendFragment

class HomeFragmentPagerAdapter(
    fragmentManager: FragmentManager,
    private val tabList: List<OStoreTabItemBean>
) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Position to the page getItem last returned for it; a later call for the same position
     * replaces the entry, and nothing in this class removes one.
     */
    val fragments = mutableMapOf<Int, Fragment>()

    /**
     * 关注Fragment位置
     */
    var attentionPosition = -1
    /**
     * Position of the page built for TAB_RECOMMEND or TAB_STORE_RECOMMEND; -1 until getItem has
     * created such a page.
     */
    var recommendPosition = -1
    /**
     * Passed as pageName to every OfficialSelectedFragment this adapter creates.
     */
    var pageName = ""

    /**
     * Page the host last recorded as shown; the host sets it as pages get selected.
     */
    private var currentPosition = 0

    /** Pages created so far, by position. */
    fun getFragmentMap(): Map<Int, Fragment> = fragments

    /**
     * The page that needs a login before it is recorded as current: the attention page, or -1
     * while that page has not been created.
     */
    fun getTargetPosition(): Int = attentionPosition

    fun getCurrentPosition(): Int = currentPosition

    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    /** Page name passed to the pages created from now on. */
    fun setPageSource(source: String) {
        pageName = source
    }

    override fun getCount(): Int {
        return tabList.size
    }

    /**
     * Runs once for each page the base adapter has to build, and again when a destroyed page is
     * rebuilt; it records the page and any special position as a side effect.
     */
    override fun getItem(position: Int): Fragment {
        val item = tabList[position]
        var fragment: Fragment
        // 类型2：由首页服务创建页面
        if (item.tabType == 2) {
            // If the home service is not found or returns null, an empty Fragment stands in; a
            // null linkUrl is passed as an empty string.
            fragment =
                HTAliasRouter.getInstance()
                    .getService(IHomeService::class.java)
                    ?.createWebFragment(item.linkUrl ?: "", Bundle())
                    ?: Fragment()
        } else {
            // A null navigateId is looked up as 0.
            fragment = CommunityTab.findByNavigateId(item.navigateId?.toInt() ?: 0).run {
                when (this) {
                    CommunityTab.TAB_RECOMMEND,
                    CommunityTab.TAB_STORE_RECOMMEND, -> {
                        // If the list holds two recommend tabs, the one created last wins.
                        recommendPosition = position
                        //带下拉刷新的推荐
                        OfficialSelectedFragment.create(
                            code = item.navigateId?.toLong() ?: 0,
                            pageName,
                            tabName = tabList[position].tabName ?: "",
                            isSelected = item.isSelected
                        )
                    }
                    // The older recommend page gets only the code, not the page name, tab name or
                    // selection flag.
                    CommunityTab.TAB_STORE_RECOMMEND_OLD ->
                        HomeRecommendFragment.newInstance(item.navigateId?.toLong() ?: 0)

                    // Same page type as the recommend tabs, but recommendPosition is not updated
                    // here.
                    CommunityTab.TAB_STORE_FEATURE,
                    CommunityTab.TAB_FEATURE, -> {
                        OfficialSelectedFragment.create(
                            code = item.navigateId?.toLong() ?: 0,
                            pageName,
                            tabName = tabList[position].tabName ?: "",
                            isSelected = item.isSelected
                        )
                    }

                    CommunityTab.TAB_CIRCLE,
                    CommunityTab.TAB_STORE_CIRCLE, ->
                        CircleFragment.newInstance(item.navigateId?.toLong() ?: 0, false)

                    // The product page is built by reflection from the class the home service
                    // reports.
                    CommunityTab.TAB_PRODUCT ->
                        HTAliasRouter.getInstance()
                            .getService(IHomeService::class.java)?.fragmentClass!!.newInstance() as Fragment

                    CommunityTab.TAB_ATTENTION,
                    CommunityTab.TAB_STORE_ATTENTION -> {
                        // getTargetPosition reports this value, so the login check applies only
                        // once this page exists.
                        attentionPosition = position
                        HTAliasRouter.getInstance()
                            .getService(PostService::class.java)?.getPostFragment()
                            ?: Fragment()
                    }

                    else -> {
                        // Tab kinds not listed above get an empty placeholder page.
                        Fragment()
                    }
                }
            }
        }

        fragments[position] = fragment
        return fragment
    }

    /**
     * Null when the entry has no tabName.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return tabList[position].tabName
    }

    companion object {
        const val omsIdKey = "oms_id"
    }
}
