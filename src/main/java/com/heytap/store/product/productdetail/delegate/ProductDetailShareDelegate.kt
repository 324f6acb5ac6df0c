/*
 * Runs the product-detail share flow. showSharePanel reads the product and QR-code values from the
 * view model and loads the stored utm JSON asynchronously. It then builds a ShareBean and a share
 * dialog whose click handler either records the chosen channel or opens a poster dialog. The
 * poster dialogs are kept in fields so that a later QR-code value from shareLiveData, observed in
 * init, can be pushed into whichever one is open. The observer and both poster openers all call
 * applyQrCodeToPosters, so the code arrives whichever side comes first, and two sent flags limit
 * that push to once per dialog per value.
 */
package com.heytap.store.product.productdetail.delegate

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.UtmBean
import com.heytap.store.platform.location.base.util.GsonUtils
import com.heytap.store.platform.share.CustomizePosterDialog
import com.heytap.store.platform.share.NativePosterDialog
import com.heytap.store.platform.share.ShareModel
import com.heytap.store.platform.share.bean.CustomizePoster
import com.heytap.store.platform.share.bean.PriceDisplayInfo
import com.heytap.store.platform.share.bean.ShareBean
import com.heytap.store.platform.share_domestic.R
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.ProductDetailRecommendReBateBean
import com.heytap.store.product.productdetail.fragment.ProductDetailFragment
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel

/**
 * The fragment serves only as the lifecycle owner of the QR-code observer; the view model supplies
 * product data, rebate data and the current QR code on every call.
 */
