/*
 * Runs the share flow for a product detail page. showSharePanel parses the product JSON, starts a
 * poster QR code request and reads stored UTM data in the background. It then builds a ShareBean
 * with a web link and a mini program path, and opens a share dialog. Picking the poster entry
 * opens either a customized or a native poster dialog, and only one of them is held at a time. The
 * fetched code reaches a dialog through applyQrCode, whether it arrives before or after the dialog
 * opens. Each click records page, position and channel in ProductDetailDataReport and hands them
 * to the caller's callback.
 */
package com.heytap.store.product.productdetail.delegate

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.UtmBean
import com.heytap.store.business.personal.sdk.util.DoubleUtils
import com.heytap.store.platform.share.CustomizePosterDialog
import com.heytap.store.platform.share.NativePosterDialog
import com.heytap.store.platform.share.ShareModel
import com.heytap.store.platform.share.bean.CustomizePoster
import com.heytap.store.platform.share.bean.PriceDisplayInfo
import com.heytap.store.platform.share.bean.ShareBean
import com.heytap.store.platform.share_domestic.R
import com.heytap.store.product.productdetail.data.DataCallaBack
import com.heytap.store.product.productdetail.data.ProductDetailDataShareBean
import com.heytap.store.product.productdetail.data.ProductDetailRecommendReBateBean
import com.heytap.store.product.productdetail.data.requestPosterQrCode
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport

class ProductDetailShareNewDelegate {

	/**
	 * Opening a poster of one kind clears the reference to the other kind, so applyQrCode only
	 * ever reaches the latest dialog.
	 */
	private var nativePosterDialog: NativePosterDialog? = null

	private var customizePosterDialog: CustomizePosterDialog? = null

	/**
	 * Holds the last code from a successful requestPosterQrCode call and stays empty until the
	 * first success.
	 */
	private var shareCode: String = ""

	private var codeApplied: Boolean = false

	// Hands the fetched code once to whichever poster dialog is open
	private fun applyQrCode(code: String) {
		// One flag serves both dialogs. Once a code is set, neither dialog gets another until
		// loadShareData succeeds again or a new dialog opens. If both dialogs exist, the native one is served first.
		nativePosterDialog?.let {
			if (!codeApplied) {
				it.setQrCode(code)
				codeApplied = true
			}
		}
		customizePosterDialog?.let {
			if (!codeApplied) {
				it.updateQrBase64(code)
				codeApplied = true
			}
		}
	}

	/**
	 * Only onSuccess is overridden. A success replaces shareCode and clears the flag, so an open
	 * dialog receives the new code even if it already got an older one.
	 */
	fun loadShareData(skuId: String, rebateId: String?, referId: String?, extendParams: String?) {
		requestPosterQrCode(skuId, rebateId, referId, extendParams, object : DataCallaBack<String> {
			override fun onSuccess(result: String) {
				shareCode = result
				codeApplied = false
				applyQrCode(result)
			}
		})
	}

	fun showNativePoster(
		context: Context,
		shareModel: ShareModel,
		hasRebate: Boolean,
		qrCode: String,
		data: ProductDetailDataShareBean
	) {
		// Clearing the other dialog and the flag lets applyQrCode serve this new native dialog.
		customizePosterDialog = null
		codeApplied = false
		nativePosterDialog = NativePosterDialog(context).apply {
			// Platform 92 is dispatched as type 2 and every other platform as type 1.
			setOnShareClick { platform, bean ->
				bean?.let { shareModel.dispatchShare(if (platform == 92) 2 else 1, it) }
				false
			}
			show()
		}
		val integralPrice = data.priceBarEntity.integralPrice
		// A price bar with integralPrice uses the points-and-price display; otherwise only
		// leftPrice is shown through the discount binding.
		if (integralPrice != null) {
			nativePosterDialog?.bindProduct(
				data.shareData?.avatarUrl ?: "",
				data.shareData?.userName ?: "",
				data.shareData?.imgUrl ?: "",
				data.name,
				PriceDisplayInfo(
					integralPrice.integral,
					integralPrice.integral_unit,
					integralPrice.price,
					integralPrice.price_unit,
					null,
					integralPrice.sub_symbol,
					integralPrice.sub,
				),
				qrCode
			)
		} else {
			nativePosterDialog?.bindProductWithDiscount(
				data.shareData?.avatarUrl ?: "",
				data.shareData?.userName ?: "",
				data.shareData?.imgUrl ?: "",
				data.name,
				data.priceBarEntity.leftPrice,
				qrCode
			)
		}
		// If the fetch finished before this dialog opened, this pushes the stored code. If
		// shareCode is still empty, the empty code is pushed and the flag is set until
		// loadShareData succeeds and clears it.
		applyQrCode(shareCode)
	}

