/*
 * Shows a home-page coupon module as a horizontal card list inside one row of the home
 * RecyclerView. Coupons are fetched and claimed through a HomeCouponViewModel scoped to the
 * hosting fragment. bindData resets the row to collapsed, rebuilds the adapter, registers the lazy
 * callback, stamps a fresh requestTime and asks for the list, then applies the red, plain or
 * black-card styling. Results come back through the callback: onCouponList expands or collapses
 * the row and fills the adapter, and onCouponResult refreshes the claimed card and reports the
 * outcome. Claims start from card clicks and go through getCouponForNet, and onDetached
 * unregisters the callback.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.business.component.utils.setRectRadius
import com.heytap.store.business.component.view.OStoreHeaderView
import com.heytap.store.home.R
import com.heytap.store.homemodule.BlackCardCouponFragment
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeCouponAdapter
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.HolderLifecycle
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.coupon.HomeCouponData
import com.heytap.store.homemodule.data.coupon.HomeGetCouponResult
import com.heytap.store.homemodule.listener.IHomeCouponCallback
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.attachHomeExposure
import com.heytap.store.homemodule.statistics.trackCouponGet
import com.heytap.store.homemodule.utils.bindHeader
import com.heytap.store.homemodule.utils.getResString
import com.heytap.store.homemodule.utils.openLink
import com.heytap.store.homemodule.view.NoInterceptViewPager
import com.heytap.store.homemodule.viewmodel.HomeCouponViewModel
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * padLandscape, tabName and omsId are handed to each adapter built in initRecyclerView;
 * blackCardArea changes margins, padding, background and whether a success toast is shown.
 */
