/*
 * Binds one section of a titled, horizontally scrolling row of fixed-size images. The constructor
 * sets up everything that does not depend on data: the horizontal layout, item spacing, a touch
 * listener for item taps, a scroll exposure listener and the "more" button. bindData then sets the
 * header's visibility and attaches a new adapter over the bean's infos list. The tap and "more"
 * handlers read the holder's current data with a non-null assertion, so a tap is handled correctly
 * only after bindData has stored a bean. An item tap opens its link and then records a click
 * event, and each bound image is registered for exposure tracking.
 */
package com.oppo.store.own.adapter.viewholder

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.adater.BaseRVAdapter
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.own.R
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.ViewUtil
import com.oppo.store.util.exposure.HomeExposureJson
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.exposure.ExposureScrollListener
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.oppo.community.feature.post.base.OnRecyclerItemClickListener

class OneScrollHolder(itemView: View) : BaseRViewHolder<ProductDetailsBean?>(itemView) {

    private var titleView: TextView? = null
    private var moreView: TextView? = null
    private var recyclerView: RecyclerView? = null

    init {
        titleView = getView(R.id.tv_title_label) as TextView
        moreView = getView(R.id.own_btn_more) as TextView
        recyclerView = getView(R.id.rv_list) as RecyclerView
        recyclerView?.apply {
            layoutManager = CrashCatchLinearLayoutManager(this@OneScrollHolder.context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Items after the first are inset by 6dp, while the first item gets 10dp so the
                // row starts further from the edge.
                var offset = DisplayUtil.dip2px(this@OneScrollHolder.context, 6f)
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val holder = parent.getChildViewHolder(view)
                    // The adapter position is what gets compared with 0, so only the first data
                    // item gets the wider inset.
                    val viewType = holder.adapterPosition
                    if (viewType == 0) {
                        outRect.left = DisplayUtil.dip2px(this@OneScrollHolder.context, 10f)
                    } else {
                        outRect.left = offset
                    }
                }
            })
            addOnItemTouchListener(object : OnRecyclerItemClickListener(this) {
                override fun onItemClick(vh: RecyclerView.ViewHolder) {
                    // The position indexes data.infos, the same list handed to the adapter in
                    // bindData, so tapped items line up with their beans.
                    val layoutPosition = vh.adapterPosition
                    val link = this@OneScrollHolder.data!!.infos[layoutPosition].link
                    if (!TextUtils.isEmpty(link)) {
                        val activity = ViewUtil.getActivity(this@OneScrollHolder.context)
                        if (activity != null) {
                            // Only items flagged isLogin are routed through LoginInterceptor, and
                            // navigation is skipped when the context yields no activity.
                            DeepLinkInterpreter(link, if (this@OneScrollHolder.data!!.infos[layoutPosition].isLogin) LoginInterceptor() else null).navigation(activity, null)
                        }
                    }
                    // The click event is tracked even when the link is empty or nothing was
                    // opened.
                    val sensorsBean = SensorsBean()
                    sensorsBean.setValue("module", "我的-单行滑动图片")
                    sensorsBean.setValue("adPosition", layoutPosition.toString() + "")
                    sensorsBean.setValue("adId", this@OneScrollHolder.data!!.infos[layoutPosition].id.toString() + "")
                    sensorsBean.setValue("adName", this@OneScrollHolder.data!!.infos[layoutPosition].title)
                    StatisticsUtil.trackSensorsEvent("storeapp_ad_clk", sensorsBean)
                }
            })
            // Exposure is driven by scrolling, and each item view is registered for it in convert
            // below.
            addOnScrollListener(ExposureScrollListener(0))
        }

        moreView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ViewUtil.getActivity(context)?.let {
                    // Unlike item taps, the "more" link always goes through LoginInterceptor.
                    DeepLinkInterpreter(data!!.moreLink, LoginInterceptor()).navigation(it, null)
                }
            }
        })
    }

    override fun bindData(d: ProductDetailsBean?) {
        super.bindData(d)
        // Only a showName of exactly 0 hides the header, while null or any other value such as 1
        // shows it.
        if (d?.showName != null && d?.showName == 0) {
            titleView?.visibility = View.GONE
            moreView?.visibility = View.GONE
        } else {
            titleView?.visibility = View.VISIBLE
            titleView?.text = d?.name
            // The button appears only when there is a non-empty moreLink, and when moreText is
            // empty the text already on the view is left unchanged.
            moreView?.visibility = if (TextUtils.isEmpty(d?.moreLink)) View.GONE else View.VISIBLE
            if (!TextUtils.isEmpty(d?.moreText)) {
                moreView?.text = d?.moreText
            }
        }
        // A fresh adapter is built on every bind, so the recycled row always reflects the current
        // bean's infos.
        recyclerView?.adapter = object : BaseRVAdapter<ProductInfosBean?, BaseRViewHolder<ProductInfosBean>?>(d?.infos) {
            // Every image cell is a fixed 94x69dp, converted to pixels once per adapter.
            var width = DisplayUtil.dip2px(this@OneScrollHolder.context, 94f)
            var height = DisplayUtil.dip2px(this@OneScrollHolder.context, 69f)
            override fun onCreateDefViewHolder(group: ViewGroup?, i: Int): BaseRViewHolder<ProductInfosBean> {
                val view = ImageView(this@OneScrollHolder.context)
                view.adjustViewBounds = true
                // FIT_XY stretches each image to fill the fixed box whatever its aspect ratio.
                view.scaleType = ImageView.ScaleType.FIT_XY
                view.layoutParams = RecyclerView.LayoutParams(width, height)
                return BaseRViewHolder(view)
            }

            override fun convert(viewHolder: BaseRViewHolder<ProductInfosBean>?, bean: ProductInfosBean?) {
                ImageLoader.display(bean?.url!!, viewHolder?.itemView as ImageView)
                // The exposure payload records the item's layout position as adPosition and leaves
                // the id and name empty.
                val layoutPosition = viewHolder.layoutPosition
                val json = HomeExposureJson()
                json.module ="我的-单行滑动图片"
                json.toolid = "0000"
                json.adPosition = layoutPosition.toString() + ""
                json.adId = ""
                json.adName = ""

                json.addetail = ""
                json.attach = ""
                StoreExposureUtils.bindExposure(viewHolder.itemView, json, null)
            }
        }
    }
}
