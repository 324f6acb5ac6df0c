/*
 * Shows topic categories as tabs over a pager and, when opened in select mode, lets the user
 * search topics, pick some and return them to the caller. The launch helpers pass a string flag
 * that onCreate turns into selectMode, and initView builds the search and selected-topic adapters
 * only in that mode. onCreate starts two coroutines that collect view model flows: one builds the
 * pager once from the loaded categories and feeds search pages into the list, the other mirrors
 * the chosen topics into the selected list and the submit menu item. Submitting packs the latest
 * chosen topics into the result intent under the same key the launcher used.
 */
package com.oppo.community.feature.topic.ui.list

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.common.utils.intentExtra
import com.oppo.community.core.common.utils.isNetworkConnected
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.core.service.data.topic.CategorySimpleTopic
import com.oppo.community.core.service.data.topic.CategoryTopicBean
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.feature.topic.R
import com.oppo.community.feature.topic.data.bean.TopicCategoryBean
import com.oppo.community.feature.topic.databinding.TopicActivityCategoryBinding
import com.oppo.community.feature.topic.viewmodel.list.TopicCategoryViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.heytap.store.base.core.R as coreR
import com.oppo.community.core.service.R as serviceR

@Route(path = "/topic/list")
class TopicCategoryActivity : BusinessActivity<TopicActivityCategoryBinding>() {

    companion object {
        /**
         * The flag travels as the string "true" or "false"; a missing extra falls back to ""
         * through selectExtra, which onCreate treats as browse mode.
         */
        private const val EXTRA_SELECT_KEY = "extra_select"

        fun launchForResult(
            context: Context,
            topicList: ArrayList<CategorySimpleTopic>?,
            launcher: ActivityResultLauncher<Intent>
        ) {
            // Each passed topic is copied into a new CategorySimpleTopic holding only its id and
            // name; a null list gives an empty list, which onCreate then treats as no
            // preselection.
            val topics = arrayListOf<CategorySimpleTopic>()
            val extra = Bundle()
            topicList?.forEach {
                topics.add(CategorySimpleTopic(it.topicId, it.topicName))
            }
            // This key must match the one onCreate reads and the one onOptionsItemSelected writes
            // the result under.
            extra.putParcelableArrayList("select_topics_list", topics)
            val intent = Intent().apply {
                putExtras(extra)
                setClassName(context, TopicCategoryActivity::class.java.name)
                putExtra(EXTRA_SELECT_KEY, "true")
            }
            launcher.launch(intent)
        }

        /**
         * Opens browse mode through a plain startActivity, so no result is delivered back.
         */
        fun start(
            context: Context
        ) {
            val bundle = bundleOf(
                EXTRA_SELECT_KEY to "false"
            )
            Intent(context, TopicCategoryActivity::class.java)
                .also { it.putExtras(bundle) }
                .run { context.startActivity(this) }
        }

    }

    private val selectExtra by intentExtra(EXTRA_SELECT_KEY, "")

    /**
     * Set in onCreate before initView runs, because initView decides from it which adapters to
     * create.
     */
    private var selectMode = false
    private var selectedTopics: ArrayList<CategorySimpleTopic>? = null
    /**
     * Stays true until the caller's topics have been handed to the view model, so that hand-off
     * happens on one state emission only.
     */
    private var pendingSelection = true
    private var selectedAdapter: TopicSelectedAdapter? = null
    private var topicAdapter: TopicCategoryAdapter? = null
    /**
     * Both toolbar fields are recorded by showSearchView, so it must run before showCategoryView
     * can restore the toolbar to its earlier height.
     */
    private var toolbarLayoutParams: ViewGroup.LayoutParams? = null
    private var toolbarHeight = 0
    private var pagerAdapter: CategoryFragmentStateAdapter? = null
    private var submitVisible = false

    /**
     * Latest list from the view model's getTopics flow; this is exactly what the submit item
     * returns.
     */
    private var categoryTopics: List<CategoryTopicBean> = emptyList()

