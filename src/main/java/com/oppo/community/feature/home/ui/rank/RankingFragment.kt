/*
 * Displays a ranking list in a RecyclerView with a snap helper attached, under a header whose
 * "more" click reports an ad click and routes to a link. onViewCreated builds the adapter and
 * hides the view. If config arguments exist, it asks RankingViewModel to update from
 * ObtainConfigUtil's cached rank data or, when that is null or empty, to load them. It then
 * collects the view model's state: a success with rows shows the list, while empty, failed or
 * error results notify the parent ComponentCallback with rankId and an error type.
 */
package com.oppo.community.feature.home.ui.rank

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.platform.tools.SPUtils
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.fragmentArgument
import com.oppo.community.core.common.utils.withArguments
import com.oppo.community.core.service.ComponentCallback
import com.oppo.community.core.service.StartPagerSnapHelper
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.data.home.ContentInfoBean
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.router.CommunityARouter
import com.oppo.community.feature.home.databinding.HomeFragmentRankingBinding
import com.oppo.community.feature.home.util.ObtainConfigUtil
import com.oppo.community.feature.home.viewmodel.rank.RankingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.net.UnknownHostException

/**
 * A simple [Fragment] subclass.
 */
class RankingFragment : BusinessFragment<HomeFragmentRankingBinding>() {
    /**
     * Resolved through Koin; its state flow drives every UI change in onViewCreated.
     */
    private val viewModel by viewModel<RankingViewModel>()

    /**
     * Sent as two of the report fields when the header's "more" link is clicked.
     */
    var sourceId: Long = 0

    /**
     * When this stays empty, onViewCreated starts no load, so the state flow only shows what the
     * view model already holds.
     */
    private val configList by fragmentArgument<List<ContentInfoBean>>(configKey, emptyList())

    /**
     * 榜单个数
     */
    private val rankCount by fragmentArgument(rankCountKey, 0)

    /**
     * 榜单id，多个榜单时标记数据属于哪个榜单
     */
    var rankId = 0L

    /**
     * When null, the click check below treats the link as needing no login and navigates to an
     * empty link.
     */
    var headerInfo: OStoreHeaderInfo? = null

    /**
     * Nullable because it is only created in initView, so list updates are skipped until then.
     */
    private var adapter: RankListAdapter? = null

    /**
     * Does nothing unless the parent fragment implements ComponentCallback. Type 1 is the default
     * and type 2 marks UnknownHostException.
     */
    private fun notifyParentError(errorType: Int = 1) {
        (parentFragment as? ComponentCallback)?.onError(rankId, errorType)
    }

    /**
     * Runs on every successful emission, so the header data and click action are rebound each
     * time.
     */
    private fun bindHeader() = with(binding.layoutHeader) {
        viewBinding?.leftTitle?.textSize = 16F
        viewBinding?.moreTitle?.textSize = 12F
        bindData(headerInfo)
        mClickAction = {
            if (headerInfo?.moreIsLogin != true || AccountHelper.getInstance().checkLogin()) {
                // The us/um values parsed from the link are stored before reporting, and a null
                // link is parsed as an empty string.
                SPUtils.putString("report_public_us", ReportManager.parseUsFromUrl(headerInfo?.moreLink ?: ""))
                SPUtils.putString("report_public_um", ReportManager.parseUmFromUrl(headerInfo?.moreLink ?: ""))
                ReportManager.reportAdClickWithSearch("社区-推荐-榜单头部",
                    "社区",
                    "",
                    sourceId.toString(),
                    "",
                    sourceId.toString(),
                    headerInfo?.title ?: "",
                    "",
                    "")
                CommunityARouter.getInstance().navigate(headerInfo?.moreLink ?: "", requireContext())
            }
        }
    }

    private fun initView() {
        // The adapter takes rankId now, so rankId must be set before the view is created.
        adapter = RankListAdapter(rankId)
        binding.run {
            StartPagerSnapHelper().attachToRecyclerView(rvRankingList)
            rvRankingList.adapter = adapter
            // Stays hidden until a success result carries a non-empty list.
            root.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Cached rank data takes priority, and the network load runs only when that cache is null
        // or empty.
        val list = ObtainConfigUtil.getRankData()
        if (configList.isNotEmpty()) {
            if (list.isNullOrEmpty())
                viewModel.loadRankings(configList, rankCount)
            else
                viewModel.updateRankings(list)
        }

        val stateFlow = viewModel.state
        // Bound to the view lifecycle, so collection pauses below STARTED and ends when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            stateFlow.collect {
                when (val res = it.result) {
                    is Result.Success<*> -> {
                        val rankList = it.rankingList
                        binding.root.visibility = if (rankList.isNullOrEmpty()) View.GONE else View.VISIBLE
                        // A success with a null or empty list is treated as a failure for the
                        // parent.
                        if (rankList.isNullOrEmpty()) {
                            //如果榜单加载失败，则向上传递错误信息通知
                            notifyParentError()
                        }
                        bindHeader()
                        rankList?.let {
                            // visibleCount is set before setNewData, so the new rows are bound
                            // with the matching count.
                            adapter?.visibleCount = it.size
                            adapter?.setNewData(it)
                        }
                    }
                    // Loading leaves the current visibility and data unchanged.
                    Result.Loading -> {
                    }
                    is Result.Fail<*> -> {
                        notifyParentError()
                    }
                    is Result.Error -> {
                        if (res.exception is UnknownHostException) {
                            // 无网络
                            notifyParentError(2)
                        } else {
                            notifyParentError()
                        }
                        // Unlike Fail, an Error result also hides the whole view.
                        binding.root.visibility = View.GONE
                    }
                }
            }
        }
    }

    companion object {
        private const val rankCountKey = "extra_rank_count"
        private const val configKey = "extra_rank_config"
        private const val titleKey = "extra_rank_title"

        /**
         * Only the config and rank count go into arguments, so rankId, sourceId and headerInfo
         * must be assigned by the caller afterwards.
         */
        @JvmStatic
        fun newInstance(config: List<ContentInfoBean>, rankNumber: Int) =
            RankingFragment().withArguments(configKey to config, rankCountKey to rankNumber)
    }
}
