/*
 * Shows a product module as a header with a title and a "more" button above a two-column grid of
 * product cards. bindData on the outer holder sets the header from showName, then either gives the
 * nested adapter a new list or creates an adapter whose convert hands each item to
 * InnerHoler.bindData. Touching a card runs openLinkAndRecordClick, which opens the item's deep
 * link and, if its label was showing, hides it and stores the click time in the ProductClickEntity
 * table on a background thread. trackAdClick then reports the event using the moduleName kept from
 * the last bind. The more button opens moreLink.
 */
package com.oppo.store.own.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.adater.BaseRVAdapter
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.db.entity.bean.ProductLabelsBean
import com.oppo.store.db.entity.dao.DaoSession
import com.oppo.store.db.entity.own.ProductClickEntity
import com.oppo.store.db.manager.DaoManager
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.own.R
import com.oppo.store.util.ViewUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.thread.AppThreadExecutor
import com.oppo.widget.GridItemDecoration
import com.oppo.widget.LoadImageView
import com.oppo.community.feature.post.base.OnRecyclerItemClickListener

class TwoItemHolder(itemView: View) : BaseRViewHolder<ProductDetailsBean>(itemView) {
    private var titleView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var moreButton: TextView? = null
    private var moduleName: String? = null
    override fun bindData(bean: ProductDetailsBean?) {
        // Identity check skips rebinding the very same bean object, so the grid list is not reset;
        // a different bean with equal content still rebinds.
        if (data === bean) {
            return
        }
        super.bindData(bean)
        // The header shows when showName is null or any value except 0; only an explicit 0 hides
        // both the title and the more button.
        if (data.showName == null || data.showName != 0) {
            titleView?.visibility = View.VISIBLE
            titleView?.text = data.name
            moreButton?.visibility = if (!TextUtils.isEmpty(data?.moreLink)) View.VISIBLE else View.GONE
            // When moreText is empty, the button keeps whatever text it already had from the
            // layout or an earlier bind.
            if (!TextUtils.isEmpty(data.moreText)) {
                moreButton?.text = data.moreText
            }
        } else {
            titleView?.visibility = View.GONE
            moreButton?.visibility = View.GONE
        }
        // Kept for the item click listener set up in init, which passes it to trackAdClick.
        moduleName = data.name
        // The adapter is created once per holder, and later binds only swap its list.
        if (recyclerView?.adapter != null) {
            // The cast relies on the adapter having been created by the else branch below.
            val adapter = recyclerView?.adapter as BaseRVAdapter<ProductInfosBean, InnerHoler>
            adapter.setNewData(data.infos)
        } else {
            recyclerView?.adapter = object : BaseRVAdapter<ProductInfosBean, InnerHoler>(R.layout.own_my_two_order_item, data.infos) {
                override fun convert(holer: InnerHoler?, bean: ProductInfosBean?) {
                    holer?.bindData(bean)
                }
            }
        }
    }

    class InnerHoler(itemView: View) : BaseRViewHolder<ProductInfosBean>(itemView) {
        var labelName = ""
        var imageView: LoadImageView? = null
        var titleView: TextView? = null
        var labelView: TextView? = null
        var secondTitleView: TextView? = null
        override fun bindData(bean: ProductInfosBean?) {
            super.bindData(bean)
            // Reset so that a recycled holder does not report the previous item's label when
            // tracking.
            labelName = ""
            if (data.labels != null && data.labels.isNotEmpty()) {
                // Only the first label is shown; for labels [A, B] only A's name appears.
                val label: ProductLabelsBean = data.labels[0]
                val text = label.name
                if (!TextUtils.isEmpty(text)) {
                    labelView?.setText(text)
                    labelName = text
                    labelView?.visibility = View.VISIBLE
                } else {
                    labelView?.visibility = View.GONE
                }
            } else {
                labelView?.visibility = View.GONE
            }
            val request = imageView?.setUrl(data!!.url)
            request?.load()
            titleView?.text = data.title
            secondTitleView?.text = data.secondTitle
        }

