/*
 * Shows the ranking list page and keeps its header in step with the data. onCreateActivityFragment
 * reads the link extra, wires the title bar and list, registers observers on three view-model
 * streams, then starts the request and sends the page-view event. pageTopForms fills the list
 * rows; topForm fills the head image, rule text, share link and the carousel; error chooses
 * between the network-error and general error views. Both data callbacks write into one shared
 * rankingBean and pass it whole to the adapter again. Scroll events drive the back-to-top button
 * and the header's background alpha.
 */
package com.heytap.store.business.marketing.activity

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.adapter.ranking.RankingListAdapter
import com.heytap.store.business.marketing.bean.RankingBean
import com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingTopForm
import com.heytap.store.business.marketing.databinding.PfMarketingRankingActivityBinding
import com.heytap.store.business.marketing.util.buildShareParams
import com.heytap.store.business.marketing.util.showRuleDialog
import com.heytap.store.business.marketing.util.showShareDialog
import com.heytap.store.business.marketing.util.trackSensorsEvent
import com.heytap.store.business.marketing.view.decoration.RankingItemDecoration
import com.heytap.store.business.marketing.viewmodel.RankingViewModel
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.share.ShareModel
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.SizeUtils

/**
 * Ranking list page (排行榜): a carousel of every ranking when there are more than two, then one row a
 * ranking with its top goods. "original_link" is the page link reported with the page view.
 */
@Route(path = "/marketing/ranking_page")
class RankingActivity : StoreBaseActivity<RankingViewModel, PfMarketingRankingActivityBinding>() {

    /**
     * Both live as long as the activity. rankingBean collects the page forms and the carousel
     * rankings, and the adapter gets the whole bean after each change.
     */
    private val adapter = RankingListAdapter()
    private val rankingBean = RankingBean()
    private var originalLink: String? = null
    /**
     * documents and link stay null until topForm arrives. The rule icon passes documents to
     * showRuleDialog, and a null link makes share() return without a dialog.
     */
    private var documents: String? = null
    private var link: String? = null
    /**
     * Created on the first share and reused afterwards. onActivityResult forwards results only
     * once it exists.
     */
    private var shareModel: ShareModel? = null

    override fun getLayoutId(): Int = R.layout.pf_marketing_ranking_activity

    override fun getNeedAppBar(): Boolean = false

    override fun getNeedLoadingView(): Boolean = true

    override fun createViewModel(): RankingViewModel = getActivityScopeViewModel(RankingViewModel::class.java)

    override fun onCreateActivityFragment() {
        // Set before initViews, which pads the header by the status bar height to keep it clear of
        // the now-transparent bar.
        SystemUiHelper.setActivityTranslucent(this)
        originalLink = intent.getStringExtra("original_link")
        initViews()
        viewModel.pageTopForms.observe(this) { showPageTopForms(it) }
        viewModel.topForm.observe(this) { showTopForm(it) }
        viewModel.error.observe(this) { onError() }
        loadData()
        // Sent once per onCreateActivityFragment. A missing "original_link" extra is reported as
        // an empty activity_url rather than omitted.
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("activity_url", originalLink ?: "")
        sensorsBean.setValue("page_title", "原生活动页")
        sensorsBean.setValue("page_detail", "总榜单")
        trackSensorsEvent(sensorsBean, "ActivityPageView")
    }

