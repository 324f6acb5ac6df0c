/*
 * Makes topic tags in an EditText behave as single units. insertTopic writes a colored topic name
 * and a trailing space, then records the tag's start and inclusive end offsets in tags. A text
 * watcher drops any tag whose whole range is deleted and shifts later tags by the size of each
 * edit. onSelectionChanged and the delete-key listener keep the caret and selections from landing
 * inside a tag. skipTagShift and deletingTag are one-shot flags passed between these callbacks, so
 * the order insert, then watcher, then selection callback matters.
 */
package com.heytap.unified.comment.interaction.view.dialog

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.heytap.unified.comment.base.common.TopicTag
import com.heytap.unified.log_kit.UnifiedLogKit

class UnifiedTagMatchEditText : AppCompatEditText {

    companion object {
        const val TAG = "UnifiedTagMatchEditText"
    }

    /**
     * Callbacks for the host: onTagRemoved fires from the watcher when a deletion covers a whole
     * tag, and onHashtagTyped fires when a single '#' is typed.
     */
    interface IUnifiedTagMatchEditTextListener {
        fun onTagRemoved(tag: TopicTag)
        fun onHashtagTyped()
    }

    private var listener: IUnifiedTagMatchEditTextListener? = null

    /**
     * Tracked tags with inclusive end offsets: a tag spans start..end, and its trailing space sits
     * at end + 1. New tags are appended, and shiftTags relies on that order.
     */
    private val tags: ArrayList<TopicTag> = ArrayList()

    /**
     * Once tags holds this many entries, insertTopic inserts names as plain text without tracking
     * them.
     */
    var maxTagCount = 5

    /**
     * Set by the delete-key listener so the selection change it causes is not snapped back by
     * onSelectionChanged, which clears it.
     */
    private var deletingTag = false