	fun showCustomizePoster(
		context: Context,
		shareModel: ShareModel,
		hasRebate: Boolean,
		qrCode: String,
		data: ProductDetailRecommendReBateBean
	) {
		nativePosterDialog = null
		codeApplied = false
		customizePosterDialog = CustomizePosterDialog(context)
		customizePosterDialog?.apply {
			setOnShareClick { platform, bean -> run { bean?.let { shareModel.dispatchShare(if (platform == 92) 2 else 1, it) };false } }
			show()
		}
		val posters: MutableList<CustomizePoster> = ArrayList()
		// Gift share images take priority, and each image becomes one poster. The plain share
		// images are used only when the gift list is null or empty. If both are empty, no posters
		// are set.
		if (!data.posterVO?.rebateGiftShareImage.isNullOrEmpty()) {
			data.posterVO?.rebateGiftShareImage?.forEach() {
				val poster = CustomizePoster()
				poster.subtitle = data.shareUserName
				poster.title = data.posterVO?.rebateShareTitle
				poster.qrCode = it
				poster.nickname = data.rebateTitle
				poster.avatar = data.posterVO?.rebateTitleTone
				poster.background = qrCode
				posters.add(poster)
			}
			customizePosterDialog?.setPosters(posters)
		} else {
			if (!data.posterVO?.rebateShareImage.isNullOrEmpty()) {
				data.posterVO?.rebateShareImage?.forEach() {
					val poster = CustomizePoster()
					poster.subtitle = data.shareUserName
					poster.title = data.posterVO?.rebateShareTitle
					poster.qrCode = it
					poster.nickname = data.rebateTitle
					poster.avatar = data.posterVO?.rebateTitleTone
					poster.background = qrCode
					posters.add(poster)
				}
				customizePosterDialog?.setPosters(posters)
			}
		}
		// This delivers any code fetched before the dialog opened, the same way as at the end of
		// showNativePoster.
		applyQrCode(shareCode)
	}

	private fun buildShareBean(
		productData: ProductDetailDataShareBean,
		hasRebate: Boolean,
		utmJson: String
	): ShareBean {
		// Release and pre-release builds use the fixed host; every other environment builds on the
		// configured API host.
		var prefetchUrl = "${UrlConfig.ENV.serverApiHost}/cn/m/"
		if (UrlConfig.ENV.isRelease || UrlConfig.ENV.isPreRelease) {
			prefetchUrl = "https://shop.example/cn/m/"
		}

		var utmSource = ""
		// utm_medium stays empty when the stored UTM JSON is empty, parses to null or lacks
		// latest_utm_source.
		if (!TextUtils.isEmpty(utmJson)) {
			val parsed = GsonUtils.jsonToObject(utmJson, UtmBean::class.java)
			if (parsed != null && !parsed.latest_utm_source.isNullOrEmpty()) {
				utmSource = parsed.latest_utm_source ?: ""
			}
		}

		val pageTitle = if (hasRebate) "商品详情-推荐返利" else "商品详情"
		val sharePosition = if (hasRebate) "推荐返利" else "右上角"

		val shareBean = ShareBean()
		// With a referId the link carries &referer=<referId>&utm_campaign=tuijianfanli, and
		// without one it carries &utm_campaign=sxbiaoti. secKillRoundId is added only when fsId is
		// non-null.
		val rawUrl =
			(productData.shareData?.shareLink ?: "") + "&utm_medium=$utmSource" + "&utm_source=share_${GlobalParams.CHANNEL}" +
					(if (productData.shareData?.referId != null) "&referer=${productData.shareData?.referId}&utm_campaign=tuijianfanli" else "&utm_campaign=sxbiaoti") +
					"&utm_term=${StatisticsUtil.getDistinctId()}" +
					(if (productData.fsId != null) "&secKillRoundId=${productData.fsId ?: ""}" else "")
		val shareUrl = prefetchUrl + rawUrl
		shareBean.url = shareUrl

		// The mini program path repeats the web link's parameters after skuId. Any non-empty
		// extendedParameters are appended raw after an ampersand.
		val miniProgramUrl = "/pages/product/index?skuId=" + (productData.goodsSkuId ?: "") + "&utm_medium=$utmSource" + "&utm_source=share_${GlobalParams.CHANNEL}" +
				(if (productData.shareData?.referId != null) "&referer=${productData.shareData?.referId}&utm_campaign=tuijianfanli" else "&utm_campaign=sxbiaoti") +
				"&utm_term=${StatisticsUtil.getDistinctId()}" +
				(if (productData.fsId != null) "&secKillRoundId=${productData.fsId ?: ""}" else "") +
				(if (!productData.shareData?.extendedParameters.isNullOrEmpty()) "&${productData.shareData?.extendedParameters}" else "")

		shareBean.isMiniProgram = true
		shareBean.miniProgramUrl = miniProgramUrl
		// The share click is reported here, when the panel is built after the UTM read, not when a
		// platform is chosen.
		ProductDetailDataReport.shareUrl = shareUrl
		ProductDetailDataReport.reportShareClick(pageTitle, sharePosition)
		shareBean.setTitle(productData.shareData?.shareTitle ?: "")
		shareBean.imageUrl = productData.shareData?.imgUrl ?: ""
		shareBean.setDesc(productData.shareData?.subTitle ?: "")
		// The sharer's name and avatar are attached only when the share data carries a rebateId.
		if (productData.shareData?.rebateId != null) {
			shareBean.userName = productData.shareData?.userName ?: ""
			shareBean.headUrl = productData.shareData?.avatarUrl ?: ""
		}
		return shareBean
	}

