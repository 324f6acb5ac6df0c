/*
 * Backs the product selection and add-to-cart dialog: callers fill the LiveData fields, and the
 * methods turn the chosen service SKUs into order parameters or JSON. The add-buy flow runs in
 * order: getAddBuyDialogRecommend stores the cart id and loads recommendations, upDateCartAddBuy
 * sends the selected package against that stored id, and clearAddBuyState resets the dialog.
 */
package com.heytap.store.product.productdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.request
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.common.utils.showToastMessage
import com.heytap.store.product.productdetail.adapter.holder.DialogAddBuyViewHolder
import com.heytap.store.product.productdetail.api.ProductDetailApi
import com.heytap.store.product.productdetail.data.AddBuyRecommendSpuItem
import com.heytap.store.product.productdetail.data.SelectProductDialogBean
import com.heytap.store.product.productdetail.data.ServicesSkuBean
import com.heytap.store.product.productdetail.widget.price.PriceBarModel
import com.heytap.store.product_support.data.OrderParamsInsurance

class SelectProductViewModel : BaseViewModel() {
    //加购切换的回传
    val cartId = MutableLiveData<String>()
    /**
     * A plain field, not LiveData, that getAddBuyDialogRecommend writes and upDateCartAddBuy
     * reads, so it stays empty until the former runs.
     */
    var currentCartId: String = ""
    //推荐相关spu
    val recommendSpus = MutableLiveData<List<AddBuyRecommendSpuItem>?>()
    //推荐商品
    var viewHolder = MutableLiveData<DialogAddBuyViewHolder?>()
    //弹框加购成功
    val addedToCart = MutableLiveData<Boolean?>()
    //数量
    val quantity = MutableLiveData<Int>()
    //主商品标题
    val title = MutableLiveData<String>()
    //延保AB套餐
    val servicesSkus = MutableLiveData<List<ServicesSkuBean>>()
    //商品名称
    val skuNames = MutableLiveData<List<String>>()
    //加购数据
    val dialogBean = MutableLiveData<SelectProductDialogBean>()
    //价格组件 model
    val priceBarModel = MutableLiveData<PriceBarModel>()
    //选中的描述性文案
    var selectedDesc = MutableLiveData<String>()
    //选中的副标题
    var subtitle = MutableLiveData<String?>()
   //零售侧查询 skuIds
    val skuIds = MutableLiveData<List<Long>?>()
    val tipMessage = MutableLiveData<String>()
    /**
     * Keeps the selected specs in insertion order; it is null until a caller sets it.
     */
    var selectedSpecs: LinkedHashMap<Int, String>? = null

    /**
     * Maps one service SKU to order parameters, turning the numeric fee and id fields into
     * strings.
     */
    private fun toInsuranceParams(data: ServicesSkuBean): OrderParamsInsurance {
        return OrderParamsInsurance(
            data.erpCodeAlt,
            data.promotedFeeAlt.toString(),
            data.feeAlt.toString(),
            data.skuIdAlt.toString(),
            data.nameAlt,
            data.repelTypeAlt,
            data.type
        )
    }

    /**
     * Returns an empty list, not null, when servicesSkus has no value.
     */
    fun buildInsuranceParams(): List<OrderParamsInsurance> {
        val list = ArrayList<OrderParamsInsurance>()
        servicesSkus.value?.forEach {
            list.add(toInsuranceParams(it))
        }
        return list
    }

    fun getInsuranceJson(): String? {
        val jsonArr = JsonArray()
        servicesSkus.value?.forEach {
            jsonArr.add(Gson().toJsonTree(toInsuranceParams(it)))
        }
        // Returns null rather than an empty array when there are no service SKUs; otherwise a JSON
        // array with one object per SKU.
        return if (jsonArr.size() == 0) null else jsonArr.toString()
    }

    /**
     * Adds one unit of the selected package to the cart in currentCartId; with no holder, no
     * selection or a null package the JSON sent is an empty string.
     */
    fun upDateCartAddBuy() {
        RetrofitManager.createService(ProductDetailApi::class.java).updateCart(
                quantity = 1,
                cartId = currentCartId,
                skulist = viewHolder.value?.selectedSku?.value?.getPackageJson() ?: ""
            ).request(
            onError = {
                showToastMessage("加购失败")
            },
            onSuccess = {
                if (200 == it.code) {
                    showToastMessage("加入购物车成功")
                    // Only a response code of 200 counts as success and sets addedToCart; any
                    // other code just shows its error message.
                    addedToCart.value = true
                } else {
                    showToastMessage(it.errorMessage)
                }
            },
        )
    }

    /**
     * Sets the three add-buy fields to null rather than empty, so observers can tell a reset from
     * an empty result.
     */
    fun clearAddBuyState() {
        viewHolder.value = null
        recommendSpus.value = null
        addedToCart.value = null
    }

    fun getAddBuyDialogRecommend(cartId: String) {
        this.currentCartId = cartId
        // Both failure and a null data field yield an empty list, so within this class null in
        // recommendSpus comes only from clearAddBuyState.
        RetrofitManager.createService(ProductDetailApi::class.java).getGoodsFloat(this.cartId.value).request(
            onError = { recommendSpus.value = listOf() },
            onSuccess = { recommendSpus.value = it.data ?: listOf() }
        )
    }
}
