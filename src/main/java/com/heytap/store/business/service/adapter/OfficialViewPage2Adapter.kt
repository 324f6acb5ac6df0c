/*
 * Renders each ServiceIconsDetail group as a four-column grid that cannot scroll. A tap on an icon
 * opens the online-service dialog or follows a router link, and then reports the click. Each call
 * to convert builds a new OfficialServiceAdapterKt and sends its clicks to handleItemClick. The
 * list given to setIcons is read only when the dialog opens, so it must be set before taps.
 * lastClickTime belongs to the whole adapter, so the debounce covers every group.
 */
package com.heytap.store.business.service.adapter

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.business.service.R
import com.heytap.store.business.service.data.protobuf.IconDetails
import com.heytap.store.business.service.data.protobuf.ServiceIconsDetail
import com.heytap.store.business.service.utils.DataReortUtil
import com.heytap.store.business.service.utils.RouterUtil
import com.heytap.store.business.service.widget.OnlineServiceDialog

class OfficialViewPage2Adapter :
    BaseQuickAdapter<ServiceIconsDetail, BaseViewHolder>(R.layout.pf_service_official_service_group) {
    private var icons: List<IconDetails>? = null
    private var lastClickTime = 0L
    private val clickIntervalMs = 1000L // 1秒防抖
    private fun handleItemClick(
        adapter: OfficialServiceAdapterKt,
        item: ServiceIconsDetail,
        innerAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val currentTime = System.currentTimeMillis()
        // 防抖：防止快速连续点击
        if (currentTime - lastClickTime > clickIntervalMs) {
            val iconDetail = adapter.data[position]
            // 检查必要参数是否存在
            if (TextUtils.isEmpty(iconDetail.link)) {
                return
            }
            // Because the test is indexOf > 0, the marker must appear after the first character; a
            // link that starts with the marker goes to the router instead.
            if (iconDetail.link.indexOf("com/oppo/store/component/service/online") > 0) {
                OnlineServiceDialog(view.context, icons?.toMutableList()).showDialog()
            } else {
                val isLogin =
                    iconDetail.isLogin != null && iconDetail.isLogin == 1
                RouterUtil.navigate(view.context, iconDetail.link, isLogin)
            }
            DataReortUtil.reportOfficialService(item.name, iconDetail.title)
            lastClickTime = currentTime

        }
    }

    override fun convert(helper: BaseViewHolder, item: ServiceIconsDetail) {
        val rvOfficialService =
            helper.getView<RecyclerView>(R.id.rv_official_service)
        rvOfficialService.setHasFixedSize(true)
        // Both scroll directions are turned off, so the grid never scrolls by itself.
        rvOfficialService.setLayoutManager(object : CrashCatchGridLayoutManager(mContext, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        })
        val innerAdapter = OfficialServiceAdapterKt(item.icons.details)
        rvOfficialService.setAdapter(innerAdapter)
        innerAdapter.setOnItemClickListener { adapter, view, position ->
            handleItemClick(innerAdapter, item, adapter, view, position)
        }
    }

    fun setIcons(icons: List<IconDetails>?) {
        this.icons = icons
    }
}
