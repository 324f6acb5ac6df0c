/*
 * Renders one product row of the live-video goods list. bindData fills an inflated data-binding
 * layout with the product image, the price block, a position or bubble badge, the action button, a
 * scarcity subtitle, the title, activity labels and an optional product-video entry. The card
 * keeps no state besides the binding, so each bind sets each view's visibility, text and listeners
 * again, which lets the same card be bound to another product. setPositionTag and setTogoVisible
 * act only on the action button and can be called separately from bindData.
 */
package com.heytap.store.business.livevideo.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.adapter.GoodsListAdapter
import com.heytap.store.business.livevideo.bean.LiveGoodData
import com.heytap.store.business.livevideo.databinding.PfLivevideoDialogGoodsListItemCardBinding
import com.heytap.store.business.livevideo.utils.getColorOrDefault
import com.heytap.store.business.livevideo.utils.parseCssColor
import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * 功能描述：商品列表卡片
 */
class GoodsListItemCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned once in init; every method reads its views through it.
     */
    private val binding: PfLivevideoDialogGoodsListItemCardBinding

    init {
        val view = LayoutInflater.from(context)
        // Inflating with attachToParent true adds the layout as a child of this ConstraintLayout,
        // so no separate addView is needed.
        binding = DataBindingUtil.inflate(
            view,
            R.layout.pf_livevideo_dialog_goods_list_item_card,
            this,
            true
        )
    }

    /**
     * 设置btn的tag和position
     */
    fun setPositionTag(key: Int, value: Int) {
        // View.setTag(int, Object) requires the key to be an application resource id, otherwise
        // Android throws IllegalArgumentException; the value can be read back from the button with
        // getTag(key), for example inside the listener passed to bindData.
        binding.dialogGoodsListItemTogo.setTag(key, value)
    }

    /**
     * 设置按钮是否可见
     */
    fun setTogoVisible(visible: Boolean) {
        binding.dialogGoodsListItemTogo.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Both callbacks are optional: a null onClickListener replaces the button listener left by an
     * earlier bind, and a null video callback makes a tap on the video entry do nothing. bindData
     * also writes bean.positionStr when the badge shows a weight, so it changes the bean it is
     * given.
     */
    fun bindData(
        bean: LiveGoodData,
        onClickListener: View.OnClickListener? = null,
        mOnProductVideoEntryClick: ((videoUrl: String, data: LiveGoodData) -> Unit)? = null
    ) {
        binding.run {
            // 图片
            ImageLoader.load(bean.iconUrl ?: "").placeholder(R.color.pf_livevideo_dialog_goods_item_img_bg)
                .cornerRadius(DisplayUtil.dip2px(8f))
                .loadWithListener(dialogGoodsListItemImg)

            // 价格
            dialogGoodsListItemPrice.update(
                GoodsListAdapter.getPriceText(bean),
                context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_brand_normal),
                true,
                GoodsListAdapter.getOriginPriceText(bean),
                context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_disabled),
                true,
                true,
                bean.pricePrefix,
                context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_brand_normal),
                null,
                null,
                DisplayUtil.sp2px(context, 16f),
                0.75f,
                0.125f,
                GoodsListAdapter.getPriceSymbol(bean),
                3
            )

            // The badge view is shared by both branches, so each branch sets its text color and
            // bubble color again; otherwise a reused card would keep the colors of the previous
            // product.
            when {
                /**
                 * 存在自定义气泡样式时优先展示自定义样式
                 * 1> 有 weight 值：weight 前置，后接 topCopyWriting 文案
                 * 2> 无 weight 值：只展示 topCopyWriting 文案
                 * topCopyWritingColor 是文案色值，topBackGroundColor 是气泡色值
                 * */

                bean.topParameter?.isTop == true -> { // 有自定义样式
                    dialogGoodsListItemCount.visibility = VISIBLE
                    // Example: weight 3 with topCopyWriting "Hot" gives "3 Hot", weight 3 with no
                    // copy gives "3 ", and a null weight with no copy gives a single space.
                    val titleStr = if (bean.weight == null) {
                        bean.topParameter?.topCopyWriting ?: " "
                    } else {
                        "${bean.weight} ${bean.topParameter?.topCopyWriting ?: ""}"
                    }
                    dialogGoodsListItemCount.text = titleStr

                    // A missing color string is passed on as an empty string, and
                    // getColorOrDefault receives the parsed result together with the white text
                    // resource.
                    val color = parseCssColor(bean.topParameter?.topCopyWritingColor ?: "")
                    dialogGoodsListItemCount.setTextColor(
                        getColorOrDefault(
                            context,
                            color,
                            com.heytap.store.base.core.R.color.oui_color_text_primary_white
                        )
                    )

                    dialogGoodsListItemCount.apply {
                        val tm = background
                        val bgColor = parseCssColor(bean.topParameter?.topBackGroundColor ?: "")
                        // Only a GradientDrawable background is recolored; any other background is
                        // left unchanged.
                        if (tm is GradientDrawable) {
                            tm.setColor(getColorOrDefault(context, bgColor, R.color.pf_livevideo_good_package_item_bubble_color))
                        }
                    }

                }
                else -> {
                    // 无自定义样式时使用默认色值
                    dialogGoodsListItemCount.setTextColor(
                        getColorOrDefault(
                            context,
                            null,
                            com.heytap.store.base.core.R.color.oui_color_text_primary_white
                        )
                    )
                    dialogGoodsListItemCount.apply {
                        val tm = background
                        if (tm is GradientDrawable) {
                            tm.setColor(getColorOrDefault(context, null, R.color.pf_livevideo_good_package_item_bubble_color))
                        }
                    }

                    // 有 weight 值
                    val weight = bean.weight
                    // A null weight or one below 1 hides the badge, so 0 and negative weights show
                    // nothing.
                    if (weight != null && weight >= 1) {
                        dialogGoodsListItemCount.visibility = VISIBLE
                        when {
                            weight > 0 -> {
                                // The weight string is stored on the bean as positionStr and shown
                                // as the badge text; for example, weight 5 shows "5".
                                bean.positionStr = weight.toString()
                                dialogGoodsListItemCount.text = bean.positionStr

                            }
                            else -> {
                                dialogGoodsListItemCount.text = " "
                            }
                        }
                    } else {
                        dialogGoodsListItemCount.visibility = GONE
                    }
                }
            }

            // 按钮状态
            dialogGoodsListItemTogo.text = bean.buttonText
            dialogGoodsListItemTogo.setOnClickListener(onClickListener)

            // 限量
            dialogGoodsListItemSubTitle.apply {
                // A null or empty scarce string hides the subtitle; the text is still assigned
                // below.
                visibility = if (bean.scarce?.isNotEmpty() == true) {
                    VISIBLE
                } else {
                    GONE
                }
            }
            dialogGoodsListItemSubTitle.text = bean.scarce

            // 商品名
            dialogGoodsListItemTitle.text = bean.skuName

            // 活动标签
            val activityList = mutableListOf<Pair<Int, String>>()
            dialogGoodsDiscountLabel.apply {
                // Visibility follows whether activityList has entries; setTypedLabels below is
                // still called, with an empty list, when it has none.
                visibility = if (bean.activityList.isNullOrEmpty()) {
                    GONE
                } else {
                    VISIBLE
                }
            }
            if (!bean.activityList.isNullOrEmpty()) {
                // Each activity becomes a (type, text) pair in list order; a missing type becomes
                // -1 and missing text becomes an empty string.
                bean.activityList?.forEach { activityData ->
                    activityList.add(Pair(activityData.type ?: -1, activityData.activityInfo ?: ""))
                }
            }
            dialogGoodsDiscountLabel.setTypedLabels(activityList)

            // 商品视频入口
            if (bean.videoUrl.isNullOrEmpty()) {
                productVideoEntry.visibility = GONE
            } else {
                productVideoEntry.visibility = VISIBLE
                // The entry text comes from GlobalConfigViewModel under the key
                // LIVE_PRODUCT_VIDEO, with the string resource passed as the default.
                tvToProductVideo.text = GlobalConfigViewModel.getString(context, "LIVE_PRODUCT_VIDEO", R.string.pf_livevideo_product_video_entry_text)
                productVideoEntry.setOnClickListener {
                    // The URL is read again at click time and checked for null before the callback
                    // receives it along with the bean.
                    val videoUrl = bean.videoUrl
                    if (videoUrl != null) {
                        mOnProductVideoEntryClick?.invoke(videoUrl, bean)
                    }
                }
            }
        }
    }
}
