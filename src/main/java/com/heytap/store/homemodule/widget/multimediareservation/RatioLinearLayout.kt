/*
 * Lays out one ImageView per picture in a row, weighting each by its image's original width. The
 * row's own size comes from AspectRatioMeasure, using the total original width over the first
 * image's height. setData hides the row for an empty list, adds or hides children to match the
 * count, and loads each image. Children are reused across calls. A click reports the tapped
 * child's index through onItemClickListener.
 */
package com.heytap.store.homemodule.widget.multimediareservation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.homemodule.data.PicLinkDetail
import com.heytap.store.homemodule.widget.AspectRatioMeasure
import com.heytap.store.platform.imageloader.ImageLoader

import kotlin.jvm.JvmOverloads

/**
 * FileName: RatioLinearLayout
 * 将其子元素在根据宽高比例排布在水平方向
 */
class RatioLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = -1
) : LinearLayout(context, attrs, defStyle) {

    private var aspectRatio = 0f

    private val spec = AspectRatioMeasure.Spec()

    //Item点击监听
    var onItemClickListener: OnItemClickListener? = null

    /**
     * Skips requestLayout when the ratio has not changed.
     */
    private fun setAspectRatio(value: Float) {
        if (value == aspectRatio) return
        aspectRatio = value
        requestLayout()
    }

    override
    fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The shared spec is refilled on each measure. applyAspectRatio may rewrite both specs
        // before LinearLayout measures with them.
        spec.widthSpec = widthMeasureSpec
        spec.heightSpec = heightMeasureSpec
        AspectRatioMeasure.applyAspectRatio(
            spec, aspectRatio, layoutParams,
            paddingLeft + paddingRight, paddingTop + paddingBottom
        )
        super.onMeasure(spec.widthSpec, spec.heightSpec)
    }

    /**
     * 设置数据
     */
    fun setData(picKvList: List<PicLinkDetail>) {
        val count = picKvList.size
        if (count < 1) {
            visibility = View.GONE
            return
        }
        visibility = VISIBLE
        //作为初始比例
        val firstWidth = ImageSizeUtil.getImageOriginalHeight(picKvList[0].pic)
        var sumWidth = 0f
        for (data in picKvList) {
            sumWidth += ImageSizeUtil.getImageOriginalWight(data.pic).toFloat()
        }
        //根据图片的宽高比例计算轮播的宽高比例
        setAspectRatio(sumWidth / firstWidth)

        // Extra children left from an earlier, longer list are hidden, not removed.
        if (childCount > count) {
            for (i in count until childCount) {
                getChildAt(i).visibility = GONE
            }
        } else if (childCount < count) {
            for (i in childCount until count) {
                val itemView = ImageView(context).apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                }
                // A zero width plus a weight lets LinearLayout split the row in proportion to each
                // image's original width.
                val params = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT)
                itemView.setOnClickListener(clickListener)
                addView(itemView, params)
            }
        }
        val defaultScaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_XY
        for (i in 0 until count) {
            // Every child added by this method is an ImageView, which is what the cast relies on.
            val imageView = getChildAt(i) as ImageView
            imageView.visibility = View.VISIBLE
            val lp = imageView.layoutParams as LinearLayout.LayoutParams
            lp.weight = ImageSizeUtil.getImageOriginalWight(picKvList[i].pic).toFloat()
            ImageLoader
                .load(picKvList[i].pic)
                .scaleType(defaultScaleType)
                .loadWithListener(imageView)
        }
    }

    //item点击事件
    private val clickListener = View.OnClickListener { v ->
        if (onItemClickListener != null) {
            // Children are added in list order, so the child's index matches its position in
            // picKvList.
            onItemClickListener?.onItemClick(indexOfChild(v))
        }
    }

    interface OnItemClickListener {
        fun onItemClick(index: Int)
    }
}
