/*
 * Builds one small indicator view for each ColorListEntity in the list for a gallery pager.
 * getView inflates the tab item layout, clips its image view to rounded corners and fills it in
 * one of three ways: a solid colour, a top-left to bottom-right gradient parsed from a
 * comma-separated colour string, or an image loaded from the entity's string. highLightIndicator
 * and restoreIndicator mark selection by setting or clearing the background drawable of the
 * iv_selected child.
 */
package com.heytap.store.platform.imagepicker.gallerypager

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.Options
import com.heytap.store.platform.imageloader.ResizeOptions
import com.heytap.store.platform.imagepicker.R
import com.heytap.store.platform.tools.SizeUtils

class IndicatorAdapter : IndicatorBaseAdapter<View> {

    constructor(context: Context, list: List<ColorListEntity>) : super() {
        this.context = context
        this.list = list
    }

    private val context: Context
    private val list: List<ColorListEntity>

    override fun getCount(): Int {
        return list.size
    }

    override fun getView(position: Int, parent: ViewGroup?): View {
        // The layout is inflated with a null parent, so the parent argument is never used here.
        val view = View.inflate(context, R.layout.pf_ip_tab_item, null)
        var imageView = view.findViewById<ImageView>(R.id.v_tab_item)
        // Any exception from rounding or colour parsing is only printed, and the inflated view is
        // still returned, left without a fill.
        try {
            imageView.rectRadius = SizeUtils.dp2px(10f).toFloat()

            setColor(imageView, list.get(position))

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return view
    }

    /**
     * This property can only be written, because reading it throws. Setting it installs an outline
     * that reads view.width and view.height each time it is asked, so the rounded rectangle
     * follows the view's laid-out size.
     */
    private var View.rectRadius: Float
        get() = throw IllegalStateException("NO_GETTER".toString())
        /**
         * 设置矩形圆角半径
         * @param value Float
         */
        set(value) {
            outlineProvider = object : ViewOutlineProvider() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, value)
                }
            }
            // 是否使用轮廓裁剪
            clipToOutline = true
        }

    private fun setColor(imageView: ImageView, color: ColorListEntity) {

        // For example, "#FF0000" yields one int and a solid ColorDrawable, while "#FF0000,#0000FF"
        // yields two ints and a gradient. An empty string or an unparseable entry makes
        // Color.parseColor throw, which is caught in getView.
        if (color.type == ColorListType.ColorString) {
            val array = color.color.split(",")
            val ints = mutableListOf<Int>()
            for (i in array.indices) {
                ints.add(Color.parseColor(array.get(i)))
            }
            if (ints.size == 1) {
                imageView.setImageDrawable(ColorDrawable(ints.get(0)))
            } else if (ints.size >= 2) {
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TL_BR, ints.toIntArray())
                imageView.setImageDrawable(gradientDrawable)
            }
        } else {
            // For any other type, the string is handed to ImageLoader as an image source, which is
            // centre-cropped and resized to a 20dp square.
            val step = ImageLoader.load(color.color)
            val options = Options()
            options.scaleType = ImageView.ScaleType.CENTER_CROP
            step.setOptions(options)
            step.resize(ResizeOptions(SizeUtils.dp2px(20f), SizeUtils.dp2px(20f))).into(imageView)
        }
    }

    fun getContext(): Context {
        return context
    }

    fun getList(): List<ColorListEntity>{
        return list
    }


    override fun highLightIndicator(indicatorView: View) {
        var iv_selected = indicatorView.findViewById<View>(R.id.iv_selected)
        iv_selected?.background = ContextCompat.getDrawable(context, R.drawable.pf_ip_indicator_circle)
    }

    override fun restoreIndicator(indicatorView: View) {
        var iv_selected = indicatorView.findViewById<View>(R.id.iv_selected)
        iv_selected?.background = null
    }

}
