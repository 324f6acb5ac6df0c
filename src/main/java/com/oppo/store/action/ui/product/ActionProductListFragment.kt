/*
 * Shows a tabbed product list: it reads code, tab and page_name from its arguments, asks the
 * presenter for product data, and builds a TabLayout plus ViewPager2 page per returned
 * ProductDetailsBean. Each page is an ActionProductListItemFragment built up front by the inner
 * adapter. A parallel tabStates list records whether a SensorsBean page event was already sent for
 * each tab, so each tab's event fires at most once per setup. With no network or no data, it
 * switches the loading view to NETERROR or EMPTY instead.
 */
package com.oppo.store.action.ui.product

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.oppo.store.action.R
import com.oppo.store.action.model.bean.ProductData
import com.oppo.store.action.presenter.ActionProductListPresenter
import com.oppo.store.action.presenter.IActionProductListContact
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.mvp.view.MvpSmartColorFragment
import com.oppo.store.util.DataParserUtil
import com.oppo.store.util.GsonUtils
import com.oppo.store.util.LogUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.widget.SmartLoadingView

class ActionProductListFragment: MvpSmartColorFragment<ActionProductListPresenter>(),
    IActionProductListContact.View {

    /**
     * Filled from the "code" argument, or left empty. It is sent to the presenter and passed to
     * every page fragment.
     */
    var productCode = ""

    /**
     * Stays -1 unless the "tab" argument is a numeric String. For example, "12" gives 12L and
     * "abc" keeps -1.
     */
    var tabId = -1L

    private var selectedPosition = 0

    /**
     * Index i matches tab position i. Each map holds "bean" (the SensorsBean to track) and "state"
     * (true once its event has been sent).
     */
    private var tabStates = mutableListOf<MutableMap<String, Any>>()

    var pageName = ""

    companion object {

        @JvmStatic
        fun create(bundle: Bundle): ActionProductListFragment {
            return ActionProductListFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun createMvpPresenter(): ActionProductListPresenter {
        return ActionProductListPresenter()
    }

    override fun reload() {
        loadData()
    }

    /**
     * Emptiness is handled in showProductData by setting mode EMPTY, so this is always false.
     */
    override fun isEmptyData(): Boolean {
        return false
    }

    /**
     * With no network, no request is made and the network-error mode is shown, which reload can
     * retry.
     */
    private fun loadData() {
        if (simpleNetworkInfo.isAvailable()) {
            mvpPresenter?.requestProductData(productCode, tabId)
        } else {
            mode = SmartLoadingView.Mode.NETERROR
        }
    }

    private fun showTabs(tabList: List<ProductDetailsBean>, position: Int) {
        // The tabs are set up only after the content layout is added, so the view lookups in
        // setupTabs resolve.
        addContentViewAfterGetData(R.layout.action_product_list_fragment) {
            setupTabs(tabList, position)
        }
    }

    private fun setupTabs(tabList: List<ProductDetailsBean>, selectedPosition: Int) {
        val tabLayout: TabLayout = findViewById(R.id.action_product_label) as TabLayout
        // Keeps up to three pages on each side of the current one alive.
        requireView().findViewById<ViewPager2>(R.id.action_product_view_pager)
            .offscreenPageLimit = 3
        requireView().findViewById<ViewPager2>(R.id.action_product_view_pager)
            .adapter = activity?.let { ProductPagerAdapter(it, tabList, productCode) }
        // Links tabs to pages one to one, taking each title from bindTabTitle.
        TabLayoutMediator(
            tabLayout,
            requireView().findViewById(R.id.action_product_view_pager)
        ) { tab, position ->
            bindTabTitle(
                tabList,
                tab,
                position
            )
        }.attach()
        requireView()
            .findViewById<ViewPager2>(R.id.action_product_view_pager).overScrollMode =
            View.OVER_SCROLL_NEVER
        tabLayout.overScrollMode = View.OVER_SCROLL_NEVER
        //统计数据
        for (i in 0..tabList.size - 1) {
            val bean = SensorsBean()
            bean.setValue("page_position", (i + 1).toString())
            bean.setValue("page_detail", tabList[i].name)
            bean.setValue("page_title", "原生列表页面")

            val beanMap = mutableMapOf<String, Any>()
            beanMap["bean"] = bean
            beanMap["state"] = false
            tabStates.add(beanMap)
        }
        // An in-range position is marked tracked and its event is sent at once. Otherwise, for
        // example -1 or tabList.size, the pager shows page 0 and no event is sent here.
        if (selectedPosition >= 0 && selectedPosition < tabList.size) {
            this.selectedPosition = selectedPosition
            val bean = tabStates[selectedPosition]
            bean["state"] = true
            StatisticsUtil.trackSensorsEvent(bean["bean"] as SensorsBean)
            requireView().findViewById<ViewPager2>(R.id.action_product_view_pager)
                .setCurrentItem(selectedPosition, false)
        } else {
            requireView().findViewById<ViewPager2>(R.id.action_product_view_pager).setCurrentItem(0, false)
        }

        // Sends a tab's event only on its first selection. The state flag stops repeats, including
        // for the initially selected tab.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val bean = tabStates[it.position]
                    if (bean["state"] != true) {
                        bean["state"] = true
                        StatisticsUtil.trackSensorsEvent(bean["bean"] as SensorsBean)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Indexes tabList directly, which matches because the adapter builds one page per list entry.
     */
    private fun bindTabTitle(tabList: List<ProductDetailsBean>, tab: TabLayout.Tab, position: Int) {
        tab.text = tabList[position].name
    }

    /**
     * Responses arriving after the fragment is detached are dropped. Null or empty details show
     * the EMPTY mode.
     */
    override fun showProductData(productData: ProductData) {
        if (!isAdded) {
            return
        }
        LogUtil.debug("TabListFragment", "数据:" + GsonUtils.toJson(productData.details))
        if (productData.details != null && !productData.details!!.isEmpty()) {
            showTabs(productData.details!!, productData.position)
        } else {
            mode = SmartLoadingView.Mode.EMPTY
        }
    }

    override fun onFailure(e: Throwable?) {
        setError(e)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //数据预处理成员变量
        productCode = if (arguments?.get("code") != null) {
            arguments?.get("code").toString()
        } else ""
        // The tab is accepted only as a String that DataParserUtil.isNumeric approves. Other types
        // leave tabId at -1.
        if (arguments!!["tab"] is String && DataParserUtil.isNumeric(arguments!!["tab"].toString())) {
            tabId = arguments!!["tab"]!!.toString().toLong()
        }
        pageName = if (arguments?.getString("page_name") != null) {
            arguments?.getString("page_name")!!
        } else ""
        // Runs after the arguments are parsed, because the request uses productCode and tabId.
        loadData()
    }

    /**
     * Builds every page fragment eagerly in init rather than on demand in createFragment.
     */
    inner class ProductPagerAdapter(fragmentActivity: FragmentActivity,
                                    tabList: List<ProductDetailsBean>,
                                    private val code: String) :
        FragmentStateAdapter(fragmentActivity) {

        private var fragments: ArrayList<Fragment>? = null

        init {
            createFragments(tabList)
        }

        /**
         * Each page gets the code, the page name, its own ProductDetailsBean and a SensorsBean
         * with the same values as the matching tabStates entry.
         */
        private fun createFragments(list: List<ProductDetailsBean>) {
            fragments = ArrayList()
            for (i in list.indices) {
                fragments?.add(ActionProductListItemFragment.create(Bundle().apply {
                    putString("code", code)
                    putString("page_name", pageName)
                }).apply {
                    var bean = SensorsBean()
                    bean.setValue("page_position", (i+1).toString())
                    bean.setValue("page_detail", list[i].name)
                    bean.setValue("page_title", "原生列表页面")
                    setSensorsBean(bean)
                    setProductDetails(list[i])
                })
            }
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the prebuilt instance for that position.
            return fragments!![position]
        }

        override fun getItemCount(): Int {
            // Reports 0 pages while fragments is null.
            return fragments?.size ?: 0
        }
    }
}
