/*
 * Hosts a SelectProductViewForLive and fills it with product detail fetched for a SKU. selectSku
 * asks ProductMainPresenter for the detail and hides the inner view. onProductResponse passes the
 * reply to setData, which creates the inner view on the first data and refreshes it afterwards,
 * then pushes reservePlace, attach2 and the discount text, shows the view and reports statistics.
 * The click listener must be set before the first data, because it is handed over only when the
 * inner view is created; setWakeType takes effect only once that view exists.
 */
package com.oppo.store.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.oppo.store.bean.ProductEntity
import com.oppo.store.listener.IProductMainContact
import com.oppo.store.presenter.ProductMainPresenter
import com.oppo.store.protobuf.productdetail.GoodsDetailForm
import com.oppo.store.util.exposure.ProductStatisticsUtils

class SelectProductDialog : FrameLayout,IProductMainContact.View {
    private var liveView : SelectProductViewForLive? = null

    /**
     * Created on first access, which every constructor triggers when it attaches this view to the
     * presenter.
     */
    private val mainProductPresenterLazy = lazy { ProductMainPresenter() }

    // 弹窗产品skuId
    private var skuId: String = ""

    // 直播间口播优惠文案
    private var sellPointDiscount: String? = ""

    private var clickListener :SelectProductViewForLive.OnSelectViewClickListener? = null

    var attach = ""

    var attach2 = ""

    var reservePlace = ""


    constructor(context: Context) : super(context) {
        getMainProductPresenter().attachMvpView(this)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        getMainProductPresenter().attachMvpView(this)

    }

    constructor(context: Context, attr: AttributeSet, defStyle:Int) : super(context, attr, defStyle) {
        getMainProductPresenter().attachMvpView(this)

    }

    private fun getMainProductPresenter(): ProductMainPresenter {
        return mainProductPresenterLazy.value
    }

    var page: String = ""
        set(value) {
            field = value
            liveView?.setPage(field)
        }

    override fun onFailure(e: Throwable?) {
        Log.d("SelectProductDialog", "onFailure: " + e?.message)
        // Clearing the remembered id lets the same SKU be requested again after a failure.
        skuId = ""
    }

    override fun onProductResponse(entity: ProductEntity?) {
        setData(entity?.goodsDetailForm)
    }

    fun selectSku(skuId:String){
        // Empty ids and the SKU already requested are ignored, so repeated calls do not refetch.
        if (TextUtils.isEmpty(skuId) || skuId == this.skuId){
            return
        }
        this.skuId = skuId
        liveView?.visibility = View.INVISIBLE
        // The inner view stays invisible until setData receives a non-null reply.
        getMainProductPresenter().requestProductDetail(skuId, "", "", "")
    }

    fun setData(bean: GoodsDetailForm?) {
        // A null detail returns early and leaves the inner view hidden if selectSku hid it.
        bean ?: let {
            Log.d("SelectProductDialog","onResponseData: ")
            return
        }
        if (liveView==null){
            // The inner view starts with wakeType 0; setWakeType changes it afterwards.
            liveView = SelectProductViewForLive(context,bean,0)
            addView(liveView)
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            liveView?.layoutParams = LayoutParams(-1,-2)
            liveView?.setOnSelectViewClickListener(clickListener)
            liveView?.setPage(page)
        }else{
            liveView?.refreshData(bean)
        }
        // These values are applied again on every reply, so changes made between requests take
        // effect on the next one.
        liveView?.setReservePlace(reservePlace)
        liveView?.setAttach2(attach2)
        liveView?.setDiscountData(sellPointDiscount)
        liveView?.visibility = View.VISIBLE

        ProductStatisticsUtils.getInstance().bindGoodsDetail(bean)

        // Each successful reply reports one more click event with attach and attach2.
        ProductStatisticsUtils.getInstance().reportClickEvent("拉起选择浮层", attach, attach2)
    }

    fun setOnDialogViewClickListener(listener: SelectProductViewForLive.OnSelectViewClickListener){
        clickListener = listener
    }

    /**
     * 设置直播间口播优惠文案
     */
    fun setSellPointDiscount(sellPoint: String?){
        // Only stored here; it reaches the inner view on the next setData.
        sellPointDiscount = sellPoint
    }

    /**
     * 设置wakeType
     */
    fun setWakeType(wakeType: Int) {
        // Dropped when no data has arrived yet.
        liveView?.setWakeType(wakeType)
    }
}
