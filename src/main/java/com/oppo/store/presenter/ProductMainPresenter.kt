/*
 * Most methods ask ProductMainModel for one piece of product data and hand the result to the
 * attached view through mvpView; the safe calls drop a result when no view is attached. The
 * requests don't depend on each other and share no state except the model and, for product detail,
 * the ProductStatisticsUtils singleton. Most failures are left to HttpResultSubscriber's base
 * handling, but the add-buy recommend, comments and product detail calls also report failure to
 * the view. getPosterQrCode first reads stored UTM data asynchronously and only then requests a QR
 * code.
 */
package com.oppo.store.presenter

import android.text.TextUtils
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.UtmBean
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.bean.AddBuyRecommendSpuItem
import com.oppo.store.bean.AddBuyRecommends
import com.oppo.store.bean.ProductEntity
import com.oppo.store.entity.AccurateGoodsComments
import com.oppo.store.entity.CommentStatDTO
import com.oppo.store.entity.ProductDetailNavResponse
import com.oppo.store.listener.IProductMainContact
import com.oppo.store.listener.IProductOnResponseListener
import com.oppo.store.model.ProductMainModel
import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.protobuf.Products
import com.oppo.store.protobuf.WechatCodeForm
import com.oppo.store.protobuf.productdetail.GoodsCouponsForm
import com.oppo.store.protobuf.productdetail.SkuLive
import com.oppo.store.util.exposure.ProductStatisticsUtils
import io.reactivex.disposables.Disposable

private const val TAG = "ProductMainPresenter"

