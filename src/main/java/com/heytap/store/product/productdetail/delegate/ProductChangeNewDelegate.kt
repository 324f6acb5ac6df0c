/*
 * Handles trade-in on the product detail page. buildQueryParams gathers the quantity, sku, device
 * model, optional add-ons, insurance, suits and gifts into a string map and passes it to the view
 * model's insertEvaluation. openRecyclePage opens the recycle link in one of two ways: as
 * full-page navigation, or inside a reusable web dialog with extra tracking query parameters.
 */
package com.heytap.store.product.productdetail.delegate

import android.text.TextUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.productdetail.dialog.WebDialogFragment
import com.heytap.store.product.productdetail.utils.getGiftGoodsList
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel
import com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel

/**
 * 商品详情 新换新处理类
 */

class ProductChangeNewDelegate : ProductDetailBaseDelegate() {
    /**
     * A single dialog created on first use and reused for every non-full recycle page; its url is
     * replaced on each call.
     */
    private val webDialog by lazy { WebDialogFragment() }

    /**
     * 构建 用于回收下单/估价的 参数集合
     */
    fun buildQueryParams() {
        // Activity-scoped view models, so the selections made elsewhere on the page are visible
        // here.
        val selectViewModel = fm.getActivityScopeViewModel(SelectProductViewModel::class.java)
        val mainViewModel = fm.getActivityScopeViewModel(ProductDetailMainViewModel::class.java)
        // Quantity falls back to "1" when the selection has no value. Each optional entry is added
        // only when its JSON is non-null, so a missing key means nothing was chosen.
        val params = mutableMapOf<String, String>()
        /****************必传字段****************/
        params["quantity"] = selectViewModel.quantity.value?.toString() ?: "1"
        params["id"] = viewModel.skuId
        //机型型号
        params["modelCode"] = "${DeviceUtils.getBrand()} ${DeviceUtils.getModel()}"
        /*******************************************/
        //可选服务列表
        adapter.getSelectedAdditionJson()?.let {
            params["packages"] = it
        }
        //可选附加套餐
        selectViewModel.getInsuranceJson()?.let {
            params["services"] = it
        }
        //可选套装
        mainViewModel.buildSuitsBodyJson()?.let {
            params["suits"] = it
        }
        //赠品信息
        val giftGoods = viewModel.productEntityLiveData.value?.productDetailData?.goodsDetailForm?.getGiftGoodsList()
        // 赠品
        if (giftGoods != null) {
            // Each gift becomes an object with id and price. For example, two gifts give a
            // two-element JSON array string, and an empty non-null list still gives [].
            val giftGoodsArray = JsonArray()
            giftGoods.forEach { item ->
                val obj = JsonObject().also { obj ->
                    obj.addProperty("id", item.goodsSkuId)
                    obj.addProperty("price", item.price)
                }
                giftGoodsArray.add(obj)
            }
            params["gifts"] = giftGoodsArray.toString()
        }
        viewModel.insertEvaluation(params)
    }

    /**
     * Parameters are appended with "&", so recycleLink must already contain a query string.
     * Example: L?a=1 with skuIndex 2 and evaluationId 7, when not full, gives
     * L?a=1&source_type=501&s_channel=<STORE_CHANNEL>&skuIndex=2&evaluationId=7. When full, only
     * skuIndex is added.
     */
    fun openRecyclePage(recycleLink: String, skuIndex: String?, evaluationId: Long?, isFull: Boolean = false) {  // evaluationId为估价ID
        if (isFull) {
            navigateToUrl(StringBuilder()
                    .append(recycleLink)
                        .apply {
                        if (!TextUtils.isEmpty(skuIndex)) append("&skuIndex=$skuIndex")
                    }.toString(),
                this.context
            )
        } else {
            val buffer = StringBuffer()
            buffer.append(recycleLink)
            buffer.append("&source_type=501")
            // The channel is read from the application's STORE_CHANNEL metadata.
            buffer.append("&s_channel=" + DeviceInfoUtil.getAppMetaData(ContextGetterUtils.getApplication(), "STORE_CHANNEL"))
            if (!TextUtils.isEmpty(skuIndex)) {
                buffer.append("&skuIndex=" + skuIndex)
            }
            evaluationId?.let { buffer.append("&evaluationId=$it") }
            val url = buffer.toString()
            webDialog.url = url
            webDialog.showInManager(fm.childFragmentManager)
        }
    }
}
