package com.heytap.store.business.comment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.comment.config.CommentGlobalConfigViewModel
import com.heytap.store.business.comment.data.entity.DeleteCommentData
import com.heytap.store.business.comment.databinding.PfCommentActivityLayoutBinding
import com.heytap.store.business.comment.fragments.ReviewedFragment
import com.heytap.store.business.comment.fragments.UnReviewedFragment
import com.heytap.store.business.comment.utils.reportElementClick
import com.heytap.store.business.comment.utils.reportPageView
import com.heytap.store.business.comment.utils.rxbus.RxBus
import com.heytap.store.business.comment.utils.rxbus.RxEvent
import com.heytap.store.business.comment.utils.rxbus.addTo
import com.heytap.store.business.comment.viewmodel.CommentEntranceViewModel
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.tools.SystemUIUtils
import kotlin.math.abs
import kotlin.math.min

@Route(path = "/comment/entrance")
class CommentEntranceActivity : StoreBaseActivity<CommentEntranceViewModel, PfCommentActivityLayoutBinding>() {

    companion object {
        const val TAG = "CommentEntranceActivity"
    }

    private var currentTab: Int = 0

    override fun createViewModel(): CommentEntranceViewModel {
        return getActivityScopeViewModel(CommentEntranceViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.pf_comment_activity_layout

    override fun getNeedAppBar(): Boolean = false

    override fun getNeedLoadingView(): Boolean = false

    private val tabTitles: Array<String> = ResourcesUtils.getStringArray(R.array.pf_comment_tab_strings)
    private val fragments: Array<StoreBaseFragment<out BaseViewModel, out ViewDataBinding>> = arrayOf(UnReviewedFragment(),
            ReviewedFragment())

    override fun netWorkChangeStatus() {
        val shouldLoadAll = intent?.getStringExtra("tab").isNullOrEmpty()
        createViewModel().loadBannerAndTabPosition(shouldLoadAll)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommentGlobalConfigViewModel.requestConfig("product_config")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (COUIDarkModeUtil.isNightMode(this)) {
            SystemUiHelper.setStatusBarWebView(this, mSystemBarTintManager, 0.0f, "#000000")
            window.navigationBarColor = ContextCompat.getColor(this,
                com.heytap.store.base.core.R.color.transparent)
        }else {
            SystemUiHelper.setStatusBarWebView(this, mSystemBarTintManager, 0.0f, "#ffffff")
        }
        window.statusBarColor = Color.TRANSPARENT
        val shouldLoadAll = intent?.getStringExtra("tab").isNullOrEmpty()
        createViewModel().loadBannerAndTabPosition(shouldLoadAll)
        // 处理intent中传入的tab位置
        handleIntentTab(intent)
        registerRxBus()
        // 埋点上报页面访问事件
        reportPageView(PAGE_ID, PAGE_NAME)
    }

    override fun onCreateActivityFragment() {
        // 初始化视图
        initView()
        // 添加页面滚动监听
        addOffsetListener()
    }

    private fun initView() {
        //初始化bannerview埋点
        binding.carouselView.pageId = PAGE_ID
        binding.carouselView.pageName = PAGE_NAME
        binding.carouselView.moduleId = "01"
        binding.carouselView.positionId = ""
        binding.carouselView.elementId = "14001"
        binding.carouselView.elementName = "点击活动Banner"

        binding.viewModel = viewModel
        // 设置顶部工具栏
        setupToolbar(binding.commonToolBar.root, binding.collapsingToolbar)
        // 设置Tab和ViewPager
        initTLAndVP2(binding.tabLayout, binding.viewPager)
        binding.commonToolBar.backImageView.setOnClickListener {
            finish()
        }
        binding.commonToolBar.titleView.setOnClickListener {
            DeeplinkHelper.navigation(this, "https://store.example/cn/app/news/detail?contentId=221")
            //评价规则点击事件埋点
            reportElementClick(PAGE_ID, PAGE_NAME, "01", "", "20", "1400120", "点击评价规则")
        }
        bindViewData()
    }

    private fun bindViewData() {
        viewModel.advertLiveData.observe(this) {
            it?.let {
                binding.carouselView.setData(it)
                binding.carouselView.startAutoPlay()
            }
        }

        viewModel.tabPositionLiveData.observe(this) {
            it?.let {
                // 观察Tab位置变化
                observeTabIndex(it)
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { _, _ ->
        // 所有触摸事件都返回true表示已消费
        true
    }
    // 监听列表滑动
    private val appBarOffsetListener by lazy {
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (appBarLayout.totalScrollRange != 0) {
                val alpha = (abs(verticalOffset) / appBarLayout.totalScrollRange.toFloat() * 255).toInt()
                updateAlpha(alpha)
            } else {
                // 无滚动内容时直接设为最大不透明度
                updateAlpha(255)
            }
        }
    }

    private fun updateAlpha(alpha: Int) {
        LogUtils.i(TAG,"alpha is $alpha")
        binding.commonToolBar.root.background.alpha = alpha
        if (alpha == 0) {
            binding.carouselView.startAutoPlay()
        }else {
            binding.carouselView.stopAutoPlay()
        }
    }

    private fun getOffsetChangedListener(): AppBarLayout.OnOffsetChangedListener = appBarOffsetListener

    /*
     *  指定当前Tab
     */
    private fun observeTabIndex(index: Int? = null) {
       index?.let {
           currentTab = it
       }
        val tabCount = binding.tabLayout.tabCount
        if (currentTab in 0..<tabCount) {
            binding.viewPager.setCurrentItem(currentTab,false)
        }
    }

    private fun registerRxBus() {
        RxBus.bus.ofType(RxEvent::class.java)
            .subscribe(::handleRxEvent)
            .addTo(this)
    }

    /**
     * 处理RxEvent事件
     */
    private fun handleRxEvent(event: RxEvent) {
        when (event.tag) {
            "success_submit_comment" -> {
                // 评价提交成功事件
                viewModel.flagLiveData.postValue(true)
            }
            "success_submit_tab_change" -> {
                // 评价提交成功后切换到已评价tab事件
                currentTab = 1
                viewModel.tabPositionLiveData.postValue(1)
            }
            else -> {
                if (event.tag == "success_delete_comment") {
                    val data = event.obj
                    if (data is DeleteCommentData) {
                        // 删除评价事件
                        viewModel.deleteCommentLiveData.postValue(data)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.unregister(this)
    }

    private fun setupToolbar(toolbarContainer: View, appBarLayout: View) {
        var realHeight = SystemUIUtils.getStatusBarHeight() + SizeUtils.dp2px(50f)
        toolbarContainer.layoutParams = toolbarContainer.layoutParams.apply {
            height = realHeight
        }
        toolbarContainer.setBackgroundColor(ResourcesUtils.getColor(
            com.heytap.store.base.core.R.color.oui_color_bg_withcard))
        toolbarContainer.background.alpha = 0
        appBarLayout.minimumHeight = realHeight
        toolbarContainer.setOnTouchListener(touchListener)
    }

    private fun addOffsetListener() {
        binding.appBar.addOnOffsetChangedListener(getOffsetChangedListener())
    }

    /**
     * 从intent中处理tab参数
     */
    private fun handleIntentTab(intent: Intent?) {
        try {
            LogUtils.e(TAG, "intent tab ${intent?.getStringExtra("tab")}")
            intent?.getStringExtra("tab")?.let {
                val tab = it.toInt()
                currentTab = tab
                viewModel.tabPositionLiveData.postValue(tab)
            }
        } catch (e: Exception) {
            e.reportException()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntentTab(intent)
    }

    private fun initTLAndVP2(tabLayout: TabLayout, viewPager: ViewPager2) {
        addTabs(tabLayout)
        setupViewPagerAdapter(viewPager)

        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // 设置Tab选中时的样式
                tab?.let {
                    val tabView = it.view[1] as? TextView
                    tabView?.typeface = Typeface.DEFAULT_BOLD
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // 设置Tab未选中时的样式
                tab?.let {
                    val tabView = it.view[1] as? TextView
                    tabView?.typeface = Typeface.DEFAULT
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun addTabs(tabLayout: TabLayout) {
        tabTitles.forEach { title ->
            tabLayout.addTab(tabLayout.newTab().setText(title))
        }
    }

    private fun setupViewPagerAdapter(viewPager: ViewPager2) {
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return min(tabTitles.size, fragments.size)
            }
        }
    }


}
