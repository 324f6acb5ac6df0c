/*
 * A FrameLayout that inflates a section with a title, a subtitle, an empty-state tip and a
 * two-column grid of tags. The child views are looked up at construction, but the adapter is only
 * created when init(Boolean) is called. Until then the tag methods change only which of the tip
 * and grid is visible, and getTags returns an empty list. addTag and removeTag copy the adapter's
 * current data, edit the copy and pass it to setTags. setTags replaces the adapter list and
 * switches between the empty tip and the grid. Tag clicks are forwarded through a stored lambda.
 */
package com.heytap.store.business.personal.sdk.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.personal.sdk.R
import com.heytap.store.business.personal.sdk.data.entity.PersonalizedLabel

class TagListSection @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var titleTextView: TextView? = null
    private var subtitleTextView: TextView? = null
    private var emptyTipTextView: TextView? = null
    private var tagRecyclerView: RecyclerView? = null

    private var tagAdapter: TagListAdapter? = null

    private var onTagClickListener: ((PersonalizedLabel, Int) -> Unit)? = null

    private var isEnabledSection: Boolean = false

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.pf_personal_sdk_tag_list_section, this, true)
        initBasicViews()
    }

    private fun initBasicViews() {
        titleTextView = findViewById(R.id.tag_section_title)
        subtitleTextView = findViewById(R.id.tag_section_subtitle)
        emptyTipTextView = findViewById(R.id.tag_section_empty_tip)
        tagRecyclerView = findViewById(R.id.tag_section_recyclerview)
    }

    private fun initRecyclerView() {
        // The click lambda reads onTagClickListener when a tag is clicked, so the listener may be
        // set before or after init. Calling init again builds a new adapter and drops the current
        // list.
        tagAdapter = TagListAdapter(isEnabledSection) { tag, position ->
            onTagClickListener?.invoke(tag, position)
        }

        tagRecyclerView?.apply {
            // Two columns, so five tags fill three rows with the last row half empty.
            layoutManager = GridLayoutManager(context, 2)
            adapter = tagAdapter

        }
    }

    /**
     * Only emptiness matters here: an empty list shows the tip and removes the grid from layout,
     * and any other list does the reverse.
     */
    private fun updateDisplayState(tags: List<PersonalizedLabel>) {
        if (tags.isEmpty()) {
            emptyTipTextView?.visibility = View.VISIBLE
            tagRecyclerView?.visibility = View.GONE
        } else {
            emptyTipTextView?.visibility = View.GONE
            tagRecyclerView?.visibility = View.VISIBLE
        }
    }


    fun addTag(tag: PersonalizedLabel) {
        // Before init the adapter is null, so this starts from an empty list and setTags cannot
        // store it. Only the visibility switch takes effect.
        val currentList = tagAdapter?.data?.toMutableList() ?: mutableListOf()
        currentList.add(tag)
        setTags(currentList)
    }

    fun getTags(): List<PersonalizedLabel> {
        // Returns the adapter's own list rather than a copy made here.
        return tagAdapter?.data ?: emptyList()
    }

    fun init(isEnabledSection: Boolean) {
        this.isEnabledSection = isEnabledSection
        this.initRecyclerView()
    }

    fun removeTag(position: Int) {
        val currentList = tagAdapter?.data?.toMutableList() ?: mutableListOf()
        // Out-of-range positions are ignored without any change; for example, position 3 on a
        // three-item list does nothing.
        if (position in 0 until currentList.size) {
            currentList.removeAt(position)
            setTags(currentList)

        }
    }

    fun setEmptyTip(emptyTip: String) {
        emptyTipTextView?.text = emptyTip
    }

    fun setOnTagClickListener(listener: (PersonalizedLabel, Int) -> Unit) {
        onTagClickListener = listener
    }

    fun setSubtitle(subtitle: String) {
        subtitleTextView?.text = subtitle
    }

    fun setTags(tags: List<PersonalizedLabel>) {
        tagAdapter?.setList(tags)
        updateDisplayState(tags)
    }

    fun setTitle(title: String) {
        titleTextView?.text = title
    }
}