	fun showSharePanel(
		context: Context,
		hasRebate: Boolean,
		jsonData: String,
		callback: (Map<String, Any?>) -> Unit
	) {
		// If the JSON parses to null, the call ends with no panel and no callback.
		val productData = GsonUtils.jsonToObject(jsonData, ProductDetailDataShareBean::class.java)
			?: return
		val productId = productData.goodsSkuId.toString()
		val rebateId = productData.shareData?.rebateId
		val referId = productData.shareData?.referId
		loadShareData(productId, rebateId?.toString(), referId, productData.shareData?.extendedParameters)
		// This copy is taken right after the fetch starts and is passed as qrCode to whichever
		// poster opens. The fetched code itself reaches the dialog later through applyQrCode.
		val shareCodeLocal = shareCode
		val recommendData = productData.shareDataRecommend
		SpUtil.getStringAsync(
			"statistics_utm",
			"",
			object : SpUtil.SpResultSubscriber<String>() {
				override fun onSuccess(t: String) {
					// The context is cast to Activity, so any other Context throws
					// ClassCastException here.
					val shareModel = ShareModel(context as Activity)
					// A rebate recommendation sets the title and description only when rebateTitle
					// is non-empty. Otherwise a non-null rebateRate sets just the title from
					// rebateDesc.
					if (recommendData != null && recommendData.isRebate) {
						if (!recommendData.rebateTitle.isNullOrEmpty()) {
							shareModel.setTitle(recommendData.rebateTitle)
							shareModel.setDesc(recommendData.rebateUrl)
						}
					} else if (productData.shareData?.rebateRate != null) {
						shareModel.setTitle(productData.shareData?.rebateDesc ?: "")
					}
					val shareImages = recommendData?.posterVO?.rebateShareImage
					val giftShareImages = recommendData?.posterVO?.rebateGiftShareImage
					val titleShare = recommendData?.posterVO?.isShareTitle == true
					val hasShareImages = titleShare && !shareImages.isNullOrEmpty()
					// The customized poster is chosen when isShareTitle is true and share images
					// exist, or when gift images exist. Either case implies recommendData is
					// non-null, which the !! below relies on.
					val useCustomizePoster = hasShareImages || !giftShareImages.isNullOrEmpty()
					val shareBean = buildShareBean(productData, hasRebate, t)
					val shareDialog = shareModel.createShareDialog("", hasRebate)
					// Fast repeat clicks return false before any poster, report or callback
					// happens.
					shareDialog.setOnShareBtnClickListener { platform ->
						if(DoubleUtils.isFastDoubleClick()){
							return@setOnShareBtnClickListener false
						}
						// -9 is the poster entry of the share panel
						val isPoster = platform == -9
						if (platform == -9) {
							if (useCustomizePoster) {
								showCustomizePoster(
									context,
									shareModel,
									hasRebate,
									shareCodeLocal,
									recommendData!!
								)
							} else {
								showNativePoster(
									context,
									shareModel,
									hasRebate,
									shareCodeLocal,
									productData
								)
							}
						}
						// Platform 1 is stored as 3 on the bean and other values pass through.
						// Both 1 and 3 report the share_wx label below.
						shareBean.platform = if (platform == 1) 3 else platform
						shareModel.sortLinks(shareBean)
						// Choosing the poster entry marks the share type as including a poster.
						ProductDetailDataReport
							.shareType = if (isPoster) "标准含海报" else "标准"
						val reporter = ProductDetailDataReport
						// Platforms not listed here report an empty channel.
						val channel = when (platform) {
							-9 -> context.getString(R.string.share_poster)
							91 -> "海报：微信好友"
							92 -> "海报：朋友圈"
							2 -> context.getString(R.string.share_friends)
							1, 3 -> context.getString(R.string.share_wx)
							5 -> context.getString(R.string.share_qq_zone)
							4 -> context.getString(R.string.share_qq)
							6 -> context.getString(R.string.post_reply_sina)
							7 -> context.getString(R.string.share_sms)
							8 -> context.getString(R.string.copy_link)
							else -> ""
						}
						reporter.shareChannel = channel
						// shareUrl is the web link set by buildShareBean when the panel was built.
						callback(
							mapOf(
								"shareUrl" to reporter.shareUrl,
								"shareType" to reporter.shareType,
								"shareChannel" to reporter.shareChannel
							)
						)
						// The listener returns true after recording and reporting the click.
						true
					}
				}
			})
	}
}
