/*
 * Binds one home-feed module made of an optional header and a vertical image list. bindData builds
 * a new HomeVerticalImageAdapter on each bind and attaches it with the holder's layout manager. It
 * then sets up the header and its "more" click, feeds the adapter only the details that have a
 * picture, and attaches exposure reporting. The companion object builds the holder from the home
 * environment's tab name, oms id and tab position. Theme text colour changes go to the header, and
 * errors there are reported and logged instead of thrown.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.utils.ImageOptReportManager
import com.heytap.store.business.component.view.OStoreHeaderView
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.attachHomeExposure
import com.heytap.store.homemodule.utils.inflate
import com.heytap.store.homemodule.utils.jumpWithLoginAndCallback
import com.heytap.store.homemodule.utils.toHeaderInfo
import com.heytap.store.platform.tools.LogUtils

class HomeVerticalImageHolder(
    itemView: View, private val tabName: String, private val omsId: String, private val tabPosition: Int = -1
) : BaseRViewHolder<HomeDataBean>(itemView), OnThemeChangedListener {
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.home_vertical_rv)
    private val headerView = itemView.findViewById<OStoreHeaderView>(R.id.home_vertical_rv_header)

    /**
     * One layout manager per holder, assigned again on every bind, so rebinds reuse the same
     * instance.
     */
    private val layoutManager: CrashCatchLinearLayoutManager = CrashCatchLinearLayoutManager(itemView.context)

    private var adapter: HomeVerticalImageAdapter? = null

    override fun bindData(data: HomeDataBean) {
        super.bindData(data)

        recyclerView.setMarginInList()

        //处理 header
        headerView.initView()

        // weight carries the module's seq; whether image load time is reported is decided from
        // this holder's adapter position together with its tab position.
        adapter = HomeVerticalImageAdapter(
            tabName,
            omsId,
            weight = data.seq,
            isNeedReportLoadTime = ImageOptReportManager.shouldReportAtPosition(adapterPosition, this@HomeVerticalImageHolder.tabPosition)
            )
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        //itemView 设置上边距
        (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = DisplayUtil.dip2px(10f)
        //绑定header数据
        bindHeaderData(data)
        // A null title becomes an empty string, which serves both as the adapter's style tag and
        // in the exposure module name.
        val styleName = data.title ?: ""

        // If details is null, the freshly created adapter receives no data and the list stays
        // empty; entries whose pic is null or empty are dropped.
        data.details?.let { details ->
            adapter?.styleTag = styleName
            adapter?.titleTag = data.id.toString()
            adapter?.replaceData(
                details.filter { !it.pic.isNullOrEmpty() })
        }
        // 上报曝光数据
        val moduleName = StoreExposureUtils.getModuleName(itemView.context, tabName, styleName)
        // The position is read from a tag on itemView; if the tag is missing or not an Int, the
        // exposure position becomes "0".
        val position = ((itemView.getTag(R.id.pf_home_item_pos_key) as? Int) ?: 0).toString()
        itemView.attachHomeExposure(
            moduleName = moduleName,
            adId = data.id.toString(),
            adPosition = position,
            adName = data.headerInfo?.title ?: "",
            omsId = omsId,
            weight = data.seq
        )
    }

    private fun bindHeaderData(homeDataBean: HomeDataBean) {
        val headerData = homeDataBean.toHeaderInfo()
        // Without header info the header is hidden and no click action is set.
        if (headerData == null) {
            headerView.visibility = View.GONE
            return
        } else {
            headerView.visibility = View.VISIBLE
        }

        headerView.bindHeaderInfo(headerData)

        // 设置点击更多的事件
        headerView.setMClickAction {
            // When moreIsLogin is true, a LoginInterceptor is passed, so the jump to moreLink goes
            // through login first; otherwise no interceptor is used.
            val isLogin = headerData.moreIsLogin

            (context as Activity).jumpWithLoginAndCallback(
                headerData.moreLink,
                if (isLogin) LoginInterceptor() else null
            ) {
                // This event is built inside the callback handed to jumpWithLoginAndCallback; the
                // fixed "更多" values for adName and adId mark the click as the header's more
                // button.
                val bean = SensorsBean().apply {
                    setValue("module", StoreExposureUtils.getModuleName(context, tabName, homeDataBean.title))
                    setValue("adName", "更多")
                    setValue("adId", "更多")
                    setValue("weight", homeDataBean.seq)
                }
                StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean)
            }
        }

    }

    override fun onTextColorChanged(color: String?) {
        // Setting the title and more colours may throw; the exception is reported and logged so a
        // theme change cannot crash the list.
        try {
            headerView.setTitleColor(color)
            headerView.setMoreColor(color)
        } catch (e: Exception) {
            reportError(e)
            LogUtils.e(TAG, "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }


    companion object: HolderCreator {
        private const val TAG = "HomeVerticalImageHolder"

        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            // Inflates the module layout into parent without needing viewType.
            return HomeVerticalImageHolder(
                inflate(R.layout.pf_home_vertical_rv_layout, parent),
                homeEnvironment.tabName,
                homeEnvironment.omsId,
                homeEnvironment.tabPosition
            )
        }
    }
}