    private val viewModel by viewModel<TopicCategoryViewModel>()
    private var searchKeyword: String = ""

    private fun showCategoryView() {
        binding.run {
            // Grows the toolbar from 0 back to its saved height over 150 ms, with alpha following
            // the ratio, e.g. 60 of 120 px gives alpha 0.5.
            ValueAnimator.ofInt(0, toolbarHeight).apply {
                addUpdateListener {
                    val value = it.animatedValue as Int
                    toolbarLayoutParams?.height = value
                    toolbar.layoutParams = toolbarLayoutParams
                    toolbar.alpha = value.toFloat() / toolbarHeight
                }
                duration = 150
                start()
            }
            categoryGroup.isVisible = true
            topicSearchList.isVisible = false
        }
    }

    private fun showSearchView() {
        binding.run {
            // Captures the current params and height before collapsing, so the reverse animation
            // knows what size to return to.
            toolbarLayoutParams = toolbar.layoutParams
            toolbarHeight = toolbar.height
            ValueAnimator.ofInt(toolbarHeight, 0).apply {
                addUpdateListener {
                    val value = it.animatedValue as Int
                    toolbarLayoutParams?.height = value
                    toolbar.layoutParams = toolbarLayoutParams
                    toolbar.alpha = value.toFloat() / toolbarHeight
                }
                duration = 150
                start()
            }

            // Clears earlier search results before the search list becomes visible.
            viewModel.clearSearchTopic()
            categoryGroup.isVisible = false
            topicSearchList.isVisible = true
        }
    }

    /**
     * When offline the footer is marked failed without a request; otherwise the next page is
     * requested for the current searchKeyword.
     */
    private fun retryLoadMore(adapter: TopicCategoryAdapter, activity: TopicCategoryActivity) {
        if (!isNetworkConnected()) {
            adapter.loadMoreFail()
        } else {
            activity.viewModel.searchTopic(activity.searchKeyword, false)
        }
    }