    /**
     * The last range selection handled, so the re-entrant onSelectionChanged caused by
     * setSelectionRange is recognised and skipped.
     */
    private var lastSelectionStart = 0
    private var lastSelectionEnd = 0

    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            /**
             * check if user has deleted character of topic
             */
            override fun beforeTextChanged(
                s: CharSequence?,
                startIndex: Int,
                count: Int,
                after: Int
            ) {
                // count > 0 means characters are about to be removed or replaced. The range is
                // inclusive, so deleting 4 characters at 10 gives 10..14, which removes a tag at
                // 10..13.
                if (count > 0 && tags.isNotEmpty()) {
                    val selectedText = IntRange(startIndex, startIndex + count)
                    val iterator = tags.iterator()
                    while (iterator.hasNext()) {
                        val tag = iterator.next()
                        //if deleted portion contains tag range, remove tag and notify listener
                        if (tag.start >= selectedText.first && tag.end <= selectedText.last) {
                            iterator.remove()
                            listener?.onTagRemoved(tag)
                        }
                    }
                }
                // Runs for every edit, including pure inserts. Tags at or after the caret move by
                // after - count; typing 1 character before a tag at 20..23 moves it to 21..24.
                shiftTags(selectionStart, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only a single inserted '#' triggers the callback; a pasted string that contains
                // '#' does not.
                if (count == 1 && s?.isNotEmpty() == true && s[start] == '#') {
                    //notify listener when user entered topic symbol
                    listener?.onHashtagTyped()
                }
            }
        })
        // Backspace with the caret just past a tag's end + 1 selects the tag instead of deleting.
        // With tag 10..13 and the caret at 14, it selects 10..14. The event is consumed, so
        // nothing is deleted on this press.
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if(event.action == KeyEvent.ACTION_DOWN) {
                    for (tag in tags) {
                        if (tag.end + 1 == selectionStart) {
                            deletingTag = true
                            setSelectionRange(tag.start, tag.end + 1)//字符删除
                            return@setOnKeyListener true
                        }
                    }
                }
            }
            return@setOnKeyListener false
        }
    }

    /**
     * to avoid IndexOutOfBoundsException
     * @param start start index
     * @param end end index
     */
    private fun setSelectionRange(start: Int, end: Int) {
        // Clamps start to 0 and end to the text length so setSelection gets valid bounds; (-2, 50)
        // on 30 characters becomes (0, 30).
        var startIndex = start
        var endIndex = end
        if (startIndex < 0) {
            startIndex = 0;
        }
        val currentText = text
        if (null != currentText && endIndex > currentText.length) {
            endIndex = currentText.length;
        }
        setSelection(startIndex, endIndex);
    }

    //the newly inserted topic is skipped by the next tag shift
    private var skipTagShift: Boolean = false

    /**
     * All tags after set index will be shift
     * @param startIndex start index
     * @param before count before text changed
     * @param after count after text changed
     */
    private fun shiftTags(startIndex: Int, before: Int, after: Int) {
        // When skipTagShift is set, the last tag is left out. insertTopic appends the new tag
        // before inserting its text, so that tag already holds its final offsets. The flag is
        // consumed by this one call.
        var size = tags.size
        if (skipTagShift) {
            size--
            skipTagShift = false
        }
        for (i in 0 until size) {
            val tag = tags[i]
            // A tag that begins exactly at startIndex also moves, because text inserted at its
            // start pushes it right.
            if (tag.start >= startIndex) {
                tag.start = tag.start - before + after
                tag.end = tag.end - before + after
                UnifiedLogKit.instance.logDebug(TAG, "start -> ${tag.start} , end-> ${tag.end}")
            }
        }
    }

    /**
     * @return a list of topic tags
     */
    fun getTopicTags(): ArrayList<TopicTag> {
        // Callers get entries from clone() rather than the stored tags, whose offsets keep
        // changing as the text is edited.
        val topicList = ArrayList<TopicTag>()
        for (topic in tags) {
            topicList.add(topic.clone())
        }
        return topicList
    }

    /**
     * Insert Topic
     * @param topicId topicId
     * @param topicName topic name
     */
    fun insertTopic(topicName: String, topicId: String) {
        // At the limit, the name is inserted at the caret as plain text, with no tag, color or
        // trailing space.
        if (tags.size >= maxTagCount) {
            text?.insert(selectionStart, topicName)
            return
        }

        //add topic length to start index, by skipping this, topic will overlap with other topics
        skipTagShift = true
        // end is inclusive: a 4-character name at caret 10 gives 10..13, and the space goes at 14.
        val tag = TopicTag(
            selectionStart,
            selectionStart + topicName.length - 1,
            topicName, topicId
        )
        tags.add(tag)
        val topicSpannable = SpannableStringBuilder()
        topicSpannable.append(
            tag.topicTitle
        )
        val topicLength: Int = topicName.length
        topicSpannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#2660F5")),
            0, topicLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The topic text is inserted before the space, so the space lands right after tag.end.
        // This first insert triggers the watcher that consumes skipTagShift.
        text?.insert(tag.start, topicSpannable)
        text?.insert(tag.end + 1, " ")
    }

    fun setUnifiedTagMatchEditTextListener(listener: IUnifiedTagMatchEditTextListener) {
        this.listener = listener
    }

    /**
     * Only forgets the tracked tags; the text and its color spans stay.
     */
    fun clearTags() {
        tags.clear()
    }

    /**
     * Remove target topic
     * @param topicTag tag that will be removed
     */
    fun removeTag(topicTag: TopicTag) {
        // Untracks the tag only; its characters stay in the text.
        if (tags.contains(topicTag)) {
            tags.remove(topicTag)
        }
    }

    /**
     * check if selection was on tag, skip it
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // When deletingTag is set, one selection change passes untouched and the flag is reset in
        // the else branch.
        if (tags != null && !deletingTag) {
            // A caret strictly inside a tag snaps to the nearer edge using the midpoint (start +
            // end) / 2. Tag 10..13 has midpoint 11, so caret 12 moves to 14 and caret 11 moves to
            // 10.
            if (selStart == selEnd) {
                for (tag in tags) {
                    if (selStart > tag.start && selStart <= tag.end) {
                        val preferPosition =
                            if (selStart > (tag.start + tag.end) / 2) tag.end + 1 else tag.start
                        UnifiedLogKit.instance.logDebug(TAG,
                            "seSelection -> $preferPosition"
                        )
                        setSelectionWithCheck(preferPosition)
                    }
                }
            } else {
                // Range selections are widened to whole tags: a start inside a tag moves to
                // tag.start, and an end within start..end moves to end + 1. The stored values turn
                // the callback from setSelectionRange into a no-op.
                if (lastSelectionStart != selStart || lastSelectionEnd != selEnd) {
                    lastSelectionStart = selStart
                    lastSelectionEnd = selEnd
                    UnifiedLogKit.instance.logDebug(TAG,
                        "origin -> $lastSelectionStart ; $lastSelectionEnd"
                    )
                    for (tag in tags) {
                        if (selStart > tag.start && selStart <= tag.end) {
                            lastSelectionStart = tag.start
                            UnifiedLogKit.instance.logDebug(TAG,
                                "setSelection selStart -> $lastSelectionStart"
                            )
                        }

                        if (selEnd >= tag.start && selEnd <= tag.end) {
                            lastSelectionEnd = tag.end + 1
                            UnifiedLogKit.instance.logDebug(TAG,
                                "setSelection selEnd -> $lastSelectionEnd"
                            )
                        }
                    }
                    UnifiedLogKit.instance.logDebug(TAG,
                        "setSelection -> $lastSelectionStart ; $lastSelectionEnd"
                    )
                    setSelectionRange(lastSelectionStart, lastSelectionEnd)
                } else {
                    UnifiedLogKit.instance.logDebug(TAG, "startIndex == selStart == selEnd -> return")
                }
            }
        } else {
            deletingTag = false
        }
    }

    /**
     * if index < 0, then index should be 0
     */
    private fun setSelectionWithCheck(index: Int) {
        // Clamps a caret index into 0..length before calling setSelection.
        var preferPosition = index
        if (preferPosition < 0) {
            preferPosition = 0
        }
        val currentText = text
        if (currentText != null && preferPosition > currentText.length) {
            preferPosition = currentText.length
        }
        setSelection(preferPosition)
    }

    fun clearViewCache(){
        viewCache?.clear()
    }

    /**
     * Builds the map on first use and stores each findViewById result. A null result is stored
     * too, but it is looked up again on the next call.
     */
    fun findCachedView(id:Int):View?{
        var cacheMap = viewCache

        if(cacheMap == null){
            cacheMap = HashMap()
            this.viewCache = cacheMap
        }

        var cachedView = cacheMap!![id]
        if(cachedView == null){
            cachedView = findViewById(id)
            cacheMap[id] = cachedView
        }
        return cachedView
    }

}
