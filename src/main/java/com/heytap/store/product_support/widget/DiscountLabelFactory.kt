/*
 * Builds the small discount and tag labels used on product views, each as a new, text-less view
 * that the caller fills and adds to its own layout. Most public factories share createTextLabel
 * and differ only in background drawable and text color resource. createIconLabel builds a rounded
 * ConstraintLayout chip from a remote icon URL, a text, an optional hex color and a weight level.
 * Its colors come from an RGB triple (parsed or from getLabelColors) combined with a per-weight
 * alpha. In the isDarkMode branch, the text and stroke colors instead come from theme resources
 * chosen by getWeightTextColor.
 */
package com.heytap.store.product_support.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product_support.R
import com.heytap.store.product_support.util.parseHexColor

/**
 * 优惠标签 样式 创建工厂
 */
class DiscountLabelFactory {
    companion object {
        /**
         * LEVEL_1 to LEVEL_3 are the weights read by getLabelColors, getWeightTextColor and
         * getWeightAlpha, and any other value falls to their else branches.
         */
        const val LEVEL_1 = 1

        const val LEVEL_2 = 2

        const val LEVEL_3 = 3

        /**
         * 根据标签权重获取对应系列的颜色值（RGB格式）
         * @param labelWeight 标签权重等级 (LEVEL_1/LEVEL_2/LEVEL_3分别对应三个级别）
         * @return 颜色数组 [R, G, B]
         */
        private fun getLabelColors(labelWeight: Int): IntArray = intArrayOf(
            when (labelWeight) {
                // Each of the three when blocks fills one channel, so LEVEL_1 yields (243, 65,
                // 65), LEVEL_3 yields (0, 122, 255), and LEVEL_2 or an unknown weight yields (0,
                // 0, 0).
                LEVEL_1 -> 243
                LEVEL_2 -> 0
                LEVEL_3 -> 0   //蓝色
                else -> 0
            },
            when (labelWeight) {
                LEVEL_1 -> 65
                LEVEL_2 -> 0
                LEVEL_3 -> 122 //蓝色
                else -> 0
            },
            when (labelWeight) {
                LEVEL_1 -> 65
                LEVEL_2 -> 0
                LEVEL_3 -> 255 //蓝色
                else -> 0
            },
        )


        @JvmStatic
        @JvmName("createCouponLabel")
        fun createCouponLabel(context: Context): TextView {
            return createTextLabel(
                context,
                com.heytap.store.base.widget.R.drawable.widget_coupon_bg,
                com.heytap.store.base.core.R.color.oui_color_brand_normal
            )
        }

        @JvmStatic
        @JvmName("createBlackCardLabel")
        fun createBlackCardLabel(context: Context): TextView {
            // The only factory here that adds a drawable-resource icon before the text, and it
            // passes false so the text keeps its regular weight.
            return createIconTextLabel(
                context,
                R.drawable.pf_product_black_stroke_fillet_bg,
                com.heytap.store.base.core.R.color.oui_color_warning_bg,
                R.drawable.pf_product_blackcard_tag,
                false
            )
        }

        @JvmStatic
        @JvmName("createRedLabel")
        fun createRedLabel(context: Context): TextView {
            return createTextLabel(
                context,
                R.drawable.pf_product_red_stroke_fillet_bg,
                com.heytap.store.base.core.R.color.oui_color_brand_normal
            )
        }

        @JvmStatic
        @JvmName("createRedStrokeLabel")
        fun createRedStrokeLabel(context: Context): TextView {
            return createTextLabel(
                context,
                R.drawable.pf_product_red_stroke_fillet_bg,
                com.heytap.store.base.core.R.color.oui_color_brand_normal
            )
        }

        @JvmStatic
        @JvmName("createRedStrokeLabelAlt")
        fun createRedStrokeLabelAlt(context: Context): TextView {
            return createTextLabel(
                context,
                R.drawable.pf_product_red_stroke_fillet_bg,
                com.heytap.store.base.core.R.color.oui_color_brand_normal
            )
        }

        @JvmStatic
        @JvmName("createVipLabel")
        fun createVipLabel(context: Context): TextView {
            // Uses the VIP icon drawable as the whole background, with the member color for the
            // text.
            return createTextLabel(
                context,
                com.heytap.store.base.widget.R.drawable.widget_vip_icon,
                com.heytap.store.base.core.R.color.oui_color_member_normal
            )
        }

        @JvmStatic
        @JvmName("createBlueLabel")
        fun createBlueLabel(context: Context): TextView {
            return createTextLabel(
                context,
                R.drawable.pf_product_blue_stroke_fillet_bg,
                com.heytap.store.base.core.R.color.oui_color_information_normal
            )
        }

        @JvmStatic
        @JvmName("createInventoryLabel")
        fun createInventoryLabel(context: Context): TextView {
            // Text takes the top-background color resource, so the text contrasts only with the
            // inventory background drawable.
            return createTextLabel(
                context,
                R.drawable.pf_product_inventory_label_bg,
                com.heytap.store.base.core.R.color.oui_color_bg_top
            )
        }

        @JvmStatic
        @JvmName("createLiveCouponLabel")
        fun createLiveCouponLabel(context: Context): TextView {
            return createTextLabel(
                context,
                R.drawable.pf_product_live_coupon_tag,
                com.heytap.store.base.core.R.color.oui_color_brand_normal
            )
        }

        @JvmStatic
        @JvmName("createLiveSellPointLabel")
        fun createLiveSellPointLabel(context: Context): TextView {
            return createTextLabel(
                context,
                R.drawable.pf_product_live_sell_point_label_bg,
                com.heytap.store.base.core.R.color.oui_color_bg_top
            )
        }

        /**
         * Builds the same sizing as createTextLabel but with a fixed hex text color and a leading
         * logistics icon, so its text color does not change with the theme's color resources.
         */
        @JvmStatic
        @JvmName("createLogisticsLabel")
        fun createLogisticsLabel(context: Context): TextView {
            val view = TextView(context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setPadding(SizeUtils.dp2px(3f), 0, SizeUtils.dp2px(3f), 0)
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                setTextColor(Color.parseColor("#007AFF"))
                setBackgroundResource(R.drawable.pf_product_stroke_logistics_label)
            }

            // setCompoundDrawables draws with the drawable's current bounds, so the 12x14 dp
            // bounds must be set first. If the drawable cannot be loaded, the label is returned
            // without an icon.
            ContextCompat.getDrawable(context, R.drawable.pf_product_icon_logistics_label)?.let { drawable ->
                drawable.setBounds(0, 0, SizeUtils.dp2px(12f), SizeUtils.dp2px(14f))
                view.apply {
                    compoundDrawablePadding = SizeUtils.dp2px(2f)
                    setCompoundDrawables(drawable, null, null, null)
                }
            }

            return view
        }
        @JvmStatic
        @JvmName("createIconLabel")
        fun createIconLabel(
            context: Context,
            content: String,
            iconUrl: String,
            textColor: String,
            labelWeight: Int
        ): View {
            // Reorders the arguments for createIconLabelView, whose textColor comes before
            // content, and returns the container chip rather than a TextView.
            val view = createIconLabelView(context, textColor, content, iconUrl, labelWeight)
            return view
        }

        @JvmStatic
        @JvmName("createNewArrivalLabel")
        fun createNewArrivalLabel(context: Context): TextView {
            return createTextLabel(
                context,
                R.drawable.pf_product_new_arrival_label_bg,
                com.heytap.store.base.core.R.color.oui_color_bg_top
            )
        }

        /**
         * Shared base for most factories: it uses MarginLayoutParams so callers can add margins,
         * MATCH_PARENT height so the label fills its row, 3 dp side padding, centered 10 dp text,
         * and a color resolved through ContextCompat.
         */
        private fun createTextLabel(
            context: Context,
            @DrawableRes backgroundRes: Int,
            @ColorRes textColorRes: Int
        ): TextView {
            return TextView(context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setPadding(SizeUtils.dp2px(3f), 0, SizeUtils.dp2px(3f), 0)
                gravity = Gravity.CENTER
                setBackgroundResource(backgroundRes)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                setTextColor(ContextCompat.getColor(context, textColorRes))
            }
        }

        /**
         * Like createTextLabel but with 4 dp side padding, 1 dp bottom padding and a 12x12 dp icon
         * drawn left of the text with a 2 dp gap. Bold text is applied only when isTextBold is
         * true.
         */
        private fun createIconTextLabel(
            context: Context,
            @DrawableRes backgroundRes: Int,
            @ColorRes textColorRes: Int,
            @DrawableRes iconRes: Int,
            isTextBold: Boolean = false
        ): TextView {
            return TextView(context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setPadding(
                    SizeUtils.dp2px(4f),
                    0,
                    SizeUtils.dp2px(4f),
                    SizeUtils.dp2px(1f))
                gravity = Gravity.CENTER
                setBackgroundResource(backgroundRes)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                if(isTextBold){
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
                setTextColor(ContextCompat.getColor(context, textColorRes))


                // A null icon is passed through, which leaves the label showing text only.
                val icon = ContextCompat.getDrawable(context, iconRes)

                icon?.setBounds(
                    0,
                    0,
                    DisplayUtil.dip2px(12f),
                    DisplayUtil.dip2px(12f)
                )

                setCompoundDrawables(icon,  null, null, null)
                compoundDrawablePadding = DisplayUtil.dip2px(2f)
            }
        }

        /**
         * Builds a 16 dp high ConstraintLayout with an optional left ImageView and a TextView
         * constrained after it. Colors come from the parsed textColor or the weight's RGB triple,
         * and the isDarkMode branch switches text and stroke to getWeightTextColor.
         */
        private fun createIconLabelView(
            context: Context,
            textColor: String?,
            textContent: String,
            leftIconUrl: String?,
            labelWeight: Int
        ): android.view.View {
            // getLeftIconUrlEmpty is true exactly when leftIconUrl is neither null nor empty, and
            // it controls icon sizing, the text margin and the icon's visibility.
            val getLeftIconUrlEmpty = if(!leftIconUrl.isNullOrEmpty()) true else false
            // A non-null textColor is always parsed and replaces the weight colors, and only the
            // first three entries of the result are read later as R, G and B.
            val colors = textColor?.let { parseHexColor(it) } ?: getLabelColors(labelWeight)


            val leftImage = ImageView(context).apply {
                setId(R.id.information_label_img_id)

                // Default icon width is 8 dp, kept when the URL has no size parameters or parsing
                // fails.
                var imgWidth = DisplayUtil.dip2px(8f)

                val imgHeight = DisplayUtil.dip2px(12f)

                if(getLeftIconUrlEmpty){
                    // 按链接中的宽高参数等比计算图标宽度
                    try {
                        val result = leftIconUrl!!
                        // For a URL containing _w_=48&_h_=36 with imgHeight at 36 px, the width
                        // becomes 48*36/36 = 48 px, which keeps the aspect ratio at the fixed 12
                        // dp height. Integer division truncates the result.
                        val match = Regex("_w_=(\\d+)&_h_=(\\d+)").find(result)
                        if (match != null) {
                            val (width, height) = match.destructured
                            // The string check skips a literal "0" height. Any other failure, such
                            // as a number too large for toInt, is swallowed by the catch and
                            // leaves the default width.
                            if(height != "0"){
                                imgWidth = width.toInt()*imgHeight/height.toInt()
                            }
                        }
                    } catch (_: Exception) {
                    }
                }
                // Constraining top and bottom to the parent centers the icon vertically at the
                // container's start.
                layoutParams = ConstraintLayout.LayoutParams(imgWidth, imgHeight).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }

            val rightText: TextView = TextView(context)
            val isDarkMode = COUIDarkModeUtil.b(context)
            val textColor2 = if(isDarkMode){
                // 使用权重系统的文本颜色
                getWeightTextColor(context, labelWeight)
            } else {
                null
            }
            rightText.apply {
                // startToEnd needs the id set on leftImage. When the icon is GONE,
                // ConstraintLayout collapses it, so the text starts at the padding edge, and the 2
                // dp gap is added only when an icon is present.
                layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToEnd = leftImage.id
                    setMargins(if(getLeftIconUrlEmpty) DisplayUtil.dip2px(2f) else 0,0, 0, DisplayUtil.dip2px(1f))
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                gravity = Gravity.CENTER_VERTICAL
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                // 夜间模式下的文本颜色处理
                if(isDarkMode){
                    textColor2?.let { color ->
                        setTextColor(color)
                    } ?: run {
                        // With LEVEL_1 and colors (243, 65, 65), this gives ARGB (255, 243, 65,
                        // 65).
                        val textArgb = Color.argb(getWeightAlpha(labelWeight, true), colors[0], colors[1], colors[2])
                        setTextColor(textArgb)
                    }
                } else {
                    val textArgb = Color.argb(getWeightAlpha(labelWeight, true), colors[0], colors[1], colors[2])
                    setTextColor(textArgb)
                }
            }

            val container = ConstraintLayout(context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DisplayUtil.dip2px(16f)
                )
                setPadding(DisplayUtil.dip2px(4f), 0, DisplayUtil.dip2px(4f), 0)

                // 创建带圆角的背景
                val rd = GradientDrawable().apply {
                    // The fill color is the same resource in both modes, and only the 1 px stroke
                    // varies with weight and mode.
                    setColor(resources.getColor(
                        com.heytap.store.base.core.R.color.oui_color_text_disabled_white))
                    // 圆角 3dp
                    setCornerRadius(
                        DisplayUtil.dip2px(3f).toFloat()
                    )

                    // Outside the isDarkMode branch, the stroke uses the same RGB as the text but
                    // with the lower stroke alpha, for example 127 instead of 255 for LEVEL_1.
                    val strokeColor = if (isDarkMode) {
                        // 夜间模式使用权重系统的颜色
                        textColor2 ?: Color.argb(getWeightAlpha(labelWeight, false), colors[0], colors[1], colors[2])
                    } else {
                        Color.argb(getWeightAlpha(labelWeight, false), colors[0], colors[1], colors[2])
                    }
                    // Stroke width is given in raw pixels, so it stays 1 px at every screen
                    // density.
                    setStroke(1, strokeColor)
                }
                background = rd

                // The views are added before the text and image content is set, and the text is
                // assigned after the container exists.
                addView(leftImage)
                addView(rightText)
            }
            rightText.text = textContent
            // Visibility is set explicitly each time, so a hidden icon takes no space, and the
            // image is loaded asynchronously only when a URL exists.
            if(getLeftIconUrlEmpty){
                leftImage.visibility = View.VISIBLE
                ImageLoader.load(leftIconUrl!!, leftImage)

            }else{
                leftImage.visibility = View.GONE
            }

            return container
        }
        
        /**
         * Used only in the isDarkMode branch: weights map to the brand, secondary-text and
         * information color resources, and unknown weights fall back to secondary text.
         */
        private fun getWeightTextColor(context: Context, labelWeight: Int): Int {
            return when (labelWeight) {
                LEVEL_1 -> {
                    // 品牌色
                    ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_brand_normal)
                }
                LEVEL_2 -> {
                    // 次要文本色
                    ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_text_secondary)
                }
                LEVEL_3 -> {
                    // 信息色
                    ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_information_normal)
                }
                else -> {
                    // 默认 - 次要文本色
                    ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_text_secondary)
                }
            }
        }
        
        /**
         * Returns an alpha from 0 to 255 for either the text or the stroke, and unknown weights
         * get full opacity for both.
         */
        private fun getWeightAlpha(labelWeight: Int, isTextColor: Boolean): Int {
            val alphaPercent = when (labelWeight) {
                LEVEL_1 -> if (isTextColor) 1.0f else 0.5f // 文本不透明，描边半透明
                LEVEL_2 -> if (isTextColor) 0.55f else 0.3f // 文本半透明，描边更透明
                LEVEL_3 -> if (isTextColor) 1.0f else 0.5f // 蓝色文本不透明，描边半透明
                else -> 1.0f
            }
            // Truncates toward zero, so 0.55 gives 140, 0.5 gives 127 and 0.3 gives 76.
            return (255 * alphaPercent).toInt()
        }
    }
}
