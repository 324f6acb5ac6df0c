/*
 * Binds product data into one RecyclerView row, in one of two modes: store products through
 * setContent and points-redeemable products through setCreditsContent. The constructor sets fixed
 * styling once per holder: the strikethrough paint, the alpha of the label background, and the
 * price font for some view types. Each bind call then sets the text, visibility and click target
 * of the same cached views. The numeric constructor argument viewType decides which optional views
 * are looked up and which visibility rules apply. A click sends a tracking event first and then
 * opens the bound link through DeepLinkInterpreter.
 */
package com.oppo.store.action.adapter.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.LeadingMarginSpan
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.ResizeOptions
import com.oppo.store.ContextGetter
import com.oppo.store.action.R
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.protobuf.SpuCreditsDetails
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import java.text.DecimalFormat

/**
 * viewType is compared only against 1, 2 and 3 in this class. It defaults to 1, so callers that
 * leave it out get the font setup and none of the type-2 or type-3 branches.
 */
class ChildProductViewHolder(
        itemView: View,
        private val viewType: Int = 1
) : RecyclerView.ViewHolder(itemView) {
    private val productImage: ImageView = itemView.findViewById(R.id.product_item_iv)
    private val titleView: TextView = itemView.findViewById(R.id.product_item_title)
    private val descriptionView: TextView = itemView.findViewById(R.id.product_item_des)
    private val priceSignView: TextView = itemView.findViewById(R.id.product_item_price_sign)
    private val priceView: TextView = itemView.findViewById(R.id.product_item_price)
    private val oldPriceView: TextView = itemView.findViewById(R.id.product_item_old_price)
    private val offLabelView: TextView = itemView.findViewById(R.id.off_label)
    private val offLabelBgView: TextView = itemView.findViewById(R.id.off_label_bg)
    /**
     * Runs once per holder, not once per bind, so anything set here stays until a bind call
     * overrides it.
     */
    init {
        offLabelBgView.visibility = View.GONE
        oldPriceView.paint.apply {
            color = Color.parseColor("#4c000000")
            // Assigning flags replaces every paint flag, including any anti-aliasing set earlier,
            // and leaves only strikethrough. setPriceDataFromStore later ORs the same flag back
            // in.
            flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        offLabelBgView.apply {
            // The night-mode check happens only at construction, so a holder built before a theme
            // change keeps its old alpha until it is recreated.
            if (NearDarkModeUtil.isNightMode(ContextGetter.getContext())) {
                this.alpha = 0.8f
            } else {
                this.alpha = 0.3f
            }
        }
        priceSignView.visibility = View.GONE
        if (viewType == 1 || viewType == 2) {
            // The typeface is loaded from assets each time a holder of type 1 or 2 is created.
            // Holders of type 3 keep the font from the layout.
            val typeface = Typeface.createFromAsset(ContextGetter.getContext().assets, "fonts/Oppo_Sans_Medium.ttf")
            priceView.typeface = typeface
            oldPriceView.typeface = typeface
        }
    }

    @SuppressLint("SetTextI18n")
    fun setContent(bean: ProductInfosBean?, position: Int) {
        // A null bean returns before any view is touched, so a recycled row keeps whatever the
        // previous bind showed.
        if (bean == null) {
            return
        }
        // Price views are set first and independently of the viewType branches below.
        setPriceDataFromStore(bean)
        ImageLoader.load(bean.url).placeholder(R.color.base_img_bg).into(productImage)
        // The icon is sized and shown only for viewType 2 with a non-empty nameLabel. hasNameLabel
        // then decides whether the title needs indenting to make room for the icon.
        val hasNameLabel = if (viewType == 2) {
            if (!bean.nameLabel.isNullOrEmpty()) {
                val newProductIcon = itemView.findViewById<ImageView>(R.id.new_product)
                newProductIcon.apply {
                    visibility = View.VISIBLE
                    // The label's pixel sizes are divided by 3 before dp conversion. For example,
                    // 90 by 36 becomes 30 by 12 dp. When either size is 0, the layout params are
                    // left as they were, which may be from an earlier bind.
                    if (bean.nameLabelWidth!= 0 && bean.nameLabelHeight!= 0) {
                        layoutParams.width = DisplayUtil.dip2px(
                                bean.nameLabelWidth / 3f)
                        layoutParams.height = DisplayUtil.dip2px(
                                bean.nameLabelHeight / 3f)
                    }
                }
                ImageLoader.load(bean.nameLabel)
                        .roundCorner(DisplayUtil.dip2px(2f))
                        .into(newProductIcon)
                true
            } else {
                itemView.findViewById<ImageView>(R.id.new_product).visibility = View.GONE
                false
            }
        } else false
        titleView.text = if (TextUtils.isEmpty(bean.title)) "" else
            if (hasNameLabel) {
                val titleStr = bean.title
                val ss = SpannableString(titleStr)
                // 两倍间距  +   图标宽度
                val labelWidth = DisplayUtil.dip2px(
                        if (bean.nameLabelWidth != 0) bean.nameLabelWidth / 3f + 2 else 29f)
                // LeadingMarginSpan.Standard(first, rest) indents only the first line by
                // labelWidth. Wrapped lines start at 0, so only the first line clears the icon.
                ss.setSpan(LeadingMarginSpan.Standard(labelWidth, 0),
                        0, ss.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                ss
            } else bean.title
        descriptionView.text = if (TextUtils.isEmpty(bean.secondTitle)) {
            // For viewType 3 the view becomes INVISIBLE, which keeps its height so rows stay
            // aligned. Other view types collapse it with GONE.
            descriptionView.visibility = if(viewType == 3) View.INVISIBLE else View.GONE
            ""
        } else {
            descriptionView.visibility = View.VISIBLE
            bean.secondTitle
        }
        val labels  = bean.labels
        // Only the first label is shown. Later entries in labels are ignored.
        if (labels != null && labels.isNotEmpty()) {
            val label = labels[0]
            val labelName = label.name
            if (TextUtils.isEmpty(labelName)) {
                offLabelView.visibility = View.INVISIBLE
                offLabelBgView.visibility = View.INVISIBLE
            } else {
                offLabelView.text = labelName
                // Visibility is raised to VISIBLE only from the hidden states this method itself
                // sets, which are INVISIBLE here and GONE from init for the background.
                if (offLabelView.visibility == View.INVISIBLE) {
                    offLabelView.visibility = View.VISIBLE
                }
                if (offLabelBgView.visibility == View.GONE || offLabelBgView.visibility == View.INVISIBLE) {
                    offLabelBgView.visibility = View.VISIBLE
                }
            }
        } else {
            offLabelBgView.visibility = View.INVISIBLE
            offLabelView.visibility = View.INVISIBLE
        }

        try {
            // For viewType 2, the off-label pair is hidden no matter what the labels branch above
            // set. These views are then replaced by the live label, heytap text and price prefix
            // and suffix below.
            if (viewType == 2) {
                offLabelView.visibility = View.GONE
                offLabelBgView.visibility = View.GONE

                val heyTap = itemView.findViewById<TextView>(R.id.hey_tap)
                val liveLabel = itemView.findViewById<ConstraintLayout>(R.id.live_label_bg)
                if (bean.imageLabel.isNullOrEmpty()) {
                    liveLabel.visibility = View.GONE
                } else {
                    liveLabel.visibility = View.VISIBLE
                }
                if (bean.heytapInfos.isNullOrEmpty()) {
                    heyTap.visibility = View.GONE
                } else {
                    heyTap.visibility = View.VISIBLE
                    heyTap.text  = bean.heytapInfos ?: ""
                }
                val startPriceTips = itemView.findViewById<TextView>(R.id.product_item_price_start_tips)
                val endPriceTips = itemView.findViewById<TextView>(R.id.product_item_price_end_tips)
                if (bean.pricePrefix.isNullOrEmpty()) {
                    startPriceTips.visibility = View.GONE
                } else {
                    startPriceTips.visibility = View.VISIBLE
                    startPriceTips.text = bean.pricePrefix ?: ""
                }
                if (bean.priceSuffix.isNullOrEmpty()) {
                    endPriceTips.visibility = View.GONE
                } else {
                    endPriceTips.visibility = View.VISIBLE
                    endPriceTips.text = bean.priceSuffix ?: ""
                }

            }
            
            val activityList= bean.activityList
            // Chips are rebuilt only when activityList has entries. removeAllViews runs inside
            // this branch, so a null or empty list leaves label_layout untouched.
            if (activityList!=null && activityList.size>0) {
                val label = itemView.findViewById<LinearLayout>(R.id.label_layout)
                label.removeAllViews()
                for ((index, item) in activityList.withIndex()) {
                    // A null item or a null or empty activityInfo makes this expression null or
                    // true, so the item is skipped without adding a view.
                    if (item?.activityInfo?.isNullOrEmpty() == false) {
                        // A null type becomes 0, which matches no styled branch below and gets the
                        // plain chip with default color and no background.
                        val labelTypeId = item.type ?: 0
                        val labelParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // Every chip has a fixed height of 13.333 dp. Chips after the first get a
                        // 4 dp start margin, judged by their index in activityList, not by how
                        // many chips were added.
                        labelParams.height = DisplayUtil.dip2px(13.333f)
                        if (index != 0) {
                            labelParams.marginStart = DisplayUtil.dip2px(4f)
                        }

                        // Type 3 chips use the base_juan drawable. Their 16.333 dp start padding
                        // keeps the text clear of the start of that drawable.
                        if (labelTypeId == 3) {
                            val content = TextView(itemView.context)
                            content.textSize = 8f
                            content.text = item.activityInfo ?: ""
                            content.setTextColor(Color.parseColor("#F03446"))
                            content.setPadding(DisplayUtil.dip2px(16.333f), 0, DisplayUtil.dip2px(3f), 0)
                            content.background =
                                ContextGetter.getContext().getDrawable(R.drawable.base_juan)
                            content.layoutParams = labelParams

                            content.gravity = Gravity.CENTER

                            label.addView(content)
                        } else {
                            val content = TextView(itemView.context)
                            content.text = item.activityInfo ?: ""
                            content.textSize = 8f
                            content.setPadding(
                                DisplayUtil.dip2px(3f),
                                DisplayUtil.dip2px(1f),
                                DisplayUtil.dip2px(3f),
                                DisplayUtil.dip2px(3f)
                            )
                            content.layoutParams = labelParams
                            // Only types 1, 2, 4 and 5 get a color and background. Any other value
                            // keeps the TextView defaults.
                            when (labelTypeId) {
                                1 -> {
                                    content.setTextColor(Color.parseColor("#007AFF"))
                                    content.background =
                                        ContextGetter.getContext().getDrawable(R.drawable.action_recommend_label_blue_bg)
                                }
                                2, 4, 5 -> {
                                    content.setTextColor(Color.parseColor("#F03446"))
                                    content.background =
                                        ContextGetter.getContext().getDrawable(R.drawable.action_recommend_label_bg)
                                }
                            }
                            label.addView(
                                content
                            )
                        }
                    }
                }
            }

        }catch (e:Exception){

        }

        // A new listener replaces the old one on each bind. It acts only when the view's context
        // is an Activity and link is non-empty.
        itemView.setOnClickListener {
            val context = itemView.context
            if (context is Activity) {
                if (!TextUtils.isEmpty(bean.link)) {
                    val href = bean.link!!
                    val sensorsBean= SensorsBean()
                    // module is set only for bean.type 1, 2 or 3. Other types send the event
                    // without a module value.
                    when(bean.type) {
                        1 -> {
                            sensorsBean.setValue("module","原生列表页-原生活动-商品列表")
                        }
                        2 -> {
                            sensorsBean.setValue("module","原生列表页-机型推荐-商品列表")
                        }
                        3 -> {
                            sensorsBean.setValue("module","原生列表页-积分抵扣-商品列表")
                        }
                    }
                    sensorsBean.setValue("adPosition",position.toString())
                    sensorsBean.setValue("adId",bean.id?.toString()?: "")
                    sensorsBean.setValue("adName",bean.title?: "")
                    sensorsBean.setValue("addetail",bean.thirdTitle?: "")
                    // The click is tracked before navigation starts, so it is recorded even if the
                    // navigation is then intercepted.
                    StatisticsUtil.trackAdClick(sensorsBean)


                    // If isLogin is set, a LoginInterceptor is passed to DeepLinkInterpreter.
                    // Otherwise the interceptor is null.
                    val interceptor = if (bean.isLogin) LoginInterceptor() else null
                    val interpreter = DeepLinkInterpreter(href, interceptor)
                    interpreter.navigate(context, null)
                }
            }
        }
    }

    /**
     * marketPrice takes precedence. When it is non-empty, it is shown as raw text and the numeric
     * price and original price are ignored.
     */
    private fun setPriceDataFromStore(bean: ProductInfosBean) {
        if (TextUtils.isEmpty(bean.marketPrice)) {
            val df0 = DecimalFormat("#0")
            val df2 = DecimalFormat("#0.00")
            val price = bean.price //系统价
            if (price != null) { //存在系统价格是,展示
                // Whole values are formatted without decimals and others with two decimals. For
                // example, 1999.0 becomes "1999" and 1999.5 becomes "1999.50".
                priceView.text = if (price - Math.floor(price) == 0.0) {
                    String.format("%s", df0.format(price)) //没有小数
                } else {
                    String.format("%s", df2.format(price))
                }
                // The sign view is shown together with a numeric price and hidden when price is
                // null, so the sign never appears next to empty text.
                if (priceSignView.visibility == View.GONE) {
                    priceSignView.visibility = View.VISIBLE
                }
            } else {
                priceView.text = ""
                if (priceSignView.visibility == View.VISIBLE) {
                    priceSignView.visibility = View.GONE
                }
            }
            if (!NullObjectUtil.isNull(bean.originalPrice)) {
                val originPrice = bean.originalPrice!!
                val orgPriceString = if (originPrice - Math.floor(originPrice) == 0.0) {
                    // The original price carries its own "¥" prefix because it does not use
                    // priceSignView.
                    String.format("¥%s", df0.format(originPrice)) //没有小数
                } else {
                    String.format("¥%s", df2.format(originPrice))
                }
                val ss = SpannableString(orgPriceString)
                // The text gets both a StrikethroughSpan and the paint flag on the next lines.
                // Either one alone draws the line.
                ss.setSpan(StrikethroughSpan(), 0,
                        orgPriceString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                oldPriceView.text = ss
                oldPriceView.visibility = View.VISIBLE
                oldPriceView.paint.flags = oldPriceView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                oldPriceView.visibility = View.GONE
            }
        } else {
            priceView.text = bean.marketPrice
            oldPriceView.visibility = View.GONE
            priceSignView.visibility = View.GONE
            // The sign view is hidden and then shown again only if the market text contains an
            // ASCII "?" or a full-width "？".
            if (bean.marketPrice!!.isNotEmpty() && bean.marketPrice!!.contains("?")) {
                priceSignView.visibility = View.VISIBLE
            } else if (bean.marketPrice!!.contains("？")) {
                priceSignView.visibility = View.VISIBLE
            }
        }
    }

    //积分商品
    @SuppressLint("SetTextI18n")
    fun setCreditsContent(details: SpuCreditsDetails?, position: Int) {
        if (details == null) {
            return
        }
        // Both price views are hidden for credit items. setContent and setPriceDataFromStore set
        // their text but never set priceView back to VISIBLE.
        oldPriceView.visibility = View.GONE
        priceView.visibility = View.GONE

        // A ResizeOptions of 0 by 0 is passed with the library's default mode instead of a target
        // size.
        val options = ResizeOptions(0, 0)
        options.setMode(ResizeOptions.Companion.defaultMode())
        ImageLoader.load(details.url).resizeOptions(options).into(productImage)
        titleView.text = details.name ?: ""
        // The description color is set here and not reset by setContent, so a holder reused across
        // the two modes keeps this color.
        descriptionView.setTextColor(Color.parseColor("#F03446"))
        descriptionView.text = if (TextUtils.isEmpty(details.creditText)) {
            descriptionView.visibility = View.GONE
            ""
        } else {
            descriptionView.visibility = View.VISIBLE
            details.creditText
        }
        // A null creditsRateDesc hides both the label and its background. A non-null value shows
        // the background only for viewType 3 and otherwise leaves it as it was.
        if (details.creditsRateDesc != null) {
            if (TextUtils.isEmpty(details.creditsRateDesc)) {
                offLabelView.visibility = View.GONE
            } else {
                offLabelView.text = details.creditsRateDesc
                if (offLabelView.visibility == View.GONE) {
                    offLabelView.visibility = View.VISIBLE
                }
            }
            if (viewType == 3) {
                offLabelBgView.visibility = View.VISIBLE
            }
        } else {
            offLabelView.visibility = View.GONE
            offLabelBgView.visibility = View.GONE
        }

        // Unlike setContent, this listener always passes no login interceptor. It also reports
        // through trackEvent with a fixed event name and toolid instead of trackAdClick.
        itemView.setOnClickListener {
            val context = itemView.context
            if (context is Activity) {
                if (!TextUtils.isEmpty(details.link)) {
                    val href = details.link!!

                    val sensorsBean= SensorsBean()
                    sensorsBean.setValue("module","原生列表页-积分抵现-商品列表")
                    sensorsBean.setValue("toolid","00000")
                    sensorsBean.setValue("adPosition",position.toString())
                    // adId comes from goodsSkuId, and a null id is sent as an empty string.
                    sensorsBean.setValue("adId",details.goodsSkuId?.toString()?: "")
                    sensorsBean.setValue("adName",details.name?: "")
                    sensorsBean.setValue("addetail",details.nameExtra?: "")
                    StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean)


                    val interpreter = DeepLinkInterpreter(href)
                    interpreter.navigate(context, null)
                }
            }
        }
    }

}
