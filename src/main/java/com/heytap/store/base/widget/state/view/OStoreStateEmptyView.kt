/*
 * A ConstraintLayout that inflates an icon, title and button layout and fills it from a
 * StateEmptyBean handed to show. The icon, button and title each appear only when the bean
 * supplies content for them, and each call to show sets their visibility anew. Button taps go out
 * through mClickAction with the key "buttonText" and the button's current text. The recommend row
 * is hidden at construction and not touched again, and full-screen-centred beans also get a screen
 * adaptation of the root layout.
 */
package com.heytap.store.base.widget.state.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.widget.R
import com.heytap.store.base.widget.state.checkStateViewScreenAdapt
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.FileUtils
import com.heytap.store.platform.tools.SizeUtils
import java.io.File

/**
 *@desc 异常或者空页view
 * */
class OStoreStateEmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var mData: StateEmptyBean? = null
    /**
     * Callback set by the owner; while it is null, button taps do nothing.
     */
    var mClickAction: ((type: String, value: String) -> Unit)? = null

    private val imgError: AppCompatImageView
    private val tvBtn: TextView
    private val rootLayout: ConstraintLayout
    private val tvTitle: TextView
    private val llRecommend: LinearLayoutCompat

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_state_error_or_empty_layout, this, true)
        imgError = findViewById(R.id.iv_not_network)
        tvBtn = findViewById(R.id.tv_error_btn_tip)
        rootLayout = findViewById(R.id.cl_error_root_layout)
        tvTitle = findViewById(R.id.tv_error_tip)
        llRecommend = findViewById(R.id.ll_error_recommend)
        // The button and recommend row start hidden, so nothing extra shows before show is called.
        tvBtn.visibility = View.GONE
        llRecommend.visibility = View.GONE
        tvBtn.setOnClickListener {
            mClickAction?.invoke("buttonText",tvBtn.text.toString())
        }
        /* 适配品牌通用暗黑 */
        if (COUIDarkModeUtil.b(context)) {
            // Opacity is chosen once at construction from COUIDarkModeUtil.b(context), so a later
            // theme change does not update it here.
            imgError.alpha = 0.5f
        } else {
            imgError.alpha = 1f
        }
    }

    /**
     * A non-empty iconPath wins over iconRes; a path that FileUtils.isLocalFile accepts loads as a
     * File, any other path as a string, and with neither the current image stays.
     */
    private fun setImgData(@DrawableRes iconRes: Int? = null, iconPath:String=""){
        if(iconPath.isNotEmpty()){
            if(FileUtils.isLocalFile(iconPath)){
                ImageLoader.load(File(iconPath)).into(imgError)
            }else{
                ImageLoader.load(iconPath).into(imgError)
            }
        } else if(iconRes!=null){
            imgError.setImageResource(iconRes)
        }
    }

    fun show(emptyData: StateEmptyBean) {
        mData = emptyData
        if(emptyData.isSmallView){
            // Only small views change the size; other beans leave whatever size the layout params
            // already hold.
            val mLayoutParams = imgError.layoutParams
            mLayoutParams.width = SizeUtils.dp2px(84f)
            mLayoutParams.height = SizeUtils.dp2px(84f)
        }
        val showImg = emptyData.iconRes!=null||emptyData.iconPath.isNotEmpty()
        imgError.visibility = if(showImg) View.VISIBLE else View.GONE
        // btnDesc is nullable; both null and empty hide the button and clear its text.
        val showBtn = emptyData.btnDesc!=null&&emptyData.btnDesc!!.isNotEmpty()
        tvBtn.visibility = if(showBtn) View.VISIBLE else View.GONE
        if(showBtn){
            tvBtn.text = emptyData.btnDesc
        } else {
            tvBtn.text = ""
        }
        val showTitle = emptyData.title.isNotEmpty()
        if(showImg){
            setImgData(emptyData.iconRes, emptyData.iconPath)
        }
        tvTitle.visibility = if(showTitle) View.VISIBLE else View.GONE
        // Title text is assigned even when empty, so old text never lingers behind a hidden title.
        tvTitle.text = emptyData.title
        /* 全屏居中的空页,自适应屏幕 */
        if(mData?.isFullScreenCenter==true){
            checkStateViewScreenAdapt(rootLayout)
        }
    }
}
