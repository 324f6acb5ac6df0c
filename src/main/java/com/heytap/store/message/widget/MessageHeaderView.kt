/*
 * Shows message categories as a grid of up to four columns and reports taps to an optional
 * callback. Construction inflates the layout into this frame. It then wires the adapter, the grid
 * manager and the spacing decoration, and leaves the view hidden. setData then sets the column
 * count from the list size and shows the view, or hides it when the list is null or empty. The
 * click handler is registered on the adapter created during construction.
 */
package com.heytap.store.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.message.R
import com.heytap.store.message.adapter.GridViewSpace
import com.heytap.store.message.adapter.MessageHeaderItemAdapter
import com.heytap.store.message.data.entity.CenterMessageTypeVO
import com.heytap.store.message.databinding.PfMessageHeaderViewLayoutBinding

class MessageHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: PfMessageHeaderViewLayoutBinding
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: GridLayoutManager
    private var adapter: MessageHeaderItemAdapter? = null
    /**
     * Stays null until set, and taps are dropped while it is null.
     */
    private var callback: MessageHeaderViewCallback? = null

    init {
        initViews()
    }

    fun getAdapter(): MessageHeaderItemAdapter? {
        return adapter
    }

    fun setAdapter(adapter: MessageHeaderItemAdapter?) {
        this.adapter = adapter
    }

    fun getMessageHeaderViewCallback(): MessageHeaderViewCallback? {
        return callback
    }

    fun setMessageHeaderViewCallback(callback: MessageHeaderViewCallback?) {
        this.callback = callback
    }

    private fun initViews() {
        this.binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_message_header_view_layout,
            this,
            true
        )
        this.recyclerView = binding.rvMessageHeader
        this.adapter = MessageHeaderItemAdapter()
        val recyclerView = recyclerView
        recyclerView.setAdapter(this.adapter)
        this.layoutManager = GridLayoutManager(this.context, 4)
        this.recyclerView.setLayoutManager(this.layoutManager)
        val spaceWidth = 16
        val spanCount = 4
        this.recyclerView.addItemDecoration(
            GridViewSpace(
                spaceWidth,
                spanCount
            )
        )
        // Hidden until setData receives at least one item.
        visibility = GONE
        // Each item view's tag must hold its CenterMessageTypeVO, because the cast fails
        // otherwise; the callback then gets that value together with the clicked position.
        this.adapter?.setOnItemClickListener { _, view, i ->
            val centerMessageTypeVO = view.tag as CenterMessageTypeVO
            callback?.onMessageTypeClick(centerMessageTypeVO, i)
        }
    }

    fun notifyAdapterChanged() {
        getAdapter()?.notifyDataSetChanged()
    }

    fun setData(data: List<CenterMessageTypeVO>?) {
        if (data != null && data.isNotEmpty()) {
            // Columns equal the item count, capped at four: two items give two columns, and six
            // items give four columns over two rows.
            layoutManager.spanCount = if (data.size < 4) data.size else 4
            adapter?.setNewData(data)
            visibility = VISIBLE
        } else {
            // Null or empty data only hides the header, and the adapter keeps the items it already
            // had.
            visibility = GONE
        }
    }
}
