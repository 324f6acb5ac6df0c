/*
 * Shows a single footer row at the end of a list whose layout, text and height follow the latest
 * load status. updateLoadStatus maps a LoadStatus to viewType, and getItemViewType returns it, so
 * RecyclerView creates or reuses a holder for that type. Creation writes the text and height into
 * the adapter's fields and copies them into the new holder. Binding then applies the holder's
 * copy. updateLoadStatus sends no notification, so the caller must notify the adapter before the
 * new footer appears.
 */
package com.heytap.unified.comment.inner.android_impl.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.unified.comment.android.bean.FooterTextSet
import com.heytap.unified.comment.base.common.LoadStatus
import com.heytap.unified.comment.base.common.utils.DimenUtils
import com.heytap.unified.comment.inner.android_impl.R

class CommentFooterAdapter: RecyclerView.Adapter<CommentFooterAdapter.FooterViewHolder>() {
    /**
     * Any null text falls back to a string resource. These texts are read only when a holder is
     * created, so holders that already exist keep their text.
     */
    var footerTextSet: FooterTextSet = FooterTextSet()
    /**
     * Base placeholder height in pixels; every type except NO_FOOTER adds
     * DimenUtils.dp2px(context, 46F) on top of it.
     */
    var defaultHeight: Int = 0
    private var footerText: String = ""
    private var footerHeight: Int = 0
    /**
     * Public and set directly or through updateLoadStatus; any value outside 0 to 5 makes holder
     * creation throw.
     */
    var viewType: Int = TYPE_NO_FOOTER

    /**
     * footerText and footerHeight change only when a holder is created here, not when one is
     * bound. onCreateViewHolder copies them into the new holder, and onBindViewHolder shows that copy.
     */
    private fun createFooterViewHolder(parent: ViewGroup, viewType: Int): FooterViewHolder{
        return when(viewType){
            TYPE_NO_FOOTER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.unified_comment_lh_footer_no_footer, parent, false)
                // footerText is left as the last created type set it, and binding writes it only
                // when the layout has a footer_item_hint view, because hintView is nullable.
                footerHeight = defaultHeight
                FooterViewHolder(view)
            }
            TYPE_NO_MORE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.unified_comment_lh_footer_nomore, parent, false)
                footerText = footerTextSet.noMoreDataText ?: parent.context.getString(R.string.unified_no_more_data_tip)
                footerHeight = defaultHeight + DimenUtils.dp2px(parent.context, 46F)
                FooterViewHolder(view)
            }
            TYPE_LOADING -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.unified_comment_lh_footer_loading, parent, false)
                footerText = footerTextSet.loadingText ?: parent.context.getString(R.string.unified_loading_tip)
                footerHeight = defaultHeight + DimenUtils.dp2px(parent.context, 46F)
                FooterViewHolder(view)
            }
            TYPE_ERROR_NET -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.unified_comment_lh_footer_error_net, parent, false)
                footerText = footerTextSet.netErrorText ?: parent.context.getString(R.string.unified_net_error_tip)
                footerHeight = defaultHeight + DimenUtils.dp2px(parent.context, 46F)
                FooterViewHolder(view)
            }
            TYPE_ERROR_SERVER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.unified_comment_lh_footer_error_server, parent, false)
                footerText = footerTextSet.serverErrorText ?: parent.context.getString(R.string.unified_server_error_tip)
                footerHeight = defaultHeight + DimenUtils.dp2px(parent.context, 46F)
                FooterViewHolder(view)
            }
            TYPE_ERROR_TIMEOUT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.unified_comment_lh_footer_error_timeout, parent, false)
                footerText = footerTextSet.timeoutErrorText ?: parent.context.getString(R.string.unified_timeout_error_tip)
                footerHeight = defaultHeight + DimenUtils.dp2px(parent.context, 46F)
                FooterViewHolder(view)
            }
            else -> {
                throw IllegalStateException("Unexpected viewType: $viewType")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun getItemCount(): Int {
        // Always exactly one item, even for NO_FOOTER, where the row is just the bottom
        // placeholder.
        return 1
    }

    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
        holder.hintView?.text = holder.footerText
        // NO_FOOTER reads the current defaultHeight, so a change to it shows on the next bind; the
        // other types keep the height copied when their holder was created.
        holder.bottomPlaceholder.layoutParams.height = if (viewType == TYPE_NO_FOOTER) defaultHeight else holder.footerHeight
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterViewHolder {
        // createFooterViewHolder must run first, because it updates footerText and footerHeight
        // before they are copied into the holder.
        return createFooterViewHolder(parent, viewType).also {
            it.footerText = footerText
            it.footerHeight = footerHeight
        }
    }

    fun updateLoadStatus(loadStatus: LoadStatus) {
        when (loadStatus) {
            LoadStatus.SUCCESS -> viewType = TYPE_NO_FOOTER
            LoadStatus.LOADING -> viewType = TYPE_LOADING
            LoadStatus.NO_MORE_DATA -> viewType = TYPE_NO_MORE
            LoadStatus.ERROR_NET -> viewType = TYPE_ERROR_NET
            LoadStatus.ERROR_SERVER -> viewType = TYPE_ERROR_SERVER
            LoadStatus.ERROR_TIMEOUT -> viewType = TYPE_ERROR_TIMEOUT
            else -> { }
        }
    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val hintView: TextView? = view.findViewById(R.id.footer_item_hint)
        val bottomPlaceholder: View = view.findViewById(R.id.bottom_placeholder)
        var footerText: String = ""
        var footerHeight: Int = 0
    }

    companion object FooterStatus {
        const val TYPE_NO_FOOTER = 0
        const val TYPE_LOADING = 1
        const val TYPE_NO_MORE = 2
        const val TYPE_ERROR_NET = 3
        const val TYPE_ERROR_SERVER = 4
        const val TYPE_ERROR_TIMEOUT = 5
    }
}
