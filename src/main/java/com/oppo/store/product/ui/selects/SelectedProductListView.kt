/*
 * Shows the chosen-SKU summary on a product page as one inflated layout. It holds a horizontal
 * list of up to five colour items, a flex row of parameter, quantity and service tags, a row of
 * VIP service names, and an online-store entry. bindData fills every part from a GoodsDetailForm
 * and a SelectedParamBean, and setOnlineStoreDetail fills the store row afterwards. Most taps
 * share one 500 ms debounce timestamp and post "show_sku_dialog" on RxBus with the SKU id. Service
 * taps open a BottomSheetPanel, and its content view calls back into onDismiss to close it.
 */
package com.oppo.store.product.ui.selects

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.provider.Settings
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.heytap.store.base.core.util.RxBus
import com.oppo.store.adater.SelectedProductAdapter
import com.oppo.store.bean.SelectedParamBean
import com.oppo.store.product.R
import com.oppo.store.product.listener.IDialogDismissListener
import com.oppo.store.product.ui.view.ServiceDescriptionItemView
import com.oppo.store.product.util.reportElementExposure
import com.heytap.store.product.common.data.pb.AttributesForm
import com.heytap.store.product.common.data.pb.GoodsDetailForm
import com.heytap.store.product.common.data.pb.JsdShopDetailForm
import com.heytap.store.product.common.data.pb.VipServiceForm
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.NoFastClickListener
import com.oppo.store.util.ViewUtil
import com.oppo.store.util.exposure.ProductStatisticsUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.widget.BottomSheetPanel
import com.oppo.widget.flexcheckbox.TagFlexboxAdapter
import com.oppo.widget.flexcheckbox.TagFlexboxLayout
import com.oppo.widget.flexcheckbox.TagView

/**
 * Acts as its own click listener for the summary views and as the dismiss listener passed to
 * ServiceDescriptionItemView.
 */
class SelectedProductListView : LinearLayout, View.OnClickListener, IDialogDismissListener {

    private var productAdapter: SelectedProductAdapter? = null

    private var selectedRecyclerView: RecyclerView? = null

    private var paramLayout: TagFlexboxLayout? = null

    private var serviceFormLayout: TagFlexboxLayout? = null

    private var onlineStoreLayout: ConstraintLayout? = null

    private var attributes: AttributesForm? = null

    private var onlineStoreName: TextView? = null

    private var onlineStoreAddress: TextView? = null

    private var onlineStoreArrow: ImageView? = null

    /**
     * SKU id sent as the payload of every "show_sku_dialog" event; bindData writes it.
     */
    private var goodsSkuIdText: String? = null

    private var vipServiceForm: VipServiceForm? = null

    private var goodsDetailForm: GoodsDetailForm? = null

    /**
     * One debounce timestamp shared by the adapter items, both tag layouts and onClick, so a tap
     * on one ignores a tap on another that comes too soon; with an accepted tap at 1000 ms, a tap
     * at 1400 ms is dropped (400 < 500).
     */
    private var lastClickTime: Long = 0

    /**
     * Store data kept from setOnlineStoreDetail so the store click event can report its name and
     * distance.
     */
    private var shopDetail: JsdShopDetailForm? = null

    private var alertDialog: NearAlertDialog? = null

    private var serviceDescView: ServiceDescriptionItemView? = null
    /**
     * Closes the most recent service sheet; showServiceDescription replaces it each time a sheet
     * opens.
     */
    private var serviceSheetDismiss: (() -> Unit)? = null
    /**
     * Created lazily by findCachedView and mapping view id to view; clearViewCache empties it.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * initView runs only when a non-null context is given, so no child views are bound otherwise.
     */
    constructor(context: Context?) : super(context) {
        context?.let { initView(it) }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        context?.let { initView(it) }
    }

