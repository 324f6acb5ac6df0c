/*
 * Fades the title, price, subtitle, image and label of a product page by the page's distance from
 * the centre while a ViewPager2 scrolls, never below half opacity; fadeIn separately runs a
 * one-off fade-in on any view.
 */
package com.heytap.store.business.component.utils.viewpager2

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.widget.view.OStoreGoodsLabelView
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.business.component.R

/**
 * ViewPager2 滑动动画透明度渐变变化.
 */
class AlphaViewPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        // Alpha falls off linearly on both sides of the centre: position 0.3 gives 0.7, position
        // -0.8 gives 0.2, and anything more than one page away gives 0.
        val alpha = if (position in 0.0..1.0) {
            1 - position
        } else if (position < 0 && position >= -1) {
            val item: Float = position + 1

            if (item == 1.0f) {
                view.visibility = View.VISIBLE
            }
            item

        } else {
            0f
        }
        // Apply the changes.
        try {

            val title = view.findViewById<TextView>(R.id.product_grid_title)
            val priceTextView = view.findViewById<PriceTextView>(R.id.product_grid_price)
            val subTitleTextView = view.findViewById<TextView>(R.id.product_grid_subtitle)
            val imageView = view.findViewById<ImageView>(R.id.product_grid_product_img)
            val labelView:OStoreGoodsLabelView = view.findViewById<OStoreGoodsLabelView>(R.id.tv_goods_label)
            var endAlpha =alpha
            // Floor of 0.5, so the -0.8 example above ends at 0.5 and off-screen pages stay half
            // visible.
            if(endAlpha < 0.5f){
                endAlpha = 0.5f
            }
            title.alpha = endAlpha
            priceTextView.setAlpha(endAlpha)
            subTitleTextView.alpha = endAlpha
            imageView.alpha = endAlpha
            labelView.alpha = endAlpha

        } catch (e: Exception) {
            // A missing view throws, so the views after it keep their old alpha; the error is
            // reported and the scroll goes on.
            reportException(e)
        }
    }


    fun fadeIn(view: View) {
        val alpha: Animation = AlphaAnimation(0f, 1f)
        alpha.duration = 200
        //动画完整显示
        alpha.fillAfter = true
        view.startAnimation(alpha)
    }
}
