/*
 * Loads a marketing action, either as a paged list or by code, and publishes its products and
 * header image sizing through LiveData. Both requests end in loadProductImage. If the first bean
 * has a URL and no image has loaded yet, that URL is downloaded. On success, products are
 * published and fixed sizes are recorded. On failure or without a URL, loadEntityProducts
 * publishes the products and, for some action types, computes sizes from a local drawable.
 * Observers of firstDetialBean read the sizing fields imageWidth, imageHeight, maxHeight, isLocal
 * and detailsBean. Request errors go to errorData.
 */
package com.heytap.store.business.marketing.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.bean.ActionEntity
import com.heytap.store.business.marketing.bean.ProductDetailsBean
import com.heytap.store.business.marketing.http.HttpObserver
import com.heytap.store.business.marketing.repo.ActionRespository
import com.heytap.store.business.marketing.util.MarketingContextGetter
import com.heytap.store.platform.imageloader.DownloadListener
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.DeviceUtils
import java.io.File

class ActionViewModel : BaseViewModel() {
    val respository: ActionRespository by lazy { ActionRespository() }

    val detailsLiveData: MutableLiveData<MutableList<ProductDetailsBean>> by lazy {
        MutableLiveData()
    }
    var detailsBean: ProductDetailsBean? = null
    /**
     * Set true only after a successful download and never reset, so later loads on this instance
     * skip the download.
     */
    private var imageLoaded = false
    val errorData: MutableLiveData<Throwable> by lazy {
        MutableLiveData()
    }
    val firstDetialBean: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    var imageWidth = 0
    var imageHeight = 0
    var maxHeight = 0
    var isLocal = false

    /**
     * The fields are written before firstDetialBean is set, so its observers read values that are
     * already updated.
     */
    private fun updateDetails(detailsBean: ProductDetailsBean?, width: Int, height: Int, maxHeight: Int, isLocal: Boolean) {
        imageWidth = width
        imageHeight = height
        this.maxHeight = maxHeight
        this.isLocal = isLocal
        this.detailsBean = detailsBean
        firstDetialBean.value = true
    }

    private fun loadEntityProducts(actionEntity: ActionEntity, actionType: Int) {
        if (actionEntity.products != null) {
            // When products is null, nothing is published and updateDetails is not called, so
            // firstDetialBean stays silent.
            detailsLiveData.value = actionEntity.products as MutableList<ProductDetailsBean>?
            if (actionType == 2 || (actionType == 3 && !imageLoaded)) {
                applyTopImageSize(actionEntity, actionType)
            } else {
                updateDetails(null, 0, 0, 0, false)
            }
        }
    }

    private fun loadProductImage(actionEntity: ActionEntity, actionType: Int) {
        val detailsBean = actionEntity.firstBean;
        var imageUrl: String? = null;
        if (detailsBean != null) {
            val url = detailsBean.url;
            if (url != null && url.isNotEmpty()) {
                imageUrl = detailsBean.url;
            }
        }
        // Once an image has loaded, only the products are republished; updateDetails is skipped
        // and firstDetialBean is not set again.
        if (imageLoaded) {
            detailsLiveData.value = actionEntity.products as MutableList<ProductDetailsBean>?
            return
        }
        if (imageUrl != null && imageUrl.isNotEmpty()) {
            ImageLoader.download(
                imageUrl,
                object : DownloadListener {
                    override fun onReady(resource: File?) {
                        imageLoaded = true
                        detailsLiveData.value = actionEntity.products as MutableList<ProductDetailsBean>?
                        updateDetails(actionEntity.firstBean, 1, 1, 1, false)
                    }

                    override fun onFailure(throwable: Throwable?) {
                        loadEntityProducts(actionEntity, actionType)
                    }
                })
        } else {
            loadEntityProducts(actionEntity, actionType)
        }
    }

    private fun applyTopImageSize(actionEntity: ActionEntity, actionType: Int) {
        val screenWidth = DeviceUtils.getScreenWidth()
        val drawable = if (actionType == 2) {
            MarketingContextGetter.getResource()
                .getDrawable(R.drawable.pf_marketing_product_top_img)
        } else {
            MarketingContextGetter.getResource()
                .getDrawable(R.drawable.pf_marketing_integral_top_img)
        }
        // The `!!` throws if the drawable resource cannot be loaded.
        val width = drawable!!.intrinsicWidth
        val height = drawable.intrinsicHeight
        // The scale is screen width over drawable width. For example, a 1080 px screen and a
        // 360x200 drawable give postFix 3, imageH 600 and maxHeight 600 + 450 = 1050.
        var postFix = screenWidth * 1f / width
        // The scale is 0 only when the screen width reads 0; falling back to 1 keeps the unscaled
        // drawable size.
        if (postFix == 0f) {
            postFix = 1f
        }
        val imageH = (height * postFix).toInt()
        val maxHeight = imageH + (150 * postFix).toInt()
        updateDetails(actionEntity.firstBean, width, imageH, maxHeight, true)
    }

    fun fetchActionList(actionType: Int, currentPage: Int, pageSize: Int) {
        respository.getActionList(actionType, currentPage, pageSize,
            object : HttpObserver<ActionEntity>() {
                // Success is handled the same way as in loadActionByCode, so both entry points
                // share the image and sizing logic.
                override fun onRequestSucceeded(e: ActionEntity) {
                    loadProductImage(e, actionType)
                }

                override fun onRequestFailed(e: Throwable) {
                    errorData.value = e
                }
            })
    }

    //加载单个营销活动
    fun loadActionByCode(code: String, actionType: Int) {
        // An empty code returns with no request and nothing posted to errorData.
        if (code.isEmpty()) {
            return
        }
        respository.getActionByCode(code, actionType,
            object : HttpObserver<ActionEntity>() {
                override fun onRequestSucceeded(e: ActionEntity) {
                    loadProductImage(e, actionType)
                }

                override fun onRequestFailed(e: Throwable) {
                    errorData.value = e
                }
            })
    }
}
