package com.heytap.store.business.rn.component.view.statusView

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.base.widget.state.data.StateErrorBean
import com.heytap.store.base.widget.state.data.StateLoadBean
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.heytap.store.business.rn.R
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

class OStoreNativeStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Created in init and never replaced in the shown code, so the safe calls on it only guard its
     * nullable type.
     */
    var stateView: OStoreStateView? = null

    init {
        stateView = OStoreStateView(context)
        addView(stateView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Returns null for a null or empty name or when the lookup throws. Otherwise it returns
     * Android's getIdentifier result, which is 0 when no drawable of that name exists in this
     * package.
     */
    private fun resolveDrawableId(url: String?): Int? {
        val localResName = url ?: ""
        return if (localResName.isNullOrEmpty()) {
            null
        } else {
            try {
                context.resources.getIdentifier(url, "drawable", context.packageName)
            } catch (e: java.lang.Exception) {
                null
            }
        }
    }

    private fun resolveIconPath(url: String?): String? {
        val iconPath = url ?: ""
        return if (iconPath.isNullOrEmpty()) {
            ""
        } else {
            // The "http" prefix also matches https URLs, which are passed on unchecked.
            if (iconPath.startsWith("http")) {
                iconPath
            } else if (iconPath.startsWith("file://")) {
                val imgPath = iconPath.replace("file://", "")

                var existFileImgFlag = false
                // java.nio.file is only available from API 26, so older devices check existence
                // with java.io.File.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                    existFileImgFlag = Files.exists(Paths.get(imgPath))
                } else {
                    val file = File(imgPath)
                    existFileImgFlag = file.exists()
                }

                return if (existFileImgFlag) {
                    imgPath
                } else {
                    ""
                }
            } else {
                null
            }
        }
    }

    /**
     * 状态容器样式处理
     * bgColorRes： 背景颜色值
     */
    fun setBackgroundColorRes(bgColorRes: Int? = null) {
        // A null colour leaves the state view untouched.
        bgColorRes?.let { stateView?.initView("", false, it) }
    }

    /**
     * Measures each child at exactly this view's last measured size and places it at the origin.
     * It then notifies global-layout listeners as if a layout pass had run.
     */
    fun remeasureChildren() {
        for (i in 0 until this.childCount) {
            val child = this.getChildAt(i)
            child.measure(
                MeasureSpec.makeMeasureSpec(this.measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(this.measuredHeight, MeasureSpec.EXACTLY)
            )
            child.layout(0, 0, child.measuredWidth, child.measuredHeight)
        }

        this.viewTreeObserver.dispatchOnGlobalLayout()
    }

    /**
     * 空页面状态
     */
    fun showEmpty(stateEmptyBean: StateEmptyBean) {
        stateView?.initView(
            "",
            stateEmptyBean.isFullScreenCenter
        )
        // For example, "ic_empty" is not a URL or file path, so it is looked up as a drawable and
        // iconPath is cleared. The bean's own iconRes is kept when the lookup returns null.
        stateEmptyBean.iconPath?.let {
            var emptyIconPath = resolveIconPath(it)
            if (!emptyIconPath.isNullOrEmpty()) {
                stateEmptyBean.iconPath = emptyIconPath
            } else {
                var emptyIconRes = resolveDrawableId(it)
                if(emptyIconRes!=null){
                    stateEmptyBean.iconRes = emptyIconRes
                }
                stateEmptyBean.iconPath = ""
            }

        }
        stateView?.showCustomEmpty(stateEmptyBean)
    }

    /**
     * 错误状态试图
     */
    fun showError(stateErrorBean: StateErrorBean) {
        stateView?.initView(
            "",
            stateErrorBean.isFullScreenCenter
        )

        stateErrorBean?.let {
            // Only an explicit false takes the default branch, which blanks the icon, title and
            // button text before handing the bean to the stock error view.
            if(it.isCustomData==false){
                it.iconPath = ""
                it.title = ""
                it.btnDesc = ""
                stateView?.showError(it)
            }else{
                it.iconPath?.let {
                    var emptyIconPath = resolveIconPath(it)
                    if (!emptyIconPath.isNullOrEmpty()) {
                        stateErrorBean.iconPath = emptyIconPath
                        // A remote or file icon gets the library's error drawable as failRes,
                        // which a network error replaces with the no-network drawable.
                        stateErrorBean.failRes = R.drawable.widget_icon_error
                    } else {
                        stateErrorBean.iconPath = ""
                        var emptyIconRes = resolveDrawableId(it)
                        if(emptyIconRes!=null){
                            stateErrorBean.iconRes = emptyIconRes
                        }
                    }
                }
                stateView?.showCustomErrorStyleView(it)
            }
        }

    }

    /**
     * 加载状态试图
     */
    fun showLoading(stateLoadBean: StateLoadBean?) {
        // The loading bean may be null. In that case initView receives false and showLoadView
        // receives null.
        stateLoadBean?.iconPath?.let {
            var loadingIcon = resolveIconPath(it)
            if (!loadingIcon.isNullOrEmpty()) {
                stateLoadBean.iconPath = loadingIcon
            } else {
                var loadIconRes = resolveDrawableId(it)
                if(loadIconRes!=null){
                    stateLoadBean.iconRes = loadIconRes
                }
                stateLoadBean.iconPath = ""
            }
        }

        this.stateView?.initView(
            "",
            stateLoadBean?.isFullScreenCenter ?: false
        )
        this.stateView?.showLoadView(stateLoadBean)
    }

    /**
     * 网络错误
     */
    fun showNetworkError(stateErrorBean: StateErrorBean) {
        stateView?.initView(
            "",
            stateErrorBean.isFullScreenCenter
        )

        // Mirrors showError, but the default branch calls showNetWorkError and a path icon gets
        // the no-network fail drawable.
        stateErrorBean.let {
            if(it.isCustomData==false){
                it.iconPath = ""
                it.title = ""
                it.btnDesc = ""
                stateView?.showNetWorkError(it)
            }else{
                it.iconPath?.let {
                    var emptyIconPath = resolveIconPath(it)
                    if (!emptyIconPath.isNullOrEmpty()) {
                        stateErrorBean.iconPath = emptyIconPath
                        stateErrorBean.failRes = R.drawable.widget_icon_not_network
                    } else {
                        var emptyIconRes = resolveDrawableId(it)
                        if(emptyIconRes!=null){
                            stateErrorBean.iconRes = emptyIconRes
                        }
                        stateErrorBean.iconPath = ""
                    }
                }
                stateView?.showCustomErrorStyleView(it)
            }
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Uses the same log tag as the manager's "added" log in setParams, so attach and detach
        // lines for one hash can be matched.
        Log.d("移除", "被移除的控件hash:${hashCode()}")
    }

    /**
     * 事件回调函数
     */
    fun setClickAction(clickAction: (String, String) -> Unit) {
        // The callback receives two strings, which OStoreStatusView forwards to JavaScript as key
        // and value.
        stateView?.setClickAction(clickAction)
    }
}