    private fun initView(context: Context) {
        // Inflates with this as root, so the layout's views become children of this LinearLayout.
        val view =
            LayoutInflater.from(context).inflate(R.layout.product_sku_item_view, this)
        productAdapter = SelectedProductAdapter()?.apply {
            // Tapping any colour item opens the SKU dialog instead of selecting that colour.
            setOnItemClickListener { _, _, _ ->
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    lastClickTime = System.currentTimeMillis()
                    RxBus.get().post(RxBus.Event("show_sku_dialog", goodsSkuIdText))
                    ProductStatisticsUtils.getInstance()
                        .sendClickStatistics("拉起选择浮层", "选购", "")
                }
            }
        }

        selectedRecyclerView = view.findViewById<RecyclerView>(R.id.rv_selected_product).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = productAdapter
            // Nested scrolling is off so the horizontal list does not take vertical scroll from
            // the page.
            isNestedScrollingEnabled = false
        }

        paramLayout = view.findViewById<TagFlexboxLayout>(R.id.fl_selects_param).apply {
            // Starts with no data; bindData supplies the tag strings through setData.
            setAdapter(object : TagFlexboxAdapter<String>(null, 0) {
                override fun getView(tagView: TagView?, s: String?, i: Int): View {
                    val reLayout = LinearLayout(context)
                    val textView = TextView(context).apply {
                        textSize = 12f
                        context.resources?.getColor(R.color.store_black)?.let {
                            setTextColor(
                                it
                            )
                        }
                        text = getItem(i)
                        gravity = Gravity.CENTER
                        background = context.getDrawable(R.drawable.product_pink_tag_bg)
                        setPadding(
                            DisplayUtil.dip2px(context, 6f),
                            DisplayUtil.dip2px(context, 2f),
                            DisplayUtil.dip2px(context, 6f),
                            DisplayUtil.dip2px(context, 2f)
                        )
                    }.apply {
                        // The second apply gives each tag a 6 dp bottom margin so wrapped rows do
                        // not touch.
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            bottomMargin = DisplayUtil.dip2px(context, 6F)
                        }
                    }
                    // Right padding on the wrapper sets the 6 dp gap between tags in a row.
                    reLayout.setPadding(0, 0, DisplayUtil.dip2px(context, 6F), 0)
                    reLayout.addView(textView)
                    return reLayout
                }

            })
            // Checking any tag opens the SKU dialog rather than keeping a checked state, under the
            // same 500 ms debounce.
            setOnCheckChangeListener { _, _ ->
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    lastClickTime = System.currentTimeMillis()
                    RxBus.get().post(RxBus.Event("show_sku_dialog", goodsSkuIdText))
                    ProductStatisticsUtils.getInstance()
                        .sendClickStatistics("拉起选择浮层", "选购", "")

                }
            }
        }

        serviceFormLayout = view.findViewById<TagFlexboxLayout>(R.id.tl_service_form).apply {
            // Touches on the tag row go to the service container, so a tap on the tags acts like a
            // tap on the row; the handled flag is whatever the container's onTouchEvent returns.
            setOnTouchListener { _, event ->
                findCachedView<RelativeLayout>(R.id.fl_service_layout).onTouchEvent(event)
            }
            // vipServiceForm is still null while initView runs, so this adapter starts empty until
            // bindData calls setData.
            setAdapter(object : TagFlexboxAdapter<String>(vipServiceForm?.nameList, 0) {
                override fun getView(tagView: TagView?, s: String?, i: Int): View {
                    val reLayout = LinearLayout(context)
                    val textView = TextView(context).apply {
                        textSize = 10f
                        context.resources?.getColor(R.color.product_service_tag_text)?.let {
                            setTextColor(
                                it
                            )
                        }
                        text = getItem(i)
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = DisplayUtil.dip2px(context, 4F)
                        }
                        gravity = Gravity.CENTER
                        val drawableLeft: Drawable? =
                            context.resources?.getDrawable(R.drawable.service_tag_icon)
                        if (drawableLeft != null) {
                            // setCompoundDrawables draws nothing without bounds, so the icon gets
                            // its minimum size here.
                            drawableLeft.setBounds(
                                0,
                                0,
                                drawableLeft.minimumWidth,
                                drawableLeft.minimumHeight
                            )
                        }
                        setCompoundDrawables(drawableLeft, null, null, null)
                        compoundDrawablePadding = DisplayUtil.dip2px(context, 2F)
                    }
                    reLayout.setPadding(0, 0, DisplayUtil.dip2px(context, 15F), 0)
                    reLayout.addView(textView)
                    return reLayout
                }

            })
        }

        onlineStoreLayout = view.findViewById(R.id.product_online_store_layout)
        onlineStoreName = view.findViewById(R.id.product_online_store_name)
        onlineStoreAddress = view.findViewById(R.id.product_online_store_address)
        onlineStoreArrow = view.findViewById(R.id.product_online_store_forword)

        // NoFastClickListener throttles the store row by its own interval, apart from
        // lastClickTime.
        onlineStoreLayout?.setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View?) {
                // The click event carries the store name and distance from shopDetail; both are
                // null before setOnlineStoreDetail has run.
                var sensorsBean = SensorsBean()
                sensorsBean.setValue("page_id", "300")
                sensorsBean.setValue("page_name", "商品详情页")
                sensorsBean.setValue("module_id", "23")
                sensorsBean.setValue("position_id", "01")
                sensorsBean.setValue("element_id", "3002301")
                sensorsBean.setValue("element_name", "门店")
                sensorsBean.setValue("guide_store", shopDetail?.shopName)
                sensorsBean.setValue("store_distance", shopDetail?.distance?.toString())
                StatisticsUtil.sensorsStatistics("ElementClick", sensorsBean)
                val locationManager = context.getSystemService(
                    Context.LOCATION_SERVICE
                ) as LocationManager

                // 判断定位服务是否开启，未开启则引导至设置
                var gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                var networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                // With both GPS and network location off, a dialog offers the location settings
                // screen; with either on, "on_line_store" goes out on RxBus.
                if (!gpsProvider && !networkProvider) {
                    NearAlertDialog.Builder(context)
                        .setTitle(context.getString(com.oppo.store.share.R.string.gps_location_dialog_context))
                        .setPositiveButton(
                            "开启设置"
                        ) { dialog, which ->
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS
                                )
                            )
                            dialog.dismiss()
                        }
                        .setNegativeButton(
                            "禁止"
                        ) { dialog, which -> dialog.dismiss() }
                        .setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event -> true })
                        .create().show()
                } else {
                    RxBus.get().post(RxBus.Event("on_line_store", ""))
                }
            }
        })

        // Runs on every layout pass and caps the service row at 36 dp; once the height is fixed,
        // later passes stay at the cap.
        serviceFormLayout!!.viewTreeObserver.addOnGlobalLayoutListener {
            val maxHeight = DisplayUtil.dp2px(36f)
            if (serviceFormLayout!!.height > maxHeight) {
                val layoutParams = serviceFormLayout!!.layoutParams
                layoutParams.height = maxHeight
                serviceFormLayout!!.layoutParams = layoutParams
            }
        }
        // Checking a service tag opens the service description sheet, debounced with the shared
        // timestamp.
        serviceFormLayout!!.setOnCheckChangeListener { _, _ ->
            if (System.currentTimeMillis() - lastClickTime > 500) {
                lastClickTime = System.currentTimeMillis()
                showServiceDescription()
            }
        }
        // These five views all route to onClick; four of them open the SKU dialog and the service
        // container opens the description sheet.
        findCachedView<TextView>(R.id.tv_label).setOnClickListener(this)
        findCachedView<TagFlexboxLayout>(R.id.fl_selects_param).setOnClickListener(this)
        findCachedView<ImageView>(R.id.iv_selects_arrow).setOnClickListener(this)
        findCachedView<RelativeLayout>(R.id.fl_service_layout).setOnClickListener(this)
        findCachedView<ConstraintLayout>(R.id.cl_selects_container).setOnClickListener(this)
    }

    /**
     * Builds the tag texts in this order: keys of the matching SKU, quantity, then the chosen
     * services or one placeholder. With num 2, matching keys "Black" and "8+128", no serviceForm
     * and insService ["X"], the result is ["Black", "8+128", "2件", "X"]; a null form returns an
     * empty list.
     */
    private fun buildSkuParams(bean: SelectedParamBean?, form: GoodsDetailForm?): MutableList<String> {
        var params: MutableList<String> = mutableListOf()
        if (form == null) {
            return params
        }
        // A null bean or null num falls back to a quantity of one.
        val number = bean?.num?.let { "${it}件" } ?: "1件"
        form.attributes?.let { attrs ->
            if (!attrs.skuItems.isNullOrEmpty()) {
                for (skuItems in form.attributes!!.skuItems) {
                    // skuId is a string, so the numeric goodsSkuId is compared as text; each
                    // matching item adds key1 and every non-null key2 to key5.
                    if (skuItems.skuId == form.goodsSkuId.toString()) {
                        params.add(skuItems.key1)
                        skuItems.key2?.let { params.add(it) }
                        skuItems.key3?.let { params.add(it) }
                        skuItems.key4?.let { params.add(it) }
                        skuItems.key5?.let { params.add(it) }
                    }
                }

            }
        }
        params.add(number)
        // When the product offers services but none are chosen, a placeholder tag ends the list
        // and the method returns early.
        if (!form.serviceForm.isNullOrEmpty()) {
            if (bean == null) {
                params.add("可选服务")
                return params
            } else if (bean.insService.isNullOrEmpty()) {
                params.add("可选服务")
                return params
            }
        }
        // Reached when services are chosen, or when the product offers none; each chosen service
        // becomes its own tag.
        if (!bean?.insService.isNullOrEmpty()) {
            for (service in bean!!.insService) {
                params.add(service)
            }
        }
        return params
    }

    /**
     * Shows the store row only when jsdEnable is 1 and ProductStatisticsUtils does not report it
     * hidden; copywriting replaces the store name only when it is non-empty.
     */
    private fun updateOnlineStore(jsdEnable: Int?, jsdCopywriting: String?) {
        if (jsdEnable == 1 && !ProductStatisticsUtils.getInstance().isOnlineStoreHidden()) {
            onlineStoreLayout?.visibility = View.VISIBLE
            if (!jsdCopywriting.isNullOrEmpty()) {
                onlineStoreName?.text = jsdCopywriting
            }
        } else {
            onlineStoreLayout?.visibility = View.GONE
        }
    }

    private fun showServiceDescription() {
        ProductStatisticsUtils.getInstance()
            .sendClickStatistics("服务说明", "", "")
        // With no detailList the content view is null, but the sheet is still built and shown.
        val view = if (vipServiceForm != null && vipServiceForm?.detailList != null) {
            vipServiceForm?.detailList?.let {
                // This view is passed as the dismiss listener, and onDismiss then dismisses
                // the shown sheet and alertDialog if it is set.
                ServiceDescriptionItemView(
                    context, it, this
                )
            }
        } else {
            null
        }
        serviceDescView = view
        (BottomSheetPanel.Builder(context)
            .setTitle(context.resources.getString(R.string.product_service_desc))
            .setContentView(serviceDescView)).build().apply {
                // Each call builds and shows a new panel and points serviceSheetDismiss at it, so
                // onDismiss closes only the latest one.
                show()
                serviceSheetDismiss = { dismiss() }
            }

    }

    /**
     * Call again whenever the form or selection changes, since every part is rewritten from the
     * arguments. setOnlineStoreDetail can still show the store row after this hides it.
     */
    fun bindData(bean: SelectedParamBean?, detaillForm: GoodsDetailForm?) {
        this.goodsDetailForm = detaillForm
        goodsSkuIdText = detaillForm?.goodsSkuId.toString()
        attributes = detaillForm?.attributes
        vipServiceForm = detaillForm?.vipSerForm
        updateOnlineStore(detaillForm?.jsdEnable, detaillForm?.vipSerForm?.copywriting)
        // Colour items appear only when the form has colour params and no service is chosen; with
        // 8 colours the list shows the first 5 and the text shows the total, 8.
        if (!detaillForm?.attributesColorParams.isNullOrEmpty() && bean?.insService.isNullOrEmpty()) {
            selectedRecyclerView?.visibility = View.VISIBLE
            findCachedView<TextView?>(R.id.tv_selects_des)?.visibility = View.VISIBLE
            productAdapter?.setNewData(
                detaillForm?.attributesColorParams?.take(5)
            )
            findCachedView<TextView?>(R.id.tv_selects_des)?.setText(
                detaillForm?.attributesColorParams?.size.toString() + "种颜色\n可选"
            )
        } else {
            selectedRecyclerView?.visibility = View.GONE
            findCachedView<TextView?>(R.id.tv_selects_des)?.visibility = View.GONE
        }
        // The parameter tags are rebuilt in full on every bind from buildSkuParams.
        paramLayout?.adapter?.setData(buildSkuParams(bean, detaillForm))
        // The service row is hidden when there are no service names; otherwise its tags are
        // replaced with the new names.
        if (detaillForm?.vipSerForm?.nameList.isNullOrEmpty()) {
            findCachedView<RelativeLayout>(R.id.fl_service_layout).visibility = View.GONE
        } else {
            findCachedView<RelativeLayout>(R.id.fl_service_layout).visibility = View.VISIBLE
            serviceFormLayout?.adapter?.setData(
                detaillForm?.vipSerForm?.nameList
            )
        }
    }


    override fun onClick(v: View) {
        //点击事件在做一层最快操作限制
        if (System.currentTimeMillis() - lastClickTime >= 500) {
            lastClickTime = System.currentTimeMillis()
            val id = v.id
            when (id) {
                R.id.tv_label, R.id.fl_selects_param,R.id.iv_selects_arrow,R.id.cl_selects_container -> {
                    RxBus.get().post(RxBus.Event("show_sku_dialog", goodsSkuIdText))
                    ProductStatisticsUtils.getInstance()
                        .sendClickStatistics("拉起选择浮层", "选购", "")
                }
                R.id.fl_service_layout -> {
                    // The service container also goes through ViewUtil.preventRepeatedClick before
                    // the sheet opens.
                    ViewUtil.preventRepeatedClick(v)
                    if (context != null) {
                        showServiceDescription()
                    }
                }
            }
        }
    }

    /**
     * Called from ServiceDescriptionItemView; closes the last service sheet and alertDialog when
     * either is set.
     */
    override fun onDismiss() {
        serviceSheetDismiss?.invoke()
        alertDialog?.dismiss()
    }

    /**
     * A non-null form shows the store row whatever jsdEnable was, and a null form hides it.
     */
    fun setOnlineStoreDetail(
        shopDetailForm: JsdShopDetailForm?
    ) {
        if (shopDetailForm != null) {
            this.shopDetail = shopDetailForm
            onlineStoreLayout?.visibility = View.VISIBLE
            val distance = shopDetailForm.distance
            val address = shopDetailForm.shopAddress
            val shopName = shopDetailForm.shopName
            // The address line reads as distance then shop name; with distance 1.2 and shop name
            // "A" it becomes "距您1.2km · A".
            onlineStoreAddress?.text = "距您" + distance + "km \u00B7 " + shopName
            // With a shop name, the default title and the address line are shown; without one, the
            // no-location title is used and the address and arrow are hidden.
            if (!TextUtils.isEmpty(shopName)) {
                onlineStoreName?.text = shopDetailForm.shopTitleDefault
                onlineStoreAddress?.visibility = View.VISIBLE
            } else {
                onlineStoreName?.text = shopDetailForm.shopTitleNoLocation ?: ""
                onlineStoreAddress?.visibility = View.GONE
                onlineStoreArrow?.visibility = View.GONE
            }
            // Exposure data carries the same store name and distance keys as the click event in
            // initView.
            var buryData =  mutableListOf(Pair("guide_store",shopName), Pair("store_distance",distance.toString()))
            reportElementExposure(this,
                "300",
                "商品详情页",
                "23",
                "",
                "01",
                "3002301",
                "门店曝光",
                buryData)
        } else {
            onlineStoreLayout?.visibility = View.GONE
        }
    }

    /**
     * After clearing, the next findCachedView call for each id runs findViewById again.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Looks each id up once and then serves it from viewCache. A null lookup is stored but looked
     * up again on the next call, because a null entry is treated as missing. The cast to T is
     * unchecked, so a wrong type parameter fails only where the result is used.
     */
    fun <T : View?> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = this.findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
