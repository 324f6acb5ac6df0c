/*
 * Shows an error or empty state built from a StateErrorBean: an image, a title, a button and a row
 * of recommendation chips, each shown only when the bean carries data for it. showView is the
 * single entry point. It sets the visibilities, then passes the image to setImgData and the chips
 * to setRecommendData, which builds each chip with getRecommendView. Taps on the button and on
 * chips both go through clickAction, and the first argument tells which one was tapped. showView
 * may run again on the same view, so chips are cleared before they are rebuilt.
 */
package com.heytap.store.base.widget.state.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.widget.R
import com.heytap.store.base.widget.state.checkStateViewScreenAdapt
import com.heytap.store.base.widget.state.data.StateErrorBean
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.LoadStep
import com.heytap.store.platform.tools.FileUtils
import com.heytap.store.platform.tools.SizeUtils
import java.io.File

class OStoreStateErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * This init block must stay above the findViewById properties, because Kotlin runs
     * initializers in source order and before inflation the lookups would find nothing for these
     * non-null fields.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_state_error_or_empty_layout, this, true)
    }

    private val imgError: AppCompatImageView = findViewById(R.id.iv_not_network)
    private val tvBtn: TextView = findViewById(R.id.tv_error_btn_tip)
    private val rootLayout: ConstraintLayout = findViewById(R.id.cl_error_root_layout)
    private val tvTitle: TextView = findViewById(R.id.tv_error_tip)
    private val llRecommend: LinearLayoutCompat = findViewById(R.id.ll_error_recommend)

    /**
     * Set by the owner; it receives "buttonText" or "guidanceTexts" together with the tapped text,
     * and while it is null, taps do nothing.
     */
    var clickAction: ((type: String, desc: String) -> Unit)? = null

    private var mData:StateErrorBean? = null

    init {

        // CUI暗黑模式下，状态图片透明度处理
        if (COUIDarkModeUtil.b(context)){
            imgError.alpha = 0.5f
        }else{
            imgError.alpha = 1.0f
        }

        tvBtn.setOnClickListener {
            clickAction?.invoke("buttonText",tvBtn.text.toString())
        }
    }

    /**
     * Builds one pill-shaped chip with 12dp/5dp padding, 12dp text and an 18dp corner radius. Only
     * chips that are not last get an 8dp end margin, so three chips have two gaps and no trailing
     * space.
     */
    private fun getRecommendView(content: String, isLast: Boolean): View {
        val textView = TextView(context)
        val params = LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (!isLast) {
            params.marginEnd = SizeUtils.dp2px(8f)
        }
        textView.layoutParams = params
        textView.setPadding(
            SizeUtils.dp2px(12f),
            SizeUtils.dp2px(5f),
            SizeUtils.dp2px(12f),
            SizeUtils.dp2px(5f)
        )
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        textView.gravity = Gravity.CENTER
        textView.text = content
        textView.setTextColor(textView.context.resources.getColor(R.color.oui_color_text_primary))
        val bgDraw = GradientDrawable().apply {
            setColor(textView.context.resources.getColor(R.color.oui_color_container8))
            cornerRadius = SizeUtils.dp2px(18f).toFloat()
        }
        textView.setBackgroundDrawable(bgDraw)
        return textView
    }

    /**
     * 设置图片
     */
    private fun setImgData(errorData: StateErrorBean) {
        var imgPath: String? = null
        // A non-empty iconPath wins over iconRes; for example, iconPath "" with iconRes set falls
        // through to the resource branch, and if neither applies the image is left unchanged.
        when {
            // 1.自定义url图片
            errorData.iconPath?.isNotEmpty() == true -> {
                imgPath = errorData.iconPath
                // Local paths are loaded as a File and anything else as a string; failRes is used
                // as the placeholder only here, never in the resource branch.
                val step: LoadStep = if (FileUtils.isLocalFile(imgPath)) {
                    ImageLoader.load(File(imgPath!!))
                } else {
                    ImageLoader.load(imgPath!!)
                }
                errorData.failRes?.let {
                    step.placeholder(it)
                }
                step.into(imgError)
            }
            // 2.内部资源图片
            errorData.iconRes != null -> {
                imgError.setImageResource(errorData.iconRes!!)
            }
        }
    }

    /**
     * 设置推荐
     */
    private fun setRecommendData(recommendArray: List<String>?) {
        // Clearing first keeps repeated showView calls from stacking chips from earlier calls.
        llRecommend.removeAllViews()
        recommendArray?.forEachIndexed { index, content ->
            val isLast = index == recommendArray.size - 1
            val view = getRecommendView(content, isLast)
            llRecommend.addView(view)
            view.setOnClickListener {
                clickAction?.invoke("guidanceTexts",content)
            }
        }
    }


    fun showView(errorData: StateErrorBean) {
        // 如果要是小图，尝试改变图片的宽高
        if (errorData.isSmallView == true){
            // The existing layout params are changed in place to an 84dp square.
            val mLayoutParams = imgError.layoutParams
            mLayoutParams.width = SizeUtils.dp2px(84f)
            mLayoutParams.height = SizeUtils.dp2px(84f)
        }

        this.mData = errorData

        val imgShow = errorData.iconRes != null || errorData.iconPath?.isNotEmpty() == true
        // Title and button visibility depend only on null, so an empty string still shows the
        // view.
        val errorTitleBoolean = errorData.title != null
        val errorBtnBoolean = errorData.btnDesc != null
        val recommendArray = errorData.recommendArray
        val recommendBoolean = recommendArray?.isNotEmpty() == true

        // Colors come from colorStyle and are applied with toInt(); when they are absent, the
        // colors already on the views stay.
        errorData.colorStyle?.titleColor?.let { tvTitle.setTextColor(it.toInt()) }
        errorData.colorStyle?.btnColor?.let { tvBtn.setTextColor(it.toInt()) }

        imgError.visibility = if (imgShow) View.VISIBLE else View.GONE
        tvTitle.visibility = if (errorTitleBoolean) View.VISIBLE else View.GONE
        tvBtn.visibility = if (errorBtnBoolean) View.VISIBLE else View.GONE
        llRecommend.visibility = if (recommendBoolean) View.VISIBLE else View.GONE


        // 1.图片
        if (imgShow) {
            setImgData(errorData)
        }

        // 2.推荐文
        if (recommendBoolean) {
            // When the array is empty or null, this is skipped, so chips from an earlier call are
            // only hidden along with the container.
            setRecommendData(errorData.recommendArray)
        }

        // 3.标题
        tvTitle.text = errorData.title

        // 4.按钮文字
        tvBtn.text = errorData.btnDesc

        // 如果是屏幕中心，则需要检测是横屏还是竖屏
        if (mData?.isFullScreenCenter == true){
            rootLayout.checkStateViewScreenAdapt()
        }

    }

}
