/*
 * Inflates a data-bound loading layout into this RelativeLayout and binds it to a view model: the
 * one passed in, or a new LoadingPageVModel initialised with an empty LoadingPageData. Two public
 * properties swap the loading layout's background, and their setters apply the change to the
 * binding immediately. changeLoadingViewOffset reads the real screen height and this view's
 * on-screen position, then sets a top margin that places the loading block at the vertical centre
 * of the screen.
 */
package com.heytap.store.base.core.view

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.base.core.BR
import com.heytap.store.base.core.R
import com.heytap.store.base.core.data.LoadingPageData
import com.heytap.store.base.core.databinding.PfCoreLoadingViewLayoutBinding
import com.heytap.store.base.core.vm.LoadingPageVModel
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.ResourcesUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * <p>@Description: 自定义加载状态View
 */
class OStoreLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    viewModel: BaseViewModel? = null
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init before either property setter can run, since both setters dereference it.
     */
    private var mBinding: PfCoreLoadingViewLayoutBinding

    /**
     * 屏幕高度
     */
    private var screenHeight = 0

    /**
     * 替换默认加载背景文件资源ID，如不需要该功能，则使用如下方式
     * mPageStateView.setReplaceBgColorResourceId(null)
     */
    var replaceBgColorResourceId: Int? = null
        set(value) {
            field = value
            // Null only stores the value; it does not restore the previous background.
            if (value != null) {
                mBinding.baseLoadingLayout.setBackgroundResource(value)
            }
        }

    /**
     * 置空背景View背景色
     * true：为"transparent"
     */
    var replaceIsBgTransparent: Boolean = false
        set(value) {
            field = value
            // False leaves whatever background is already set.
            if (value) {
                mBinding.baseLoadingLayout.setBackgroundResource(R.color.transparent)
            }
        }

    init {
        val layoutInflater = LayoutInflater.from(context)
        mBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.pf_core_loading_view_layout, this, true
        )
        val vModel = viewModel ?: LoadingPageVModel().apply { init(context, LoadingPageData()) }
        mBinding.run {
            setVariable(BR.data, vModel)
            // Attaching a listener makes the layout clickable, so taps on it are consumed here and
            // only reported to tracking.
            baseLoadingLayout.setOnClickListener{
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

    }

    /**
     * 调整加载样式上边距，使其在屏幕中垂直居中
     */
    private fun changeLoadingViewOffset() {
        reloadHeight()
        val location = IntArray(2)
        getLocationOnScreen(location)
        val selfLocationY = location[1]
        val layoutHeight = ResourcesUtils.getDimensionPixelSize(R.dimen.base_loading_layout_height)
        val height = (screenHeight - layoutHeight) / 2
        // Example: screen 2400, layout 400 gives height 1000; a view at y 200 gets top 800, and a
        // view at y 1200 gets 0.
        val top = if (selfLocationY >= height) 0 else height - selfLocationY
        mBinding.lltLoading.apply {
            // Other parent param types skip the margin change.
            val params = layoutParams as? RelativeLayout.LayoutParams
            params?.setMargins(0, top, 0, 0)
            params?.let {
                // Reassigning layoutParams requests a new layout so the margin takes effect.
                layoutParams = it
            }
        }
    }

    /**
     * 获取全屏宽度、高度，包括状态栏和导航栏
     */
    private fun getMetricsFull(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        // getRealMetrics includes the status and navigation bars.
        display.getRealMetrics(metrics)
        return metrics
    }

    private fun reloadHeight() {
        // Re-read on each call, so a change in screen size is picked up.
        screenHeight = getMetricsFull(context).heightPixels
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }
}