    private fun initViews() {
        binding.headerLayout.setPadding(0, DeviceUtils.getStatusBarHeight(), 0, 0)
        binding.titleLayout.apply {
            titleText.text = "排行榜"
            titleText.visibility = View.VISIBLE
            backIcon.visibility = View.VISIBLE
            backIcon.setOnClickListener { finish() }
            titleIcon.setOnClickListener { showRuleDialog(this@RankingActivity, documents) }
            shareIcon.setOnClickListener { share() }
        }
        binding.recyclerView.layoutManager = CrashCatchLinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(RankingItemDecoration(8))
        binding.recyclerView.adapter = adapter
        // Jumps straight to the first row without smooth scrolling; the next scroll event then
        // hides the button.
        binding.backToTopImage.setOnClickListener { binding.recyclerView.scrollToPosition(0) }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // If the layout manager is of another type the callback ends here, leaving the
                // button and header as they were.
                val first = (recyclerView.layoutManager as? CrashCatchLinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
                // Scrolling up shows the button only past the second row; scrolling down once row 0 left.
                binding.backToTopImage.visibility = if (dy < 0) {
                    if (first > 1) View.VISIBLE else View.GONE
                } else {
                    if (first != 0) View.VISIBLE else View.GONE
                }
                // The bar darkens over the first 200dp of scrolling.
                val alpha = (recyclerView.computeVerticalScrollOffset().toFloat() / SizeUtils.dp2px(200f)).coerceAtMost(1f)
                // The colour is applied before the alpha on every event, so the alpha always
                // follows the current offset. Example: an offset of 100dp gives 0.5 and alpha 127;
                // 300dp is capped at 1 and gives 255.
                binding.headerLayout.setBackgroundColor(ContextCompat.getColor(this@RankingActivity, R.color.store_black))
                binding.headerLayout.background.alpha = (alpha * 255).toInt()
            }
        })
    }

    private fun loadData() {
        // Offline, the network-error view is shown without asking the view model. reload() repeats
        // the same check.
        if (NetworkUtils.isConnected(this)) {
            showLoadingView()
            viewModel.loadRankings("10", "1")
        } else {
            showNetWorkErrorView()
        }
    }

    override fun reload() {
        // super.reload() runs first, then a fresh request with the same arguments as the first
        // load.
        super.reload()
        loadData()
    }

    private fun showPageTopForms(forms: List<com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingPageTopForm>) {
        // A reply that arrives after finish() has been called is dropped.
        if (isFinishing) return
        showActivityContentView()
        rankingBean.pageTopForm = forms
        adapter.setRankingBean(rankingBean)
    }

    /**
     * The first form carries the head: the rule text, head image, share link and every ranking (shown
     * as the carousel when there are more than two).
     */
    private fun showTopForm(topForm: RankingTopForm) {
        if (isFinishing) return
        showActivityContentView()
        // Hidden first, and shown again only for a head with more than two rankings. Example:
        // three rankings show it; two, or no head at all, keep it hidden even if backgroundUrl was
        // loaded into it.
        binding.galleryImage.visibility = View.GONE
        val head = topForm.pageTopForm.firstOrNull()
        documents = head?.documents
        link = head?.link
        if (head != null) {
            if (!head.backgroundUrl.isNullOrEmpty()) {
                ImageLoader.load(head.backgroundUrl).into(binding.galleryImage)
            }
            if (head.rankingInfo.size > 2) {
                rankingBean.rankingInfo = head.rankingInfo
                adapter.setRankingBean(rankingBean)
                binding.galleryImage.visibility = View.VISIBLE
            }
        }
        // A null or empty value hides its icon, so the rule and share taps are reachable only when
        // topForm supplied text and a link.
        binding.titleLayout.titleIcon.visibility = if (documents.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.titleLayout.shareIcon.visibility = if (link.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Online with rows already showing, an error leaves the list as it is. Only an empty adapter
     * switches to the error view.
     */
    private fun onError() {
        if (isFinishing) return
        if (!NetworkUtils.isConnected(this)) {
            showNetWorkErrorView()
        } else if (adapter.itemCount == 0) {
            showErrorView()
        }
    }

    private fun share() {
        val shareLink = link ?: return
        if (shareModel == null) shareModel = ShareModel(this)
        shareModel!!.showShareDialog(
            this,
            buildShareParams(shareLink, "1,2,4,5,6,7,8", "排行榜", "排行榜",
                "https://static.example/archives/202104/202104230704146082b00216029.png", true, "pagesA/ranking/index")
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on for the share flow started from share().
        shareModel?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(config: android.content.res.Configuration) {
        super.onConfigurationChanged(config)
        // Lets the adapter rebuild its top part for the new configuration, since the activity
        // handles the change itself without being recreated.
        adapter.refreshTopAdapter()
    }
}
