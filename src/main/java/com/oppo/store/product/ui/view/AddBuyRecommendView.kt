/*
 * Shows a list of add-on purchase offers under a product, lets the user add each SKU to the cart
 * once, and keeps a running price summary. Callers pass SPU groups to setData, which sorts each
 * group's SKUs, preselects the first one and shows the summed savings. Cart taps come back from
 * the adapter through the listener set in bindListeners. A successful add-to-cart request flags
 * the SKU, then the totals are recomputed from every flagged SKU in adapter.data. Request
 * subscriptions are collected in compositeDisposable, and release cancels them when the view goes
 * away.
 */
package com.oppo.store.product.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.api.ProductDetailApi
import com.oppo.store.app.AppConfig
import com.oppo.store.bean.AddBuyRecommendSkuItem
import com.oppo.store.bean.AddBuyRecommendSpuItem
import com.oppo.store.bean.CartUpdateResponse
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.product.R
import com.oppo.store.util.DecimalFormatUtils
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AddBuyRecommendView : ConstraintLayout {
    var productAddBuySecond: TextView
    var productAddBuyProvinceTag: TextView

    var recyclerView: RecyclerView
    var continueShoppingBtn: TextView
    var goCartBtn: TextView
    /**
     * Runs before this view's own navigation to the cart link; when null, only navigation and
     * tracking happen.
     */
    var jumpToCartBtnClickListener: OnClickListener? = null
    var continueShoppingBtnClickListener: OnClickListener? = null

    /**
     * Assigned in the constructor after the item decoration is added; the decoration reads
     * itemCount only during layout, by which point the adapter is set.
     */
    lateinit var adapter: AddBuyRecommendDialogViewAdapter

    /**
     * Holds each add-to-cart request subscription so that release can cancel any still pending.
     */
    var compositeDisposable = CompositeDisposable()
    /**
     * Sent as the cart identifier with each addToCart request; it stays empty unless a caller
     * assigns it.
     */
    var cartId: String = ""

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // ConstraintLayout and the findViewById calls below resolve them.
        LayoutInflater.from(context).inflate(R.layout.product_dialog_add_buy_recomend_view_layout, this, true)
        productAddBuySecond = findViewById(R.id.product_add_buy_srcond)
        productAddBuyProvinceTag = findViewById(R.id.product_add_buy_province_tag)
        recyclerView = findViewById(R.id.add_buy_dialog_recycler_view)
        continueShoppingBtn = findViewById(R.id.add_buy_continue_shopping)
        goCartBtn = findViewById(R.id.add_buy_go_cart)

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager

        recyclerView.addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // The first item gets 10dp above and every other item 6dp; only the last item,
                // when it is not also first, gets 6dp below; each side is inset 12dp. With three
                // items, the tops are 10, 6 and 6 and the bottoms 0, 0 and 6. A single item gets
                // no bottom space because the first branch wins.
                val position = recyclerView.getChildAdapterPosition(view)
                var topOffset = DisplayUtil.dpToPx(6.0f)
                var bottomOffset = 0
                if (position == 0) {
                    topOffset = DisplayUtil.dpToPx(10.0f)
                } else if (position == adapter.itemCount - 1) {
                    bottomOffset = DisplayUtil.dpToPx(6.0f)
                }
                outRect.top = topOffset
                outRect.left = DisplayUtil.dpToPx(12.0f)
                outRect.right = DisplayUtil.dpToPx(12.0f)
                outRect.bottom = bottomOffset
            }
        })
        adapter = AddBuyRecommendDialogViewAdapter()
        recyclerView.adapter = adapter
        // Bound last because bindListeners assigns to adapter.onCartClickListener, so the adapter
        // must already exist.
        bindListeners(context)
    }


    private fun bindListeners(context: Context) {
        adapter.onCartClickListener = object : AddBuyRecommendDialogViewAdapter.OnCartClickListener {
            override fun onCartClick(id: Long, sku: AddBuyRecommendSkuItem, position: Int) {
                // An SKU that is already added only gets a toast; no request or tracking event is
                // sent for it.
                if (!sku.hasAdd2Cart) {
                    // Adds one unit of this SKU to cartId; the request runs on the IO scheduler
                    // and its result arrives on the main thread so the views can be updated.
                    RetrofitManager.getInstance().create(ProductDetailApi::class.java).addToCart(1, cartId, buildCartJson(sku)).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpResultSubscriber<CartUpdateResponse>() {
                                override fun onSuccess(response: CartUpdateResponse) {
                                    // Any code other than 200 counts as a failure: its
                                    // errorMessage is shown and the SKU is not flagged.
                                    if (200 == response.code) {
                                        // The flag must be set before updatePriceSummary runs,
                                        // because that method sums only flagged SKUs.
                                        sku.hasAdd2Cart = true
                                        updatePriceSummary(position)
                                        ToastUtil.showResource(context, R.string.product_add_cart_success)
                                    } else {
                                        ToastUtil.showText(context, response.errorMessage)
                                    }
                                }

                                override fun onFailure(throwable: Throwable?) {
                                    ToastUtil.showText(context, "加购失败")
                                    super.onFailure(throwable)
                                }

                                // Registering the disposable lets release cancel a request that is
                                // still in flight.
                                override fun onSubscribe(disposable: Disposable) {
                                    super.onSubscribe(disposable)
                                    compositeDisposable.add(disposable)
                                }
                            })
                    //点击加购按钮时埋点
                    SensorsBean().run {
                        setValue("page_id", "300")
                        setValue("page_name", "商品详情页")
                        setValue("module_id", "10")
                        setValue("module", "加购浮层弹窗")
                        setValue("position_id", "03")
                        setValue("element_id", "3001003")
                        setValue("element_name", "加购浮层添加商品")
                        setValue("sku_id", "${sku.goodsSkuId}")
                        setValue("sku_name", sku.goodsName)
                        setValue("goods_num", "1")
                        // Tracked right after the request is started, so the event is recorded
                        // even when adding later fails.
                        StatisticsUtil.trackEvent("ElementClick", this)
                    }
                } else {
                    ToastUtil.showText(context, "该商品已加入购物车")
                }
            }
        }
        continueShoppingBtn.setOnClickListener(
            object : OnClickListener {
                override fun onClick(view: View) {
                    // The external listener runs first and the click is tracked afterwards; with
                    // no listener set, only tracking happens.
                    continueShoppingBtnClickListener?.onClick(view)
                    //点击继续逛时埋点
                    SensorsBean().run {
                        setValue("page_id", "300")
                        setValue("page_name", "商品详情页")
                        setValue("module_id", "10")
                        setValue("module", "加购浮层弹窗")
                        setValue("position_id", "01")
                        setValue("element_id", "3001001")
                        setValue("element_name", "加购浮层继续逛")
                        StatisticsUtil.trackEvent("ElementClick", this)
                    }
                }

            }
        )
        goCartBtn.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                jumpToCartBtnClickListener?.onClick(v)
                val cartLink = AppConfig.getInstance().cartLink
                val deepLinkInterpreter = DeepLinkInterpreter(cartLink)
                // Casts context to Activity, so this view must be created with an Activity
                // context; any other context throws ClassCastException here.
                deepLinkInterpreter.navigate((context as Activity), null)
                //点击去购物车结算时埋点
                SensorsBean().run {
                    setValue("page_id", "300")
                    setValue("page_name", "商品详情页")
                    setValue("module_id", "10")
                    setValue("module", "加购浮层弹窗")
                    setValue("position_id", "02")
                    setValue("element_id", "3001002")
                    setValue("element_name", "加购浮层去购物车结算")
                    StatisticsUtil.trackEvent("ElementClick", this)
                }
            }
        })
    }

    private fun showBestForProvincePrice(price: Double) {
        // A zero or negative amount leaves both the text and the tag unchanged.
        if (price > 0) {
            val string = context.getString(R.string.product_add_buy_best_for_province)
            val formatString = String.format(string, DecimalFormatUtils.format(price, false))
            productAddBuySecond.text = formatString
            // The tag is hidden so that only the best-savings line shows.
            productAddBuyProvinceTag.visibility = View.GONE
        }
    }

    /**
     * Recomputes the totals from scratch over every SKU in every group instead of adding only the
     * changed one, so repeated calls give consistent results. position is used only to refresh
     * that row at the end.
     */
    private fun updatePriceSummary(position: Int) {
        var totalPrice = 0.0
        var totalRaiseMoney = 0.0
        var totalSavedMoney = 0.0
        for (item in adapter.data) {
            for (goodsItem in item.addPriceGoods) {
                if (goodsItem.hasAdd2Cart) {
                    totalPrice += goodsItem.goodsPrice
                    totalRaiseMoney += goodsItem.raiseMoney
                    totalSavedMoney += goodsItem.saveMoney
                }
            }
        }
        val totalfmtStr = context.getString(R.string.product_add_buy_total_price_and_sving)
        val rmbfmt = context.getString(R.string.base_china_yuan)
        val totalPriceStr = rmbfmt + DecimalFormatUtils.format(totalPrice, false)
        // When the summed raiseMoney is below the summed goodsPrice, the summary shows the
        // raiseMoney total with the struck-through price total, and the tag shows the saved
        // amount. For example, flagged SKUs with goodsPrice 99 and 59 and raiseMoney 49 and 29
        // give 78 against the currency prefix plus 158. Otherwise the summed saveMoney is shown as
        // the best-price text.
        if (totalRaiseMoney < totalPrice) {
            //显示原价和节省的差价
            val summaryText = String.format(totalfmtStr, DecimalFormatUtils.format(totalRaiseMoney, false), totalPriceStr)
            val ss = SpannableString(summaryText)
            val spanStrikethrough = StrikethroughSpan()
            // Finds where the formatted price lands in the final text so the strikethrough covers
            // exactly that substring.
            val index = summaryText.indexOf(totalPriceStr)
            ss.setSpan(spanStrikethrough, index, index + totalPriceStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val moneyFltFmt = context.getString(R.string.product_add_buy_money_flag_with_money)
            val savedMoneyText = String.format(moneyFltFmt, DecimalFormatUtils.format(totalSavedMoney, false))
            updatePriceTexts(ss, savedMoneyText)
        } else {
            showBestForProvincePrice(totalSavedMoney)
        }
        // Rebinds only the tapped row so it shows its new added state.
        adapter.notifyItemChanged(position)
    }

    /**
     * An empty text keeps the current summary; the tag is shown only for a non-empty value other
     * than the string "0" and is hidden otherwise.
     */
    fun updatePriceTexts(text: CharSequence, province: String) {
        if (!TextUtils.isEmpty(text)) {
            productAddBuySecond.text = text
        }
        if (!TextUtils.isEmpty(province) && province != "0") {
            productAddBuyProvinceTag.visibility = View.VISIBLE
            productAddBuyProvinceTag.text = province
        } else {
            productAddBuyProvinceTag.visibility = View.GONE
        }
    }

    /**
     * Sorts each group's SKUs by sort, highest first, and preselects the first one; for example,
     * sort values 1, 3 and 2 become 3, 2 and 1, and the SKU with sort 3 is selected. Index 0 is
     * read, so every group needs at least one SKU. best sums saveMoney over all SKUs, whether
     * added or not.
     */
    fun setData(data: MutableList<AddBuyRecommendSpuItem>) {
        var best = 0.0
        for (item in data) {
            // sortedByDescending returns a new list, which replaces the group's list.
            item.addPriceGoods = item.addPriceGoods.sortedByDescending { it.sort }
            for (goodsItem in item.addPriceGoods) {
                best += goodsItem.saveMoney
            }
            item.addPriceGoods[0].selected = true
        }
        showBestForProvincePrice(best)
        // Later summaries from updatePriceSummary read the SKUs back from adapter.data.
        adapter.data = data
        adapter.notifyDataSetChanged()
    }


    /**
     * Builds a JSON array holding one object with the SKU's id and price, used as the cart request
     * body.
     */
    private fun buildCartJson(sku: AddBuyRecommendSkuItem): String {
        val jsonArray = JsonArray()
        val jo = JsonObject()
        jo.addProperty("id", sku.goodsSkuId)
        jo.addProperty("price", sku.goodsPrice)
        jsonArray.add(jo)
        return jsonArray.toString()
    }

    /**
     * Cancels pending add-to-cart subscriptions; a disposed CompositeDisposable also disposes
     * anything added later, so requests made after this call are cancelled at once.
     */
    fun release() {
        compositeDisposable.dispose()
    }


}
