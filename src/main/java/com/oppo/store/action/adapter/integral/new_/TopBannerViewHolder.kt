/*
 * Hosts an auto-playing horizontal banner carousel. init wires a BannerLayoutManager, an
 * IntegralBannerAdapter and a page indicator onto the recycler, and bindBanners later gives them
 * the list and its size. When the context is an AppCompatActivity, the layout manager observes
 * that activity's lifecycle. Exposure tracking is set up once, after the recycler's first layout
 * pass.
 */
package com.oppo.store.action.adapter.integral.new_

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.store.ContextGetter
import com.oppo.store.action.R
import com.oppo.store.action.adapter.integral.IntegralBannerAdapter
import com.oppo.store.action.model.bean.BannerBean
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.statistics.exposure.ExposureScrollListener
import com.oppo.store.util.statistics.exposure.ExposureUtil
import com.oppo.store.util.statistics.exposure.condition.ExposureScrolledPercentsCondition
import com.oppo.widget.recycler.BannerIndicatorView
import com.oppo.widget.recycler.BannerLayoutManager
import com.oppo.widget.recycler.NestedSlidingRecyclerView

class TopBannerViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private var adapter: IntegralBannerAdapter = IntegralBannerAdapter()

    /**
     * Public so that CreditsPageAdapter.getBannerRecyclerView can hand it to the nested-scrolling
     * parent.
     */
    val recyclerView: NestedSlidingRecyclerView = itemView.findViewById(R.id.integral_banner)

    private val indicator: BannerIndicatorView = itemView.findViewById(R.id.banner_indicator)
    private val layoutManager: BannerLayoutManager

    init {
        val layoutParams = recyclerView.layoutParams

        // Stretches the recycler to the full screen width, whatever the parent's width.
        layoutParams.width = DisplayUtil.getScreenWidth(ContextGetter.getContext())


        layoutManager = BannerLayoutManager(itemView.context ,recyclerView)
        // Sets the scroll speed to 150 and the auto-play interval to 2800 ms.
        layoutManager.setScrollSpeed(150f)
        layoutManager.setAutoPlayInterval(2800L)
        // With any other context no observer is added, so the layout manager gets no lifecycle
        // callbacks.
        if (itemView.context is AppCompatActivity)
            (itemView.context as AppCompatActivity).lifecycle.addObserver(layoutManager)


        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        indicator.setLightColor(itemView.context)
        indicator.attachToRecyclerView(recyclerView)

        recyclerView.addOnScrollListener(ExposureScrollListener(0))
        // Runs on the first global layout only, because the listener removes itself. It sets a
        // screen-width-based condition on the shared ExposureUtil instance and then attaches this
        // recycler to it.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {


                ExposureUtil.getInstance()
                    .setCondition(ExposureScrolledPercentsCondition(DisplayUtil.getScreenWidth(itemView.context)))


                ExposureUtil.getInstance()
                    .attachRecyclerView(recyclerView)


                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
            }

        })

    }


    fun bindBanners(list: List<BannerBean>?) {

        // The real count and pageLimit both take the list size, and a null list gives 0 for both.
        // For example, 3 banners give a real count of 3 and a pageLimit of 3.
        layoutManager.setRealCount(list?.size ?: 0)
        adapter.pageLimit = list?.size ?: 0
        adapter.setNewData(list)
    }


    companion object {

        /**
         * Inflates against the parent without attaching, so the root keeps its layout params.
         */
        fun create(parent: ViewGroup): TopBannerViewHolder {
            return TopBannerViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.action_integral_banner_layout, parent, false)
            )
        }
    }
}