        fun openLinkAndRecordClick() {
            if (!TextUtils.isEmpty(data.link)) {
                ViewUtil.getActivity(context)?.run {
                    // The login interceptor is added only when the product's isLogin flag is set.
                    val interceptor = if (data.isLogin) LoginInterceptor() else null
                    val deepInterpreter = DeepLinkInterpreter(data.link, interceptor)
                    deepInterpreter.navigate(this, null)
                }
            }
            // The database is written only while the label is visible, so a card without a label,
            // or one already clicked since its last bind, records nothing; the label stays hidden
            // until the next bindData.
            if (labelView != null && labelView!!.visibility == View.VISIBLE) {
                labelView?.visibility = View.GONE
                // Runs on the executor because the DAO load, update and insert calls touch the
                // database.
                AppThreadExecutor.getInstance().execute(object : Runnable {
                    override fun run() {
                        val daoSession: DaoSession = DaoManager.getDaoSession(context)
                        val dao = daoSession.productClickEntityDao
                        if (data.id != null) {
                            // Looks up the stored row by product id.
                            var localEntity = dao.load(data.id) as ProductClickEntity?
                            if (localEntity != null && data.labels != null) {
                                val labels = data.labels
                                // Refresh the click time only if the current label started after the last click
                                if (localEntity.clikdTime != null && labels.isNotEmpty()) {
                                    val beginAt = labels[0].beginAt
                                    // Example: last click at 1000 and label beginAt 2000 means the
                                    // label is newer than the click, so the time is refreshed;
                                    // with beginAt 500 the row is left unchanged.
                                    if (localEntity.clikdTime < beginAt) {
                                        localEntity.clikdTime = System.currentTimeMillis()
                                        dao.update(localEntity)
                                    }
                                }
                                // An existing row is never inserted again, whether or not it was
                                // updated.
                                return
                            }
                            // No row exists yet, so a new one is made with the current time.
                            localEntity = ProductClickEntity()
                            localEntity.clikdTime = System.currentTimeMillis()
                            localEntity.id = data.id
                            dao.insert(localEntity)
                        }
                    }
                })
            }
        }

        /**
         * 点击广告名
         *
         * 模块名-广告菜品id-广告菜品名-广告位置-广告属性
         */
        fun trackAdClick(item: ProductInfosBean, moduleName: String) {
            val bean = SensorsBean()
            bean.setValue("module", moduleName)
            bean.setValue("adId", item.skuId.toString())
            bean.setValue("adName", item.title)
            // layoutPosition is the zero-based position inside the inner grid, not the outer list.
            bean.setValue("adPosition", layoutPosition.toString())
            // Holds the label text from the last bindData, or an empty string when no label was
            // shown.
            bean.setValue("addetail", labelName)
            StatisticsUtil.trackEvent("storeapp_ad_clk", bean)
        }

        init {
            imageView = findView(R.id.own_item_img) as LoadImageView?
            titleView = findView(R.id.own_gradle_title) as TextView?
            secondTitleView = findView(R.id.own_gradle_second_title) as TextView?
            labelView = findView(R.id.own_lables) as TextView?
        }
    }

    init {
        titleView = findView(R.id.tv_title_label) as TextView?
        recyclerView = findView(R.id.rv_list) as RecyclerView?
        moreButton = findView(R.id.own_btn_more) as TextView?
        recyclerView?.isFocusableInTouchMode = false
        // With nested scrolling off, the grid moves with the outer list instead of scrolling by
        // itself.
        recyclerView?.isNestedScrollingEnabled = false
        // Two columns; the span count of 2 matches the one given to GridItemDecoration.
        recyclerView?.layoutManager = GridLayoutManager(context, 2)
        recyclerView?.addItemDecoration(GridItemDecoration(2, 6f, false))
        recyclerView?.let {
            it.addOnItemTouchListener(object : OnRecyclerItemClickListener(it) {
                override fun onItemClick(holder: RecyclerView.ViewHolder?) {
                    // The cast holds because the adapter only creates InnerHoler items.
                    val holer: InnerHoler = holder as InnerHoler
                    val bean: ProductInfosBean = holer.data
                    holer.openLinkAndRecordClick()
                    // Tracking is skipped while moduleName is null, either before the first bind
                    // or when the module has no name.
                    moduleName?.let {
                        holer.trackAdClick(bean, it)
                    }
                }
            })
        }
        moreButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ViewUtil.getActivity(context)?.let { activity ->
                    val bean: ProductDetailsBean = data
                    // Unlike the item links, the more link always goes through LoginInterceptor.
                    val deepLinkInterpreter = DeepLinkInterpreter(bean.moreLink, LoginInterceptor())
                    deepLinkInterpreter.navigate(activity, null)
                }
            }
        })
    }
}
