/*
 * Binds the product-detail discount strip from the single discountLabelBean field: benefit tags, a
 * new-user advert image, an installment entry, a member-promotion banner and a black-card entry.
 * The host sets discountLabelBean and the three callbacks before bindItem runs. bindItem fills the
 * data-binding layout, then passes the same binding to initOppoMemberPromotion and
 * initBlackCardLayout. Taps reach the host through preferentialCallback, vipCallback and
 * blackCardButtonCallback. Each tap or exposure is also reported through ProductDetailDataReport
 * or a sensors event.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailItemDiscountLabelBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.DiscountLabelBean
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.applyCardBackground
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.utils.shapeGradient
import com.heytap.store.product.productdetail.utils.toCornerRadii
import com.heytap.store.product.productdetail.utils.withAlpha
import com.heytap.store.product_support.util.checkLoginState
import com.heytap.store.product_support.util.loginWithCallbacks

// 商详优惠标
class DiscountLabelViewHolder : ViewHolderProxy {

    /**
     * Read at bind time and again inside click listeners, so taps see the value current when they
     * happen. A null value hides the advert and the member banner.
     */
    var discountLabelBean: DiscountLabelBean? = null

    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.pf_product_product_detail_item_discount_label

    /**
     * Invoked by a tap on the member banner (vipFrame), before its click is reported.
     */
    var vipCallback = {}
    /**
     * Invoked from the success callback passed to loginWithCallbacks, after the black-card link is
     * opened and reported.
     */
    var blackCardButtonCallback = {}

    /**
     * Receives 0 for an installment tap and 1 for a tap on the gift tag area.
     */
    var preferentialCallback: (Int) -> Unit = {}
    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemDiscountLabelBinding> {
            bean = discountLabelBean
            rootLayout.applyCardBackground()
            tagsView.list = discountLabelBean?.tags
            // pic decides both the advert visibility here and whether the advert exposure is
            // reported below. An empty string counts the same as null.
            val pic = discountLabelBean?.newPeople?.pic
            tagsExposureLayout.visibility = if (pic.isNullOrEmpty()) View.GONE else View.VISIBLE
            roundImageView.url = discountLabelBean?.newPeople?.pic ?: ""
            roundImageView.setFastClickListener {
                if (discountLabelBean?.newPeople?.isLogin == true) {
                    // When the advert needs login, the advert opens through the first block passed
                    // to checkLoginState. The second block starts a login with an empty success
                    // callback, so the advert does not open by itself after logging in.
                    checkLoginState(false, {
                        navigateToAdvert(this@bind.rootContext)
                    }, {
                        loginWithCallbacks(true, {})
                    })
                } else{
                    navigateToAdvert(this@bind.rootContext)
                }
            }

            tagLayout.setFastClickListener {
                onInstallmentClick()
            }
            /** 利益点气泡数据上报*/
            var tagsAttach = ""
            // Tag names are joined with commas: tags "A" and "B" give "A,B", and a null tag
            // becomes an empty entry.
            tagsView.realTagsListener = { tags ->
                tagsAttach = tags.map { it.tag.orEmpty() }.joinToString(",")
                ProductDetailDataReport.reportLayoutExposure(
                    exposureLayout,
                    "利益点气泡",
                    "0",
                    "优惠详情-商详优惠条",
                    tagsAttach
                )
            }
            /**点击整点赠标签 区分状态*/
            frameLayout.setFastClickListener {
                preferentialCallback.invoke(1)
                // Only the first tag whose giftType is 1, 2 or 3 decides the reported label. With
                // no such tag, the fallback label is used.
                val chooseItem =
                    discountLabelBean?.tags?.firstOrNull { it.giftType in listOf("1", "2", "3") }
                val giftType = when (chooseItem?.giftType) {
                    "1" -> "限时赠"
                    "2" -> "整点赠"
                    "3" -> "预热期"
                    else -> "未展示整点赠限时赠"
                }
                ProductDetailDataReport.reportPromotionClick(
                    "优惠详情-商详优惠条",
                    tagsAttach,
                    giftType
                )
            }
            /**新人礼广告埋点*/
            if (!pic.isNullOrEmpty()) {
                // Reported only when the advert image exists, the same rule that makes
                // tagsExposureLayout visible.
                ProductDetailDataReport.reportBlockExposure(
                    tagsExposureLayout,
                    discountLabelBean?.newPeople?.title ?: "",
                    "250008",
                    "新人礼广告位"
                )
            }
            // Both helpers set up their views on this same binding, so they run inside the bind
            // block.
            initOppoMemberPromotion(this)
            initBlackCardLayout(this)
        }
    }

    /** 点击分期*/
    fun onInstallmentClick() {
        // Also called from the tagLayout click in bindItem. It passes 0 to the host, then reports
        // the installment description, or "" when that is null.
        preferentialCallback.invoke(0)
        /**点击分期上报sensor*/
        ProductDetailDataReport.reportPromotionClick(
            "分期详情",
            "商详分期条",
            discountLabelBean?.installmentDesc.orEmpty()
        )
    }


    /**新人礼广告链接跳转*/
    private fun navigateToAdvert(context: Context) {
        // The same link string is passed to navigateToUrl and sent as the third field of the click
        // report.
        val jumpUrl = discountLabelBean?.newPeople?.link.orEmpty()
        navigateToUrl(jumpUrl, context)
        ProductDetailDataReport.reportPromotionClick(
            "新人礼广告位",
            discountLabelBean?.newPeople?.title.orEmpty(),
            jumpUrl
        )
    }

    /**黑卡权益*/
    private fun initBlackCardLayout(binding: PfProductProductDetailItemDiscountLabelBinding) {
        val blackCardTextView = binding.vipGetView
        // Rebuilt on every bind as a linear gradient between two fixed colours, with all four
        // corners at 11dp. The corner size is converted by system density, for example 11 * 2.0 =
        // 22px.
        GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shapeGradient {
                startColor = "#FFF2DA".parseHexColor()
                endColor = "#FBE1AE".parseHexColor()
            }
            cornerRadii = Corners().apply {
                all = 11 * Resources.getSystem().displayMetrics.density
            }.toCornerRadii()
            blackCardTextView.background = this
        }

        //黑卡权益
        val contentLayout = binding.contentLayout
        binding.vipNameView.text = discountLabelBean?.blackCardShowInfo?.showText.orEmpty()
        blackCardTextView.text = discountLabelBean?.blackCardShowInfo?.jumpText
        val iconUrl = discountLabelBean?.blackCardShowInfo?.iconPicUrl
        if (!iconUrl.isNullOrEmpty()) {
            ImageLoader.load(iconUrl)
                .defaultImage(R.drawable.pf_product_product_detail_vip_icon)
                .loadWithListener(binding.vipIcon)
        }
        // takeIf turns an empty link into null, so this bind sets no click listener on
        // contentLayout.
        val jumpUrl = discountLabelBean?.blackCardShowInfo?.jumpUrl.takeIf { it.isNullOrEmpty().not() }
        jumpUrl?.let {
            contentLayout.setFastClickListener { v ->
                loginWithCallbacks(true, {
                    navigateToUrl(jumpUrl, v.context)
                    ProductDetailDataReport.reportPromotionClick(
                        "黑卡权益开通引导入口",
                        discountLabelBean?.blackCardShowInfo?.showText.orEmpty(),
                        discountLabelBean?.blackCardShowInfo?.jumpUrl.orEmpty()
                    )
                    blackCardButtonCallback.invoke()
                })

            }
        }
    }
    /**会员权益*/
    private fun initOppoMemberPromotion(binding: PfProductProductDetailItemDiscountLabelBinding) {
        val promotion = discountLabelBean?.oppoMemberPromotion
        val pic = discountLabelBean?.newPeople?.pic
        // The banner shows only when a promotion exists and the advert image is absent. When both
        // are present, the advert is shown and the banner is hidden.
        binding.vipFrame.visibility = when {
            promotion == null -> View.GONE
            pic.isNullOrEmpty() -> View.VISIBLE
            else -> View.GONE
        }

        // Falls back to "" when the promotion or its style is missing.
        binding.recyclerImage.url = discountLabelBean?.oppoMemberPromotion?.style?.backgroundImage ?: ""

        binding.vipFrame.setFastClickListener {
            vipCallback.invoke()
           ProductDetailDataReport.reportPromotionClick(
                "点击会员权益"
            )
        }
        // Without a style the banner keeps its layout defaults, and no exposure event is sent.
        discountLabelBean?.oppoMemberPromotion?.style?.let { style ->
            binding.vipFrame.setRectRadius(4 * Resources.getSystem().displayMetrics.density)
            // Background and text colours come from the style's hex strings.
            binding.vipFrame.setBackgroundColor(style.backgroundColor.parseHexColor())
            binding.vipTextView.color = style.textColor.parseHexColor()
            binding.arrowView.configure {
                text = ""
                // The arrow uses the text colour at 80% alpha. Its size is 4dp by 8dp converted to
                // pixels, for example 8px by 16px at density 2.0.
                color = style.textColor.parseHexColor().withAlpha(0.8f)
                arrowWidth = 4 * Resources.getSystem().displayMetrics.density
                arrowHeight = 8 * Resources.getSystem().displayMetrics.density
            }
            // Sent whenever a style exists, regardless of the vipFrame visibility chosen above.
            // The product fields are read from ProductDetailDataReport at bind time.
            SensorsBean().apply {
                setValue("transparent", SensorsBean.transparent)
                setValue("dot_number", "0")
                setValue("product_ID_SPU", ProductDetailDataReport.spuId)
                setValue("product_ID", ProductDetailDataReport.productId)
                setValue("product_name", ProductDetailDataReport.productName)
                setValue("membership_level", ProductDetailDataReport.membershipLevel)
                setValue("bty_type", ProductDetailDataReport.btyType)
                setValue("promotion_type", ProductDetailDataReport.promotionType)
                setValue("first_category", ProductDetailDataReport.firstCategory)
                setValue("second_category", ProductDetailDataReport.secondCategory)
                setValue("search_id", ProductDetailDataReport.searchId)
                setValue("dot_type", "会员权益")
                setValue("module", "会员权益展示")
                StatisticsUtil.sensorsStatistics("ProductPageExposure", this)
            }
        }

        // Receives the whole promotion, which may be null, after its text colour was set inside
        // the style block.
        binding.vipTextView.setData(discountLabelBean?.oppoMemberPromotion)
    }
}
