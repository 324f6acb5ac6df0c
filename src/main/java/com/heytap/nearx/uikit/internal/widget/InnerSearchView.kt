/*
 * Wraps the AppCompat SearchView, looking up its text field, container and buttons once at
 * construction from fixed view ids and exposing them. The text field must be an
 * InnerSearchAutoComplete in the inflated layout, or the cast at construction throws. Clicks on
 * that field run the listener the caller set, then the NearSearchView callback registered through
 * setOnSearchViewClickListener, then click tracking.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView

import androidx.annotation.RestrictTo
import androidx.appcompat.widget.SearchView

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.widget.NearSearchView
import com.oplus.nearx.track.autoevent.Instrumented
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper

/**
 * Common search widget.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class InnerSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.searchViewStyle
) : SearchView(context, attrs, defStyleAttr) {

    private val searchSrcText: InnerSearchAutoComplete =
        findViewById(R.id.search_src_text) as InnerSearchAutoComplete

    /**
     * Exposed as the base AutoCompleteTextView type, which keeps the inner class out of the public
     * type.
     */
    val searchAutoComplete: AutoCompleteTextView
        get() = searchSrcText

    val container: ViewGroup = findViewById(R.id.container) as ViewGroup

    val navButton: ImageView

    val moreButton: ImageView

    val closeButton: ImageView

    init {
        navButton = findViewById(R.id.animated_cancel) as ImageView
        moreButton = findViewById(R.id.more_button) as ImageView
        closeButton = findViewById(R.id.search_close_btn) as ImageView
    }

    fun setOnSearchViewClickListener(listener: NearSearchView.OnSearchViewClickListener) {
        searchSrcText.onSearchViewClickListener = listener
    }

    class InnerSearchAutoComplete : SearchView.SearchAutoComplete {

        var onSearchViewClickListener: NearSearchView.OnSearchViewClickListener? = null

        constructor(context: Context) : super(context)

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

        constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

        /**
         * Always returns false, so no key is consumed here before the input method sees it.
         */
        override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
            return false
        }

        /**
         * Every listener, null included, is wrapped, so the search-view callback and tracking
         * still run when no plain click listener is set.
         */
        override fun setOnClickListener(l: View.OnClickListener?) {
            super.setOnClickListener(WrapperListener(l))
        }

        /**
         * [View.OnClickListener] Wrapper
         */
        inner class WrapperListener(listen: View.OnClickListener?) : View.OnClickListener {
            private var listener: View.OnClickListener? = null

            init {
                this.listener = listen
            }

            @Instrumented
            override fun onClick(v: View?) {
                // Order matters to callers: their own listener runs first, then the search-view
                // callback, then tracking.
                listener?.onClick(v)
                val listener = onSearchViewClickListener
                listener?.onSearchViewClick()
                AutoTrackHelper.trackViewOnClick(v)
            }
        }

    }

}
