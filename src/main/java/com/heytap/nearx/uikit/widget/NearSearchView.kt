/*
 * Wraps a search box, built by a delegate, in a LinearLayout that can be placed inside a
 * NearToolbar in either toolbar style or standalone style. One shared click listener handles
 * clicks on the delegate's views: the hint runs expand and the cancel views run cancel handling.
 * Registered cancel listeners can consume a cancel click; otherwise the view collapses or resets
 * through the delegate. Call one of the attach methods before show or collapse, because those read
 * the stored toolbar, gravity and style. attachToToolbar inserts this view into the toolbar at
 * most once, guarded by the attached flag.
 */
package com.heytap.nearx.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.annotation.RestrictTo

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.Delegates
import com.heytap.nearx.uikit.internal.widget.InnerSearchView
import com.heytap.nearx.uikit.internal.widget.NearSearchViewDelegate
import com.oplus.nearx.track.autoevent.Instrumented
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper

/**
 *
 * NearSearchView是一个组合View，底层由 NavigationView 、 SearchView 、CancelButton组成。
 * <p> 这个控件提供collapse/expand状态，以及搜索框状态变化和取消按钮点击的监听器。
 */
open class NearSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set the first time this view is added to the toolbar and never cleared, so later show or
     * collapse calls do not add it again.
     */
    private var attached: Boolean = false
    /**
     * Only STYLE_TOOLBAR hides or fades this view and posts mode changes; handleCancel also
     * branches on it.
     */
    private var style = STYLE_DEFAULT
    private var toolbar: NearToolbar? = null
    /**
     * Gravity applied to the toolbar layout params in attachToToolbar; the attach methods
     * overwrite it.
     */
    private var gravity: Int = Gravity.TOP
    private var cancelButtonListeners: MutableList<OnCancelButtonClickListener>? = null
    private val delegate: NearSearchViewDelegate = Delegates.searchViewDelegate()
    /**
     * The delegate's clickable views share this listener, and every click is reported to
     * AutoTrackHelper after it has been handled, including clicks whose id matches no branch.
     */
    private val clickListener = object : View.OnClickListener {
        @Instrumented
        override fun onClick(view: View) {
            when (view.id) {
                R.id.animated_hint -> expand()
                R.id.animated_cancel, R.id.animated_cancel_button -> handleCancel()
            }
            AutoTrackHelper.trackViewOnClick(view)
        }
    }


    init {
        // The delegate must build its child views before the click listener can be handed to them.
        delegate.initView(context, attrs, defStyleAttr, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NearSearchView, defStyleAttr, 0)
        // CENTER_VERTICAL is used when the gravity attribute is absent.
        setGravity(typedArray.getInt(R.styleable.NearSearchView_android_gravity, Gravity.CENTER_VERTICAL))
        typedArray.recycle()
        delegate.setOnclickListener(clickListener)
    }

    private fun attachToToolbar() {
        if (!attached) {
            attached = true
            // Removes at most one earlier NearSearchView from the toolbar before this one is
            // added.
            removeExistingSearchView()
            val contentParams = NearToolbar.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = this@NearSearchView.gravity
            }
            toolbar?.addSearchView(this, contentParams)
        }
    }

    /**
     * Combines results with a non-short-circuit `or`, so every listener runs even after one
     * returns true; for example false, true, false gives true. A null list gives false.
     */
    private fun notifyCancelListeners(): Boolean {
        var retVal = false
        cancelButtonListeners?.forEach {
            retVal = retVal or it.onCancelButtonClick()
        } ?: return false
        return retVal
    }

    /**
     * A true from any cancel listener consumes the click; otherwise toolbar style collapses and
     * the other styles pass 0 to setStartMargin.
     */
    private fun handleCancel() {
        if (notifyCancelListeners()) {
            return
        }
        if (style == STYLE_TOOLBAR) {
            collapse()
        } else {
            delegate.setStartMargin(0)
        }
    }


    private fun expand() {
        delegate.setStartMargin(1)
    }

    private fun removeExistingSearchView() {
        val count = toolbar?.childCount ?: 0
        // Stops after the first removal, because removing a child shifts the later indices while
        // count still holds the old size.
        for (i in 0 until count) {
            if (toolbar?.getChildAt(i) is NearSearchView) {
                toolbar?.removeViewAt(i)
                break
            }
        }
    }


    private fun setStyle(style: Int) {
        this.style = style
        delegate.setHintLevel(style)
    }

    /**
     * Applies the visibility to every toolbar child except this view; without a toolbar the count
     * is 0 and nothing changes.
     */
    private fun setToolBarChildVisibility(visibility: Int) {
        val count = toolbar?.childCount ?: 0
        (0 until count)
            .filter { toolbar?.getChildAt(it) != this }
            .forEach { toolbar?.getChildAt(it)?.visibility = visibility }
    }

    /**
     * Clears the item's action view only when it is this view, then sets the item's visibility; a
     * null item is ignored.
     */
    private fun updateMenuItem(item: MenuItem?, visibility: Boolean) {
        if (item != null) {
            if (item.actionView == this) {
                item.actionView = null
            }
            item.isVisible = visibility
        }
    }

    /**
     * 增加一个取消按钮点击监听器
     */
    fun addOnCancelButtonClickListener(listener: OnCancelButtonClickListener) {
        // The list is created on the first add; duplicates are not filtered, so a listener added
        // twice is called twice.
        cancelButtonListeners?.let {
            it.add(listener)
        } ?: kotlin.run {
            val list = mutableListOf<OnCancelButtonClickListener>()
            list.add(listener)
            cancelButtonListeners = list
        }
    }

    /**
     * 增加动画状态切换监听器
     * @param listener 状态切换监听器
     */
    fun addOnStateChangeListener(listener: OnStateChangeListener) {
        delegate.addOnStateChangeListener(listener)
    }

    /**
     * Runs setMode later on the view's message queue instead of immediately.
     */
    fun postStateChange(state: Int) =
        post { delegate.setMode(state) }

    val navButton: ImageView
        get() = delegate.navButton2

    val searchView: InnerSearchView
        get() = delegate.innerSearchView

    fun getState(): Int {
        return delegate.state.get()
    }

    /**
     * Only a state that differs from the current one has an effect. From expanded it goes through
     * handleCancel, so a cancel listener can block it; from any other state it expands.
     */
    fun setState(state: Int) {
        if (getState() == state) {
            return
        }
        if (getState() == STATE_EXPANDED) {
            handleCancel()
        } else {
            expand()
        }
    }


    /**
     * In toolbar style this view is hidden at once and state 0 is posted. In every style the other
     * toolbar children come back only after the delegate's animation duration.
     */
    fun collapse() {
        attachToToolbar()
        if (style == STYLE_TOOLBAR) {
            visibility = View.GONE
            postStateChange(0)
        }
        postDelayed(
            { setToolBarChildVisibility(View.VISIBLE) }, delegate
                .animationDuration.toLong()
        )
        delegate.setTextSizeLevel(style)
    }

    /**
     * 返回搜索框的动画状态
     */
    fun isAnimating(): Boolean = delegate.isSearchOpen()

    /**
     * 把搜索框加入特定的工具栏
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun attachSearchView(searchableToolbar: NearToolbar, gravity: Int, item: MenuItem) {
        // Toolbar style starts hidden with its menu item visible; show reveals it later.
        toolbar = searchableToolbar
        this.gravity = gravity
        setStyle(STYLE_TOOLBAR)
        updateMenuItem(item, true)
        visibility = View.GONE
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun attachSearchViewDefault(searchableToolbar: NearToolbar, item: MenuItem) {
        attachSearchView(searchableToolbar, delegate.getMaxWidth(), item)
    }


    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun attachStandaloneSearchView(
        searchableToolbar: NearToolbar,
        gravity: Int,
        item: MenuItem
    ) {
        // Standalone style hides the menu item, attaches this view immediately, and lets delegate
        // state changes drive show and collapse.
        toolbar = searchableToolbar
        this.gravity = gravity
        setStyle(STYLE_STANDALONE)
        updateMenuItem(item, false)
        attachToToolbar()
        // Maps the delegate's transitions: expanded calls show and collapsed calls collapse; any
        // other target state is ignored.
        addOnStateChangeListener(object : OnStateChangeListener{
            override fun onStateChange(fromState: Int, toState: Int) {
               if(toState == STATE_EXPANDED){
                   show()
               }else if (toState == STATE_COLLAPSED){
                   collapse()
               }
            }

        })
        delegate.attachToolbar(this, searchableToolbar)
    }


    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun attachStandaloneSearchViewDefault(searchableToolbar: NearToolbar,item: MenuItem) {
        attachStandaloneSearchView(searchableToolbar, delegate.getMaxWidth(), item)
    }


    fun setCancelButtonColor(@ColorInt color: Int) =
        delegate.setEndMargin(color)

    fun setEditHintColor(@ColorInt color: Int) =
        delegate.setTextColorRes(color)

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        delegate.setEditable(enabled)
    }

    fun setIconCanAnimate(canAnimate: Boolean) =
        delegate.setIconified(canAnimate)

    fun setNavButtonVisible(visible: Boolean) =
        delegate.setNavButtonVisible(visible)

    fun setOnAnimationListener(onAnimationListener: OnAnimationListener) =
        delegate.addOnAnimationListener(onAnimationListener)

    fun setOnSearchViewClickListener(listener: OnSearchViewClickListener) =
        delegate.innerSearchView.setOnSearchViewClickListener(listener)

    fun setQueryHint(hint: CharSequence?) =
        delegate.setQueryHint2(hint)

    fun setTextHintColor(@ColorInt color: Int) =
        delegate.setMaxWidth(color)

    companion object {

        const val STYLE_DEFAULT = 0 // 默认

        const val STYLE_TOOLBAR = 1 // 工具栏

        const val STYLE_STANDALONE = 2  // 独立

        const val STATE_COLLAPSED = 0 // 关闭
        const val STATE_EXPANDED = 1 // 开启
    }

    /**
     * 设置动画状态切换监听器
     */
    interface OnStateChangeListener {
        fun onStateChange(fromState: Int, toState: Int)
    }

    interface OnAnimationListener {
        fun onAnimationStart(targetState: Int)
        fun onAnimationEnd(targetState: Int)
    }


    interface OnSearchViewClickListener {
        fun onSearchViewClick()
    }

    interface OnCancelButtonClickListener {
        fun onCancelButtonClick(): Boolean
    }

    /**
     * A style other than STYLE_TOOLBAR or STYLE_STANDALONE attaches nothing.
     */
    fun attachByStyle(toolbar: NearToolbar, item: MenuItem, style: Int) {
        if (style == STYLE_TOOLBAR) {
            attachSearchViewDefault(toolbar!!, item)
        } else if (style == STYLE_STANDALONE) {
            attachStandaloneSearchViewDefault(toolbar!!, item)
        }
    }

    /**
     * In toolbar style the view becomes visible, fades in from alpha 0 over the delegate's
     * animation duration, and posts state 1. In every style the other toolbar children are hidden
     * at once.
     */
    fun show() {
        attachToToolbar()
        if (style == STYLE_TOOLBAR) {
            visibility = View.VISIBLE
            // Start fully transparent and fade in
            alpha = 0.0f
            animate()
                .alpha(1.0f)
                .setDuration(delegate.animationDuration)
                .setListener(null).start()
            postStateChange(1)
        }
        setToolBarChildVisibility(View.GONE)
        delegate.setNavIconRes(style)
    }




}