    private fun initView() {
        binding.toolbar.run {
            setSupportActionBar(this)
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
            }

            // Only select mode creates the adapters; in browse mode both stay null, so every later
            // topicAdapter?. and selectedAdapter?. call does nothing.
            if (selectMode) {
                selectedAdapter = TopicSelectedAdapter().apply {
                    setOnItemClickListener { adapter, view, position ->
                        onTopicSelected(adapter, view, position)
                    }
                }

                topicAdapter = TopicCategoryAdapter(selectMode, viewModel).apply {
                    setOnLoadMoreListener({
                        retryLoadMore(this, this@TopicCategoryActivity)
                    }, binding.topicSearchList)
                    setLoadMoreView(CommunityLoadMoreView(android.R.color.transparent, 0))
                }
                binding.topicSearchList.adapter = topicAdapter

                title = getString(R.string.topic_select)
            } else {
                title = getString(R.string.topic_all_category)
            }
            setNavigationOnClickListener {
                onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    private fun onTopicSelected(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        viewModel.clickTopicAt(position)
    }

    override fun getContentView(): View {
        // The parent's view is ignored; the binding's contentLayout is what the base class gets as
        // content.
        super.getContentView()
        return binding.contentLayout
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val colorBg = ContextCompat.getColor(this, coreR.color.oui_color_bg_white)
        window.statusBarColor = colorBg

        // Preselected topics are read only when the caller put the list extra; otherwise
        // selectedTopics stays null.
        if (intent.hasExtra("select_topics_list")) {
            selectedTopics = intent.extras
                ?.getParcelableArrayList<CategorySimpleTopic>("select_topics_list") as ArrayList<CategorySimpleTopic>
        }
        selectMode =
            TextUtils.isEmpty(selectExtra).not() && selectExtra.toBoolean()
        initView()

        viewModel.loadTopicCategory()

        lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                // The pager is built only once, on the first emission that carries category data;
                // until then switchState reflects the category result, and later emissions skip
                // this block.
                if (pagerAdapter == null) {
                    switchState(it.topicCategories)
                    it.topicCategories.getDataOrNull()?.let { originalData ->
                        val newData = originalData.toMutableList()
                        // Prepends a name-only hot category at index 0, so the hot tab comes first
                        // and each loaded category shifts by one, e.g. 5 loaded categories give 6
                        // tabs.
                        newData.add(
                            0,
                            TopicCategoryBean(
                                name = getString(R.string.topic_hot_category)
                            )
                        )
                        pagerAdapter =
                            CategoryFragmentStateAdapter(
                                supportFragmentManager,
                                newData.toList(),
                                selectMode
                            )
                        binding.run {
                            categoryTabs.setupWithViewPager(categoryViewpager)
                            categoryViewpager.offscreenPageLimit = -1
                            categoryViewpager.adapter = pagerAdapter
                        }
                    }
                }
                when {
                    // A failed or errored search marks the load-more footer as failed; a Loading
                    // result leaves the list untouched.
                    it.result is Result.Fail<*> || it.result is Result.Error -> {
                        topicAdapter?.loadMoreFail()
                    }

                    it.result is Result.Loading -> {
                    }

                    it.result is Result.Success -> {
                        // setNewData replaces the list with the rows from the state, and noMore
                        // decides whether the footer shows the end or stays ready for another
                        // page.
                        val topics = it.searchTopics.rows
                        topicAdapter?.setNewData(topics)
                        if (it.searchTopics.noMore) {
                            topicAdapter?.loadMoreEnd()
                        } else {
                            topicAdapter?.loadMoreComplete()
                        }
                    }
                }

                // Hand the topics passed in by the caller to the view model once
                if (pendingSelection && selectedTopics != null && selectedTopics?.isEmpty() != true) {
                    selectedTopics?.let { topics -> viewModel.updateSimpleTopics(topics) }
                    // Cleared after the first non-empty hand-off so later state emissions do not
                    // overwrite the user's selection with the original list again.
                    pendingSelection = false
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            val detailViewModel = viewModel
            detailViewModel.getTopics().collect { data ->
                selectedAdapter?.setNewData(data)
                // Submit shows when the caller passed topics or the current selection is
                // non-empty; invalidateOptionsMenu makes onPrepareOptionsMenu apply the flag.
                submitVisible = !selectedTopics.isNullOrEmpty() || data.isNotEmpty()
                invalidateOptionsMenu()

                topicAdapter?.setEmptyView(serviceR.layout.layout_empty)

                // Stored so the submit item returns the most recent selection, and the search list
                // is redrawn to match it.
                categoryTopics = data
                topicAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is inflated into the toolbar itself rather than into the menu argument, and the
        // parent's result is returned.
        binding.toolbar.inflateMenu(R.menu.topic_detail_menu_topic_search)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Asks the view model to reload categories before the activity is torn down.
        viewModel.reloadCategories()
        super.onDestroy()
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Submit maps each entry of categoryTopics to an id and name pair and finishes with
        // RESULT_OK; an empty selection returns an empty list rather than cancelling.
        if (item.itemId == R.id.menu_submit) {
            val intent = Intent()
            val topics = arrayListOf<CategorySimpleTopic>()
            val extra = Bundle()
            categoryTopics.forEach {
                topics.add(CategorySimpleTopic(it.id, it.name))
            }
            extra.putParcelableArrayList("select_topics_list", topics)
            intent.putExtras(extra)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // The item still goes to the parent handler and is tracked after submit, even though
        // finish has already been called.
        val optionsItemSelected = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return optionsItemSelected
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.menu_submit)?.run {
            // Visibility comes from submitVisible, which the selection collector updates before
            // invalidating the menu.
            isVisible = submitVisible
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onReload() {
        super.onReload()
        // Reloads categories; the pager is still built only if no pager adapter exists yet.
        viewModel.loadTopicCategory()
    }
}