class ProductDetailShareDelegate(
    fm: ProductDetailFragment,
    private val viewModel: ProductDetailMainViewModel
) {
    /**
     * Created lazily on the first native poster and then reused, so each later showNativePoster
     * call replaces its click listener and bindings on the same instance.
     */
    private var nativePosterDialog: NativePosterDialog? = null
    /**
     * Replaced by a new dialog on every showCustomizePoster call, so applyQrCodeToPosters only
     * ever reaches the most recent one.
     */
    private var customizePosterDialog: CustomizePosterDialog? = null

    // 海报是否已推送二维码，两处都尝试推送，用该标志去重
    private var posterSent = false
    /**
     * Cleared by the observer on each new value and also by showCustomizePoster, because each
     * customize dialog is new and has not yet received a code.
     */
    private var customizePosterSent = false

    // 分享回调：把分享用户名写回推荐返利数据
    var shareNameCallback: ((String) -> Unit)? = { shareName ->
        shareName?.let {
            // Does nothing when the product entity, its detail data or the recommend data is
            // absent; otherwise it overwrites shareUserName, which showCustomizePoster later
            // copies into each poster subtitle.
            viewModel.productEntityLiveData.value?.productDetailData?.shareDataRecommend?.let {
                it.shareUserName = shareName
            }
        }
    }

    /**
     * Because it is registered at construction, the observer exists before any panel opens.
     * LiveData also delivers an already-set value, but with no dialog open that push changes
     * nothing and both flags stay false.
     */
    init {
        // 订阅二维码，一旦数据就绪，立即推给已打开的海报
        viewModel.shareLiveData.observe(fm) { qrCode ->
            posterSent = false // 新二维码到来，重置去重标志
            customizePosterSent = false
            // The flags are cleared first so a fresh code reaches an open poster even if an earlier
            // code was already delivered.
            applyQrCodeToPosters(qrCode)
        }
    }

    /**
     * Both links are assembled by plain string concatenation. For example, with no referId,
     * shareLink L, latest source a, channel c and distinct id d, the web query becomes
     * L&utm_medium=a&utm_source=share_c&utm_campaign=sxbiaoti&utm_term=d, and the environment base
     * URL is then prepended.
     */
    private fun createShareBean(productData: ProductDetailDataBean, hasRebate: Boolean, utm: String): ShareBean {
        //分享链接
        var endUrl: String =
            if (UrlConfig.ENV.isRelease || UrlConfig.ENV.isPreRelease) "https://store.example/cn/m/" else "https://test.store.example/cn/m/"
        // Stays empty when the stored utm string is empty or parses to null, which leaves
        // utm_medium with an empty value.
        var latestUtm = ""
        if (!TextUtils.isEmpty(utm)) {
            val utmBean: UtmBean? = GsonUtils.fromJson(utm, UtmBean::class.java)
            latestUtm = utmBean?.latest_utm_source.orEmpty()
        }

        // 大数据参数
        val reportName: String
        val reportChannel: String
        // hasRebate only picks the report labels here; the campaign value in both links depends on
        // referId instead.
        if (hasRebate) {
            reportName = "商品详情-推荐返利"
            reportChannel = "推荐返利"
        } else {
            reportName = "商品详情"
            reportChannel = "右上角"
        }
        val shareBean = ShareBean()
        //网页地址
        var queryUrl =
            (productData.shareData?.shareLink ?: "") + "&utm_medium=" + latestUtm + "&utm_source=share_" + GlobalParams.CHANNEL
        // A present referId adds the referer and the rebate campaign; a null one adds the title
        // campaign instead. The mini-program link below applies the same rule.
        if (productData.shareData?.referId != null)
            queryUrl += "&referer=" + productData.shareData?.referId + "&utm_campaign=tuijianfanli"
        else queryUrl += "&utm_campaign=sxbiaoti"
        queryUrl += "&utm_term=" + StatisticsUtil.getDistinctId()
        //小程序
        val miniProgramUrl: String =
            "/pages/product/index?skuId=${productData.goodsDetailForm?.goodsSkuId ?: ""}&utm_medium=${latestUtm}&utm_source=share_${GlobalParams.CHANNEL}"
        var miniProgramQueryUrl = miniProgramUrl
        if (productData.shareData?.referId == null)
            miniProgramQueryUrl += "&utm_campaign=sxbiaoti"
        else
            miniProgramQueryUrl += "&referer=" + productData.shareData?.referId + "&utm_campaign=tuijianfanli"
        miniProgramQueryUrl += "&utm_term=" + StatisticsUtil.getDistinctId()

        //秒杀
        if (productData.goodsDetailForm?.activity?.flashSale != null) {
            queryUrl += "&secKillRoundId=" + (productData.goodsDetailForm?.activity?.flashSale?.fsId?.toString()
                ?: "")
            miniProgramQueryUrl += "&secKillRoundId=" + (productData.goodsDetailForm?.activity?.flashSale?.fsId?.toString()
                ?: "")
        }
        shareBean.url = endUrl + queryUrl
        shareBean.isMiniProgram = true
        shareBean.miniProgramUrl = miniProgramQueryUrl

        // The report object is shared state. Its shareUrl is set before reportShareClick, so
        // building a bean also records a share click.
        ProductDetailDataReport.shareUrl = shareBean.url.orEmpty()
        ProductDetailDataReport.reportShareClick(reportName, reportChannel)
        //sxbiaoti-分享key 商品详情
        //tuijianfanli-分享key 推荐返利
        shareBean.setTitle(productData.shareData?.shareTitle ?: "")
        shareBean.imageUrl = productData.shareData?.imgUrl ?: ""
        shareBean.setDesc(productData.shareData?.subTitle ?: "")
        //商品推荐返利分享海报样式
        if (productData.shareData?.rebateId != null) {
            shareBean.userName = productData.shareData?.userName ?: ""
            shareBean.headUrl = productData.shareData?.avatarUrl ?: ""
        }
        return shareBean
    }

    fun showNativePoster(
        ctx: Context,
        shareModel: ShareModel,
        hasRebate: Boolean,
        qrCode: String,
        productData: ProductDetailDataBean
    ) {
        //先生成海报，再回传链接
        if (nativePosterDialog == null) {
            nativePosterDialog = NativePosterDialog(ctx)
        }
        // A poster click with a null bean is ignored. Platform 92, the Moments poster, is
        // dispatched as type 2, and every other platform as type 1.
        nativePosterDialog?.also { dialog ->
            dialog.setOnShareClick { platform: Int, shareBean1: ShareBean? ->
                if (shareBean1 != null) {
                    // 92 为朋友圈海报
                    shareModel.dispatchShare(if (platform == 92) 2 else 1, shareBean1)
                }
                false
            }
            dialog.show()
            val shareData = productData.shareData
            val userName = shareData?.userName ?: ""
            val avatarUrl = shareData?.avatarUrl ?: ""
            val shareImgUrl = shareData?.imgUrl ?: ""
            val goodsName = productData.name
            // With an integral price, the poster gets points plus cash through PriceDisplayInfo;
            // otherwise bindProductWithDiscount receives leftPrice.
            productData.priceBarEntity.integralPrice?.also {
                dialog.bindProduct(
                    avatarUrl, userName, shareImgUrl, goodsName,
                    PriceDisplayInfo(
                        it.integral,
                        it.integral_unit,
                        it.price,
                        it.price_unit,
                        null,
                        it.sub_symbol,
                        it.sub
                    ),
                    qrCode
                )
            } ?: run {
                dialog.bindProductWithDiscount(
                    avatarUrl,
                    userName,
                    shareImgUrl,
                    goodsName,
                    productData.priceBarEntity.leftPrice, qrCode
                )
            }
        }
        // LiveData 回调可能先于海报创建触发，此处再推一次
        applyQrCodeToPosters(viewModel.shareLiveData.value ?: "")
    }

    /**
     * Builds a fresh dialog each time. One poster is made per image in the chosen list, and every
     * poster shares the same title, subtitle, nickname, avatar and background values.
     */
    fun showCustomizePoster(
        ctx: Context,
        shareModel: ShareModel,
        hasRebate: Boolean,
        qrCode: String,
        product: ProductDetailRecommendReBateBean
    ) {
        customizePosterDialog = CustomizePosterDialog(ctx).also { dialog ->
            dialog.setOnShareClick { platform: Int, shareBean1: ShareBean? ->
                if (shareBean1 != null) {
                    // 92 为朋友圈海报
                    shareModel.dispatchShare(if (platform == 92) 2 else 1, shareBean1)
                }
                false
            }
            dialog.show()
            val customizePosters: MutableList<CustomizePoster> = mutableListOf()
            val rebateGiftShareImages = product.posterVO?.rebateGiftShareImage
            val rebateShareImages = product.posterVO?.rebateShareImage

            // Gift images take priority over plain share images. When both lists are null or
            // empty, setPosters is never called and the dialog shows with no posters.
            if (rebateGiftShareImages.isNullOrEmpty().not()) {
                rebateGiftShareImages?.forEach {
                    customizePosters.add(
                        CustomizePoster().also { poster ->
                            poster.subtitle = product.shareUserName
                            poster.title = product.posterVO?.rebateShareTitle
                            poster.qrCode = it
                            poster.nickname = product.rebateTitle
                            poster.avatar = product.posterVO?.rebateTitleTone
                            poster.background = qrCode
                        }
                    )
                }
                dialog.setPosters(customizePosters)
            } else if (rebateShareImages.isNullOrEmpty().not()) {
                rebateShareImages?.forEach {
                    customizePosters.add(
                        CustomizePoster().also { poster ->
                            poster.subtitle = product.shareUserName
                            poster.title = product.posterVO?.rebateShareTitle
                            poster.qrCode = it
                            poster.nickname = product.rebateTitle
                            poster.avatar = product.posterVO?.rebateTitleTone
                            poster.background = qrCode
                        }
                    )
                }
                dialog.setPosters(customizePosters)
            }
        }
        // 同上，补推二维码，避免定制海报错过回调
        customizePosterSent = false
        // The flag is cleared because the dialog is new. The value pushed is the current LiveData
        // value, which may differ from the qrCode captured when the panel opened.
        applyQrCodeToPosters(viewModel.shareLiveData.value ?: "")
    }

    /** 把当前二维码推给已打开的海报（一次性补推） */
    private fun applyQrCodeToPosters(qrCode: String) {
        // Each dialog has its own sent flag, so both receive the code once per new value.
        nativePosterDialog?.takeIf { !posterSent }?.also {
            // takeIf yields null once a dialog has been sent the code, which skips the push. An
            // absent dialog is skipped too and its flag stays false, so a poster opened later
            // still gets the code.
            it.setQrCode(qrCode)
            posterSent = true
        }
        customizePosterDialog?.takeIf { !customizePosterSent }?.also {
            it.updateQrBase64(qrCode)
            customizePosterSent = true
        }
    }

    /**
     * Returns silently when product detail data is missing. The QR code is a snapshot taken now
     * and is empty if none has arrived yet.
     */
    fun showSharePanel(context: Context, hasRebate: Boolean) {
        val productData: ProductDetailDataBean = viewModel.productEntityLiveData.value?.productDetailData ?: return
        val qrCode: String = viewModel.shareLiveData.value ?: ""
        val rebate = viewModel.productEntityLiveData.value?.productDetailData?.shareDataRecommend
        // Everything below runs only in onSuccess, after the stored utm value is read. context is
        // cast to Activity there, so a non-Activity context throws.
        SpUtil.getStringAsync(
            "statistics_utm",
            "",
            object : SpUtil.SpResultSubscriber<String>() {
                override fun onSuccess(utm: String) {
                    val ctx: Activity = context as Activity
                    val shareModel = ShareModel(ctx)
                    // With an active rebate, a non-empty rebate title becomes the dialog title and
                    // the rebate URL its description. Without one, a non-null rebateRate sets the
                    // title to rebateDesc.
                    if (rebate != null && rebate.isRebate) {
                        if (rebate.rebateTitle.isNullOrEmpty().not()) {
                            val url: String = rebate.rebateUrl
                            shareModel.setTitle(rebate.rebateTitle)
                            shareModel.setDesc(url)
                        }
                    } else {
                        if (productData.shareData?.rebateRate != null) {
                            val desc: String = productData.shareData?.rebateDesc ?: ""
                            shareModel.setTitle(desc)
                        }
                    }
                    // True when share images exist and isShareTitle is true, or when gift images
                    // exist. A null rebate makes every term false, so a true value guarantees the
                    // rebate!! below is non-null.
                    val hasRebateImage: Boolean =
                        (rebate?.posterVO?.rebateShareImage.isNullOrEmpty().not()
                                && rebate?.posterVO?.isShareTitle == true)
                                || rebate?.posterVO?.rebateGiftShareImage.isNullOrEmpty().not()
                    val customizePoster = hasRebateImage
                    val shareBean: ShareBean = createShareBean(productData, hasRebate, utm)
                    val shareDialog = shareModel.createShareDialog("", hasRebate)
                    // Platform -9 opens a poster before the channel is recorded. The handler
                    // always returns true, whatever the platform.
                    val setShareBtnClickListener: (platform: Int) -> Boolean = fun(platform: Int): Boolean {
                        var shareType = "标准"
                        if (platform == -9) {
                            if (customizePoster) {
                                showCustomizePoster(context, shareModel, hasRebate, qrCode, rebate!!)
                            } else {
                                showNativePoster(ctx, shareModel, hasRebate, qrCode, productData)
                            }
                            shareType = "标准含海报"
                        }
                        // Platform 1 is stored on the bean as 3; both values map to the same
                        // share_wx label below.
                        shareBean.platform = if (platform == 1) 3 else platform
                        shareModel.sortLinks(shareBean)
                        ProductDetailDataReport.shareType = shareType
                        // Platforms without a mapping are recorded with an empty channel name.
                        ProductDetailDataReport.shareChannel = (
                            when (platform) {
                                -9 -> context.getString(R.string.share_poster)
                                1 -> context.getString(R.string.share_wx)
                                3 -> context.getString(R.string.share_wx)
                                2 -> context.getString(R.string.share_friends)
                                4 -> context.getString(R.string.share_qq)
                                5 -> context.getString(R.string.share_qq_zone)
                                6 -> context.getString(R.string.post_reply_sina)
                                7 -> context.getString(R.string.share_sms)
                                8 -> context.getString(R.string.copy_link)
                                91 -> "海报：微信好友"
                                92 -> "海报：朋友圈"
                                else -> ""
                            }
                        )
                        return true
                    }
                    shareDialog.setOnShareBtnClickListener(setShareBtnClickListener)
                }
            }
        )
    }
}