class HomeCouponHolder(
    itemView: View,
    baseFragment: Fragment?,
    private val tabName: String,
    private val padLandscape: Boolean,
    val omsId:String,
    val blackCardArea: Boolean = false
) : BaseRViewHolder<HomeDataBean>(itemView), OnThemeChangedListener, HolderLifecycle {

    companion object : HolderCreator {
        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean> {
            // FragmentManager.findFragment throws IllegalStateException when the RecyclerView is
            // not inside a fragment; the error is reported and the holder gets a null fragment,
            // which leaves viewModel null so this holder neither requests nor claims coupons.
            val baseFragment = try {
                val recycleView = homeEnvironment.recyclerView
                recycleView?.let { FragmentManager.findFragment<Fragment>(it) }
            } catch (e: IllegalStateException) {
                e.reportException()
                null
            }
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_home_coupon_item_layout, parent, false)
            // The black-card background is applied once at inflation, while the inner card colours
            // are set per bind.
            if (homeEnvironment.isBlackCardArea) {
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        parent.context,
                        R.color.pf_home_store_black_card_area_bg
                    )
                )
            }
            return HomeCouponHolder(
                view,
                baseFragment,
                homeEnvironment.tabName,
                homeEnvironment.isPadLandscape,
                homeEnvironment.omsId,
                homeEnvironment.isBlackCardArea
            )
        }
    }

    private val tag = HomeCouponHolder::class.java.simpleName

    /**
     * Replaced by a new instance on every bind, so data and click listeners from an earlier bind
     * do not carry over.
     */
    private var adapter: HomeCouponAdapter? = null

    private val recyclerView = getView<RecyclerView>(R.id.home_coupon_rv)

    // 区块 Header
    private val headerView = getView<OStoreHeaderView>(R.id.home_coupon_header)

    /**
     * Taken from the first entry of the module's details on each bind; empty when there are no
     * details.
     */
    private var purposeId: String = ""

    // 维护一个请求标识，用于网络请求：仅针对当前holder的请求缓存
    private var requestTime: String = ""

    /**
     * Obtained with ViewModelProvider on the host fragment, so all holders in that fragment share
     * one instance; stays null when no fragment was found.
     */
    private var viewModel :HomeCouponViewModel?  = null

    /**
     * Lazy, so a single horizontal, non-reversed layout manager is created once and reattached on
     * every bind.
     */
    private val layoutManager: CrashCatchLinearLayoutManager by lazy {
        CrashCatchLinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
    }

    /**
     * Kept on the holder so updateBlackCardCouponData can push refreshed coupon data into a sheet
     * that is still open.
     */
    var bottomSheet:COUIBottomSheetDialogFragment? = null
    var blackCardFragment:BlackCardCouponFragment? = null

    /**
     * Gap between neighbouring cards, used both by the item decoration and by the overflow width
     * estimate in onCouponList.
     */
    private val spacing: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_home_product_grid_card_spacing)
    }

    /**
     * bindData passes isRedStyle as isHideHeader. Top padding becomes 0 for red style, 6dp when
     * the bound header is visible, and 12dp when it is hidden; left, right and bottom padding are
     * kept.
     */
    private fun bindHeaderAndPadding(homeDataBean: HomeDataBean, isHideHeader: Boolean) {
        headerView.bindHeader(homeDataBean, tabName)
        itemView.apply {
            // 调整内容与header之间的间距
            if (isHideHeader) {
                setPadding(paddingLeft, 0, paddingRight, paddingBottom)
            } else {
                if (headerView.visibility == View.VISIBLE) {
                    setPadding(paddingLeft,SizeUtils.dp2px(6f),paddingRight,paddingBottom)
                } else {
                    setPadding(paddingLeft, SizeUtils.dp2px(12f), paddingRight, paddingBottom)
                }

            }
        }
    }

    /**
     * Does nothing when the coupon or the view model is null. A risk-control token is fetched
     * first and the claim is still sent with an empty token if that fails; the outcome is not
     * returned here.
     */
    private fun getCouponForNet(data:HomeCouponData?){
        if (data != null){
            viewModel?.let{ viewModel ->
                RiskControlUtil.getToken(
                    ContextGetterUtils.getAppContext(),
                    object :RiskControlUtil.IRiskResultCallback{
                        override fun onSuccess(token: String) {
                            viewModel.receiveCoupon(token, data)
                        }

                        override fun onFail(errorCode: Int, errorMsg: String) {
                            viewModel.receiveCoupon("", data)
                        }

                    }
                )
            }
        }
    }

    /**
     * Builds a fresh adapter on each bind and routes card clicks: black-card coupons are checked
     * against the user's black-card level first, couponType 2 asks for a points confirmation, and
     * every other type is claimed straight away.
     */
    private fun initRecyclerView() {
        if (adapter != null) {
            adapter = null
        }
        adapter = HomeCouponAdapter(padLandscape,tabName,omsId).apply {
            setOnCouponClickListener { data ->
                if (data.isBlackCard) {//黑卡专区券
                    // A missing blackCardLevel is sent as 0. The sheet opens only when the check
                    // confirms the level; otherwise a non-empty message is toasted and an empty
                    // one shows nothing.
                    viewModel?.checkBlackCardStatus(data.blackCardLevel?:0){ isRealBlackCard, msg ->
                        if (isRealBlackCard){
                            showBlackCardDialog(data)
                        }else if (msg.isNotEmpty()){
                            ToastUtil.show(context, msg)
                        }
                    }
                } else {
                    if (data.couponType != 2) {
                        //用户权益券
                        getCouponForNet(data)
                    } else {
                        //积分兑换券
                        showExchangeDialog(data)
                    }
                }
            }
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        // The adapter is registered as its own item click listener.
        adapter?.setOnItemClickListener(adapter)
    }

    /**
     * 异步拉取券根据网络请求情况，展现
     */
    private fun setItemVisibility(isVisible: Boolean) {
        // Hiding collapses the row to zero width, zero height and no top margin instead of
        // changing visibility, so an empty module takes no space in the list. Showing restores
        // match-parent width, wrap-content height and the vertical margin. Nothing changes when
        // the layout params are missing or are not RecyclerView.LayoutParams.
        val params = itemView.layoutParams as? RecyclerView.LayoutParams

        params?.let {
            if (isVisible) {
                val verticalMargin = itemView.context.resources
                    .getDimension(R.dimen.pf_home_base_item_content_padding_vertical).toInt()
                it.topMargin = verticalMargin
                it.height = RecyclerView.LayoutParams.WRAP_CONTENT
                it.width = RecyclerView.LayoutParams.MATCH_PARENT
            } else {
                it.topMargin = 0
                it.height = 0
                it.width = 0
            }
            // In the black-card area the vertical gap moves from the top margin into top padding,
            // and the other three paddings are set to 0.
            if (blackCardArea && isVisible) {
                it.topMargin = 0
                itemView.setPadding(0, itemView.context.resources
                    .getDimension(R.dimen.pf_home_base_item_content_padding_vertical).toInt(),0,0)
            }
            itemView.layoutParams = it
        }
    }

    /**
     * Only works when the view's context is a FragmentActivity; otherwise the click does nothing.
     * Each call creates a new sheet and fragment and overwrites the stored references.
     */
    private fun showBlackCardDialog(data:HomeCouponData){
        if (itemView.context is FragmentActivity) {
            val activity = itemView.context as FragmentActivity

                bottomSheet = COUIBottomSheetDialogFragment()
            // Clears the selection flag on the coupon before it is handed to the sheet.
            data.isSelected = false
            // The close button dismisses the sheet; the commit button claims the coupon passed
            // back by the fragment.
            blackCardFragment = BlackCardCouponFragment(data) { viewId, couponData ->
                if (viewId == R.id.img_blackcard_close) {
                    bottomSheet?.dismiss()
                }else if(viewId == R.id.tv_commit){
                    getCouponForNet(couponData)
                }
            }
            bottomSheet?.setMainPanelFragment(blackCardFragment)


            // The sheet height is fixed at 540dp.
            bottomSheet?.setHeight(DisplayUtil.dip2px(540f))
            bottomSheet?.show(
                activity.supportFragmentManager,"couponFragment"
            )
        }
    }

    /**
     * 积分兑换
     */
    private fun showExchangeDialog(data:HomeCouponData){
        // The message shows the coupon's exchangePoints. Confirming claims the coupon through
        // getCouponForNet, and cancelling just closes the dialog.
        val exchangeDialog = COUIAlertDialogBuilder(itemView.context)
        exchangeDialog.setTitle("积分兑换")
        exchangeDialog.setMessage("确认使用 ${data.exchangePoints} 积分兑换？")

        exchangeDialog.setPositiveButton(
            "确认"
        ) { dialog, which ->
            getCouponForNet(data)
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }

        exchangeDialog.setNegativeButton(
            "取消",
            null
        )

        exchangeDialog.show()
    }

    /**
     * 处理网络返回的报警
     */
    private fun showAlertDialog(title:String, positive:String, negative:String, url:String) {
        // The negative button is always shown and only dismisses. The positive button is added
        // only when both the link and its text are non-blank, and it opens the link in the hosting
        // Activity.
        val builder = COUIAlertDialogBuilder(context)
        builder.setTitle(title)
        builder.setNegativeButton(
             negative
        ) { dialog, which ->
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }

        if (url.isNotBlank() && positive.isNotBlank()) {
            builder.setPositiveButton(
                positive
            ) { dialog, which ->
                (context as Activity).openLink(url)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
        }
        builder.show()
    }

    private fun showToast(toast: String) {
        ToastUtil.showToastSafely(context as Activity, toast)
    }

    /**
     * A single lazily created instance, so the addCallback in bindData and the removeCallback in
     * onDetached refer to the same object.
     */
    private val callback by lazy {
        object : IHomeCouponCallback {
            /**
             * Returns requestTime as it is at call time, which is the value from the most recent
             * bind.
             */
            override fun getCouponSource(): String {
                return requestTime
            }

            /**
             * A null result is ignored.
             */
            override fun onCouponResult(result: HomeGetCouponResult?) {
                result ?: return

                //只刷新特定的item，而不是刷新adapter所有的item。逻辑：遍历list，拿到被修改的下标

                var index = -1
                var t: Long = -1
                var dataModel: HomeCouponData? = null
                // Scans every card and keeps the last one whose couponId matches; index stays -1
                // and t stays -1 when nothing matches.
                adapter?.data?.forEachIndexed { position, item ->
                    if (item.couponId == result.couponId) {
                        t = item.couponId
                        index = position
                        dataModel = item
                    }
                }

                // Only a matched card is redrawn. For example, a match at position 1 of three
                // cards refreshes only item 1 and then forwards that coupon to an open black-card
                // sheet.
                if (index in 0 until (adapter?.data?.size ?: 0)) {
                    adapter?.notifyItemChanged(index)
                    //更新黑卡区dialog数据
                    updateBlackCardCouponData(dataModel)
                }

                // On success a toast appears only in the black-card area, using the "get" string
                // for receiveType 1 and the "exchange" string otherwise; tracking is sent in every
                // successful case with t, which is "-1" when no card matched.
                if (result.isSuccess) {
                    if (blackCardArea) {
                        ToastUtil.show(context,
                            getResString(
                                if (result.receiveType == 1){
                                    R.string.pf_home_coupon_get_success
                                }else{
                                    R.string.pf_home_coupon_exchange_success
                                }
                            )
                        )

                    }
                    // 埋点
                    trackCouponGet(StoreExposureUtils.getModuleName(context,tabName,
                        data.headerInfo?.title?:""), t.toString())
                } else if (result.isShowDialog) {
                    // When the server asks for a dialog, it uses the returned title, button texts
                    // and link; any other failure just toasts the message.
                    showAlertDialog(result.message,result.positiveText,result.negativeText,result.link)

                } else {
                    showToast(result.message)
                }
            }

            override fun onCouponList(data: List<HomeCouponData>?) {
                LogUtils.log(tag, "onResponseCouponList: data = $data")

                // A non-empty list expands the row and replaces the adapter data.
                if (!data.isNullOrEmpty()) {
                    setItemVisibility(true)
                    //检查是礼物券还是购物券
                    if (data[0].isBlackCard ) {//黑卡券
                        // If the first coupon is a black-card coupon, couponStyle is set to 2,
                        // overriding the style applied in bindData.
                        adapter?.couponStyle = 2
                    }
                    adapter?.replaceData(data)

                    // 处理滑动
                    var isFillFull = false
                    // Lists of one or two cards never count as overflowing. For three cards the
                    // estimate is 2 × list padding + 2 × content padding + 2 × spacing + 3 × card
                    // width, using the wider pad card width on non-small screens, and it is
                    // compared with the full screen width.
                    adapter?.itemCount?.also {
                        if (it > 2) {
                            isFillFull = if (itemView.context.isNotSmallScreen()) {
                                val size = itemView.context.resources.getDimension(R.dimen.pf_home_base_list_content_padding) * 2 +
                                        itemView.context.resources.getDimension(R.dimen.pf_home_base_content_padding) * 2 +
                                        spacing * (it - 1) +
                                        itemView.context.resources.getDimension(R.dimen.pf_home_coupon_multi_isPad_card_item_width) * it
                                size > DisplayUtil.getFullScreenWidth()
                            } else {
                                val size = itemView.context.resources.getDimension(R.dimen.pf_home_base_list_content_padding) * 2 +
                                        itemView.context.resources.getDimension(R.dimen.pf_home_base_content_padding) * 2 +
                                        spacing * (it - 1) +
                                        itemView.context.resources.getDimension(R.dimen.pf_home_coupon_multi_card_item_width) * it
                                size > DisplayUtil.getFullScreenWidth()
                            }
                        }
                    }

                    // The tag is written on every list result and set to null when the cards fit,
                    // so a rebound holder does not keep a value left by an earlier list.
                    recyclerView.setTag(
                        NoInterceptViewPager.getTagKey(),
                        if (isFillFull) "do_not_intercept" else null
                    )
                } else {
                    // A null or empty list collapses the row.
                    setItemVisibility(false)
                }
            }
        }
    }

    init {

        baseFragment?.let {
            viewModel = ViewModelProvider(it).get(HomeCouponViewModel::class.java)
        }


        // The row starts collapsed until a non-empty list arrives.
        setItemVisibility(false)
        // The decoration is added once here rather than in bindData, so rebinding does not stack
        // extra offsets.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                //第一个item，不设置padding
                if (parent.getChildLayoutPosition(view) == 0) {
                    // Every card except the first gets a left offset of spacing, so three cards
                    // have two gaps.
                    return
                }
                outRect.left = spacing
            }
        })
    }


    /**
     * The order matters: the row is collapsed and the adapter rebuilt before the request, and
     * requestTime is renewed before requestCouponList so that getCouponSource matches this bind's
     * request.
     */
    override fun bindData(data: HomeDataBean) {
        setItemVisibility(false)
        initRecyclerView()

        viewModel?.addCallback(callback)
        purposeId = data.details?.firstOrNull()?.purposeId ?: ""
        requestTime = System.currentTimeMillis().toString()
        viewModel?.requestCouponList(purposeId, requestTime)

        adapter?.moduleTitle = data.title
        adapter?.moduleId = data.id.toString()
        adapter?.moduleSeq = data.seq
        // Style 0 is used when styleInfo is missing.
        adapter?.couponStyle = data.styleInfo?.couponsStyle ?: 0
        // Red style means style 0 outside the black-card area. It gives a 0dp corner radius, a
        // transparent background, tighter header margins, no horizontal padding in the list and no
        // top padding on the row; other styles get 12dp radius, the card colour and 12dp list
        // padding.
        val isRedStyle = adapter?.couponStyle == 0 && !blackCardArea

        val rootLayout =
            itemView.findViewById<LinearLayout>(R.id.ll_coupon_root)
        context.let {
            rootLayout.setRectRadius(
                SizeUtils.dp2px(
                    if (isRedStyle) {
                        0f
                    } else {
                        12f
                    }
                )
            )
        }

        // Title start and "more" end margins are 8dp and 4dp in red style, and 16dp and 12dp
        // otherwise.
        headerView.viewBinding?.let {
            val titleStartMargin = if (isRedStyle) {
                DisplayUtil.dip2px(8f)
            } else {
                DisplayUtil.dip2px(16f)
            }
            val moreEndMargin = if (isRedStyle) {
                DisplayUtil.dip2px(4f)
            } else {
                DisplayUtil.dip2px(12f)
            }
            (it.leftTitle?.layoutParams as ConstraintLayout.LayoutParams?)?.setMarginStart(
                titleStartMargin
            )
            (it.moreTitle?.layoutParams as ConstraintLayout.LayoutParams?)?.setMarginEnd(
                moreEndMargin
            )
        }

        // The black-card area gets 18dp bottom padding with no top padding, the card colour, and
        // side margins from the screen adapter distance.
        if (blackCardArea){
            rootLayout.setPadding(rootLayout.paddingLeft,0,rootLayout.paddingRight,DisplayUtil.dip2px(18f))
            rootLayout.setBackgroundColor(ContextCompat.getColor(itemView.context, com.heytap.store.base.core.R.color.oui_color_container_card))
            val params = rootLayout.layoutParams as ConstraintLayout.LayoutParams
            val spacing = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(itemView.context)
            params.setMarginStart(spacing)
            params.setMarginEnd(spacing)
            rootLayout.layoutParams = params
        }else{
            rootLayout.setBackgroundColor(if (isRedStyle) Color.TRANSPARENT else ContextCompat
                    .getColor(itemView.context, com.heytap.store.base.core.R.color.oui_color_container_card));

            val params = rootLayout.layoutParams as ConstraintLayout.LayoutParams
            val spacing = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(itemView.context)
            // Both branches use the same side margins; only the inner padding differs: none for
            // red style, and 6dp top with 12dp bottom otherwise.
            if (isRedStyle){
                params.setMarginStart(spacing)
                params.setMarginEnd(spacing)
                rootLayout.layoutParams = params
                rootLayout.setPadding(0,0,0,0)
            }else{
                params.setMarginStart(spacing)
                params.setMarginEnd(spacing)
                rootLayout.layoutParams = params
                rootLayout.setPadding(0,DisplayUtil.dip2px(6f),0,DisplayUtil.dip2px(12f))
            }

        }

        // Horizontal list padding is 0 in red style and 12dp on each side otherwise; top and
        // bottom padding are kept.
        recyclerView.setPadding(if (isRedStyle) DisplayUtil.dip2px(0f) else DisplayUtil.dip2px(12f),
            recyclerView.paddingTop,
            if (!isRedStyle) DisplayUtil.dip2px(12f) else DisplayUtil.dip2px(0f),
            recyclerView.paddingBottom)

        super.bindData(data)
        // Runs after all the styling above, and red-style rows get zero top padding here.
        bindHeaderAndPadding(data, isRedStyle)
        //曝光
        itemView.attachHomeExposure(
            moduleName = StoreExposureUtils.getModuleName(
                context,
                tabName, data.title),
            moduleCode = data.id.toString(),
            adPosition = "0",
            omsId = omsId,
            sequence = data.seq
        )
    }

    override fun onIconStyleChanged(string: String?) {
        super<OnThemeChangedListener>.onIconStyleChanged(string)
    }

    /**
     * Any failure while recolouring the header is reported and logged rather than thrown.
     */
    override fun onTextColorChanged(textColor: String?) {
        try {
            headerView.setTitleColor(textColor)
            headerView.setMoreColor(textColor)
        } catch (e: Exception) {
            e.reportException()
            LogUtils.log(tag, "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }

    override fun getDefaultTextColor(): String? {
        return super<OnThemeChangedListener>.getDefaultTextColor()
    }

    /**
     * The callback is removed here so a recycled holder no longer receives coupon results.
     * HomeMainAdapter calls this from its onViewRecycled.
     */
    override fun onDetached() {
        viewModel?.removeCallback(callback)
    }

    /**
     * 更新黑卡数据
     */
    private fun updateBlackCardCouponData(model:HomeCouponData?){
        // A null model is ignored, and the sheet is updated only while its dialog is actually
        // showing.
        model ?: return
        if (bottomSheet?.dialog?.isShowing ?: false){
            blackCardFragment?.updateData(model)
        }
    }
}
