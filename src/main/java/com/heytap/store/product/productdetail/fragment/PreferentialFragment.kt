/*
 * Shows a product's offers panel as a list in a RecyclerView, driven by an activity-scoped
 * PreferentialViewModel. refreshData records the load time, sets pageId from the shared
 * ProductDetailMainViewModel and asks for coupons. Once the content view is shown, observers push
 * items into the adapter, report limited-time gift exposure and pad the last row so it reaches the
 * fixed bottom area. They also dismiss the panel on a coupon event and update coupon rows, writing
 * coupon usability back into the shared product entity. onResume refreshes gift countdowns, and
 * onDestroy drops the gift row.
 */
package com.heytap.store.product.productdetail.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.adapter.holder.PreferentialCouponViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PreferentialFinalPriceViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PreferentialGiftViewHolder
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.viewmodel.PreferentialViewModel
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel

class PreferentialFragment :
    StoreBaseFragment<PreferentialViewModel, PfProductProductDetailDialogPreferentialBinding>() {
    /**
     * Each row item is a ViewHolderProxy carrying its own data, so observers change rows by
     * mutating these objects and notifying the adapter.
     */
    val adapter = CommonAdapter()
    /**
     * Set by refreshData and compared in onResume to skip the countdown refresh within 1000 ms of
     * a load.
     */
    var lastLoadTime: Long = 0
    /**
     * Becomes true only after all observers are registered, right after initializedListener has
     * run.
     */
    var isInitialized = false
    override val needLoadingView by lazy { false }
    var dismissListener: () -> Unit = {}
    var initializedListener: () -> Unit = {}
    /**
     * Resolved on first use and shared with the activity, which is where pageId and the product
     * entity come from.
     */
    private val activityViewModel by lazy { getActivityScopeViewModel(ProductDetailMainViewModel::class.java) }

    override val layoutId: Int
        get() = R.layout.pf_product_product_detail_dialog_preferential

    override fun createViewModel(): PreferentialViewModel {
        return getActivityScopeViewModel(PreferentialViewModel::class.java)
    }

    override fun showFragmentContentView() {
        super.showFragmentContentView()
        // Observers are registered only after the content view is shown, because they need
        // binding.
        initRecyclerAndObservers()
    }

    private fun initRecyclerAndObservers() {
        binding?.run {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            // The activity is the lifecycle owner, so these observers stay active for as long as
            // the activity does.
            viewModel.items.observe(requireActivity()) { data ->
                adapter.replaceData(data ?: emptyList())
                data.sensorsHandle()
            }
            viewModel.bottomTipsVisible.observe(requireActivity()) { visible ->
                if (visible == true) {
                    // Only true triggers padding; false or null leave the rows as they are.
                    postLastItemPadding()
                }
            }
            viewModel.couponEvent.observe(requireActivity()) { visible ->
                if (visible == true) {
                    dismissListener()
                }
            }
            viewModel.couponStatus.observe(requireActivity()) { pair ->
                pair?.let {
                    val position = pair.first
                    val status = pair.second
                    // Position 0 with status 1 is handled as a broadcast: every coupon row
                    // matching the view model's activity id gets the status, and the single-row
                    // path below is skipped.
                    if (position == 0 && status == 1) {
                        refreshCouponStatus()
                        //通知所有优惠券是否可以使用
                        adapter.data.forEachIndexed { index, any ->
                            if (any is PreferentialCouponViewHolder) {
                                if (any.couponInfo?.couponsActivityId == viewModel.getCouponActivityId()) {
                                    any.status = status
                                    adapter.notifyItemChanged(index)
                                }
                            }
                        }
                        return@observe
                    }
                    // Otherwise position indexes the adapter data; an index out of range yields
                    // null, so no status is set but notifyItemChanged still runs.
                    val item = adapter.data.getOrNull(position)
                    if (item is PreferentialCouponViewHolder) {
                        item.status = status
                        // The non-null check stops two missing activity ids from counting as a
                        // match.
                        if (viewModel.getCouponActivityId() == item.couponInfo?.couponsActivityId && item.couponInfo?.couponsActivityId != null) {
                            refreshCouponStatus()
                        }
                    }
                    adapter.notifyItemChanged(position)
                }
            }
            initializedListener()
            isInitialized = true
        }
    }

    fun refreshData() {
        lastLoadTime = System.currentTimeMillis()
        // pageId must be set before getShopInfoCoupons reads it.
        viewModel.pageId = activityViewModel.secKillRoundId
        viewModel.getShopInfoCoupons()
    }

    /**
     * 优惠模块数据变化后，根据内容判断是否需要执行添加底部余量
     */
    private fun postLastItemPadding() {
        binding?.recyclerView?.run {
            // The 50 ms delay lets layout finish before screen coordinates are read.
            postDelayed({ this.applyLastItemPadding(this) }, 50)
        }
    }

    /**
     * Pads the top of the last visible row so it ends at the fixed bottom area, only when every
     * item fits fully on screen. Example: if tvAction is at y 1800 and 54dp is 162 px, the target
     * is 1638; a row top at 1500 gets 138 px, and a row top at 1700 gets 0.
     */
    private fun RecyclerView.applyLastItemPadding(recyclerView: RecyclerView) {
        val llm = recyclerView.layoutManager as LinearLayoutManager
        if (llm.hasHiddenItems()) {
            return
        }
        val lastVisibleIndex = llm.findLastVisibleItemPosition()
        // 代表固定的底部区域距离屏幕顶部的位置
        val bottomLayoutScreenY = binding!!.tvAction.getViewScreenY() - SizeUtils.dp2px(54)
        val lastVisibleItem = llm.findViewByPosition(lastVisibleIndex)
        lastVisibleItem?.run {
            val topItemLocation = lastVisibleItem.getViewScreenY()
            val bottomPadding = bottomLayoutScreenY - topItemLocation
            lastVisibleItem.setPadding(0, if (bottomPadding < 0) 0 else bottomPadding, 0, 0)
        }
    }

    private fun View.getViewScreenY(): Int {
        val location = IntArray(2)
        this.getLocationOnScreen(location)
        // Index 1 of getLocationOnScreen is the vertical screen coordinate.
        return location[1]
    }

    private fun LinearLayoutManager.hasHiddenItems(): Boolean {
        // Elvis binds tighter than !=, so with 5 items and indices 0 to 4 fully visible, 4 + 1
        // equals 5 and the first index is 0, which gives false.
        return findLastCompletelyVisibleItemPosition() + 1 != viewModel.items.value?.size ?: 0
                || findFirstCompletelyVisibleItemPosition() != 0
    }

    //刷新所有优惠券状态都可以使用
    private fun refreshCouponStatus() {
        // Marks every price-expression item of type 3 as usable in the shared product entity.
        val goodsInfo = activityViewModel.productEntityLiveData.value
        goodsInfo?.productDetailData?.goodsDetailForm?.priceTag?.priceExpression?.item?.forEach {
            if (it.type == 3) {
                it.couponStatus = true
            }
        }
        // Assigning the same mutated object again makes LiveData notify its observers of the
        // change.
        activityViewModel.productEntityLiveData.value = goodsInfo
    }

    //上报限时赠
    private fun List<ViewHolderProxy>?.sensorsHandle() {
        if (this == null) {
            return
        }
        // Reports at most once per emission, if any gift has timeType 1 or 2.
        var isNeedReport = false
        forEach {
            if (it is PreferentialGiftViewHolder) {
                it.timeGiftList?.forEach { gift ->
                    if (gift.timeType == 1 || gift.timeType == 2) {
                        isNeedReport = true
                    }
                }
            }
        }
        if (!isNeedReport) return
        // Report fields come from the static values in ProductDetailDataReport.
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("transparent", SensorsBean.transparent)
        sensorsBean.setValue("search_id", ProductDetailDataReport.searchId)
        sensorsBean.setValue("product_ID_SPU", ProductDetailDataReport.spuId)
        sensorsBean.setValue("product_ID", ProductDetailDataReport.productId)
        sensorsBean.setValue("first_category", ProductDetailDataReport.firstCategory)
        sensorsBean.setValue("second_category", ProductDetailDataReport.secondCategory)
        sensorsBean.setValue("promotion_type", ProductDetailDataReport.promotionType)
        sensorsBean.setValue("product_name", ProductDetailDataReport.productName)
        sensorsBean.setValue("bty_type", ProductDetailDataReport.btyType)
        sensorsBean.setValue("dot_type", "优惠说明面板-限时赠")
        StatisticsUtil.sensorsStatistics(
            "ProductPageExposure",
            sensorsBean
        )
    }

    fun onGoodsDetailChanged(goodsDetail: GoodsDetailForm) {
        // The first row is updated only when it is a final-price holder and priceTag is non-null.
        viewModel.goodsDetail.value = goodsDetail
        val item = adapter.getOrNull(0)
        if (item is PreferentialFinalPriceViewHolder) {
            goodsDetail.priceTag?.let {
                item.entity = it
                adapter.notifyItemChanged(0)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        try {
            // The gift row is removed only when giftLoaded is set; exceptions are printed instead
            // of thrown.
            if (viewModel.giftLoaded) {
                val item = adapter.firstOrNull { it is PreferentialGiftViewHolder }
                item?.run {
                    adapter.remove(this)
                    adapter.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Example: with refreshData at t and onResume at t + 800 ms, countdowns are not refreshed.
        if (System.currentTimeMillis() - lastLoadTime > 1000) {
            //刷新限时赠时间
            adapter.forEach {
                if (it is PreferentialGiftViewHolder) {
                    it.refreshCountDown()
                }
            }
        }
    }
}
