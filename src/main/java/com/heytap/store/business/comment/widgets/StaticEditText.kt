/*
 * Comment input box with a live counter beneath it, capped at 500 characters where spaces and
 * newlines are not counted. A TextWatcher recomputes the count after each change and renders it
 * through the format string, and an InputFilter uses that stored count to drop or shorten new
 * input once the cap would be passed. The EditText stays private; callers read its content through
 * text and use the small helpers for hint, focus and scrolling.
 */
package com.heytap.store.business.comment.widgets

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.heytap.store.business.comment.R

class StaticEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val statisticFormat: String by lazy {
        context.getString(R.string.pf_comment_word_statistic_format)
    }
    private val maxLength = 500
    private val contentEditText: EditText
    private val scrollView: NestedScrollView
    private val statisticView: TextView
    /**
     * Count of non-space, non-newline characters, capped at maxLength; the filter sees the value
     * from before the current edit, because afterTextChanged updates it only afterwards.
     */
    private var textLength = 0
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            updateStatistic(s.toString())
        }

    }
    /**
     * Returning null keeps the input as typed and an empty string discards it. Example: with 498
     * counted characters, pasting "abcd" counts 4, and 498 + 4 exceeds 500, so only "ab" is kept.
     * The cut is by raw characters, so any spaces in the kept part still take up room in it.
     */
    private val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        if (textLength >= maxLength) {
            ""
        } else {
            val sourceStr = source.toString()
            val sourceLength = sourceStr.replace(" ", "").replace("\n", "").length
            if (sourceLength + textLength > maxLength) {
                source.subSequence(0, maxLength - textLength)
            } else {
                null
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.pf_comment_widget_statistic_edit_text, this)
        scrollView = findViewById(R.id.statistic_ed_nsv)
        contentEditText = findViewById(R.id.tv_content)
        statisticView = findViewById(R.id.tv_statistic)
        initListeners()
    }

    private fun initListeners() {
        contentEditText.addTextChangedListener(textWatcher)
        contentEditText.filters = arrayOf(inputFilter)
        updateStatistic("")
    }

    /**
     * Also run once from initListeners with an empty string, so the counter shows a zero count
     * before any input.
     */
    private fun updateStatistic(str: String) {
        val clearText = str.replace(" ", "").replace("\n", "")
        textLength = clearText.length
        textLength = if (textLength > maxLength) maxLength else textLength
        statisticView.text = String.format(statisticFormat, textLength.toString(), maxLength.toString())
    }

    fun clearContentFocus(){
        contentEditText.clearFocus()
    }

    fun scrollToTop(){
        scrollView.scrollTo(0 , 0)
    }

    /**
     * 提供原生text的获取，与编辑框同步
     */
    val text: Editable?
        get() = contentEditText.text

    fun setHint(str: String){
        contentEditText.hint = str
    }

}
