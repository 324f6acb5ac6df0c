/*
 * Shows the praises the user has received, with paging. setupViews builds the adapter and toolbar,
 * then observedData asks the view model for the list with true and collects its uiState while the
 * screen is started. Each successful state replaces the adapter data and either ends or completes
 * load-more, and an Error or Fail state marks load-more failed. Scrolling to the end asks for the
 * next page through loadMoreData, and reload repeats the first request.
 */
package com.oppo.community.feature.usercenter.ui.own

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.hasNet
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.adapter.wonpraise.WonPraiseAdapter
import com.oppo.community.feature.usercenter.adapter.wonpraise.WonPraiseCallback
import com.oppo.community.feature.usercenter.data.bean.wonpraise.WonPraiseBean
import com.oppo.community.feature.usercenter.databinding.ActivityWonPraiseBinding
import com.oppo.community.feature.usercenter.viewmodel.WonPraiseViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class WonPraiseActivity : BusinessActivity<ActivityWonPraiseBinding>(),
    WonPraiseCallback {

    companion object {
        fun start(context: Context) {
            // Starts the screen with an empty extras bundle, so nothing is passed in.
            context.startActivity(Intent(context, WonPraiseActivity::class.java).putExtras(
                bundleOf()
            ))
        }
    }

    private val viewModel: WonPraiseViewModel by viewModel()

    /** 获赞列表 */
    private val praiseList = mutableListOf<WonPraiseBean>()


    /**
     * Stays null until setupViews runs, which is why the collector reaches it only through safe
     * calls.
     */
    private var adapter: WonPraiseAdapter? = null

    override fun getContentView(): View? {
        return binding.contentRlv
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both branches report the menu tap to the analytics helper; the home branch finishes and
        // returns true without calling the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            return true
        }

        val result = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)

        return result
    }

    override fun onReload() {
        super.onReload()
        // Uses true, the same argument as the first load in observedData.
        viewModel.getWonPraiseList(true)
    }

    override fun setupViews() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        binding.toolbar.title = getString(R.string.user_praise_text)

        //初始化Adapter
        adapter = WonPraiseAdapter(this, praiseList).apply {
            setOnLoadMoreListener(
                {
                    // The listener gets the adapter as its receiver through apply and hands it to
                    // loadMoreData.
                    loadMoreData(this)
                }, binding.wonPraiseRecycler
            )

            setLoadMoreView(CommunityLoadMoreView(com.heytap.store.base.core.R.color.oui_color_bg_withcard))
        }

        binding.wonPraiseRecycler.layoutManager = LinearLayoutManager(this)
        binding.wonPraiseRecycler.adapter = adapter
        binding.tvJumpBtn.setOnClickListener {
            onPostClick(it)
        }
    }

    private fun loadMoreData(adapter: WonPraiseAdapter) {
        // With no network the view model is not called at all, and the adapter goes straight to
        // its load-more failure state.
        if (hasNet()) {
            viewModel.getWonPraiseList(false)
        } else {
            adapter.loadMoreFail()
        }
    }

    override fun observedData() {
        //获取
        viewModel.getWonPraiseList(true)
        val flow = viewModel.uiState
        lifecycleScope.launchWhenStarted {
            flow.collect {
                // Only states flagged refresh go through switchState, so later-page results never
                // replace the whole screen state.
                if (it.refresh) {
                    switchState(it.result as Result<Any>)
                }

                if (it.result is Result.Success) {
                    showContentView()
                    // An empty or null list hides contentRlv and shows loadingView instead.
                    if (it.wonPraiseList.isNullOrEmpty()) {
                        binding.contentRlv.visibility = View.INVISIBLE
                        binding.loadingView.visibility = View.VISIBLE
                    } else {
                        binding.contentRlv.visibility = View.VISIBLE
                        binding.loadingView.visibility = View.INVISIBLE
                    }

                    // The state's whole list replaces the adapter data rather than being appended
                    // to it.
                    adapter?.setNewData(it.wonPraiseList)
                    if (it.noMore) {
                        adapter?.loadMoreEnd()
                    } else {
                        adapter?.loadMoreComplete()
                    }
                } else if (it.result is Result.Error || it.result is Result.Fail) {
                    adapter?.loadMoreFail()
                }
            }
        }
    }

    private fun onPostClick(v: View?) {
        // The editor is opened with zero IDs and empty strings. If no PostService is found,
        // nothing opens, but this screen still finishes.
        HTAliasRouter.getInstance().getService(PostService::class.java)
            ?.launchPostEditActivity(this, 0L, "", 0L, "")
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onItemDelete(position: Int) {
        // Only the position is passed on to the view model's updateRedDot.
        viewModel.updateRedDot(position)
    }
}
