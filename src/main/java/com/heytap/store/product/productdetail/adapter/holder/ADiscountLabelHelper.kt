/*
 * Binds a product-detail discount strip from a DiscountLabelBean onto a generated binding: a
 * new-user advert image, promotion tags, a member-benefit frame and a black-card entry. The caller
 * sets discountLabelBean and the three callback fields, then calls bindDiscountLabelView. If the
 * bean is null, that call hides the root. Otherwise it sizes the strip, wires click handlers,
 * reports exposures, and then runs the member-benefit and black-card setup. Clicks either navigate
 * to URLs, some behind a login, or call the callbacks. Handlers read discountLabelBean when they
 * fire, not when they are bound.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailItemDiscountLabelBinding
import com.heytap.store.product.productdetail.data.DiscountLabelBean
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.utils.shapeGradient
import com.heytap.store.product.productdetail.utils.toCornerRadii
import com.heytap.store.product.productdetail.utils.withAlpha
import com.heytap.store.product_support.util.checkLogin
import com.heytap.store.product_support.util.loginWithCallbacks

class ADiscountLabelHelper {

    /**
     * Source of every displayed value. Click handlers read it at click time, so replacing it after
     * binding changes what later clicks open and report.
     */
    var discountLabelBean :DiscountLabelBean? =null
    /**
     * Called with 0 from showInstallmentDetail and with 1 from the frameLayout click; by default
     * it does nothing.
     */
    var preferentialDialogFragment :(Int)->Unit = {}
    var vipDialogFragment :() ->Unit  = {}
    /**
     * Called only after black-card navigation and reporting, inside the login success lambda.
     */
    var clickHeyTapButton :()->Unit ={}

    /**
     * A missing newPeople or link becomes an empty string, which is still passed to navigateToUrl
     * and the click report.
     */
    private fun openAdvertLink(ctx: Context) {
        val urlLink = discountLabelBean?.newPeople?.link ?: ""
        navigateToUrl(urlLink, ctx)
        ProductDetailDataReport.reportProductClick(
            "新人礼广告位",
            discountLabelBean?.newPeople?.title ?: "",
            urlLink
        )
    }

    /**
     * Styles the black-card button with a linear gradient and rounded corners, fills the texts
     * from blackCardShowInfo, and wires navigation only when a jump URL exists.
     */
    private fun PfProductProductDetailItemDiscountLabelBinding.initBlackCardLayout() {
        vipGetView.background =
            GradientDrawable().apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                shapeGradient {
                    startColor = "#FFF2DA".parseHexColor()
                    endColor = "#FBE1AE".parseHexColor()
                }
                cornerRadii = Corners().apply {
                    // Corner radius is 11 times the system density, e.g. 33px at density 3.0.
                    radius = 11 * Resources.getSystem().displayMetrics.density
                }.toCornerRadii()
            }
        vipNameView.text = discountLabelBean?.blackCardShowInfo?.showText ?: ""
        vipGetView.text =  discountLabelBean?.blackCardShowInfo?.jumpText


        // takeIf drops null and empty URLs, so no image load starts without an icon URL.
        discountLabelBean?.blackCardShowInfo?.iconPicUrl.takeIf { !it.isNullOrEmpty() }?.let {
            ImageLoader.load(it)
                .defaultImage(R.drawable.pf_product_product_detail_vip_icon)
                .load(vipIcon)
        }

        // contentLayout gets a click listener only when jumpUrl is non-empty.
        discountLabelBean?.blackCardShowInfo?.jumpUrl.takeIf { !it.isNullOrEmpty() }?.let { jumpUrl ->
            contentLayout.setFastClickListener {  loginWithCallbacks(true, {
                navigateToUrl(jumpUrl, it.context)
                ProductDetailDataReport.reportProductClick(
                    "黑卡权益开通引导入口",
                    discountLabelBean?.blackCardShowInfo?.showText ?: "",
                    discountLabelBean?.blackCardShowInfo?.jumpUrl ?: ""
                )
                clickHeyTapButton.invoke()
            }) }

        }
    }

    /**
     * 初始化会员权益
     */
    private fun PfProductProductDetailItemDiscountLabelBinding.initOppoMemberPromotion() {

        // Shown only when a member promotion exists and there is no new-user advert picture, so
        // the advert and the member frame do not appear together.
        vipFrame.isVisible =
            discountLabelBean?.oppoMemberPromotion != null && discountLabelBean?.newPeople?.pic.isNullOrEmpty()
        recyclerImage.url = discountLabelBean?.oppoMemberPromotion?.style?.backgroundImage ?: ""

        vipFrame.let {
            // This listener is set even when the promotion or its style is null.
            it.setFastClickListener {
                vipDialogFragment.invoke()
                ProductDetailDataReport.reportProductClick("点击会员权益")
            }

            // Colors, arrow styling and the exposure event below apply only when the promotion has
            // a style.
            discountLabelBean?.oppoMemberPromotion?.style?.let { style ->
                it.setRectRadius(4 * Resources.getSystem().displayMetrics.density)
                vipFrame.setBackgroundColor(style.backgroundColor.parseHexColor())
                vipTextView.color = style.textColor.parseHexColor()
                arrowView.configure {
                    text = ""
                    // The arrow uses the text color at 80% alpha and is 4dp wide by 8dp high,
                    // scaled by system density.
                    color = style.textColor.parseHexColor().withAlpha(0.8f)
                    arrowWidth = 4 * Resources.getSystem().displayMetrics.density
                    arrowHeight = 8 * Resources.getSystem().displayMetrics.density
                }

                // The exposure event is sent on every bind that has a style. Its product fields
                // come from the shared state in ProductDetailDataReport at that moment.
                SensorsBean().let {
                    it.setValue("transparent", SensorsBean.transparent)
                    it.setValue("dot_number", "0")
                    it.setValue(
                        "product_ID_SPU",
                        ProductDetailDataReport.spuId
                    )
                    it.setValue("product_ID",
                        ProductDetailDataReport.productId
                    )
                    it.setValue("product_name",
                        ProductDetailDataReport.productName
                    )
                    it.setValue("membership_level",
                        ProductDetailDataReport.membershipLevel
                    )
                    it.setValue("bty_type",
                        ProductDetailDataReport.btyType
                    )
                    it.setValue("promotion_type",
                        ProductDetailDataReport.promotionType
                    )
                    it.setValue("first_category",
                        ProductDetailDataReport.firstCategory
                    )
                    it.setValue("second_category",
                        ProductDetailDataReport.secondCategory
                    )
                    it.setValue(
                        "search_id",
                        ProductDetailDataReport.searchId
                    )
                    it.setValue("dot_type", "会员权益")
                    it.setValue("module", "会员权益展示")
                    StatisticsUtil.sensorsStatistics("ProductPageExposure", it)
                }
            }

        }
        vipTextView.setData(discountLabelBean?.oppoMemberPromotion)
    }

    /**
     * Reads discountLabelBean once for the null check; the remaining steps assume a bean is
     * present.
     */
    fun bindDiscountLabelView(binding: PfProductProductDetailItemDiscountLabelBinding) {
        binding.apply {

            // A null bean hides the whole item and returns before any listener or report is set
            // up.
            if (discountLabelBean == null) {
                root.isVisible = false
                return
            }
            root.isVisible = true
            rootLayout.setPadding(0, 0, 0, 0)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the margins are 10dp top, 4dp bottom
            // and 12dp on each side.
            rootLayout.layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = SizeUtils.dp2px(10)
                bottomMargin = SizeUtils.dp2px(4)
                marginStart = SizeUtils.dp2px(12f)
                marginEnd = SizeUtils.dp2px(12f)
            }
            bean = discountLabelBean

            tagsView.list = discountLabelBean?.tags
            // Same condition as the advert exposure report below, so visibility and reporting
            // agree.
            tagsExposureLayout.isVisible = !discountLabelBean?.newPeople?.pic.isNullOrEmpty()
            roundImageView.url = discountLabelBean?.newPeople?.pic ?: ""
            roundImageView.setFastClickListener {
                // A false or missing isLogin opens the link at once. When it is true, checkLogin
                // decides: a logged-in user gets the link, otherwise login starts with an empty
                // success lambda, so the link is not opened after logging in.
                val isLogin = discountLabelBean?.newPeople?.isLogin ?: false
                if (!isLogin) {
                    openAdvertLink(rootContext)
                } else {
                    checkLogin(false, {
                        openAdvertLink(rootContext)
                    }, {
                        loginWithCallbacks(true, {})
                    })
                }


            }
            tagLayout.setFastClickListener {
                showInstallmentDetail()
            }

            // Shared by the tags listener and the frameLayout click. The click reports the tags
            // from the listener's last call, or an empty string if it has not fired yet.
            var tagsAttach = ""
            tagsView.realTagsListener = {
                tagsAttach = it.joinToString(",") { itemTag -> itemTag.tag ?: "" }
                ProductDetailDataReport.reportLayoutExposure(
                    exposureLayout, "利益点气泡",
                    "0","优惠详情-商详优惠条",tagsAttach

                )
            }

            frameLayout.setFastClickListener {
                preferentialDialogFragment.invoke(1)
                // The first tag with giftType 1, 2 or 3 picks the label. For example, giftTypes
                // "5","2","1" give "2" and thus 整点赠; with no such tag, the fallback label is used.
                val tagName  = when(discountLabelBean?.tags?.firstOrNull{ it.giftType == "1" || it.giftType == "2" || it.giftType == "3" }?.giftType ){
                    "1" -> "限时赠"
                    "2" -> "整点赠"
                    "3" -> "预热期"
                    else -> "未展示整点赠限时赠"
                }
                ProductDetailDataReport.reportProductClick("优惠详情-商详优惠条",tagsAttach,tagName)
            }


            if (!discountLabelBean?.newPeople?.pic.isNullOrEmpty()) {
                ProductDetailDataReport.reportLayoutExposure(
                    tagsExposureLayout, discountLabelBean?.newPeople?.title ?: "",
                    "250008", "新人礼广告位"
                )
            }

            // Member promotion setup runs before black-card setup, and both run after the strip's
            // own listeners are set.
            initOppoMemberPromotion()
            initBlackCardLayout()
        }
    }

    /**
     * 分期气泡展示详情
     */
    fun showInstallmentDetail( ) {
        // Passes 0, which the receiver can tell apart from the strip click's 1; the report carries
        // installmentDesc or an empty string.
        preferentialDialogFragment.invoke(0)
        ProductDetailDataReport.reportProductClick(
            "分期详情", "商详分期条",discountLabelBean?.installmentDesc ?: ""
        )
    }



}
