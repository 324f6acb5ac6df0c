/*
 * Shows the shipment progress of one order. setData stores the OrderInfo, loads its first product
 * image and asks LogisticsInfoHelper for the logistics detail. showStatusLayout switches between
 * the loading, loaded and error panels so that only the target is visible. The helper's callback
 * picks the loaded or error panel, and tapping the error panel retries. On success the detail
 * nodes are listed, with the delivery address prepended as an extra node, and the status, waybill
 * and notice texts are filled.
 */
package com.heytap.store.business.personal.own.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.databinding.PfPersonalLogisticsInfoPageLayoutBinding
import com.heytap.store.business.personal.own.adapter.LogisticsItemAdapter
import com.heytap.store.business.personal.own.adapter.LogisticsItemDecoration
import com.heytap.store.business.personal.own.data.entity.LogisticsInfo
import com.heytap.store.business.personal.own.data.entity.LogisticsNode
import com.heytap.store.business.personal.own.data.entity.OrderInfo
import com.heytap.store.business.personal.own.utils.LogisticsInfoHelper
import com.heytap.store.business.personal.own.utils.PersonalUtils
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils

class LogisticsInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFrameLayout<PfPersonalLogisticsInfoPageLayoutBinding>(context, attrs, defStyleAttr) {

    /**
     * Created on the first load and reused on retries.
     */
    var logisticsInfoHelper: LogisticsInfoHelper? = null
    /**
     * setData must set this before a retry or a details click reads it, or lateinit throws.
     */
    lateinit var orderInfo: OrderInfo

    override fun getLayoutId(): Int = R.layout.pf_personal_logistics_info_page_layout

    init {
        inflateBinding()
        binding.onclick = this
        // The error panel is found by id rather than through the binding, and its clicks go to
        // onClick for a retry.
        loadErrorLayout.setOnClickListener(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The decoration is added once here, not on each load, so it does not stack up.
        binding.recyclerView.addItemDecoration(LogisticsItemDecoration())
    }

    fun setData(info: OrderInfo) {
        this.orderInfo = info
        loadProductIcon(info)
        loadLogistics()
    }

    private fun loadLogistics() {
        if (logisticsInfoHelper == null) {
            logisticsInfoHelper = LogisticsInfoHelper()
        }
        // The loading panel is shown before the request, so a retry replaces the error panel at
        // once.
        showStatusLayout(binding.loadIngLayout)
        val serialNo = orderInfo.serial
        // shippingId is sent in its string form. A missing id or carrier code is sent as an empty
        // string rather than null.
        val waybillNo = orderInfo.shippingId?.toString() ?: ""
        val cpCode = orderInfo.shipSerial ?: ""
        logisticsInfoHelper?.getLogisticsDetail(
            serialNo,
            waybillNo,
            cpCode,
            object : LogisticsInfoHelper.Callback {
                override fun onSuccess(data: LogisticsInfo) {
                    showStatusLayout(binding.loadSucLayout)
                    updateLogisticsViews(data)
                }

                override fun onFailure(e: Throwable?) {
                    showStatusLayout(loadErrorLayout)
                }
            })
    }

    private fun updateLogisticsViews(data: LogisticsInfo?) {
        // Only a null result shows the error panel. A result with no detail nodes still shows the
        // loaded panel with an empty list.
        if (data == null) {
            showStatusLayout(loadErrorLayout)
            return
        }

        showStatusLayout(binding.loadSucLayout)
        var latestDesc = data.statusDesc
        val logisticsNodes: ArrayList<LogisticsNode> = ArrayList()
        val detailList = data.detailList
        if (!detailList.isNullOrEmpty()) {
            // When statusDesc is null, the first node's opDesc is shown as the status.
            if (latestDesc == null) {
                latestDesc = detailList[0].opDesc
            }
            logisticsNodes.addAll(detailList)
            val firstNode = logisticsNodes[0]
            // firstNode is taken before the address is inserted, so the selection stays on the
            // first detail node, not on the address.
            firstNode.selected = true
            // 收货地址
            if (!data.deliveryAddress.isNullOrEmpty()) {
                // The address node is built only when detail nodes exist, so an address alone is
                // not listed.
                val address = LogisticsNode(
                    "C_RECEIVED",
                    "",
                    "",
                    PersonalUtils.decryptAddress(data.deliveryAddress),
                    null,
                    null
                )
                // Index 0 puts the address at the top. For example, nodes [A, B] become [address,
                // A, B], with A selected.
                logisticsNodes.add(0, address)
            }
        }

        // Each update builds a new adapter over the freshly built list.
        binding.recyclerView.adapter = LogisticsItemAdapter(logisticsNodes)
        binding.tvLogisticsStatus.text = latestDesc
        // The label 运单号 is used when cpCode is null. For example, a null cpCode and logisticsNo
        // 123 give "运单号: 123".
        binding.tvLogisticsWaybillNo.text = (data.cpCode ?: "运单号") + ": " + data.logisticsNo
        binding.tvLogisticsInfo.text = PersonalUtils.buildLogisticsText(data)
        // The notice is decrypted first, and the line is hidden when the result is empty.
        setTextOrHide(
            binding.tvAddressChangeStatus,
            PersonalUtils.decryptAddress(data.notifyText)
        )
    }

    /** The load-failure state of the page; the layout holds it beside the loading and loaded ones. */
    private val loadErrorLayout: View
        get() = binding.root.findViewById(R.id.load_error_layout)

    /**
     * Views are compared by reference, so targetView must be one of the three panels. Any other
     * view hides all three.
     */
    private fun showStatusLayout(targetView: View) {
        binding.loadIngLayout.visibility = if (targetView == binding.loadIngLayout) VISIBLE else GONE
        binding.loadSucLayout.visibility = if (targetView == binding.loadSucLayout) VISIBLE else GONE
        // loadErrorLayout is looked up by id on every access.
        loadErrorLayout.visibility =
            if (targetView == loadErrorLayout) VISIBLE else GONE
    }

    private fun loadProductIcon(orderInfo: OrderInfo) {
        val iconUrl = PersonalUtils.getFirstGoodsUrl(orderInfo)
        ImageLoader.fromUrl(iconUrl)
            .cornerRadius(SizeUtils.dp2px(8f))
            .load(binding.ivProductIcon)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Reruns the whole request with the stored orderInfo.
            R.id.load_error_layout -> {
                loadLogistics()
            }
            R.id.tv_view_logistics_details -> {
                // Routes to the order's details URL first, then notifies the callback if one is
                // set.
                RouterUtil.navigation(context, orderInfo.logisticsDetailUrl)
                callback?.onDetailsClick()
            }
        }
    }

    /**
     * Optional listener set by the host. It is called after the details navigation starts.
     */
    var callback: Callback? = null

    interface Callback {
        fun onDetailsClick()
    }
}
