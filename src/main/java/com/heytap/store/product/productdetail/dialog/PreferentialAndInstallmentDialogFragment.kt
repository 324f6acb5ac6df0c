/*
 * Shows a bottom dialog with up to two tabs, an installment page and a preferential page, hosted
 * in a ViewPager2 and labelled through a TabLayoutMediator. loadData sets up the pager and tabs
 * first, then observes goodsDetail from the view model. Each emission picks a type from the data
 * that is present, and switchType rebuilds the parallel fragments and titles lists. Child
 * fragments that are already initialized are then refreshed, and the adapter is told its data
 * changed so the mediator rebuilds the tabs. Tab styling and click reporting run from configureTab
 * and the tab selection listener, and getHeight caps the sheet height.
 */
package com.heytap.store.product.productdetail.dialog

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductPreferentialInstallmentFragmentLayoutBinding
import com.heytap.store.product.productdetail.base.StoreBaseNearDialogFragment
import com.heytap.store.product.productdetail.fragment.InstallmentFragment
import com.heytap.store.product.productdetail.fragment.PreferentialFragment
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.viewmodel.PreferentialAndInstallmentModel
import kotlin.math.min

class PreferentialAndInstallmentDialogFragment :
    StoreBaseNearDialogFragment<PreferentialAndInstallmentModel, PfProductProductPreferentialInstallmentFragmentLayoutBinding>() {

    /**
     * Backing list for the pager adapter, kept in step with titles by switchType; the installment
     * page, when present, is always at index 0.
     */
    private val fragments = arrayListOf<Fragment>()
    private val titles = arrayListOf<String>()
    /**
     * Created on first access; every switchType branch except the dismiss one reads both lazy
     * fragments in its contains checks, so both children exist after the first type switch even if
     * only one is shown.
     */
    private val installmentFragment by lazy {
        initInstallmentFragment()
    }
    private val preferentialFragment by lazy {
        initPreferentialDialogFragment()
    }
    /**
     * Tab to open and to draw as selected; it is changed only through setCurrentIndex, not by
     * swiping or tapping tabs.
     */
    private var currentIndex = 0
    private var type: PreferentialAndInstallmentType = PreferentialAndInstallmentType.TYPE_INSTALLMENT
    private var hasMultipleTabs: Boolean = true
    /**
     * One-shot flag read by refreshPreferentialFragment, which clears it after each refresh that
     * found a goods detail.
     */
    private var shouldRefreshPreferential = false

    fun setCurrentIndex(index: Int) {
        this.currentIndex = index
    }

    fun setShouldRefreshPreferential(shouldRefresh: Boolean) {
        this.shouldRefreshPreferential = shouldRefresh
    }

    fun getShouldRefreshPreferential(): Boolean {
        return shouldRefreshPreferential
    }

    /**
     * Last position reported; it starts at -1, so the first call always reports.
     */
    private var lastPosition: Int = -1

    /**
     * Sends one click report per change of position, with a page name and description chosen by
     * the current type. In the combined type, position 0 is the installment page, matching the
     * order switchType builds; for example, position 1 there reports the preferential name with an
     * empty description.
     */
    private fun reportTabSelected(position: Int) {
        if (lastPosition == position)
            return
        when (type) {
            PreferentialAndInstallmentType.TYPE_PREFERENTIAL_INSTALLMENT -> {
                val pageName = if (position == 0) {
                    "分期详情"
                } else {
                    "优惠详情"
                }
                val desc =
                    if (position == 0)
                        viewModel.goodsDetail.value?.payPeriodInfo?.desc ?: ""
                    else
                        ""
                ProductDetailDataReport.reportProductClick(
                    pageName,
                    "弹窗切tab",
                    desc
                )
            }
            PreferentialAndInstallmentType.TYPE_INSTALLMENT -> {
                val desc = viewModel.goodsDetail.value?.payPeriodInfo?.desc ?: ""
                ProductDetailDataReport.reportProductClick(
                    "分期详情",
                    "弹窗切tab",
                    desc
                )
            }
            PreferentialAndInstallmentType.TYPE_PREFERENTIAL -> {
                ProductDetailDataReport.reportProductClick(
                    "优惠详情",
                    "弹窗切tab",
                    ""
                )
            }
            else -> {}
        }
        lastPosition = position
    }

    /**
     * Sets fragments and titles for the given type, adding or removing the two children in place
     * so existing instances are reused. Titles come from one string array, using index 0 for the
     * installment tab and index 1 for the preferential tab. hasMultipleTabs then decides whether
     * the selected indicator is drawn. The pager jumps to currentIndex only when that index
     * exists; with one fragment and currentIndex 1, the pager position is left as it is.
     */
    private fun switchType(type: PreferentialAndInstallmentType) {
        this.type = type
        when (type) {
            PreferentialAndInstallmentType.TYPE_PREFERENTIAL_INSTALLMENT -> {
                if (!fragments.contains(installmentFragment))
                    // Inserted at the front so installment stays the first tab even if
                    // preferential was already in the list.
                    fragments.add(0, installmentFragment)
                if (!fragments.contains(preferentialFragment))
                    fragments.add(preferentialFragment)
                titles.run {
                    clear()
                    addAll(
                        ResourcesUtils.getStringArray(R.array.pf_product_preferential_dialog_fragment_tab_strings)
                    )
                }
            }
            PreferentialAndInstallmentType.TYPE_PREFERENTIAL -> {
                if (fragments.contains(installmentFragment))
                    fragments.remove(installmentFragment)
                if (!fragments.contains(preferentialFragment))
                    fragments.add(preferentialFragment)
                titles.run {
                    clear()
                    add(
                        ResourcesUtils.getStringArray(R.array.pf_product_preferential_dialog_fragment_tab_strings)[1]
                    )
                }
            }
            PreferentialAndInstallmentType.TYPE_INSTALLMENT -> {
                if (fragments.contains(preferentialFragment))
                    fragments.remove(preferentialFragment)
                if (!fragments.contains(installmentFragment))
                    fragments.add(installmentFragment)
                titles.run {
                    clear()
                    add(
                        ResourcesUtils.getStringArray(R.array.pf_product_preferential_dialog_fragment_tab_strings)[0]
                    )
                }
            }
            else -> {
                dismiss()
            }
        }
        hasMultipleTabs = titles.size > 1
        if (currentIndex < fragments.size) {
            binding.viewPager.setCurrentItem(currentIndex, false)
        }
    }

    /**
     * Order matters: the adapter and mediator must exist before the observer calls
     * notifyDataSetChanged on them.
     */
    override fun loadData() {
        val binding = this.binding
        setupTabs(binding.tabLayout, binding.viewPager)
        // The observer is bound to this dialog's lifecycle, so it is removed when the dialog is
        // destroyed.
        viewModel.goodsDetail.observe(this) {
            val payPeriodInfo = it.payPeriodInfo
            val promotionInfo = it.promotions?.tags
            // Both payPeriodInfo and non-empty promotion tags give the combined type, only tags
            // give preferential, and only payPeriodInfo gives installment; with neither, the
            // emission is ignored and the dialog keeps its previous pages.
            val type = if (payPeriodInfo != null && !promotionInfo.isNullOrEmpty())
                PreferentialAndInstallmentType.TYPE_PREFERENTIAL_INSTALLMENT
            else if (!promotionInfo.isNullOrEmpty())
                PreferentialAndInstallmentType.TYPE_PREFERENTIAL
            else if (it.payPeriodInfo != null)
                PreferentialAndInstallmentType.TYPE_INSTALLMENT
            else
                return@observe
            switchType(type)
            // A child whose initialized flag is not yet set is refreshed later through its
            // initializedListener instead.
            if (preferentialFragment.isInitialized)
                refreshPreferentialFragment()
            if (installmentFragment.initialized)
                refreshInstallmentFragment()
            // Because getItemId and containsItem use fragment hash codes, this lets the adapter
            // keep pages whose fragment stayed and drop removed ones.
            binding.viewPager.adapter?.notifyDataSetChanged()
        }
        // Rounded background in the brand color; without a context only the corner radius is
        // applied.
        binding.confirmButton.background = GradientDrawable().apply {
            context?.let {
                setColor(ContextCompat.getColor(it, com.heytap.store.base.core.R.color.oui_color_brand_normal))
            }
            cornerRadius = ((SizeUtils.dp2px(22f) / 1f).toFloat())
        }
        binding.confirmButton.setOnClickListener {
            dismiss()
        }
        val layoutParams = binding.confirmButton.layoutParams as ConstraintLayout.LayoutParams
        // Button width is fixed at 280dp on tablets and 220dp otherwise.
        if (DisplayUtil.isPad()) {
            layoutParams.width = SizeUtils.dp2px(280)
        } else {
            layoutParams.width = SizeUtils.dp2px(220)
        }
    }

    /**
     * Caps the sheet at the smaller of the panel maximum and a screen-based limit. Tablets use
     * screen height minus 160dp. On a phone at density 3 with a 2400px screen, 580dp is 1740px, so
     * the limit is 540dp, or 1620px; with a 1600px screen the limit becomes 1600 minus 120, or
     * 1480px.
     */
    override fun getHeight(): Int {

            val maxHeight = getPanelMaxHeight(context)
            val realScreenHeight: Int = DisplayUtil.getScreenHeight(context)
            val subtractHeight = if (DisplayUtil.isPad()) {
                realScreenHeight - SizeUtils.dp2px(160)
            } else {
                if (realScreenHeight > SizeUtils.dp2px(580)) {
                    SizeUtils.dp2px(540)
                } else {
                    (realScreenHeight - SizeUtils.dp2px(40))
                }
            }
            return min(maxHeight, subtractHeight)
        }

    override fun createViewModel(): PreferentialAndInstallmentModel {
        return getActivityScopeViewModel(PreferentialAndInstallmentModel::class.java)
    }

    fun getCurrentIndex(): Int {
        return currentIndex
    }

    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_preferential_installment_fragment_layout
    }

    /**
     * Does nothing until goodsDetail holds a value; otherwise it pushes the value into the
     * installment page and then calls its getHeyTapPayInfo.
     */
    private fun refreshInstallmentFragment() {
        viewModel.goodsDetail.value?.let {
            installmentFragment.updateGoodsDetail(it)
            installmentFragment.getHeyTapPayInfo()
        }
    }

    /**
     * The flag is cleared whenever a goods detail was present, so a requested reload of the
     * preferential data happens at most once; with no value, the flag is kept for the next call.
     */
    private fun refreshPreferentialFragment() {
        viewModel.goodsDetail.value?.let {
            preferentialFragment.onGoodsDetailChanged(it)
            if (shouldRefreshPreferential)
                preferentialFragment.refreshData()
            shouldRefreshPreferential = false
        }
    }

    /**
     * The listener refreshes the page only while its initialized flag is still false, covering
     * data that arrived before the page was ready.
     */
    private fun initInstallmentFragment(): InstallmentFragment {
        return InstallmentFragment().apply {
            initializedListener = {
                if (!initialized)
                    refreshInstallmentFragment()
            }
        }
    }

    private fun initPreferentialDialogFragment(): PreferentialFragment {
        return PreferentialFragment().apply {
            // Lets the preferential page close the whole dialog.
            dismissListener = {
                this@PreferentialAndInstallmentDialogFragment.dismiss()
            }
            initializedListener = {
                if (!isInitialized)
                    refreshPreferentialFragment()
            }
        }
    }

    /**
     * TabLayoutMediator rebuilds the tabs, calling configureTab for each position, whenever the
     * adapter reports a change, so tab views follow switchType; the listener restyles tabs on
     * later selection changes.
     */
    private fun setupTabs(tabLayout: TabLayout, viewPager: ViewPager2) {
        setupViewPager(viewPager)
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabStyle(true, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(false, tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Selected tabs get bold primary text, and the indicator is made visible only when there are
     * several tabs. Unselected tabs get regular secondary text and an invisible indicator, which
     * keeps its space in the layout.
     */
    private fun updateTabStyle(select: Boolean, tab: TabLayout.Tab?) {
        if (select) {
            tab?.customView?.findViewById<TextView>(R.id.title)?.apply {
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.heytap.store.base.core.R.color.oui_color_text_primary
                    )
                )
            }
            // the indicator is shown only when there is more than one tab
            if (hasMultipleTabs)
                tab?.customView?.findViewById<View>(R.id.indicator)?.apply {
                    visibility = View.VISIBLE
                    setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            com.heytap.store.base.core.R.color.oui_color_text_primary
                        )
                    )
                }
        } else {
            tab?.customView?.findViewById<TextView>(R.id.title)?.apply {
                typeface = Typeface.DEFAULT
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.heytap.store.base.core.R.color.oui_color_text_secondary
                    )
                )
            }
            tab?.customView?.findViewById<View>(R.id.indicator)?.apply {
                visibility = View.INVISIBLE
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        com.heytap.store.base.core.R.color.oui_color_text_secondary
                    )
                )
            }
        }
    }

    /**
     * Runs when the mediator creates tabs, not on user selection, so the report and the initial
     * style both follow the position and currentIndex at that moment. The title is set only when
     * titles has that position.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        reportTabSelected(position)
        tab.setCustomView(R.layout.pf_product_preferential_and_installment_dialog_tab_item)
        if (position < titles.size) {
            val titleView = tab.customView?.findViewById<TextView>(R.id.title)
            titleView?.text = titles[position]
        }
        if (currentIndex == position) {
            updateTabStyle(true, tab)
        } else {
            updateTabStyle(false, tab)
        }
    }

    private fun setupViewPager(viewPager: ViewPager2) {
        // Pages are read straight from fragments; the count is the smaller of the two list sizes,
        // so a title and a fragment exist for each position.
        val adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int) = fragments[position]
            override fun getItemCount() = min(titles.size, fragments.size)
            // Stable ids come from the fragment instance; FragmentStateAdapter needs containsItem
            // overridden alongside getItemId, and here it checks the current list.
            override fun getItemId(position: Int) = fragments[position].hashCode().toLong()
            override fun containsItem(itemId: Long) = fragments.any { it.hashCode().toLong() == itemId }
        }

        viewPager.adapter = adapter

        // ViewPager2 keeps its pages in a RecyclerView as its first child; the safe cast skips the
        // overscroll change if that child is anything else.
        val recyclerView = viewPager.getChildAt(0) as? RecyclerView
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
    }

}
