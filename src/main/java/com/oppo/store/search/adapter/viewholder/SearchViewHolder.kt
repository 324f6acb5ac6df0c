/*
 * Binds one search-result item to a product card, adjusting the card by a view type passed at
 * construction. The common views are looked up once in the constructor, while views that only some
 * types have are looked up inside the setters, guarded by the isVipType or isDefaultType flags.
 * bindData is the single entry point. It loads the image and then runs the setters for name,
 * labels, price affixes, price, image label, comments and sell points. Each setter writes both the
 * shown and the hidden state, so a reused holder does not keep values from an earlier item. Label
 * overflow is trimmed after layout through posted callbacks.
 */
package com.oppo.store.search.adapter.viewholder

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.LeadingMarginSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.store.ContextGetter
import com.oppo.store.db.entity.search.bean.SearchResultBean.InfosBean
import com.oppo.store.protobuf.GoodsActivityInfo
import com.oppo.store.search.R
import com.oppo.store.util.DecimalFormatUtils
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.GlideUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.PriceUtil

private const val TAG = "ProductViewHolder"

open class SearchViewHolder(viewType: Int = TYPE_SEARCH_DEFAULT, itemView: View) : BaseViewHolder(itemView) {

    private val mViewType: Int = viewType
    /**
     * Loaded from the app assets each time a holder is constructed.
     */
    private val myTypeface: Typeface = Typeface.createFromAsset(ContextGetter.getContext().assets, "fonts/Oppo_Sans_Medium.ttf")
    /**
     * These shared views are resolved once here, so every layout used with this holder must
     * contain these ids.
     */
    private val mImage: ImageView = itemView.findViewById(R.id.search_product_image)
    private val mBenefitImage: ImageView = itemView.findViewById(R.id.search_product_benefit)
    private val mName: TextView = itemView.findViewById(R.id.search_product_name)
    private val mSecondName: TextView = itemView.findViewById(R.id.search_product_second_name)
    private val mPriceBefore: TextView = itemView.findViewById(R.id.search_product_price_before_text)
    private val mPriceAfter: TextView = itemView.findViewById(R.id.search_product_price_after_text)
    private val mPricePrefix: TextView = itemView.findViewById(R.id.search_product_price_sign)
    private val mPrice: TextView = itemView.findViewById(R.id.search_product_true_price)
    private val mOriginPrice: TextView = itemView.findViewById(R.id.search_product_origin_price)
    private val mOriginPriceSign: TextView = itemView.findViewById(R.id.search_product_origin_price_sign)
    private val mLabelLayout: LinearLayout = itemView.findViewById(R.id.search_label_layout)
    /**
     * VIP, grid and list share the VIP-style branches. TYPE_SEARCH_LIVE matches neither this flag
     * nor isDefaultType, so those type-specific branches skip it.
     */
    private val isVipType = mViewType == TYPE_SEARCH_VIP || mViewType == TYPE_SEARCH_GRID
            || mViewType == TYPE_SEARCH_LIST
    private val isDefaultType = mViewType == TYPE_SEARCH_DEFAULT

