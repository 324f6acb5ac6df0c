/*
 * Serves one mixed list of the personal page, where each item's class, and for ProductDetailsBean
 * its type field, picks a view type that builds one of the custom item views or a nested
 * recommendation holder. getDefItemViewType maps each item to a type, onCreateDefViewHolder builds
 * the matching view, and convert binds the item to it. The adapter keeps the latest
 * NestedCategoryViewHolder so getCurrentChildRv can expose its inner list through INestView.
 * replaceData drops that reference until a new one is created or bound. A CallBack set by the host
 * is asked to reload when the loading item's retry is tapped while the network is up.
 */
package com.heytap.store.business.personal.own.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.view.LoadingView2
import com.heytap.store.base.widget.recycler.INestView
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.data.entity.ProductDetailsBean
import com.heytap.store.homemodule.data.DeviceRecycleBean
import com.heytap.store.product.common.data.pb.Products
import com.heytap.store.business.personal.own.widget.OwnItemBannerView
import com.heytap.store.business.personal.own.widget.OwnItemEmPurchaseView
import com.heytap.store.business.personal.own.widget.OwnItemEntranceView
import com.heytap.store.business.personal.own.widget.OwnItemOneScrollView
import com.heytap.store.business.personal.own.widget.OwnItemPhoneRecycleView
import com.heytap.store.business.personal.own.widget.OwnItemTwoView
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.product_support.widget.MultiRecommendView

class OwnAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.pf_personal_item_test_layout, ArrayList()),
    INestView {

    /**
     * Set both when a nested holder is created and when one is bound, so it points at whichever
     * happened last; null after replaceData.
     */
    private var nestedHolder: NestedCategoryViewHolder? = null
    private var callBack: CallBack? = null
    /**
     * Walks only the children currently laid out in the attached list, so offscreen or recycled
     * nested holders are not refreshed.
     */
    fun refreshChildHolders() {
        if (getRecyclerView() != null) {
            val childCount: Int = getRecyclerView().childCount
            for (i in 0 until childCount) {
                val viewHolder: RecyclerView.ViewHolder =
                    getRecyclerView().getChildViewHolder(getRecyclerView().getChildAt(i))
                if (viewHolder is NestedCategoryViewHolder) {
                    viewHolder.refresh()
                }
            }
        }
    }

    fun getNestedHolder(): NestedCategoryViewHolder? {
        return nestedHolder
    }

    interface CallBack {
        fun onReload()
    }

    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }

    /**
     * Binding for the nested holder depends only on the holder class, not on the item, and every
     * other holder is bound by the bean's type. A ProductDetailsBean whose type has no branch
     * here, such as TYPE_RECOMMEND_TITLE, keeps its view as inflated.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        // Re-storing the holder here keeps nestedHolder current after a recycled holder is rebound
        // to a new position.
        if (helper is NestedCategoryViewHolder) {
            nestedHolder = helper
            helper.bindProducts(item as Products)
        } else if (item is ProductDetailsBean) {
            when (item.type) {
                TYPE_ONE_SCROLL -> {
                    val oneScrollView = helper.itemView as? OwnItemOneScrollView
                    oneScrollView?.setData(item)
                }

                TYPE_BANNER -> {
                    val banner = helper.itemView as? OwnItemBannerView
                    banner?.setData(item)
                }

                // The error state shows at once, and a tap switches to the progress state and asks
                // the host to reload only if the network check passes; otherwise the tap does
                // nothing.
                TYPE_LOADING -> {
                    val loadingView = helper.itemView as? LoadingView2
                    loadingView?.showLoadingFragmentNetworkError {
                        if (ConnectivityManagerProxy.checkNetworkState(mContext)) {
                            loadingView.showLoadingProcess()
                            callBack?.onReload()
                        }
                    }

                }

                TYPE_ENTRANCE -> {
                    val entrance = helper.itemView as? OwnItemEntranceView
                    entrance?.setData(item)
                }

                TYPE_TWO -> {
                    val twoItem = helper.itemView as? OwnItemTwoView
                    twoItem?.setData(item)
                }

                TYPE_EM_PURCHASE -> {
                    val emPurchase = helper.itemView as? OwnItemEmPurchaseView
                    emPurchase?.setData(item)
                }
            }

        } else if (item is DeviceRecycleBean.Data) {

        }
    }

    /**
     * Returns null whenever no nested holder is known, such as right after replaceData.
     */
    override fun getCurrentChildRv(): ChildRecyclerView? {
        return nestedHolder?.getCurrentChildRecyclerView()
    }

    /**
     * The order of the checks fixes the type: a bean whose type converts to 4 yields TYPE_BANNER,
     * any DeviceRecycleBean.Data yields 14, any Products yields 16, and anything else gets the
     * base adapter's default type.
     */
    override fun getDefItemViewType(position: Int): Int {
        val item: Any = mData[position]
        if (item is ProductDetailsBean) {
            return item.type.toInt()
        } else if (item is DeviceRecycleBean.Data) {
            return TYPE_PHONE_RECYCLE
        } else if (item is Products) {
            return TYPE_MULTI_RECOMMEND
        }
        return super.getDefItemViewType(position)
    }

    private var recyclerView: RecyclerView? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }


    /**
     * Each created view is paired with its bind step in convert by the same type constant.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        // The recommendation view fills the parent in both directions with a white background,
        // unlike the other items, which wrap their content height.
        if (viewType == TYPE_MULTI_RECOMMEND) {
            val multiRecommendView = MultiRecommendView(context)
            multiRecommendView.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            multiRecommendView.setBackgroundColor(ResourcesUtils.getColor(R.color.store_white))
            val multiNestedHolder = NestedCategoryViewHolder(multiRecommendView)
            nestedHolder = multiNestedHolder
            return multiNestedHolder
        }
        // A type with no case here gives null and falls through to the base adapter, which
        // inflates the layout passed to the constructor.
        val view: View? = when (viewType) {
            TYPE_ONE_SCROLL -> OwnItemOneScrollView(context)
            TYPE_BANNER -> OwnItemBannerView(context)
            TYPE_LOADING -> LoadingView2(context).apply {
                setBackgroundColor(Color.TRANSPARENT)
                setPadding(0, DisplayUtil.dip2px(73f), 0, 0)
            }

            TYPE_RECOMMEND_TITLE -> LayoutInflater.from(mContext).inflate(
                R.layout.pf_personal_own_item_recommond_title,
                parent,
                false
            )
            TYPE_ENTRANCE -> OwnItemEntranceView(context)
            TYPE_TWO -> OwnItemTwoView(context)
            TYPE_PHONE_RECYCLE -> OwnItemPhoneRecycleView(context)
            TYPE_EM_PURCHASE -> OwnItemEmPurchaseView(context)
            else -> null
        }

        // Views made in code get full width and content height, replacing any layout params set
        // earlier, such as those from the inflated title layout.
        if (view != null) {
            view.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            return BaseViewHolder(view)
        }

        return super.onCreateDefViewHolder(parent, viewType)
    }

    /**
     * Clearing the holder after new data arrives stops getCurrentChildRv from returning a list
     * from the old data set.
     */
    override fun replaceData(data: Collection<Any?>) {
        super.replaceData(data)
        nestedHolder = null
    }

    /**
     * These values must match the type field of ProductDetailsBean items, since getDefItemViewType
     * passes that field through unchanged.
     */
    companion object {

        const val TYPE_ONE_SCROLL = 3
        const val TYPE_BANNER = 4
        const val TYPE_LOADING = 5
        const val TYPE_ENTRANCE = 12
        const val TYPE_TWO = 13
        const val TYPE_PHONE_RECYCLE = 14
        const val TYPE_EM_PURCHASE = 15
        const val TYPE_MULTI_RECOMMEND = 16
        const val TYPE_RECOMMEND_TITLE = 20
    }
}
