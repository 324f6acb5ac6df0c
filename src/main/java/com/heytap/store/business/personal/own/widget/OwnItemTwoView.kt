/*
 * Shows a two-column grid of product tiles under an optional title and "more" button. setData
 * stores the module name and the more link, shows or hides the header, and then either hands the
 * infos to the existing adapter or creates the adapter on the first call. Taps on the grid go
 * through an item touch listener rather than per-view click listeners. That listener casts the
 * holder to InnerHoler, which navigates, hides the corner label and records a click time in
 * CaCheUtils. An ad click is then reported under the stored module name. Because init does all the
 * wiring, setData can be called again to rebind.
 */
package com.heytap.store.business.personal.own.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.view.LoadImageView
import com.heytap.store.base.widget.recyclerview.BaseRVAdapter
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.view.GridItemDecoration
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.databinding.PfPersonalOwnItemTwoViewBinding
import com.heytap.store.business.personal.own.data.entity.ProductClickEntity
import com.heytap.store.business.personal.own.data.entity.ProductDetailsBean
import com.heytap.store.business.personal.own.data.entity.ProductInfosBean
import com.heytap.store.business.personal.own.utils.CaCheUtils
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.own.widget.listener.OnRecyclerItemClickListener

/**
 * 2列列表
 */
class OwnItemTwoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFrameLayout<PfPersonalOwnItemTwoViewBinding>(context, attrs, defStyleAttr) {
    /**
     * These lateinit views are assigned in init from the binding, so they exist before setData can
     * run.
     */
    private lateinit var titleLabel: TextView
    private lateinit var moreButton: TextView
    private lateinit var recyclerView: RecyclerView
    /**
     * Holds the module name from the last setData. While it is null, item taps still navigate but
     * send no ad report.
     */
    private var productName: String? = null
    override fun getLayoutId(): Int {
        return R.layout.pf_personal_own_item_two_view
    }

    /**
     * binding.onclick routes header clicks here, and only the more button is handled. moreLink is
     * null until setData has run.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.own_btn_more -> {
                RouterUtil.navigation(context, moreLink)
            }
        }
    }

    private var moreLink: String? = null

    init {
        initView()
        binding.onclick = this
        titleLabel = binding.tvTitleLabel
        moreButton = binding.ownBtnMore
        recyclerView = binding.rvList
        // Nested scrolling is turned off so the grid moves with its scrolling parent. The span
        // count of 2 must match the first argument of the decoration.
        recyclerView.isFocusableInTouchMode = false
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.addItemDecoration(GridItemDecoration(2, 6.0f, false))
        recyclerView.addOnItemTouchListener(object : OnRecyclerItemClickListener(recyclerView) {
            override fun onItemClick(vh: RecyclerView.ViewHolder?) {
                // The cast holds because the adapter below only ever creates InnerHoler.
                val holder = vh as InnerHoler
                // A tap on a holder whose data is null does nothing.
                holder.data?.let { bean ->
                    holder.onItemClicked()
                    productName?.let {
                        holder.reportAdClick(bean, it)
                    }
                }
            }

        })
    }

    fun setData(data: ProductDetailsBean) {
        this.productName = data.name
        moreLink = data.moreLink
        // When showName is 0, both header views are hidden. Any other value binds the title and
        // the more button.
        if (data.showName == 0) {
            titleLabel.visibility = View.GONE
            moreButton.visibility = View.GONE
        } else {
            bindTitle(titleLabel, data.name)
            bindMoreButton(
                moreButton,
                data.moreText, data.moreLink
            )
        }
        // On later calls the existing adapter is reused and only its data is swapped. The adapter
        // is created only on the first call.
        if (recyclerView.adapter != null) {
            (recyclerView.adapter as BaseRVAdapter<ProductInfosBean, InnerHoler>).setNewData(data.infos)

        } else {
            recyclerView.adapter = object : BaseRVAdapter<ProductInfosBean, InnerHoler>(
                R.layout.pf_personal_own_my_two_order_item,
                data.infos
            ) {
                override fun getViewHolder(itemView: View, viewType: Int): InnerHoler {
                    return InnerHoler(itemView)
                }
            }
        }

    }

    /**
     * Looks up its child views once, at construction. detailLink mirrors the first label's name
     * from the last bind.
     */
    class InnerHoler(itemView: View) : BaseRViewHolder<ProductInfosBean>(itemView) {
        private var imageView: LoadImageView? = getView<LoadImageView>(R.id.own_item_img)
        private var titleView: TextView? = getView<TextView>(R.id.own_gradle_title)
        private var secondTitleView: TextView? = getView<TextView>(R.id.own_gradle_second_title)
        private var labelView: TextView? = getView<TextView>(R.id.own_lables)
        private var detailLink: String = ""

