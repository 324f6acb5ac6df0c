/*
 * Shows a list of VipServiceInfo entries in a FrameLayout that inflates a layout holding a
 * RecyclerView with a vertical LinearLayoutManager and ServiceDescriptionAdapter. Only the
 * three-argument constructor stores the list and listener before initView runs. The other two
 * constructors leave serviceList null, so the RecyclerView gets no adapter and shows nothing.
 */
package com.oppo.store.product.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.product.R
import com.oppo.store.product.adapter.ServiceDescriptionAdapter
import com.oppo.store.product.listener.IDialogDismissListener
import com.oppo.store.protobuf.productdetail.VipServiceInfo

class ServiceDescriptionItemView : FrameLayout {

    private var dismissListener: IDialogDismissListener? = null
    private var recyclerView: RecyclerView? = null

    private var serviceList: MutableList<VipServiceInfo>? = null
    private var adapter: ServiceDescriptionAdapter? = null

    constructor(context: Context, data: MutableList<VipServiceInfo>, listener: IDialogDismissListener) : super(context) {
        // serviceList must be set before initView, because initView builds the adapter from it.
        this.serviceList = data
        this.dismissListener = listener
        initView(context)
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Null when no list was given, which leaves the RecyclerView without an adapter.
        this.adapter = serviceList?.let {
            ServiceDescriptionAdapter(it)
        }
        // Passing this as the root attaches the layout to this view, so mView is this view itself.
        val mView  = LayoutInflater.from(context).inflate(R.layout.product_service_description_view, this)
        recyclerView = mView.findViewById(R.id.rv_selling_point)
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        // Scrolling is turned off here, so the list does not scroll by itself inside a scrolling
        // parent.
        recyclerView!!.isNestedScrollingEnabled = false
        recyclerView!!.adapter = adapter
    }
}
