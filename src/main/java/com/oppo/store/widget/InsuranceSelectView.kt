/*
 * Shows insurance service options in a RecyclerView inflated into this LinearLayout, with
 * InsuranceAdapter holding both the rows and the selection. Rows arrive through setNewData, and
 * page and goods context arrive through mPage and mGoodsDetailForm, whose setters forward them to
 * the adapter. When the adapter reports a change, the selection becomes display strings for
 * mListener. getSelectedIns and getSelectedInsPriceJson read the same selection on demand.
 */
package com.oppo.store.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.heytap.msp.account.common.LogUtils
import com.heytap.store.base.core.util.DecimalFormatUtils
import com.oppo.store.adater.InsuranceAdapter
import com.oppo.store.api.IUpdateSelectedContent
import com.oppo.store.business.base.R
import com.oppo.store.listener.IInsServiceChangeListener
import com.oppo.store.protobuf.productdetail.GoodsDetailForm
import com.oppo.store.protobuf.productdetail.InsuranceInfo
import com.oppo.store.protobuf.productdetail.InsuranceServiceForm

class InsuranceSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var adapter: InsuranceAdapter? = null

    var mListener: IUpdateSelectedContent? = null
    var mPage: String = ""
        set(value) {
            field = value
            adapter?.setPage(value)
        }

    init {
        initView()
    }

    private fun initView() {
        adapter = InsuranceAdapter().apply {
            setPage(mPage)
            // mGoodsDetailForm is declared below this init path, so it is still null here; later
            // values reach the adapter through its setter.
            setGoodsDetailForm(mGoodsDetailForm)
            setInsServiceChangeListener(object : IInsServiceChangeListener {
                override fun onChange() {
                    this@InsuranceSelectView.updateSelectedContent()
                }
            })
        }

        val rootView = LayoutInflater.from(context).inflate(R.layout.recycler_view_layout, this)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view_wrap)
        // Vertical scrolling is disabled on the layout manager, so the list never scrolls by
        // itself.
        recyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = this.adapter
    }

    private fun updateSelectedContent() {
        // Each entry is the name, the ¥ sign, then promotedFee formatted by
        // DecimalFormatUtils.toPrice; with no selection or no adapter the listener gets an empty
        // list.
        val insContent = mutableListOf<String>()
        adapter?.getSelectedInsurance()?.forEach {
            insContent.add(
                "${it.name}¥${DecimalFormatUtils.toPrice(it.promotedFee.toDouble())}"
            )
        }
        mListener?.update(insContent)
    }

    fun getSelectedIns(): List<InsuranceInfo>? {
        return adapter?.getSelectedInsurance()
    }

    /**
     * Each selected item becomes one object with id, price, originPrice, skuId and name; with
     * nothing selected, or no adapter, the result is the text [].
     */
    fun getSelectedInsPriceJson(): String {
        val ins = adapter?.getSelectedInsurance()
        val jsonArray = JsonArray()
        ins?.forEach { insInfo ->
            val jsonObject = JsonObject().also {
                it.addProperty("id", insInfo.erpCode)
                it.addProperty("price", insInfo.promotedFee)
                it.addProperty("originPrice", insInfo.fee)
                it.addProperty("skuId", insInfo.skuId)
                it.addProperty("name", insInfo.name)
            }
            jsonArray.add(jsonObject)
        }
        return jsonArray.toString()
    }

    fun setNewData(data: MutableList<InsuranceServiceForm>?) {
        LogUtils.d("ProductDetails", Gson().toJson(data))
        // Clearing first keeps earlier picks from carrying over to the new rows; mListener is not
        // notified here.
        adapter?.clearSelected()
        adapter?.setNewData(data)
    }

    fun setUpdateListener(listener: IUpdateSelectedContent?) {
        this.mListener = listener
    }

    var mGoodsDetailForm: GoodsDetailForm? = null
        set(value) {
            field = value
            adapter?.setGoodsDetailForm(value)
        }

    var viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only views that were found are cached, so a missing id is searched again on each call;
     * clearViewCache is needed if the children are replaced.
     */
    fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]

        if (view == null) {
            view = findViewById(viewId)

            if (view != null) {
                viewCache[viewId] = view
            }
        }

        return view
    }
}
