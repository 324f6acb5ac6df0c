/*
 * Shows a retention dialog that cannot be cancelled by back or outside touch, filled from the
 * please-stay response held by an activity-scoped view model. The response's frameType picks one
 * of three layouts: offers plus recommended products, recommended products only, or a single
 * clickable custom picture. loadData runs the steps in order: initData clears state and sets
 * texts, applyStyle shows the views for the chosen layout and fills the backing lists, then both
 * grids are built and given those lists. Clicks close the dialog, show the next group of three
 * products, finish the host activity, or open the popup deeplink. Product clicks and exposures,
 * element clicks and the dialog exposure are sent as sensors events that share page and module
 * fields taken from the same response.
 */
package com.heytap.store.product.productdetail.dialog

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.heytap.store.base.core.data.ActivityInfo
import com.heytap.store.base.core.data.RecommendGoodsDetailVo
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.vm.PleaseStayViewModel
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailDialogPleaseStayBinding
import com.heytap.store.product.productdetail.adapter.ProductPleaseStayDialogPreferentialInfoAdapter
import com.heytap.store.product.productdetail.adapter.ProductPleaseStayDialogProductAdapter
import com.heytap.store.product.productdetail.base.StoreBaseDialogFragment
import com.heytap.store.product.productdetail.utils.setRectRadius

/**
 * 挽留弹窗组件
 */
