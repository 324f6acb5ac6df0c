package com.oppo.community.core.service.widget

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Fades pages linearly from 1 at the centre to minAlpha one page away. With minAlpha 0.5, position
 * 0.5 gives 0.75.
 */
class AlphaTransformer (private val minAlpha:Float) :ViewPager2.PageTransformer{


    override fun transformPage(page: View, position: Float) {
        when {
            // Pages past -1 are reset to full opacity, while pages past +1 stay at minAlpha.
            position < -1 -> { // <-- this page is way off-screen to the left.
                page.alpha = 1f
            }
            position <= 1 -> { // <-- this page is moving to the left or right
                if (position < 0){
                    page.alpha =  minAlpha + (1 - minAlpha ) * (1 +position)
                }
                else{
                    page.alpha =  minAlpha + (1 - minAlpha ) * (1- position)
                }
            }
            else -> { // <-- this page is way off-screen to the right.
                page.alpha = minAlpha
            }
        }
    }
}
