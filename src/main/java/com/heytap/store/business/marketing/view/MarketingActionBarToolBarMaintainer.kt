/*
 * Builds an AppBarLayout holding a COUIToolbar with a custom title TextView, makes the toolbar the
 * support action bar when none is set, and attaches the bar to the activity's content view. The
 * views live in the fields, so setVisibility only acts after dynamicSetToolBarIntoActionBar has
 * run. After the bar's first layout the caller's listener receives it once. Companion helpers turn
 * a RecyclerView's scroll position into a pixel offset and a 0 to 1 fraction.
 */
package com.heytap.store.business.marketing.view

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.business.marketing.R
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.tools.SystemUIUtils
import java.math.BigDecimal

class MarketingActionBarToolBarMaintainer(val appCompatActivity: AppCompatActivity) {

    var appBarLayout: AppBarLayout? = null
        private set
    var toolbar: COUIToolbar? = null
        protected set


    var titleView: TextView? = null
        private set

    /**
     * 创建工具栏并设为ActionBar，再加入到页面的内容视图顶部
     */
    @SuppressLint("InflateParams", "ObsoleteSdkInt")
    fun dynamicSetToolBarIntoActionBar(onInitToolBarListener: OnInitToolBarListener,
    ) {
        // Views are built only on the first call. Later calls go straight to the attach step,
        // which returns early if the bar already has a parent.
        if (null == appBarLayout) {
            appBarLayout =
                LayoutInflater.from(appCompatActivity).inflate(R.layout.pf_marketing_tool_bar_layout, null) as AppBarLayout
            toolbar = appBarLayout?.findViewById(R.id.tb)
            titleView = View.inflate(appCompatActivity, R.layout.pf_marketing_toolbar_title_view, null) as TextView
            // The title is a plain TextView added as a toolbar child: 16dip, one line, black, with
            // 12dp right padding.
            titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16f)
            titleView?.setPadding(SizeUtils.dp2px(0f),0, SizeUtils.dp2px(12f),0)
            titleView?.setTextColor(appCompatActivity.resources.getColor(R.color.black))
            titleView?.maxLines = 1
            toolbar!!.addView(titleView)
            // An action bar set earlier is kept, and the settings below then apply to it, so this
            // toolbar is shown only as a view.
            if (appCompatActivity.supportActionBar == null) {
                appCompatActivity.setSupportActionBar(toolbar)
            }


            val actionBar = appCompatActivity.supportActionBar

            // Turns on the up arrow and hides the built-in title, so the added TextView is the
            // only title text.
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            //显示左侧图标功能
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayShowCustomEnabled(true)
            // The listener removes itself before calling back, so onInitToolBar runs once, after
            // the bar has been measured and laid out.
            appBarLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    appBarLayout?.viewTreeObserver?.removeGlobalOnLayoutListener(this)
                    onInitToolBarListener.onInitToolBar(appBarLayout, toolbar)
                }
            })
            // Top padding equal to the status bar height keeps the toolbar content below the
            // status bar area.
            appBarLayout?.setPadding(0, SystemUIUtils.getStatusBarHeight(), 0, 0)


        }

        // This is the android.R.id.content frame. When it is missing, the bar is built but not
        // attached.
        val decorView = appCompatActivity.findViewById<View>(android.R.id.content) as ViewGroup?
        if (null == decorView) {
            return
        }

        if (null == appBarLayout) {
            return
        }
        if (null != appBarLayout?.parent) {
            return
        }

        decorView.addView(appBarLayout, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))


    }


    companion object {
        const val TYPE_NONE = -1
        const val TYPE_DEFAULT = 0
        const val TYPE_TEXT = 1
        const val TYPE_ICON = 2
        const val TYPE_BUTTON = 3
        const val TYPE_CUSTOM = 4
        const val ACTION_TEXT_TYPE_KEY = "action_text_type"
        fun getScrollOffset(recyclerView: RecyclerView): Int {
            val layoutManager = recyclerView.layoutManager
            // GridLayoutManager extends LinearLayoutManager, so it takes this branch too. Other
            // managers that are not staggered report 0.
            return if (layoutManager is LinearLayoutManager) {
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition)
                // This estimate treats every earlier item as being as tall as the first visible
                // one: position 2, height 300 and top -50 give 650.
                if (firstVisibleItemView != null) firstVisibleItemPosition * firstVisibleItemView.height - firstVisibleItemView.top else 0
            } else if (layoutManager is StaggeredGridLayoutManager) {
                recyclerView.computeVerticalScrollOffset()
            } else {
                0
            }
        }

        /**
         * 获得显示比例：滑动距离除以首个可见项高度的0.65倍，最大为1
         */
        fun getScrollFraction(recyclerView: RecyclerView): Float {
            // Starting at 1 means any manager other than LinearLayoutManager reports the full
            // fraction.
            var scrollFraction = 1f
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // An empty list gives NO_POSITION, no view and so a fraction of 0.
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val itemView = layoutManager.findViewByPosition(firstVisibleItemPosition)
                // Without a visible item at least 2px tall the divisor would be 0, so the
                // fraction is 0.
                val height = (itemView?.measuredHeight ?: 0).toFloat()
                val scrollOffset = getScrollOffset(recyclerView)
                val divisor = (height * 0.65f).toInt()
                // Example: a measuredHeight of 400 gives a divisor of 260, so an offset of 130
                // gives 0.50 and an offset of 520 gives 2.00, which is clamped to 1 below.
                scrollFraction = if (divisor > 0) BigDecimal(scrollOffset).divide(BigDecimal(divisor), 2, BigDecimal.ROUND_HALF_UP).toFloat() else 0f

            }
            if (scrollFraction > 1f) {
                scrollFraction = 1f
            }
            return scrollFraction
        }

        fun setToolbarTitle(toolbar: COUIToolbar, text: String?) {
            // Null or empty text leaves the current title as it is.
            if (TextUtils.isEmpty(text)) {
                return
            }
            toolbar.setTitle(text)
        }

        fun setActionBarTitle(actionBar: ActionBar?, text: String?) {
            if (TextUtils.isEmpty(text)) {
                return
            }
        }
    }

    /**
     * 添加工具栏到AppBarLayout中的回调
     *
     */

    interface OnInitToolBarListener {
        fun onInitToolBar(appBarLayout: AppBarLayout?, toolbar: COUIToolbar?)
    }

    /**
     * Once the bar exists, the bar and the toolbar both take the same visibility.
     */
    fun setVisibility(visibility: Int) {
        if (appBarLayout != null) {
            appBarLayout?.setVisibility(visibility)
            toolbar!!.setVisibility(visibility)

        }
    }


}
