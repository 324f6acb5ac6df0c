/*
 * Inflates a layout with a description text and open and close buttons, and shows the description
 * either in full or cut to fit maxLines rows of the text view's inner width. setDescribeText
 * stores the full text. Once the text view has a width, getClosedContent measures the text with
 * TextUtils.ellipsize and sets the state: NORMAL when the text fits, CLOSED when it must be cut. A
 * click anywhere on the layout then swaps between CLOSED and OPENED, changing which button shows
 * and which text is displayed. findCachedView memoizes findViewById lookups in a map that is
 * created on first use.
 */
package com.heytap.unified.unified_topic.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.heytap.unified.unified_topic.R

class UnifiedTopicExpandLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var topicDescribeText: TextView

    private lateinit var topicOpenBtn: TextView

    private lateinit var topicCloseBtn: TextView

    /**
     * Stays null until the first findCachedView call, so clearViewCache does nothing before then.
     */
    private var viewCache: HashMap<Int, View?>? = null


    /**
     * NORMAL covers text that fits and text not yet measured; toggleExpandState ignores clicks in
     * that state.
     */
    enum class State {
        CLOSED,
        OPENED,
        NORMAL
    }

    private var describeText: String = ""

    private var closedText: String = ""

    private var state: State =
        State.NORMAL

    /**
     * Multiplied by the inner width to get the pixel budget for collapsed text, for example 300 px
     * inner width times 2 gives 600 px.
     */
    private var maxLines: Int = 2

    init {
        initViews()
    }

    private fun initViews() {
        val view =
            LayoutInflater.from(context).inflate(R.layout.unified_topic_expand_view, this)
        topicDescribeText = view.findViewById(R.id.tv_topic_describe)
        topicOpenBtn = view.findViewById(R.id.topic_describe_open_btn)
        topicCloseBtn = view.findViewById(R.id.topic_describe_close_btn)
        // The listener is on the whole layout, so a tap on the text or on either button toggles
        // the state.
        setOnClickListener {
            toggleExpandState()
        }
    }

    private fun toggleExpandState() {
        when (state) {
            State.CLOSED -> {
                topicOpenBtn.visibility = View.GONE
                topicCloseBtn.visibility = View.VISIBLE
                state = State.OPENED
                topicDescribeText.text = describeText
            }
            State.OPENED -> {
                topicOpenBtn.visibility = View.VISIBLE
                topicCloseBtn.visibility = View.GONE
                state = State.CLOSED
                topicDescribeText.text = closedText
            }
            else -> {
            }
        }
    }

    // Returns the text to show while collapsed; the full text if it fits in maxLines,
    // otherwise a truncated version that leaves room for the open button.
    private fun getClosedContent(): String {
        // Inner width excludes horizontal padding, for example width 340 minus padding 20 and 20
        // gives 300.
        val realWidth =
            topicDescribeText.width - topicDescribeText.paddingLeft - topicDescribeText.paddingRight
        val closedTextWidth = realWidth * maxLines.toFloat()
        val ellipsize = TextUtils.ellipsize(
            describeText,
            topicDescribeText.paint,
            closedTextWidth,
            TextUtils.TruncateAt.END
        )
        // ellipsize returns the full text when it fits the budget, so a shorter result means the
        // text had to be cut.
        if (ellipsize.length >= describeText.length) {
            state = State.NORMAL
            topicOpenBtn.visibility = View.GONE
            return describeText
        }
        state = State.CLOSED
        topicOpenBtn.visibility = View.VISIBLE
        return TextUtils.ellipsize(
            describeText,
            topicDescribeText.paint,
            closedTextWidth - topicOpenBtn.width,
            TextUtils.TruncateAt.END
        ).toString()
    }

    fun setDescribeText(text: String) {
        describeText = text
        // A zero width means the text view has not been laid out yet, so measuring now would give
        // a zero budget; the full text is shown until layout gives it a width.
        if (topicDescribeText.width == 0) {
            state = State.NORMAL
            closedText = describeText
            topicDescribeText.text = describeText
            topicDescribeText.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Layout passes that still report zero width are skipped and the listener
                    // stays attached for a later pass.
                    if (right - left == 0) return
                    // The listener is removed before the text check, so each listener runs its
                    // measurement at most once.
                    v.removeOnLayoutChangeListener(this)
                    // A later setDescribeText call with different text makes this listener stale;
                    // that newer call measures its own text instead.
                    if (describeText != text) return
                    closedText = getClosedContent()
                    topicDescribeText.text = closedText
                }
            })
            return
        }
        closedText = getClosedContent()
        topicDescribeText.text = closedText
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedView(resId: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        // An id whose lookup returned null is stored as null, so each later call repeats
        // findViewById for it.
        var view = viewCache!![resId]
        if (null == view) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }
}