    // Hides trailing labels that would overflow the available width once laid out
    private fun setGoodsNameAndLabel() {
        // Posted so it runs after layout, when x and width are measured. Each visible child posts
        // again and is checked against the limit on its own, starting from the last child.
        mLabelLayout.post {
            LogUtil.debug(TAG, "setGoodsNameAndLabel childCount: ${mLabelLayout.childCount}")
            val fatherX = mLabelLayout.x
            val padding = mLabelLayout.width
            for (i in mLabelLayout.childCount - 1 downTo 0) {
                val v = mLabelLayout.getChildAt(i)
                if (v != null) {
                    if (v.visibility == View.VISIBLE) {
                        LogUtil.debug(TAG, "setGoodsNameAndLabel: $i")
                        mLabelLayout.getChildAt(i).post {
                            LogUtil.debug(TAG, "setGoodsNameAndLabel: x :${v.x} width: ${v.width} fatherX: $fatherX")
                            // Example for VIP, grid or list: fatherX 20 and a layout width of 300
                            // give a limit of 320. Other types use the screen width minus 12dp
                            // instead.
                            val maxWidth = if (mViewType == TYPE_SEARCH_VIP || mViewType == TYPE_SEARCH_GRID
                                    || mViewType == TYPE_SEARCH_LIST) {
                                (fatherX + padding).toInt()
                            } else {
                                DisplayUtil.getScreenWidth(ContextGetter.getContext()) - DisplayUtil.dip2px(12f)
                            }
                            // v.x is relative to mLabelLayout, so fatherX is added. For example, a
                            // label at x 280 with width 50 gives 20+280+50 = 350, which is over
                            // 320, so it is hidden.
                            if (v.x + fatherX + v.width > maxWidth) {
                                v.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one label chip and styles it by activity type. The margin check reads the current
     * childCount, so it must run before the chip is added. That way the first chip has no left
     * margin and later chips get 4dp.
     */
    private fun createView(context: Context, type: Int, text: String): TextView {
        val view = TextView(context)
        view.text = text
        view.textSize = 8f
        val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        if (mLabelLayout.childCount > 0) {
            layoutParams.setMargins(DisplayUtil.dip2px(4f), 0, 0, 0)
        }
        view.layoutParams = layoutParams
        view.setPadding(DisplayUtil.dip2px(3f), DisplayUtil.dip2px(1f), DisplayUtil.dip2px(3f), 0)
        when (type) {
            // Type 1 uses the blue stroke style.
            1 -> {
                view.setBackgroundResource(R.drawable.base_blue_stroke_fillet_bg)
                view.setTextColor(mLabelLayout.context.resources.getColor(R.color.base_color_blue_stroke))
            }
            // Types 2, 4 and 5 share the red stroke style, and type 2 also swaps the label text
            // for a fixed string.
            2, 4, 5 -> {
                if (type == 2) {
                    view.text = "赠"
                }
                view.setBackgroundResource(R.drawable.base_red_stroke_fillet_bg)
                view.setTextColor(mLabelLayout.context.resources.getColor(R.color.base_color_red_stroke))
            }
            // Type 3 uses the coupon background. Its wider left padding of 16dp replaces the
            // default 3dp set above.
            3 -> {
                view.setBackgroundResource(R.drawable.base_juan)
                view.setTextColor(mLabelLayout.context.resources.getColor(R.color.base_color_red_stroke))
                view.setPadding(DisplayUtil.dip2px(16f), DisplayUtil.dip2px(1f), DisplayUtil.dip2px(3f), 0)
            }
            // Type 0 uses the new-product background with white text. Types not listed here keep
            // no background and the default text colour.
            0 -> {
                view.setBackgroundResource(R.drawable.search_new_product_bg)
                view.setTextColor(mLabelLayout.context.resources.getColor(R.color.base_state_text_white_color))
            }
        }
        return view
    }


    /**
     * Rebuilds the label row from the activity list. Each createView call runs before its addView,
     * so chips after the first get their margin.
     */
    private fun setActivityList(activityList: MutableList<GoodsActivityInfo>) {
        if (activityList.isNotEmpty()) {
            // Clears the chips from a previous bind first, so labels do not pile up on a reused
            // holder. An empty list only hides the row and leaves old children in place.
            mLabelLayout.removeAllViews()
            for (data in activityList) {
                mLabelLayout.addView(createView(mLabelLayout.context, data.type.toInt(), data.activityInfo))
            }
            mLabelLayout.visibility = View.VISIBLE
            // Runs only after the chips are added, so the posted check sees the full row.
            setGoodsNameAndLabel()
        } else {
            mLabelLayout.visibility = View.GONE
        }
    }

    /**
     * Rounds a count down for display. For example, 57 gives "57" plus the suffix, 345 gives 300
     * plus "+", 4567 gives 4000 plus "+", and 23456 gives 23456/10000 = 2 with the ten-thousand
     * suffix. A negative count gives an empty string.
     */
    private fun commentCountText(t: Long): String {
        var commentCountText = ""
        if (t < 0) {
            commentCountText = ""
        } else if (t in 0..99) {
            commentCountText = "$t" + "条评论"
        } else if (t in 100..999) {
            commentCountText = "${t - t % 100}" + "+条评论"
        } else if (t in 1000..9999) {
            commentCountText = "${t - t % 1000}" + "+条评论"
        } else if (t >= 10000) {
            commentCountText = "${t / 10000}" + "万+条评论"
        }
        return commentCountText
    }

    /**
     * Only the default layout has product_comment. A count of null or up to 200 hides it, so from
     * here only the rounded 300+, 1000+ and ten-thousand forms appear.
     */
    private fun setComments(infosBean: InfosBean) {
        if (isDefaultType) {
            val comment: TextView = itemView.findViewById(R.id.product_comment)
            val commentCount = infosBean.commentCount
            if (commentCount != null && commentCount > 200) {
                val show = StringBuilder()
                show.append(commentCountText(commentCount))
                        .append("  ")
                val commentRate = infosBean.commentRate
                // The rating part is added only for a positive rate. Otherwise the text ends with
                // the two spaces after the count.
                if (commentRate != null && commentRate > 0) {
                    show.append(DecimalFormatUtils.formatPercent(commentRate, false))
                            .append("%好评")
                }
                comment.text = show
                comment.visibility = View.VISIBLE
            } else {
                comment.visibility = View.GONE
            }
        }

    }

    /**
     * Sets the title, plus either the VIP info line or the subtitle.
     */
    private fun setName(infosBean: InfosBean) {
        val name = infosBean.title
        val mBenefitUrl = infosBean.nameLabel
        val benefitWith = infosBean.nameLabelWidth
        val benefitHeight = infosBean.nameLabelHeight
        DisplayUtil.getDisplayMetrics(ContextGetter.getContext())

        var shouldShowPre = false
        // The name-label image is shown only with a non-empty URL and a non-zero width and height.
        if (TextUtils.isEmpty(mBenefitUrl) || benefitWith == 0 || benefitHeight == 0) {
            mBenefitImage.visibility = View.GONE
        } else {
            GlideUtil.loadImage(infosBean.nameLabel, mBenefitImage)
            shouldShowPre = true
            mBenefitImage.visibility = View.VISIBLE
        }
        if (shouldShowPre) {
            val sp = SpannableString(name)
            // LeadingMarginSpan.Standard(28dp, 0) indents only the first line of the title by
            // 28dp, which leaves room for the label image. Wrapped lines start at the edge.
            sp.setSpan(LeadingMarginSpan.Standard(DisplayUtil.dip2px(28f), 0), 0, sp.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            mName.text = sp
        } else {
            mName.text = name
        }
        mName.includeFontPadding = false
        // VIP-style layouts show heytapInfos in their own view and leave mSecondName untouched.
        // Other types show secondTitle.
        if (isVipType) {
            val vipText: TextView = itemView.findViewById(R.id.search_empty_card_vip_text)
            if (!TextUtils.isEmpty(infosBean.heytapInfos)) {
                vipText.visibility = View.VISIBLE
                vipText.text = infosBean.heytapInfos
            } else {
                vipText.visibility = View.GONE
            }
        } else {
            val secondName = infosBean.secondTitle
            if (!TextUtils.isEmpty(secondName)) {
                mSecondName.text = secondName
                mSecondName.visibility = View.VISIBLE
            } else {
                mSecondName.visibility = View.GONE
            }
        }

    }

    private fun setImageLabel(infosBean: InfosBean) {
        if (isVipType) {
            // statusAnim is shown when imageLabel is non-empty and hidden for a null or empty
            // value.
            val statusAnim: View = itemView.findViewById(R.id.live_card_status_anim)
            if (infosBean.imageLabel.isNullOrEmpty()) {
                statusAnim.visibility = View.GONE
            } else {
                statusAnim.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A non-empty marketPrice is shown as raw text in place of the number. The currency sign and
     * the struck-through original price are hidden, and the sign comes back only if the text holds
     * a full-width or ASCII question mark.
     */
    private fun setMarketPrice(infosBean: InfosBean) {
        if (!TextUtils.isEmpty(infosBean.marketPrice)) {
            mPrice.text = infosBean.marketPrice
            mOriginPrice.visibility = View.GONE
            mOriginPriceSign.visibility = View.GONE
            mPricePrefix.visibility = View.GONE
            mPrice.typeface = Typeface.DEFAULT
            mPrice.includeFontPadding = false
            if (infosBean.marketPrice.contains('？') || infosBean.marketPrice.contains('?')) {
                mPricePrefix.visibility = View.VISIBLE
            } else {
                mPricePrefix.visibility = View.GONE
            }
        } else {
            mPricePrefix.visibility = View.VISIBLE
            val truePrice = infosBean.price
            // When price is null, mPrice is cleared and the currency prefix is hidden.
            if (truePrice != null) {
                var trueStrPrice: String
                // Whole values such as 99.0 go through format3. Values with a fraction, such as
                // 99.5, go through format4, and PriceUtil.removeLastZero then trims the result.
                if (truePrice - Math.floor(truePrice) == 0.0) {
                    trueStrPrice = DecimalFormatUtils.format3(truePrice)
                } else {
                    trueStrPrice = DecimalFormatUtils.format4(truePrice)
                    trueStrPrice = PriceUtil.removeLastZero(trueStrPrice)
                }
                mPrice.text = trueStrPrice
                mPricePrefix.visibility = View.VISIBLE
            } else {
                mPrice.text = ""
                mPricePrefix.visibility = View.GONE
            }
            // This assignment adds the strike-through flag to the existing paint flags.
            mOriginPrice.paint.flags = mOriginPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // Restores the font padding that the market-price branch turned off on this reused
            // view.
            mPrice.includeFontPadding = true

            // Uses the same whole or fractional formatting as the selling price. The sign and the
            // original price are shown or hidden together.
            if (infosBean.originalPrice != null) {
                val originalPrice = infosBean.originalPrice
                mOriginPrice.visibility = View.VISIBLE
                mOriginPriceSign.visibility = View.VISIBLE
                var originPrice: String
                if (originalPrice - Math.floor(originalPrice) == 0.0) {
                    originPrice = DecimalFormatUtils.format3(originalPrice)
                } else {
                    originPrice = DecimalFormatUtils.format4(originalPrice)
                    originPrice = PriceUtil.removeLastZero(originPrice)
                }
                mOriginPrice.text = originPrice
            } else {
                mOriginPrice.visibility = View.GONE
                mOriginPriceSign.visibility = View.GONE
            }

        }
    }


    /**
     * Each affix is shown only when it is non-null and not empty.
     */
    private fun setPricePreAndAfter(infosBean: InfosBean) {
        if (infosBean.pricePrefix != null && infosBean.pricePrefix != "") {
            mPriceBefore.visibility = View.VISIBLE
            mPriceBefore.text = infosBean.pricePrefix
        } else {
            mPriceBefore.visibility = View.GONE
        }

        if (infosBean.priceSuffix != null && infosBean.priceSuffix != "") {
            mPriceAfter.visibility = View.VISIBLE
            mPriceAfter.text = infosBean.priceSuffix
        } else {
            mPriceAfter.visibility = View.GONE
        }
    }

    /**
     * Only the default layout has the three sell-point rows. Only the first three entries are
     * placed, and later entries are ignored.
     */
    private fun setSellPoints(infosBean: InfosBean) {
        if (isDefaultType) {
            val params: View = itemView.findViewById(R.id.product_params)
            val firstTitle: TextView = itemView.findViewById(R.id.first_params)
            val secondTitle: TextView = itemView.findViewById(R.id.second_params)
            val thirdTitle: TextView = itemView.findViewById(R.id.third_params)
            val firstContent: TextView = itemView.findViewById(R.id.first_sub_params)
            val secondContent: TextView = itemView.findViewById(R.id.second_sub_params)
            val thirdContent: TextView = itemView.findViewById(R.id.third_sub_params)
            val lineOne: View = itemView.findViewById(R.id.params_line_one)
            val lineTwo: View = itemView.findViewById(R.id.params_line_two)

            if (infosBean.sellPointsForms != null && !infosBean.sellPointsForms.isEmpty()) {
                firstTitle.text = ""
                firstContent.text = ""
                secondTitle.text = ""
                secondContent.text = ""
                thirdTitle.text = ""
                thirdContent.text = ""
                firstTitle.visibility = View.VISIBLE
                firstContent.visibility = View.VISIBLE
                secondTitle.visibility = View.VISIBLE
                secondContent.visibility = View.VISIBLE
                thirdTitle.visibility = View.VISIBLE
                thirdContent.visibility = View.VISIBLE
                lineOne.visibility = View.VISIBLE
                lineTwo.visibility = View.VISIBLE
                // The row chosen depends on i. The spannable built in each pass is not assigned to
                // any view, so only the plain mainTitle and subTitle reach the rows.
                for (i in 0..infosBean.sellPointsForms.size - 1) {
                    val ssb = StringBuilder()
                    ssb.append(infosBean.sellPointsForms[i].mainTitle)
                            .append("\n")
                    val charCount = ssb.length
                    ssb.append(infosBean.sellPointsForms[i].mainTitle)
                    val ss = SpannableString(ssb)
                    ss.setSpan(Typeface.DEFAULT, charCount, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (i == 0) {
                        firstTitle.text = infosBean.sellPointsForms[i].mainTitle
                        firstContent.text = infosBean.sellPointsForms[i].subTitle
                    } else if (i == 1) {
                        secondTitle.text = infosBean.sellPointsForms[i].mainTitle
                        secondContent.text = infosBean.sellPointsForms[i].subTitle
                    } else if (i == 2) {
                        thirdTitle.text = infosBean.sellPointsForms[i].mainTitle
                        thirdContent.text = infosBean.sellPointsForms[i].subTitle
                    }
                }

                // Rows are hidden when their title is empty after the loop. All rows are cleared
                // and made visible before the loop.
                if (thirdTitle.text.isEmpty()) {
                    thirdTitle.visibility = View.GONE
                    thirdContent.visibility = View.GONE
                    lineTwo.visibility = View.GONE
                }

                if (secondTitle.text.isEmpty()) {
                    secondTitle.visibility = View.GONE
                    secondContent.visibility = View.GONE
                    lineOne.visibility = View.GONE
                }

                // A row is keyed on its title alone, so an entry with an empty mainTitle hides its
                // row even when it has a subTitle.
                if (firstTitle.text.isEmpty()) {
                    firstTitle.visibility = View.GONE
                    firstContent.visibility = View.GONE
                }

                // The whole block is hidden when no row is left visible, such as when every entry
                // has an empty title.
                if (firstTitle.visibility == View.GONE && secondTitle.visibility == View.GONE && thirdTitle.visibility == View.GONE) {
                    params.visibility = View.GONE
                } else {
                    params.visibility = View.VISIBLE
                }
            } else {
                params.visibility = View.GONE
            }

        }
    }

    /**
     * Called for each item to bind. The setters are independent of each other, except that the
     * label row must be filled before its posted overflow check runs.
     */
    fun bindData(infosBean: InfosBean) {
        GlideUtil.loadImage(infosBean.url, mImage)
        setName(infosBean)
        // A null activityList hides the label row.
        if (infosBean.activityList != null) {
            setActivityList(infosBean.activityList)
        } else {
            mLabelLayout.visibility = View.GONE
        }
        setPricePreAndAfter(infosBean)
        setMarketPrice(infosBean)
        setImageLabel(infosBean)
        setComments(infosBean)
        setSellPoints(infosBean)
    }


    /**
     * View-type codes passed to the constructor. They decide which optional views and branches
     * apply.
     */
    companion object {
        const val TYPE_SEARCH_VIP = 504
        const val TYPE_SEARCH_LIVE = 505
        const val TYPE_SEARCH_GRID = 601
        const val TYPE_SEARCH_LIST = 602
        const val TYPE_SEARCH_DEFAULT = 503
    }
}