class ProductMainPresenter : BaseMvpPresenter<IProductMainContact.View>(),
    IProductMainContact.Presenter {
    /**
     * Each presenter has its own model, and every network request below goes through it.
     */
    private val model: ProductMainModel = ProductMainModel()

    fun requestProductNav(productId: Long, skuId: Long, categoryId: Long, activityId: Long) {
        model.loadProductNav(productId, skuId, categoryId, activityId,
                object : HttpResultSubscriber<ProductDetailNavResponse>() {
                    override fun onSuccess(op: ProductDetailNavResponse) {
                        mvpView?.showProductNav(op)
                    }

                    // Only the base handling runs here, so the view is not told when the nav
                    // request fails.
                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                    }
                })
    }

    fun requestProducts(spuId: String) {
        model.loadProducts(spuId, object : HttpResultSubscriber<Products>() {
            override fun onSuccess(op: Products) {
                mvpView?.showProducts(op)
            }
        })
    }

    fun getPosterQrCode(skuId: String?, referer: String?) {
        // Reads the stored UTM JSON off the calling thread, with "" as the default. The QR request
        // is only started inside this callback, once the UTM source is known.
        SpUtil.getStringAsync("statistics_utm", "", object : SpUtil.SpResultSubscriber<String>() {
            override fun onSuccess(utmJson: String) {
                var utmSource: String = ""
                // If no UTM JSON is stored, the Gson parse is skipped and utm_medium stays empty.
                if (!TextUtils.isEmpty(utmJson)) {
                    val utmBean = GsonUtils.jsonToObject(utmJson, UtmBean::class.java)
                    utmSource = utmBean.getLatest_utm_source()
                }
                val channel: String = "share_" + GlobalParams.CHANNEL
                val visitor = StatisticsUtil.getDistinctId()
                // The campaign is "fltuijian" only when a referer is given. Example: referer ""
                // gives "utm_campaign=&utm_medium=…".
                val utmCampaign = if (TextUtils.isEmpty(referer)) "" else "fltuijian"
                val utm = "utm_campaign=" + utmCampaign + "&utm_medium=" + utmSource +
                        "&utm_source=" + channel + "&utm_term=" + visitor
                // The scene joins skuId, referer and the four utm_ pairs into one query-style
                // string. It is sent with the page path "pages/product/index".
                val scene = "skuId=" + skuId + "&referer=" + referer + "&" + utm
                model.loadPosterQrCode("pages/product/index", scene,
                        object : HttpResultSubscriber<WechatCodeForm>() {
                            override fun onSuccess(data: WechatCodeForm) {
                                mvpView?.showWechatCode(data)
                            }
                        })
            }
        })
    }

    override fun loadProduct(skuid: String) {
        model.loadSkuLive(skuid, object : HttpResultSubscriber<SkuLive>() {
            override fun onSuccess(live: SkuLive?) {
                // A null SkuLive is ignored, and the view gets no call.
                if (live != null) {
                    LogUtils.log(TAG, "requestData: " + live + " ")
                    mvpView?.showSkuLive(live)
                }
            }
        })
    }


    /**
     * Subscribes at once and returns the Disposable, so the caller can cancel the recommend
     * request.
     */
    override fun requestAddBuyDialogRecommend(skuID: String, cartId: String): Disposable {
        var disposable: Disposable? = null
        model.loadAddBuyRecommends(skuID).subscribe(object : HttpResultSubscriber<AddBuyRecommends>() {
            override fun onSuccess(t: AddBuyRecommends) {
                // A fresh list is used so that a null data field still gives the view an empty
                // list rather than null.
                val listResult = arrayListOf<AddBuyRecommendSpuItem>()
                t.data?.let { listResult.addAll(it) }
                // cartId is passed back unchanged with the list, so the view knows which request
                // the list belongs to.
                mvpView?.showRecommendSpuList(cartId, listResult)
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                e?.printStackTrace()
                // On failure the view still gets cartId with an empty list. Both the success and
                // failure paths end in exactly one showRecommendSpuList call.
                mvpView?.showRecommendSpuList(cartId, arrayListOf())
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // The Disposable is stored here so that the method can return it after subscribe.
                disposable = d
            }
        })
        // The !! relies on onSubscribe having run before subscribe returned.
        return disposable!!;
    }

    override fun refresh() {
        super.refresh()
    }

    override fun loadWechatCode(skuid: String) {
        // Loads goods coupons for the SKU. A null form is skipped.
        model.loadGoodsCoupons(skuid, object : HttpResultSubscriber<GoodsCouponsForm>() {
            override fun onSuccess(form: GoodsCouponsForm?) {

                form?.run {
                    mvpView?.showGoodsCoupons(form)
                }
            }
        })
    }

    override fun addCollect(productId: Long) {
        // Loads comment statistics for the product and shows them on the view.
        model.loadCommentStat(productId, object : HttpResultSubscriber<CommentStatDTO>() {
            override fun onSuccess(tags: CommentStatDTO) {
                mvpView?.showCommentStat(tags)
            }
        })
    }

    override fun removeCollect(productId: Long) {
        // Loads accurate comments for the product and shows them on the view.
        model.loadAccurateComments(productId, object : HttpResultSubscriber<AccurateGoodsComments>() {
            override fun onSuccess(comments: AccurateGoodsComments) {
                mvpView?.showAccurateComments(comments)
            }
        })

    }

    override fun shareProduct(productEntity: ProductEntity) {
        model.loadComments(productEntity, object : IProductOnResponseListener {
            override fun onSuccess(productEntity: ProductEntity) {
                // Comments and comment tags are shown separately, and each only if present. On
                // failure, both are cleared with null.
                productEntity.comment?.run {
                    mvpView?.showAccurateComments(this)
                }
                productEntity.commentsTag?.run {
                    mvpView?.showCommentStat(this)
                }
            }

            override fun onFailure(e: Throwable?) {
                mvpView?.showAccurateComments(null)
                mvpView?.showCommentStat(null)
            }
        })
    }

    override fun submitComment(
            skuid: String,
            referer: String?,
            utmSource: String?,
            utmMedium: String?
    ) {
        LogUtils.log(TAG, "requestData: ")
        // An empty SKU id returns without a request, and the view gets no callback.
        if (skuid.isEmpty()) {
            return
        }
        model.loadProductDetail(skuid, referer, utmSource, utmMedium,
                object : IProductOnResponseListener {
                    override fun onSuccess(productEntity: ProductEntity) {
                        // The shared statistics instance gets the goods detail and the redirect
                        // flag before the page-view event is sent. The view is shown in between.
                        ProductStatisticsUtils.getInstance().updateGoodsDetail(
                                productEntity.getGoodsDetailForm()
                        )
                        ProductStatisticsUtils.getInstance()
                                .setRedirectUrl(productEntity.is_redirect())
                        mvpView?.showProductEntity(productEntity)
                        ProductStatisticsUtils.getInstance().sendViewProductPage()
                    }

                    override fun onFailure(e: Throwable?) {
                        // The view is told about the error, and an exception-monitoring event is
                        // sent with fixed scene and message text.
                        mvpView?.onFailure(e)
                        ProductStatisticsUtils.getInstance().sendExceptionMonitoring(
                                scene = "商详加载",
                                errorMsg = "网络异常"
                        )
                    }
                }
        )
    }
}