        /**
         * Navigation always happens. The click time is only considered when the label is still
         * visible, so a second tap after the label is hidden saves nothing.
         */
        fun onItemClicked() {
            RouterUtil.navigation(context, data.link, data.isLogin)
            // 点击后隐藏角标，并记录点击时间
            labelView?.let {
                if (it.visibility == View.VISIBLE) {
                    it.visibility = View.GONE
                    data.id?.let { adId ->
                        val clickTime = CaCheUtils.getInstance().getClickTime(adId)
                        // If a time is already stored for this id, a new one is saved only when it
                        // is older than the first label's beginAt. For example, stored 1000 with
                        // beginAt 2000 saves the current time, while stored 3000 leaves the record
                        // unchanged.
                        clickTime?.let {
                            if (data.labels != null && data.labels.isNotEmpty()) {
                                if (clickTime.toLong() < data.labels[0].beginAt) {
                                    val productClick =
                                        ProductClickEntity(
                                            adId.toLong(),
                                            System.currentTimeMillis()
                                        )
                                    CaCheUtils.getInstance().saveClick(productClick)
                                }
                            }
                        } ?: let {
                            val productClick =
                                ProductClickEntity(adId.toLong(), System.currentTimeMillis())
                            CaCheUtils.getInstance().saveClick(productClick)
                        }
                    }
                }
            }
        }
        /**
         * Sends the storeapp_ad_clk event. It takes skuId and title from the item argument, the
         * position from layoutPosition, and addetail from the label name kept by the last
         * bindData.
         */
        fun reportAdClick(item: ProductInfosBean, moduleName: String) {
            val ssb = SensorsBean()
            ssb.setValue("module", moduleName)
            ssb.setValue("adId", item.skuId.toString())
            ssb.setValue("adName", item.title)
            ssb.setValue("adPosition", layoutPosition.toString())
            ssb.setValue("addetail", detailLink)
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", ssb)
        }
        /**
         * The label is shown only when the first label exists and has a non-empty name. detailLink
         * is then set to that same name; otherwise it becomes "".
         */
        override fun bindData(bean: ProductInfosBean?) {
            super.bindData(bean)
            if (data.labels == null || data.labels.isEmpty() || data.labels[0].name.isNullOrEmpty()) {
                labelView?.visibility = View.GONE
                detailLink = ""
            } else {
                labelView?.text = data.labels[0].name
                detailLink = data.labels[0].name
                labelView?.visibility = View.VISIBLE
            }
            imageView?.loadUrl(data.url)?.intoTarget()
            titleView?.text = data.title
            secondTitleView?.text = data.secondTitle

        }

        /**
         * These accessors expose or replace the cached views and detailLink. A replaced view is
         * what the next bindData and onItemClicked will use.
         */
        fun getImageView(): LoadImageView? {
            return imageView
        }

        fun setImageView(view: LoadImageView?) {
            imageView = view
        }

        fun getDetailLink(): String {
            return detailLink
        }

        fun setDetailLink(link: String) {
            detailLink = link
        }

        fun getLabelView(): TextView? {
            return labelView
        }

        fun setLabelView(view: TextView?) {
            labelView = view
        }

        fun getSecondTitleView(): TextView? {
            return secondTitleView
        }

        fun setSecondTitleView(view: TextView?) {
            secondTitleView = view
        }

        fun getTitleView(): TextView? {
            return titleView
        }

        fun setTitleView(view: TextView?) {
            titleView = view
        }
    }

}
