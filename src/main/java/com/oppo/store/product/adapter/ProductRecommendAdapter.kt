/*
 * Binds a recommendation list of ProductDetailInfos, choosing a view holder per item from its
 * configProductType. 601 gives a product card, 602 an image-only card, and any other value, or no
 * value, an empty placeholder view. convert dispatches on the holder class that
 * onCreateDefViewHolder created, so the type constants and holder classes must stay in step. The
 * adapter registers itself as the item click listener. A click sends a Sensors tracking event and
 * then opens the item's link through the deep-link interpreter.
 */
package com.oppo.store.product.adapter

import android.app.Activity
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.oppo.store.ContextGetter
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.product.R
import com.oppo.store.protobuf.ProductDetailInfos
import com.oppo.store.util.DecimalFormatUtils
import com.oppo.store.util.exposure.ProductStatisticsUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean

class ProductRecommendAdapter : BaseQuickAdapter<ProductDetailInfos?, BaseViewHolder>(R.layout.product_item_staggered_card2), BaseQuickAdapter.OnItemClickListener {

    /**
     * Loaded once per adapter from the app assets and shared by the price fields of every product
     * card.
     */
    private var typeface: Typeface = Typeface.createFromAsset(ContextGetter.getContext().assets, "fonts/Oppo_Sans_Medium.ttf")

    init {
        setOnItemClickListener(this)
    }

    override fun convert(helper: BaseViewHolder?, item: ProductDetailInfos?) {
        // Image holders load only the cover. Product holders with a null item are left as they
        // are.
        if (helper is ImageViewHolder) {
            FrescoEngine.load(item?.url).into(helper.cover)
        } else if (helper is ProductViewHolder && item != null) {
            helper.bindProduct(item)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        // A null item or a null type both yield -1, which onCreateDefViewHolder maps to
        // EmptyViewHolder.
        return if (getData()[position]?.configProductType != null) getData()[position]?.configProductType ?: -1 else -1
    }

    /**
     * Views are inflated without a parent, so the root layout params from the XML are not applied.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = if (viewType == TYPE_PRODUCT) {
        //设置商品样式
        val itemView = View.inflate(mContext, R.layout.product_item_staggered_card2, null)
        ProductViewHolder(itemView)
    } else if (viewType == TYPE_IMAGE) {
        //图片的数据结构
        val itemView = View.inflate(mContext, R.layout.product_recommend_image_item, null)
        ImageViewHolder(itemView)
    } else EmptyViewHolder(View(parent.context))

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val infos = adapter.getData()[position] as ProductDetailInfos

        // skuId and title fall back to empty strings when null. The position is sent as text, and
        // attach comes from the shared ProductStatisticsUtils instance.
        val instance = SensorsBean().apply {
            setValue("module", "商详-下架广告")
            setValue("toolid", "00000")
            setValue("adPosition", "$position")
            setValue("adId", "${infos.skuId ?: ""}")
            setValue("adName", "${infos.title ?: ""}")
            setValue("attach", ProductStatisticsUtils.Companion.getInstance().getAttach())
        }
        StatisticsUtil.trackSensorsEvent(instance)
        // A login interceptor is added only when isLogin is 1. The navigation call takes an
        // Activity, so the cast relies on the adapter's context being one.
        DeepLinkInterpreter(infos.link, if (infos.isLogin == 1) LoginInterceptor() else null).navigate((mContext as Activity), null)
    }

    inner class EmptyViewHolder(itemView: View) : BaseViewHolder(itemView)

    inner class ImageViewHolder(view: View) : BaseViewHolder(view) {
        val cover: SimpleDraweeView = view.findViewById(R.id.iv_goods_cover)
    }

    inner class ProductViewHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * There are two price modes. When marketPrice is empty, the numeric price is shown with a
         * sign, plus an optional struck-through original price. Otherwise marketPrice is shown as
         * given, and the strike-through field and the sign are hidden.
         */
        fun bindProduct(infoBean: ProductDetailInfos) {
            val phoneImg = getView<SimpleDraweeView>(R.id.iv_phone_img)
            FrescoEngine.load(infoBean.url).into(phoneImg)
            T(R.id.tv_phone_name, infoBean.title)
            val tvSign = getView<TextView>(R.id.tv_product_price_sign)
            if (TextUtils.isEmpty(infoBean.marketPrice)) {
                val tvTruePrice = getView<TextView>(R.id.tv_phone_true_price)
                if (infoBean.price != null) {
                    // 整数价格与带小数价格使用不同的格式
                    if (infoBean.price - Math.floor(infoBean.price) == 0.0) {
                        T(R.id.tv_phone_true_price, DecimalFormatUtils.formatWholePrice(infoBean.price))
                    } else {
                        T(R.id.tv_phone_true_price, DecimalFormatUtils.formatFractionalPrice(infoBean.price))
                    }
                    tvSign.visibility = View.VISIBLE
                } else {
                    // The text is cleared because recycled holders may still show a previous
                    // item's price.
                    tvTruePrice.text = ""
                    tvSign.visibility = View.GONE
                }

                val tvFalsePrice = getView<TextView>(R.id.tv_phone_false_price)
                tvFalsePrice.typeface = this@ProductRecommendAdapter.typeface
                tvTruePrice.typeface = this@ProductRecommendAdapter.typeface

                tvTruePrice.includeFontPadding = true

                //设置中划线
                tvFalsePrice.paint.flags = tvFalsePrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

                // 判断市场价原价是否有效
                infoBean.originalPrice?.run {
                    // Only shown when originalPrice is present. It follows the same whole or
                    // fractional rule as the price, using the amount formatters.
                    tvFalsePrice.visibility = View.VISIBLE
                    with(tvFalsePrice) {
                        if (this@run - Math.floor(this@run) == 0.0) {
                            setText(DecimalFormatUtils.formatWholeAmount(this@run))
                        } else {
                            setText(DecimalFormatUtils.formatFractionalAmount(this@run))
                        }
                    }
                } ?: let {
                    // A null originalPrice hides the field so that a recycled holder does not keep
                    // an old value.
                    tvFalsePrice.visibility = View.GONE
                }
            } else {
                T(R.id.tv_phone_true_price, infoBean.marketPrice)
                z(R.id.tv_phone_false_price, false)
                tvSign.visibility = View.GONE
            }
        }
    }


    companion object {
        /**
         * These values are matched against configProductType from the data in getDefItemViewType.
         */
        private const val TYPE_PRODUCT = 601
        private const val TYPE_IMAGE = 602
    }
}
