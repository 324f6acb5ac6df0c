/*
 * Shows a loading state from a StateLoadBean in one of two styles: a Lottie animation with a
 * caption, or a static skeleton image. show stores the bean and picks the style from loadStyle, 1
 * for showLoading and 2 for showSkeleton, and each of these hides the other style's views. For a
 * full-screen-center bean, the root layout is then adapted with checkStateViewScreenAdapt.
 */
package com.heytap.store.base.widget.state.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.widget.R
import com.heytap.store.base.widget.state.checkStateViewScreenAdapt
import com.heytap.store.base.widget.state.data.StateLoadBean
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.FileUtils
import java.io.File

class OStoreStateLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {



    /**
     * Inflation must run before the findViewById properties below, since initializers run in
     * source order.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_state_loading_layout, this, true)
    }

    private val skeletonImg: AppCompatImageView = findViewById(R.id.img_state_skeleton)
    private val rootLayout:ConstraintLayout = findViewById(R.id.cl_state_loading_root_layout)
    private val lottileView: LottieAnimationView = findViewById(R.id.lottie_load_view)
    private val tvContent: TextView = findViewById(R.id.tv_loading)

    private var mData:StateLoadBean? = null


    init {
        // CUI暗黑模式下，状态图片透明度处理
        if (COUIDarkModeUtil.b(context)){
            skeletonImg.alpha = 0.5f
            lottileView.alpha = 0.5f
        }else{
            skeletonImg.alpha = 1.0f
            lottileView.alpha = 1.0f
        }
    }




    private fun showLoading(text: String = "", lottieJsonUrl: String = "",titleColor: Int? = null) {
        skeletonImg.visibility = View.GONE
        lottileView.visibility = View.VISIBLE
        tvContent.visibility = View.VISIBLE
        // An empty text or URL keeps whatever the layout or an earlier call already set.
        if (text.isNotEmpty()) {
            tvContent.text = text
        }
        if (lottieJsonUrl.isNotEmpty()) {
            lottileView.setAnimationFromUrl(lottieJsonUrl)
        }
        // show never passes titleColor, so the caption always gets the oui_color_text_disabled
        // color.
        val color = titleColor?:resources.getColor(R.color.oui_color_text_disabled)
        tvContent.setTextColor(color)
    }

    private fun showSkeleton(skeletonIcon: String = "", @DrawableRes skeletonIconRes: Int? = null) {
        skeletonImg.visibility = View.VISIBLE
        lottileView.visibility = View.GONE
        tvContent.visibility = View.GONE
        // A non-empty skeletonIcon wins over skeletonIconRes; local file paths load as a File and
        // others as a string, and with neither the image stays as it was.
        if (skeletonIcon.isNotEmpty()) {
            if (FileUtils.isLocalFile(skeletonIcon)) {
                ImageLoader.load(File(skeletonIcon)).into(skeletonImg)
            } else {
                ImageLoader.load(skeletonIcon).into(skeletonImg)
            }
        } else if (skeletonIconRes != null) {
            skeletonImg.setImageDrawable(resources.getDrawable(skeletonIconRes))
        }
    }



    fun show(loadData: StateLoadBean){

        this.mData = loadData

        // Any loadStyle other than 1 or 2 leaves all visibilities unchanged, though the screen
        // check below still runs.
        when (loadData.loadStyle) {
            1 -> {
                showLoading(loadData.title, loadData.iconPath)
            }
            2 -> {
                showSkeleton(loadData.iconPath, loadData.iconRes)
            }
        }

        // 如果是屏幕中心，则需要检测是横屏还是竖屏
        if (mData?.isFullScreenCenter == true){
            rootLayout.checkStateViewScreenAdapt()
        }

    }


}
