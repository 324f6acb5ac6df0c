/*
 * Shows a home-page coupon module: a header plus a horizontal RecyclerView of coupon cards. On
 * bindData the holder registers its callback with a fragment-scoped HomeCouponViewModel, stores
 * the first detail's purposeId and asks the view model to load coupons. The callback then swaps in
 * the loaded list, or handles a claim result by refreshing the matching card and reporting
 * success, showing a dialog or showing a toast. A tap on a card goes through login and then either
 * opens a deep link or requests a risk-control token and claims the coupon; the callback is
 * unregistered in onViewDetached.
 */
package com.oppo.store.home.adapter.viewholder

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.store.adater.BaseMultiItemRVAdapter
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.home.R
import com.oppo.store.home.widget.HomeProductHeaderLayout
import com.oppo.store.home.widget.NoInterceptViewPager
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.RiskControlUtil
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.bindExposure
import com.oppo.store.util.reportClick
import com.oppo.store.util.reportCouponSuccess
import com.oppo.store.util.exposure.StoreExposureUtils
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.oppo.widget.theme.OnThemeChangedListener

/**
 * When fragment is null no view model exists, so loading, claiming and callback registration are
 * all skipped by the safe calls below.
 */
class HomeCouponHolder(view: View, fragment: Fragment?, private val tabName: String) :
    BaseRViewHolder<HomeDataBean>(view), OnThemeChangedListener {

    private var viewModel: HomeCouponViewModel? = null

    /**
     * Reset on every bindData; the callback's getTabName returns this value, not tabName.
     */
    private var purposeId = ""

    private val recyclerView = findView(R.id.home_coupon_rv) as RecyclerView
    private val headerLayout = findView(R.id.home_coupon_header) as HomeProductHeaderLayout
    private val layoutManager by lazy {
        CrashCatchLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }
    /**
     * Used both as the gap between cards in the item decoration and in the half-card width, so two
     * cards plus one gap fill the content width.
     */
    private val itemSpacing by lazy {
        context.resources.getDimensionPixelSize(R.dimen.home_coupon_item_spacing)
    }

    /**
     * Lazy, so a single instance serves both registerCallback and unregisterCallback.
     */
    private val callback by lazy {
        object : HomeCouponCallback {
            override fun getTabName(): String {
                return purposeId
            }

            override fun onCouponResult(result: HomeGetCouponResult?) {
                result ?: return
                // The loop has no break, so if several coupons share the id the last one wins:
                // counts 5, 7, 5 with promotionId 5 give index 2.
                var index = -1
                var promotionId = -1L
                adapter.data.forEachIndexed { i, coupon ->
                    if (coupon.count == result.promotionId) {
                        index = i
                        promotionId = coupon.count
                    }
                }
                // With no match the index stays -1 and no card is redrawn, but the branch below
                // still runs and a success would report -1.
                if (index >= 0 && adapter.data.size > index) {
                    this@HomeCouponHolder.adapter.notifyItemChanged(index)
                }
                when {
                    result.isCouponSuccess -> {
                        reportCouponSuccess(
                            StoreExposureUtils.getModuleName(
                                context, tabName,
                                this@HomeCouponHolder.data.headerInfo?.title ?: ""
                            ),
                            promotionId.toString()
                        )
                    }
                    result.isNeedLogin -> {
                        showDialog(result.message, result.confirm, result.cancel, result.toUrl)
                    }
                    else -> {
                        showToast(result.message)
                    }
                }
            }

            override fun onCouponsLoaded(data: List<HomeCouponData>?) {
                LogUtil.debug(TAG, "onResponseCouponList: data = $data")
                // A null list becomes empty, which clears every card.
                adapter.replaceData(data ?: emptyList())
                // Three or more cards set the tag and two or fewer clear it, so the setting
                // follows each newly loaded list.
                recyclerView.setTag(
                    NoInterceptViewPager.TAG_KEY_INTERCEPT,
                    if (adapter.itemCount > 2) "do_not_intercept" else null
                )
            }
        }
    }

    private val adapter by lazy {
        object : BaseMultiItemRVAdapter<HomeCouponData, BaseRViewHolder<HomeCouponData>>(null),
            BaseQuickAdapter.OnItemClickListener {

            /**
             * Shared by every card in this adapter, so the debounce applies across cards, not per
             * card.
             */
            private var lastClickTime = 0L
            /**
             * Copied from the module in bindData and read only when a click is reported.
             */
            var title = ""
            var itemId = ""

            /**
             * The type depends on list size, not position, so every item shares one type: 0 or 1
             * items give FULL, 2 give HALF, 3 or more give MULTI.
             */
            override fun getItemViewType(position: Int): Int {
                val size = mData?.size ?: 0
                return when {
                    size < 2 -> CouponCardType.FULL.ordinal
                    size == 2 -> CouponCardType.HALF.ordinal
                    else -> CouponCardType.MULTI.ordinal
                }
            }

            override fun onCreateDefViewHolder(
                parent: ViewGroup?,
                viewType: Int
            ): BaseRViewHolder<HomeCouponData> {
                // viewType is the ordinal returned by getItemViewType, so indexing values() maps
                // it back.
                val currentCardType = CouponCardType.values()[viewType]
                val itemView = when (currentCardType) {
                    CouponCardType.HALF, CouponCardType.MULTI -> {
                        // Example: a 1080 px screen, 48 px padding and 24 px spacing give (1080 -
                        // 96 - 24) / 2 = 480 px per card.
                        val halfWidth = (DisplayUtil.getScreenWidth(context) - context.resources.getDimensionPixelSize(
                            R.dimen.base_content_padding
                        ) * 2 - itemSpacing) / 2
                        val card = getItemView(R.layout.home_coupon_multi_card_item_layout, parent)
                        card.layoutParams.width = halfWidth
                        card
                    }
                    else -> getItemView(R.layout.home_coupon_full_card_item_layout, parent)
                }
                return HomeCouponInnerHolder(itemView, currentCardType)
            }

            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val current = System.currentTimeMillis()
                // Only accepted taps update lastClickTime: taps at 1000 ms and 1800 ms drop the
                // second, and a third tap at 2100 ms is accepted.
                if (current - lastClickTime < CLICK_INTERVAL_MS) return
                lastClickTime = current
                // A null adapter or an item of another type ends the click here.
                val ticket = adapter?.getItem(position) as? HomeCouponData ?: return
                // Coupons already taken are ignored before any login prompt.
                if (ticket.taken) {
                    return
                }
                UserCenterProxy.getInstance().login(false, object : ILoginCallback {
                    override fun onLoginSuccessed() {
                        // Coupons with uniqueCode open returnUrl instead of being claimed in the
                        // app.
                        if (ticket.uniqueCode) {
                            DeepLinkInterpreter(ticket.returnUrl).open(
                                context as Activity,
                                null
                            )
                        } else {
                            // Without a view model nothing is claimed, but the click below is
                            // still reported.
                            viewModel?.run {
                                com.oppo.store.util.RiskControlUtil.requestToken(
                                    ContextGetterUtils.getContext(),
                                    object :
                                        com.oppo.store.util.RiskControlUtil.IRiskResultCallback {
                                        // A failed token request does not stop the claim; it is
                                        // sent with an empty token.
                                        override fun onFail(code: Int, message: String) {
                                            receiveCoupon(
                                                "", ticket.name,
                                                ticket.count, ticket.place
                                            )
                                        }

                                        override fun onSuccess(token: String) {
                                            receiveCoupon(
                                                token, ticket.name,
                                                ticket.count, ticket.place
                                            )
                                        }
                                    })
                            }
                        }
                        // Runs after every successful login in both branches, before any claim
                        // result arrives.
                        reportClick(
                            exposureId = StoreExposureUtils.getModuleName(context, tabName, title),
                            recommendId = itemId,
                            recommendPos = position.toString(),
                            resourceContent = ticket.returnUrl,
                            resourceId = ticket.count.toString()
                        )
                    }

                    override fun onLoginFailed() {
                        UserCenterProxy.getInstance().cancelTask(null)
                    }

                })
            }

            override fun convert(helper: BaseRViewHolder<HomeCouponData>, item: HomeCouponData) {
                helper.bindData(item)
            }

        }
    }

    private fun updateHeader(bean: HomeDataBean?) {
        // Without headerInfo the header is left as it was last bound.
        if (bean == null || bean.headerInfo == null) return
        headerLayout.bind(bean, tabName)
    }

    private fun showDialog(
        message: String, positive: String,
        negative: String, toUrl: String
    ) {
        AlertDialog.Builder(context)
            .apply {
                setTitle(message)
                setNegativeButton(negative) { dialog, which ->
                    dialog.dismiss()
                }
                // The confirm button is added only when both the link and its label are non-blank;
                // otherwise the dialog offers only the dismiss button.
                if (toUrl.isNotBlank() && positive.isNotBlank()) {
                    setPositiveButton(positive) { dialog, which ->
                        DeepLinkInterpreter(toUrl).open(this@HomeCouponHolder.context as Activity, null)
                        dialog.dismiss()
                    }
                }
                create().show()
            }
    }

    private fun showToast(text: String?) {
        ToastUtil.show(context as Activity, text)
    }

    /**
     * The view model is scoped to the fragment, so coupon holders in the same fragment share one
     * instance.
     */
    init {
        fragment?.let {
            viewModel = ViewModelProvider(it).get(HomeCouponViewModel::class.java)
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        // The adapter is its own click listener, which gives onItemClick access to its debounce
        // state and report fields.
        adapter.onItemClickListener = adapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View,
                parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only cards after the first get a left offset, so spacing appears between cards
                // and not before the first one.
                if (parent.getChildLayoutPosition(view) == 0) return
                outRect.left = itemSpacing
            }
        })
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // Stops the view model from delivering results to a detached holder; bindData registers
        // the callback again.
        viewModel?.unregisterCallback(callback)
    }

    override fun onThemeSelected(themeName: String?) {
        // Any exception from recoloring is logged and dropped, so a theme change never propagates
        // an error from this holder.
        try {
            headerLayout.setTitleColor(themeName)
            headerLayout.setMoreColor(themeName)
        } catch (e: Exception) {
            LogUtil.debug(TAG, "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }

    override fun bindData(data: HomeDataBean) {
        // Registered before loadCouponList so the list response can reach this holder.
        viewModel?.registerCallback(callback)
        // Only the first detail is used; empty or missing details give an empty purposeId.
        purposeId = data.details?.firstOrNull()?.purposeId ?: ""
        LogUtil.debug(TAG, "bindData code = $purposeId")
        viewModel?.loadCouponList(purposeId, data.timeStamp)
        adapter.run {
            title = data.title
            itemId = data.id.toString()
        }
        super.bindData(data)
        updateHeader(data)
        // The exposure id combines the tab name with the module title, and the position is always
        // reported as 0.
        val exposureUuid = StoreExposureUtils.getModuleName(context, tabName, data.title)
        bindExposure(
            mView = itemView, exposureId = exposureUuid,
            recommendId = data.id.toString(),
            recommendPos = 0.toString()
        )
    }

}

private const val TAG = "HomeCouponHolder"

/**
 * Minimum gap in milliseconds between accepted card taps.
 */
private const val CLICK_INTERVAL_MS = 1000L