class PleaseStayDialogFragment : StoreBaseDialogFragment<PleaseStayViewModel, PfProductProductDetailDialogPleaseStayBinding>(),
    View.OnClickListener {

    // 弹窗背景，默认透明
    private var backgroundDrawable2: GradientDrawable = GradientDrawable().apply {
        // Stays transparent unless setBackgroundDrawable replaces it; getBackgroundDrawable
        // returns whichever drawable is current.
        setColor(Color.TRANSPARENT)
    }

    // 外部设置的弹窗重心
    private var gravity: Int = Gravity.CENTER

        // 外部设置样式或使用默认样式
    private var themeResId: Int = R.style.pf_product_CenterDialogFragment

        // 弹窗高度
    private val dialogHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT

        // 弹窗背景暗度
    private val widthRatio: Float = 0.7f

        // 优惠信息列表
    private var preferentialInfoAdapter = ProductPleaseStayDialogPreferentialInfoAdapter()

        // 推荐商品列表
    private var productAdapter = ProductPleaseStayDialogProductAdapter()

        // 优惠信息数据
    private val activityInfos = arrayListOf<ActivityInfo>()

        // 推荐商品数据
    private val recommendGoods = arrayListOf<RecommendGoodsDetailVo>()

        // 优惠信息列表跨度数（列数）
    private var preferentialSpanCount = 3

        // 推荐商品列表跨度数（列数）
    private var recommendSpanCount = 3

        // 弹窗状态类型
    private var dialogStyle = StayDialogStyleTye.CLOSE

        // 当前推荐商品展示组
    var currentGroup = 0

        /**
         * 点击关闭按钮后的回调
         */
    var dismissCallback: (() -> Unit)? = null

    /**
     * Empties both backing lists and pushes them to the adapters, restores three offer columns and
     * blanks every text. recommendSpanCount and currentGroup are left as they are, so a later load
     * carries on from the last group shown.
     */
    private fun resetContent() {
        // 清空优惠信息列表
        activityInfos.clear()
        // 清空推荐商品列表
        recommendGoods.clear()
        // 刷新优惠信息列表
        preferentialInfoAdapter.replaceData(activityInfos)
        // 重置优惠信息列表跨度
        preferentialSpanCount = 3

        // 刷新推荐商品列表
        productAdapter.replaceData(recommendGoods)

        // 清空标题
        binding.mainTitleTv.text = ""
        // 清空副标题
        binding.subTitleTv.text = ""

        // 清空推荐商品换一批文案
        binding.changeTv.text = ""
        // The recommend-only layout shows recommendChangeTv and the mixed layout shows changeTv,
        // so both get the same text.
        binding.recommendChangeTv.text = ""
        // 清空放弃优惠文案
        binding.giveUpTv.text = ""
        // giveUpTv is shown in the list layouts and leaveTv in the picture layout, and both carry
        // the same leave text.
        binding.leaveTv.text = ""
        // 清空留下优惠文案
        binding.remainTv.text = ""
    }

    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_dialog_please_stay
    }

    override fun createViewModel(): PleaseStayViewModel{
        return getActivityScopeViewModel(PleaseStayViewModel::class.java)
    }

    /**
     * Only stores the id; getStyle hands back whatever value was stored last.
     */
    override fun setThemeStyle(style: Int) {
        themeResId = style
    }

    override fun getStyle(): Int {
        return themeResId
    }

    override fun getHeight(): Int {
        return dialogHeight
    }

    /**
     * The 0.7 kept in widthRatio is what gets returned here as the dim amount.
     */
    override fun getDimAmount(): Float {
        return widthRatio
    }

    override fun getGravity(): Int {
        return this.gravity
    }

    /**
     * Returns the transparent default or the drawable passed to setBackgroundDrawable.
     */
    override fun getBackgroundDrawable(): GradientDrawable {
        return backgroundDrawable2
    }

        /**
         * 绑定点击事件
         */
    private fun setClickListeners() {
        // 关闭按钮点击事件
        binding.closeView.setOnClickListener(this)
        // 换一换按钮点击事件
        binding.changeTv.setOnClickListener(this)
        binding.changeView.setOnClickListener(this)
        binding.recommendChangeTv.setOnClickListener(this)
        // 放弃优惠按钮点击事件
        binding.giveUpTv.setOnClickListener(this)
        binding.remainTv.setOnClickListener(this)
        binding.leaveTv.setOnClickListener(this)
        // 自定义图片点击事件
        binding.linkIv.setOnClickListener(this)

    }

    /**
     * Entry point that sets up the whole dialog. Because isCancelable is false, the back key and
     * outside touches do not close it, so only the buttons here can dismiss it.
     */
    override fun loadData() {
        // 设置为不可取消对话框
        this.isCancelable = false
        viewModel.pageBehavior = true
        viewModel.addPleaseStay()
        // On a pad or in split-window mode the content is fixed at 360dp wide and centred. If the
        // layout params are not FrameLayout params, the safe cast returns null and nothing
        // changes.
        if (DisplayUtil.isPad() || DisplayUtil.isRealSpitWindow()) {
            val params = binding.contentLayout.layoutParams as? FrameLayout.LayoutParams
            params?.width = SizeUtils.dp2px(360f)
            params?.gravity = Gravity.CENTER
        }
        // The radius uses system density, so at density 3.0 it becomes 12 × 3 = 36px.
        binding.linkIv.setRectRadius(12 * Resources.getSystem().displayMetrics.density)

        // 数据初始化
        initData()

        // This must run after initData, which sets dialogStyle, and before the grids are built.
        // loadActivityList sets preferentialSpanCount and fills the lists that the RecyclerView
        // setup reads.
        applyStyle(dialogStyle)

        // 初始化优惠信息列表
        initPreferentialInfoRv()

        // 初始化推荐商品列表
        initRecommendRv()

        // 绑定点击事件
        setClickListeners()
    }

    /**
     * 初始化优惠信息列表
     */
    private fun initPreferentialInfoRv() {
        // 设置优惠信息列表布局管理器
        binding.preferentialInfoRv.layoutManager = GridLayoutManager(binding.preferentialInfoRv.context, preferentialSpanCount,
            GridLayoutManager.VERTICAL, false)
        // 设置优惠信息列表适配器
        binding.preferentialInfoRv.adapter = preferentialInfoAdapter
        // 设置优惠信息列表数据
        preferentialInfoAdapter.replaceData(activityInfos)
        // 关闭优惠信息列表的越界滚动效果
        binding.preferentialInfoRv.overScrollMode = View.OVER_SCROLL_NEVER
        // 移除优惠信息列表所有装饰
        for (i in 0 until binding.preferentialInfoRv.itemDecorationCount) {
            binding.preferentialInfoRv.removeItemDecorationAt(i)
        }
        // 添加优惠信息列表装饰
        binding.preferentialInfoRv.addItemDecoration(PreferentialInfoDecoration())

        // The response is read once here. The click and exposure lambdas below use this snapshot.
        val data = viewModel.requestPleaseStayInfo.value
        // 设置商品列表项点击事件
        productAdapter.clickAction = { e, position ->
            trackElementClick("点推荐商品", e.skuId.toString())
            // 上报挽留弹窗内的商品点击事件
            data?.let {
                // 上报sensor数据
                val bean = SensorsBean()
                // These fields match the exposure event below. adPosition comes from the item's
                // own index, not from the adapter position that the lambda receives.
                bean.setValue("module", "挽留弹窗-${it.pleaseStayName}")
                bean.setValue("transparent", "挽留弹窗-${it.transparent}")
                bean.setValue("adPosition", e.index.toString())
                bean.setValue("adId", e.skuId.toString())
                bean.setValue("adName", e.goodsSpuName ?: "")
                bean.setValue("addetail", viewModel.addetail)
                StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean)
            }
        }
        // Reports the product exposure using the item argument. The first argument is not read.
        productAdapter.exposureAction = { e, item, position ->
            // 上报挽留弹窗内的商品曝光事件
            data?.let {
                // 上报sensor数据
                val bean = SensorsBean()
                bean.setValue("module", "挽留弹窗-${it.pleaseStayName}")
                bean.setValue("transparent", "挽留弹窗-${it.transparent}")
                bean.setValue("adPosition", item.index.toString())
                bean.setValue("adId", item.skuId.toString())
                bean.setValue("adName", item.goodsSpuName ?: "")
                bean.setValue("addetail", viewModel.addetail)
                StatisticsUtil.sensorsStatistics("storeapp_ad_exp", bean)
            }
        }

        val bean = SensorsBean()
        bean.setValue("page_id", viewModel.pleaseStay)
        bean.setValue("page_name", data?.pleaseStayName ?: "")
        // Picks the module label. frameType 2 gives the custom-picture label; otherwise an empty
        // or null activityList gives recommend-only, and anything else gives offers-and-recommend.
        // When data is null, frameType is not 2 and the list counts as empty, so the label is
        // recommend-only.
        bean.setValue("module", (if (data?.frameType == 2) "自定义图片" else (if (data?.activityList.isNullOrEmpty()) "仅推荐" else "优惠及推荐")))
        // sku_id and spu_id are only added when the view model holds a non-empty skuId.
        if (viewModel.skuId.length > 0) {
            bean.setValue("sku_id", viewModel.skuId)
            bean.setValue("spu_id", data?.spuId ?: "")
        }
        bean.setValue("link", viewModel.putLink)
        // Sends one dialog exposure event each time loadData runs.
        StatisticsUtil.sensorsStatistics("ElementExposure", bean)
    }

    /**
     * 初始化推荐商品列表
     */
    private fun initRecommendRv() {
        // 设置推荐商品列表布局管理器
        binding.recommendRv.layoutManager = GridLayoutManager(binding.recommendRv.context, recommendSpanCount,
            GridLayoutManager.VERTICAL, false)
        // 设置推荐商品列表适配器
        binding.recommendRv.adapter = productAdapter
        // 设置推荐商品列表数据
        productAdapter.replaceData(recommendGoods)
        // 关闭推荐商品列表的越界滚动效果
        binding.recommendRv.overScrollMode = View.OVER_SCROLL_NEVER
        // 移除推荐商品列表所有装饰
        for (i in 0 until binding.recommendRv.itemDecorationCount) {
            binding.recommendRv.removeItemDecorationAt(i)
        }
        // 添加推荐商品列表装饰
        binding.recommendRv.addItemDecoration(PreferentialInfoDecoration())
    }

    /**
     * 数据初始化
     */
    private fun initData() {
        // Runs first so that data from an earlier call is not kept or appended to.
        resetContent()

        val data = viewModel.requestPleaseStayInfo.value
        // 接口返回了数据
        if (data != null) {
            // 两种都有的状态，无优惠信息时仅展示推荐
            if (data.frameType == StayDialogStyleTye.PREFERENTIAL_AND_RECOMMEND.value) {
                // A mixed frame with no activities falls back to recommend-only. Because of this,
                // the offers grid is only shown when there is at least one offer.
                dialogStyle = if (data.activityList.isNullOrEmpty()) StayDialogStyleTye.RECOMMEND else StayDialogStyleTye.PREFERENTIAL_AND_RECOMMEND
            } else if (data.frameType == StayDialogStyleTye.ICON_LINK.value) {
                // Any other frameType, or a null response, leaves dialogStyle unchanged from its
                // CLOSE default.
                dialogStyle = StayDialogStyleTye.ICON_LINK
            }
            // 标题为空时显示空文案
            binding.mainTitleTv.text = data.mainTitle ?: ""
            // 副标题为空时显示空文案
            binding.subTitleTv.text = data.subTitle ?: ""

            // 换一换文案
            binding.changeTv.text = data.toggle ?: ""
            binding.recommendChangeTv.text = data.toggle ?: ""
            // 离开文案
            binding.giveUpTv.text = data.returnDesc ?: ""
            binding.leaveTv.text = data.returnDesc ?: ""
            // 留下文案
            binding.remainTv.text = data.remainDesc ?: ""
        }
    }

    /**
     * 按样式类别显示
     * @param state 样式类别
     */
    private fun applyStyle(state: StayDialogStyleTye) {
        // 初始化全隐后，按照类别显示
        hideAllElements()
        // Every layout starts from all views hidden, so each branch only lists the views it needs.
        when (state) {
            StayDialogStyleTye.PREFERENTIAL_AND_RECOMMEND -> {
                binding.preferentialInfoRv.visibility = View.VISIBLE
                binding.preferentialInfoLayout.visibility = View.VISIBLE
                binding.subTitleTv.visibility = View.VISIBLE
                binding.changeTv.visibility = View.VISIBLE
                binding.changeView.visibility = View.VISIBLE
                binding.recommendRv.visibility = View.VISIBLE
                binding.recommendHeader.visibility = View.VISIBLE
                binding.giveUpTv.visibility = View.VISIBLE
                binding.remainTv.visibility = View.VISIBLE

                // 加载优惠列表
                loadActivityList()
                // 加载推荐商品
                loadRecommendGoods(currentGroup)
            }
            StayDialogStyleTye.RECOMMEND -> {
                binding.recommendRv.visibility = View.VISIBLE
                binding.recommendHeader.visibility = View.VISIBLE
                binding.giveUpTv.visibility = View.VISIBLE
                binding.recommendChangeTv.visibility = View.VISIBLE

                // The recommend-only layout loads products but never calls loadActivityList, so
                // the offers list stays empty.
                loadRecommendGoods(currentGroup)
            }
            StayDialogStyleTye.ICON_LINK -> {
                binding.linkIv.visibility = View.VISIBLE
                binding.leaveTv.visibility = View.VISIBLE

                loadCustomPicture()
            }
            StayDialogStyleTye.CLOSE -> {
                // CLOSE is reached when the response is null or its frameType matches none of the
                // handled values, and the dialog closes at once.
                dismiss()
            }
        }
    }

    /**
     * 加载优惠列表
     */
    private fun loadActivityList() {
        val data = viewModel.requestPleaseStayInfo.value
        // 接口返回了数据
        if (data != null) {
            data.activityList?.let {
                // One column per offer, so two offers make a two-column grid. This only runs for
                // the mixed layout, which initData picks only when the list is non-empty, so the
                // count is at least one.
                preferentialSpanCount = it.size
                activityInfos.addAll(it)
            }
        }
    }

    /**
     * 加载推荐商品列表
     * @param currentGroup 当前展示组
     */
    private fun loadRecommendGoods(currentGroup: Int) {
        // 重置推荐商品列表
        recommendGoods.clear()
        // Pages through products in groups of recommendSpanCount. With 7 products and 3 columns:
        // group 0 takes items 0–2 and stores 1, group 1 takes items 3–5 and stores 2, then 3×3 = 9
        // > 7 wraps back to items 0–2 and stores 1. With fewer than three products the list stays
        // empty.
        val data = viewModel.requestPleaseStayInfo.value
        // 接口返回了数据
        if (data != null) {
            // 商品详情不为空且数量至少大于等于3
            if (!data.productDetailss.isNullOrEmpty() && data.productDetailss!!.size >= 3) {
                // 判断是否还有下一组数据
                if (((currentGroup + 1) * recommendSpanCount) <= data.productDetailss!!.size) {
                    // subList's end index is exclusive, so exactly recommendSpanCount items are
                    // copied.
                    data.productDetailss!!.subList(currentGroup * recommendSpanCount, (currentGroup + 1) * recommendSpanCount).forEach {
                        recommendGoods.add(it)
                    }
                    // Stores the next group so the next change click moves forward.
                    this.currentGroup = currentGroup + 1
                } else {
                    data.productDetailss!!.subList(0, recommendSpanCount).forEach {
                        recommendGoods.add(it)
                    }
                    // After wrapping, group 0 has just been shown, so the next click continues
                    // from group 1.
                    this.currentGroup = 1
                }
            }
        }
    }

    /**
     * 加载自定义图片
     */
    private fun loadCustomPicture() {
        val data = viewModel.requestPleaseStayInfo.value
        // 接口返回了数据
        if (data != null) {
            // A null picture URL becomes an empty string before it is passed to the loader.
            ImageLoader.load(data.customPicture ?: "").loadWithListener(binding.linkIv)
        }
    }

    /**
     * 加载提供的背景
     * @param bgUrl1 顶部背景图
     * @param bgUrl2 底部背景图
     */
    fun loadBackgroundImages(bgUrl1: String?, bgUrl2: String?) {
        // 如果 URL 不为空，则加载顶部背景图
        bgUrl1?.let {
            // Each image is loaded only when its URL is non-null, so passing null leaves that
            // image as it is.
            ImageLoader.load(it).loadWithListener(binding.bgTopIv)
        }

        // 如果 URL 不为空，则加载底部背景图
        bgUrl2?.let {
            ImageLoader.load(it).loadWithListener(binding.bgBottomIv)
        }
    }

        /**
         * 隐藏所有元素
         */
    private fun hideAllElements() {
        // 隐藏优惠信息列表
        binding.preferentialInfoRv.visibility = View.GONE
        binding.preferentialInfoLayout.visibility = View.GONE
        // 隐藏副标题
        binding.subTitleTv.visibility = View.GONE
        binding.changeView.visibility = View.GONE
        // 隐藏换一换按钮
        binding.changeView.visibility = View.GONE
        // 隐藏商品列表
        binding.recommendRv.visibility = View.GONE
        // 隐藏自定义图片
        binding.linkIv.visibility = View.GONE
        // The header and the leave buttons are hidden as well, so no view from an earlier layout
        // stays visible.
        binding.recommendHeader.visibility = View.GONE
        binding.giveUpTv.visibility = View.GONE
        // 隐藏留下按钮
        binding.remainTv.visibility = View.GONE
        // 隐藏换一换按钮
        binding.recommendChangeTv.visibility = View.GONE
        // 隐藏离开按钮
        binding.leaveTv.visibility = View.GONE
    }

        /**
         * 设置背景
         * @param drawable 背景Drawable
         */
    fun setBackgroundDrawable(drawable: GradientDrawable) {
        // Replaces the drawable that getBackgroundDrawable returns.
        backgroundDrawable2 = drawable
    }

        /**
         * 设置弹窗重心
         * @param value 重心值
         */
    fun setGravity(value: Int) {
        // Stored value is what getGravity returns.
        gravity = value
    }

    /**
     * Works out which view was clicked by comparing it with each bound view, and each branch
     * reports its own element name first.
     */
    override fun onClick(v: View?) {
        if (v == binding.closeView) {
            trackElementClick("点关闭")

            // 当关闭按钮被点击时，关闭对话框
            dismiss()

            // Runs after dismiss, and only for the close button. The remain and picture branches
            // dismiss without calling it.
            dismissCallback?.invoke()
        } else if (v == binding.changeTv || v == binding.changeView || v == binding.recommendChangeTv) {
            // 换一换按钮点击事件
            trackElementClick("换一换")

            // 加载推荐商品
            loadRecommendGoods(currentGroup)
            // 更新推荐商品列表数据
            productAdapter.replaceData(recommendGoods)
        } else if (v == binding.giveUpTv) {
            // 放弃优惠按钮点击事件
            trackElementClick("放弃优惠")

            // 关闭页面
            activity?.finish()
        } else if (v == binding.remainTv) {
            // 留下优惠按钮点击事件
            trackElementClick("留下享优惠")

            // 关闭对话框
            dismiss()
        } else if (v == binding.leaveTv) {
            // 忍痛离开按钮点击事件
            trackElementClick("忍痛离开")

            // 关闭页面
            activity?.finish()
        } else if (v == binding.linkIv) {
            // 自定义图片点击事件
            trackElementClick("点自定义图片")

            // The deeplink opens only when the context is an Activity and popUpLink is non-empty.
            // The dialog is dismissed in every case.
            if (context is Activity) {
                // 跳转页面
                viewModel.requestPleaseStayInfo.value?.let {
                    if (!it.popUpLink.isNullOrEmpty()) {
                        DeeplinkHelper.navigation(context as Activity, it.popUpLink.toString())
                    }
                }
            }

            // 关闭对话框
            dismiss()
        }
    }

    /**
     * 点击埋点上报
     */
    fun trackElementClick(element_name: String, ext_sku_id: String = "") {
        // Builds the same page, module and sku fields as the dialog exposure, then adds
        // element_name. ext_sku_id is added only when it is non-empty, which happens for product
        // clicks that pass the product's skuId.
        val bean = SensorsBean()
        val data = viewModel.requestPleaseStayInfo.value
        bean.setValue("page_id", viewModel.pleaseStay)
        bean.setValue("page_name", data?.pleaseStayName ?: "")
        // Uses the same module rule as the exposure event, so a null response is also reported as
        // recommend-only.
        bean.setValue("module", (if (data?.frameType == 2) "自定义图片" else (if (data?.activityList.isNullOrEmpty()) "仅推荐" else "优惠及推荐")))
        bean.setValue("element_name", element_name)
        if (viewModel.skuId.length > 0) {
            bean.setValue("sku_id", viewModel.skuId)
            bean.setValue("spu_id", data?.spuId ?: "")
        }
        bean.setValue("link", viewModel.putLink)
        if (ext_sku_id.length > 0) {
            bean.setValue("ext_sku_id", ext_sku_id)
        }
        // Every button and product click ends up here as one ElementClick event.
        StatisticsUtil.sensorsStatistics("ElementClick", bean)
    }
}
