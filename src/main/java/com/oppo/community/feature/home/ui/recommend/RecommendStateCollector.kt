/*
 * Collects recommend page states and, on each successful result, rebuilds the module area from
 * scratch. It first passes the result to showPageState. It then removes the old child fragments,
 * views and banners and resets the pending request counter. Next it picks a layout by whether a
 * feed module (862) exists. If one does, modules go into llRecommend above a feed fragment placed
 * in fcvFeed, shown through clRecommend. If not, modules go into llRecommendLimit inside
 * nsvRecommend. All shared state lives on the fragment and is reached through
 * HomeRecommendFragment's static accessors. Each module that gets added counts one pending
 * request.
 */
package com.oppo.community.feature.home.ui.recommend

import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.feature.home.R
import com.oppo.community.feature.home.ui.rank.RankingFragment
import com.oppo.community.feature.home.viewmodel.recommend.RecommendContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class RecommendStateCollector(
    private val scope: CoroutineScope,
    private val fragment: HomeRecommendFragment
) : FlowCollector<RecommendContract.State> {
    override suspend fun emit(value: RecommendContract.State) {
        val state = value
        // When the fragment is detached, the emission is only logged. requireContext and the view
        // binding below need an attached fragment with a live view.
        if (!fragment.isAdded) {
            Log.d("HomeRecommendFragment", "isAdded = false")
        } else {
            // The page state is shown for every result. Only a Success goes on to rebuild the
            // modules, so any other result leaves the current views in place.
            fragment.showPageState(state.result, showErrorStatus = true)
            if (state.result !is Result.Success) {
                return
            }
            HomeRecommendFragment.getViewModelOf(fragment).setRefreshed(true)
            // 获取并移除所有已存在的子Fragment
            for (existingFragment in HomeRecommendFragment.getChildFragments(fragment)) {
                // Each removal is its own transaction, and commit runs it asynchronously. The
                // tracking list is cleared afterwards, so the next emission starts from an empty
                // list.
                fragment.getChildFragmentManager().beginTransaction().remove(existingFragment).commit()
            }
            HomeRecommendFragment.getChildFragments(fragment).clear()
            // The counter is reset here, and each added module adds one. For example, one 818, one
            // 821 and a usable 862 end at 3.
            HomeRecommendFragment.setPendingRequests(fragment, 0)
            // Both containers are emptied because the mode can switch between emissions. Views
            // from the old mode would otherwise stay behind.
            fragment.binding.llRecommend.removeAllViews()
            fragment.binding.llRecommendLimit.removeAllViews()
            HomeRecommendFragment.getBanners(fragment).clear()
            val listRecommend = state.moduleList
            // A null moduleList makes firstModule null. Both loops then do nothing, and the page
            // falls back to the nsvRecommend layout.
            val listMutable = listRecommend?.toMutableList()
            // 判断是否存在信息流模块(862)
            val firstModule = listMutable?.firstOrNull { it.modelCode == 862 }
            HomeRecommendFragment.setAppBarMode(fragment, firstModule != null)
            if (HomeRecommendFragment.isAppBarMode(fragment)) {
                // Holds the first 862 bean found. The null check below ignores any later 862
                // entries, so at most one feed is built.
                var feedModule: ModuleConfigBean? = null
                listMutable?.forEachIndexed { index, bean ->
                    when (bean.modelCode) {
                        818 -> {
                            val columnView = HomeRecommendFragment.createColumnView(fragment, bean, fragment.requireContext(), index)
                            // A spacer 3dp tall goes before each column view. The height uses the
                            // system display metrics and toInt truncates, so a density of 2.75
                            // gives 8.25, which becomes 8px.
                            fragment.binding.llRecommend.addView(
                                View(fragment.requireContext()),
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f,
                                    Resources.getSystem().displayMetrics).toInt()
                            )
                            fragment.binding.llRecommend.addView(columnView)
                            HomeRecommendFragment.setPendingRequests(fragment, HomeRecommendFragment.getPendingRequests(
                                fragment
                            ) + 1)
                        }
                        821 -> {
                            val bannerView = HomeRecommendFragment.createBannerView(fragment, bean, index, fragment.requireContext())
                            fragment.binding.llRecommend.addView(bannerView)
                            HomeRecommendFragment.getBanners(fragment).add(bannerView)
                            HomeRecommendFragment.setPendingRequests(fragment, HomeRecommendFragment.getPendingRequests(
                                fragment
                            ) + 1)
                        }
                        861 -> {
                            // When details is null, no ranking is added and the counter stays the
                            // same. Entries may have a null contentInfo, which is why the checks
                            // below use it?.
                            val dataList = bean.details?.map { it.contentInfo }
                            dataList?.let { list ->
                                val maxLength = bean.styleInfo?.contentMaxNum ?: 0
                                val fragmentRanking = RankingFragment.newInstance(list,maxLength)
                                fragmentRanking.setRankId(bean.id)
                                fragment.addChildFragmentToLayout(fragment.binding.llRecommend, fragmentRanking)
                                // Exposure is reported once for each content type present, with
                                // the module index as its position. A list that holds both types
                                // sends two reports.
                                if(list.any{ it?.contentType == 1}){
                                    ReportManager.reportRankingExposure(
                                        "社区-推荐-榜单",
                                        "社区",
                                        bean.id.toString(),"",index.toString(), bean.id.toString(), bean.title?:"","","热聊话题")
                                }
                                if(list.any{ it?.contentType == 2}){
                                    ReportManager.reportRankingExposure(
                                        "社区-推荐-榜单",
                                        "社区",
                                        bean.id.toString(),"",index.toString(), bean.id.toString(), bean.title?:"","","热门圈子")
                                }
                                fragmentRanking.setHeaderInfo(bean.headerInfo?.mapperTo())
                                fragmentRanking.setSourceId(bean.id)
                                HomeRecommendFragment.setPendingRequests(fragment, HomeRecommendFragment.getPendingRequests(fragment) + 1)
                            }

                        }
                        862 -> {
                            if (feedModule == null) {
                                feedModule = bean
                            }
                        }
                    }
                }
                // The feed is handled after the loop, so its header always lands after every other
                // module in llRecommend, wherever the 862 bean sat in the list.
                feedModule?.let { feed ->
                    val style = feed.styleInfo ?: return@let
                    val service = HTAliasRouter.getInstance().getService(PostService::class.java)
                    HomeRecommendFragment.setCurrentFragment(fragment, service?.createPostFeedFragment(style.contentSourceId, style.listStyle, feed.id))
                    val instance = HomeRecommendFragment.getCurrentFragment(fragment)
                    instance ?: return@let
                    val headerView = HomeRecommendFragment.buildHeaderView(fragment, feed.id, feed.headerInfo?.mapperTo())
                    fragment.binding.llRecommend.addView(headerView)
                    // replace swaps out any feed fragment left in fcv_feed from an earlier
                    // emission.
                    fragment.getChildFragmentManager().beginTransaction()
                        .replace(R.id.fcv_feed, instance)
                        .commit()
                    fragment.binding.fcvFeed.setTag(
                        com.oppo.community.core.common.R.id.tag_module_name,
                        "社区-推荐-信息流"
                    )
                    if(HomeRecommendFragment.checkMainApp(fragment)) {
                        // The delay gives the asynchronous commit time to build the feed
                        // fragment's views before RecommendRecyclerAttach searches them. If they
                        // are not ready yet, that search fails quietly.
                        postDelayed(200L,RecommendRecyclerAttach(fragment))
                    }
                    HomeRecommendFragment.setPendingRequests(fragment, HomeRecommendFragment.getPendingRequests(fragment) + 1)
                }
            } else {
                // This is the path without a feed. It is the same as above but uses
                // llRecommendLimit, adds no spacer before columns and sends no ranking exposure
                // reports.
                listMutable?.forEachIndexed { index, bean ->
                    when (bean.modelCode) {
                        818 -> {
                            val columnView = HomeRecommendFragment.createColumnView(fragment, bean, fragment.requireContext(), index)
                            fragment.binding.llRecommendLimit.addView(columnView)
                            HomeRecommendFragment.setPendingRequests(fragment, HomeRecommendFragment.getPendingRequests(fragment) + 1)
                        }
                        821 -> {
                            val bannerView = HomeRecommendFragment.createBannerView(fragment, bean, index, fragment.requireContext())
                            fragment.binding.llRecommendLimit.addView(bannerView)
                            HomeRecommendFragment.getBanners(fragment).add(bannerView)
                            HomeRecommendFragment.setPendingRequests(fragment, HomeRecommendFragment.getPendingRequests(fragment) + 1)
                        }
                        861 -> {
                            val dataList = bean.details?.map { it.contentInfo }
                            dataList?.let { list ->
                                val maxLength = bean.styleInfo?.contentMaxNum ?: 0
                                val fragmentRanking = RankingFragment.newInstance(list,maxLength)
                                fragmentRanking.setRankId(bean.id)
                                fragment.addChildFragmentToLayout(fragment.binding.llRecommendLimit, fragmentRanking)
                                fragmentRanking.setHeaderInfo(bean.headerInfo?.mapperTo())
                                fragmentRanking.setSourceId(bean.id)
                                HomeRecommendFragment.setPendingRequests(fragment, HomeRecommendFragment.getPendingRequests(fragment) + 1)
                            }
                        }
                    }
                }
            }
            // Exactly one of the two containers is visible, and the choice follows the mode picked
            // for this emission.
            fragment.binding.clRecommend.visibility = if (HomeRecommendFragment.isAppBarMode(fragment)) View.VISIBLE else View.GONE
            fragment.binding.nsvRecommend.visibility = if (HomeRecommendFragment.isAppBarMode(fragment)) View.GONE else View.VISIBLE
        }
    }
}
