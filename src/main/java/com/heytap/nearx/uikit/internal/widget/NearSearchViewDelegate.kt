package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.heytap.nearx.uikit.widget.NearSearchView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * @description  process the logic of Anim, focus, soft input and state callbacks of NearSearchView.
 *
 */
abstract class NearSearchViewDelegate {

    //the var of state
    val state = AtomicInteger(0)
    /*
    * the run var ,flag of a running open or close animation
    * */
    protected val running = AtomicBoolean(false)

    /*
    * the animationTime
    * */
    val animationDuration: Long = 150


    /*
    * Elements references and regular callbacks
    * */
    var stateChangeListeners: MutableList<NearSearchView.OnStateChangeListener>? = null
    abstract val innerSearchView: InnerSearchView
    private var animationListener: NearSearchView.OnAnimationListener? = null

    var onAnimationListener: NearSearchView.OnAnimationListener?
        get() = animationListener
        set(onAnimationListener) {
            animationListener = onAnimationListener
        }


    /**
     * Listeners run in list order. A null list makes this a no-op. This only notifies and never
     * writes `state`.
     */
    private fun dispatchStateChange(oldState: Int, newState: Int) {
        stateChangeListeners?.let {
            for (listener in it) {
                listener.onStateChange(oldState, newState)
            }
        }
    }

    abstract fun setMaxWidth(maxPixels: Int)


    abstract fun getMaxWidth(): Int
    /*
    * SearchView setQueryHint()
    * */
    abstract fun setQueryHint2(hint: CharSequence?)

    /*
    * Set whether the search mode is iconified or expanded
    * */
    abstract fun setIconified(iconified: Boolean)

    /**
     * initialize the views of the SearchView
     * @param context the User's Context
     */
    abstract fun <T : ViewGroup> initView(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int,
        parent: T
    )

    /**
     * help process the logic of onClicked event
     * @param listener the Listener of the user,as Outside the  onClickListener
     */
    abstract fun setOnclickListener(listener: View.OnClickListener)

    /*
    *the Mode switcher of NavButton
    * @param editable the View Visible of editable or not
    */
    abstract fun setEditable(editable: Boolean)

    val navButton2: ImageView
        get() = innerSearchView.navButton

    /*
    * set animation mode
    * */
    abstract fun setMode(mode: Int)

    /*
    * toolbar Compat method;
    * */
    abstract fun attachToolbar(toolbar: View, actionBar: Toolbar?)

    /*
    *set NavIcon with ResID
    * */
    abstract fun setNavIconRes(resId: Int)

    /*
    *set the margin-start of layout
    * */
    abstract fun setStartMargin(margin: Int)
    /*
    * set the margin-end of layout
    * */
    abstract fun setEndMargin(margin: Int)
    /*
    * get SearchView Expanding flag
    * */
    abstract fun isSearchOpen(): Boolean
    /*
    * set the size of SearchText by level
    * */
    abstract fun setTextSizeLevel(level: Int)
    /*
    *set the hint of SearchText by level
    * */
    abstract fun setHintLevel(level: Int)

    /*
    * set the SearText color
    * */
    abstract fun setTextColorRes(colorResId: Int)

    abstract fun addOnStateChangeListener(listener: NearSearchView.OnStateChangeListener)

    abstract fun addOnAnimationListener(listener: NearSearchView.OnAnimationListener)


    /*
    * @param visible    true for show ,false for gone
    * */
    fun setNavButtonVisible(visible: Boolean) {
        innerSearchView.navButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * give the initial Excute logic of Runnable when SearchView is open ;
     */
    protected val openStartAction = Runnable {
        // Focus and the soft keyboard are dropped before the open animation starts. The input
        // regains focus only in openEndAction.
        this@NearSearchViewDelegate.unfocusSearchInput()
        if (onAnimationListener != null) {
            onAnimationListener!!.onAnimationStart(1)
        }
        // The 0 -> 1 change is reported when opening starts, not when the animation ends.
        dispatchStateChange(0, 1)
    }

    /**
     * give the initial Excute logic of Runnable when SearchView is open is End;
     */
    protected val openEndAction = Runnable {
        focusSearchInput()
        // `running` is cleared only by the end actions, after focus has been requested.
        running.set(false)
        if (onAnimationListener != null) {
            onAnimationListener!!.onAnimationEnd(1)
        }
    }

    /**
     * give the initial Excute logic of Runnable when SearchView is close ;
     */
    protected val closeStartAction = Runnable {
        if (onAnimationListener != null) {
            onAnimationListener!!.onAnimationStart(0)
        }
        // The 1 -> 0 change is reported when closing starts. The query is cleared later, in
        // closeEndAction.
        dispatchStateChange(1, 0)
    }

    /**
     * give the initial Excute logic of Runnable when SearchView is close End;
     */
    protected val closeEndAction = Runnable {
        unfocusSearchInput()
        running.set(false)
        // Resetting the query to "" after closing means the next open starts with empty text.
        innerSearchView.setQuery("", false)
        if (onAnimationListener != null) {
            onAnimationListener!!.onAnimationEnd(0)
        }
    }


    private fun attachSoftKeyboard(side: View, show: Boolean) {
        // If the service is missing or not an InputMethodManager, nothing happens. Hiding is
        // attempted only while the manager reports itself active.
        val imm = side.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (imm != null) {
            if (show) imm.showSoftInput(
                side,
                0
            ) else if (imm.isActive) imm.hideSoftInputFromWindow(side.windowToken, 0)
        }
    }

    /**
     * give the initial Excute logic of Runnable when SearchView is focus ;
     */
    protected fun focusSearchInput() {
        with(innerSearchView.searchAutoComplete) {
            // The field is made focusable before requestFocus(), because a non-focusable view
            // would refuse focus.
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
        attachSoftKeyboard(innerSearchView.searchAutoComplete, true)
    }

    /**
     * give the initial Excute logic of Runnable when SearchView is clearfocus ;
     */
    protected fun unfocusSearchInput() {
        innerSearchView.clearFocus()
        innerSearchView.onWindowFocusChanged(false)
        attachSoftKeyboard(innerSearchView.searchAutoComplete, false)
    }

}
