/*
 * Shows a product section as an optional title bar, an optional top banner image and a
 * three-column grid of product cards. The init block sets up the grid once, with a fixed
 * three-span layout manager and uniform spacing around every cell. bindData then fills the title,
 * more-link text and banner from the bound ProductDetailsBean and installs a new adapter over its
 * infos list. Binding is skipped when the same item object is passed again.
 */
package com.oppo.store.home.old.adapter.viewholder

import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.oppo.store.ContextGetter
import com.oppo.store.adater.BaseRVAdapter
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.home.R
import com.oppo.store.home.model.typewithvalue.TypeWithValue
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.util.DisplayUtil
import com.oppo.store.widget.OldProductCardViewHolder
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager

class HomeThreeCellGridHolder(itemRootView: View, tabName: String, omsId: String) :
    BaseRViewHolder<TypeWithValue<ProductDetailsBean>>(itemRootView), View.OnClickListener {
    private val spanCount = 3
    private val titleLayout: ViewGroup? = findView(R.id.id_title_layout) as ViewGroup?
    private val leftTitle: TextView? = findView(R.id.id_left_title) as TextView?

    private val topImage: SimpleDraweeView? = findView(R.id.id_goods_top_img) as SimpleDraweeView?
    private val gridView: RecyclerView? = findView(R.id.id_goods_grid_view) as RecyclerView?
    private val moreProduct: LinearLayout? = findView(R.id.id_more_product) as LinearLayout?
    private val moreTitle: TextView? = findView(R.id.tv_more_title) as TextView?
    private val moreTitle2: TextView? = findView(R.id.tv_more_title2) as TextView?

    init {
        // The more-product block is hidden at construction, and nothing in bindData shows it
        // again.
        moreProduct?.visibility = View.GONE
        gridView?.layoutManager =
            CrashCatchGridLayoutManager(
                context,
                spanCount
            )
        gridView?.isFocusableInTouchMode = false
        gridView?.isNestedScrollingEnabled = false
        gridView?.setHasFixedSize(true)
        gridView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private var verticalSpacing = DisplayUtil.dip2px(3.5f)
            private var horizontalSpacing = DisplayUtil.dip2px(3f)
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every cell gets 3dp of padding left and right and 3.5dp above and below, so
                // adjacent cells are 6dp apart horizontally and 7dp vertically.
                outRect.set(
                    horizontalSpacing,
                    verticalSpacing,
                    horizontalSpacing,
                    verticalSpacing
                )
            }

        })
    }


    override fun bindData(itemValue: TypeWithValue<ProductDetailsBean>) {
        if (data === itemValue) {
            return
        } else {
            super.bindData(itemValue)
        }

        val product: ProductDetailsBean = data.value
        // showName is parsed as an integer. The left title appears only when it equals 1 and name
        // is non-empty. The more text appears only when that holds and moreLink is also set.
        var enableTitle: Boolean =
            product.showName != null && product.showName!!.toInt() == 1 && !TextUtils.isEmpty(
                product.name
            )
        val enableMoreTitle = enableTitle && !TextUtils.isEmpty(product.moreLink)
        if (enableTitle) {
            leftTitle?.text = product.name
            leftTitle?.visibility = View.VISIBLE
        } else {
            leftTitle?.visibility = View.GONE
        }

        if (enableMoreTitle) {
            // An empty moreText falls back to the shared look-more string resource.
            val moreText: String = if (TextUtils.isEmpty(product.moreText)) {
                ContextGetter.getContext().getString(R.string.store_look_more)
            } else {
                product.moreText
            }
            moreTitle2?.text = moreText
            moreTitle2?.visibility = View.VISIBLE
        } else {
            moreTitle2?.visibility = View.GONE
        }

        // The whole title bar is hidden when neither part is visible.
        titleLayout?.visibility =
            if (enableMoreTitle || enableTitle) View.VISIBLE else View.GONE
        if (TextUtils.isEmpty(data.value.url)) {
            topImage?.visibility = View.GONE
        } else {
            topImage?.visibility = View.VISIBLE
            FrescoEngine.load(data.value.url).into(topImage)
        }
        // A new adapter is created on each bind with a different item. It is backed directly by
        // the infos list, with cards inflated from home_store_hot_product_card3.
        gridView?.adapter = object : BaseRVAdapter<ProductInfosBean, OldProductCardViewHolder>(
            R.layout.home_store_hot_product_card3,
            itemValue.value.infos
        ) {
            // Only full rows are shown
            override fun getItemCount(): Int {
                // Example: 8 products give mod 2, so 6 cards show in two rows of three; fewer than
                // 3 products show none.
                val mod = mData.size % spanCount
                val size = mData.size - mod
                return size
            }

            override fun convert(holderOld: OldProductCardViewHolder, item: ProductInfosBean) {
                holderOld.bind(item)
            }

            override fun createBaseViewHolder(view: View): OldProductCardViewHolder {
                Log.d(
                    "HomeThreeCellGridHolder",
                    "create ProductCardViewHolder"
                )
                // Each card holder is given the span count, 3.
                return OldProductCardViewHolder(
                    view,
                    spanCount
                )
            }
        }

    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }
}
