/*
 * Feeds comment rows to a RecyclerView, optionally as an endless loop and optionally with a
 * highlighted style. Callers fill dataList through setDataList or setPaddedDataList, both of which
 * refresh the view. getItemCount and onBindViewHolder map adapter positions back onto that list.
 * Each CommentHolder colours the nickname from a hash of the name. The loop and highlight flags
 * are read at count and bind time only.
 */
package com.oppo.store.adater

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.oppo.store.ContextGetter
import com.oppo.store.business.base.R
import com.oppo.store.entity.Comment

class CommentPanelAdapter(mContext: Context?) : RecyclerView.Adapter<CommentPanelAdapter.CommentHolder>() {

    companion object {
        /**
         * Values for the padMode argument of setPaddedDataList; any other value adds no padding.
         */
        const val PAD_START = 0
        const val PAD_END = 1
    }

    /**
     * Used only by textColor to check dark mode; a null context gives black text.
     */
    val context: Context?

    private var dataList: MutableList<Comment> = ArrayList()

    /**
     * When true and the list is not empty, getItemCount reports Int.MAX_VALUE so the list scrolls
     * without end.
     */
    private var loopEnabled = false

    private var highlighted = false

    /**
     * Lazy, so dark mode is checked once on first use and the chosen colour is kept for the
     * adapter's lifetime.
     */
    val textColor by lazy {
        if (context != null && NearDarkModeUtil.isDarkModeEnabled(context)) {
            Color.WHITE
        } else {
            Color.BLACK
        }
    }

    init {
        context = mContext
    }

    override fun getItemCount(): Int {
        // An empty list returns 0 even when looping, which keeps onBindViewHolder from taking a
        // modulo by zero.
        if (!loopEnabled || dataList.isEmpty()) {
            return dataList.size
        }
        return Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: CommentHolder, position: Int) {
        val dataListSize = dataList.size
        // Wraps looped positions onto the real list. With 3 comments, position 7 binds item 7 % 3
        // = 1.
        val p = position % dataListSize
        holder.bind(dataList[p], highlighted)
    }


    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not picked up.
     */
    fun setDataList(comments: List<Comment>) {
        this.dataList.clear()
        this.dataList.addAll(comments)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false)
        return CommentHolder(view)
    }

    inner class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var commentLayout: LinearLayout

        var nameView: TextView

        var contentView: TextView

        init {
            commentLayout = itemView.findViewById(R.id.comment_ll)
            nameView = itemView.findViewById(R.id.comment_name)
            contentView = itemView.findViewById(R.id.comment_content)
        }

        /**
         * A null name gives 0 and the announcement label gets colorSendName8. Any other name has
         * its bytes XORed together, and the low three bits pick one of eight colours. For example,
         * "ab" is 0x61 xor 0x62 = 0x03, which gives colorSendName3. The same name therefore always
         * gets the same colour.
         */
        private fun computeNameColor(name: String?): Int {
            if (name == null) return 0
            if (name == ContextGetter.getContext().getString(R.string.announcement)) return ContextGetter.getContext()
                .getResources().getColor(R.color.colorSendName8)
            var result: Byte = 0
            for (i in name.toByteArray()) result = (result.toInt() xor i.toInt()).toByte()
            return when (result.toInt() and 0x07) {
                0 -> ContextGetter.getContext().getResources().getColor(R.color.colorSendName)
                1 -> ContextGetter.getContext().getResources().getColor(R.color.colorSendName1)
                2 -> ContextGetter.getContext().getResources().getColor(R.color.colorSendName2)
                3 -> ContextGetter.getContext().getResources().getColor(R.color.colorSendName3)
                4 -> ContextGetter.getContext().getResources().getColor(R.color.colorSendName4)
                5 -> ContextGetter.getContext().getResources().getColor(R.color.colorSendName5)
                6 -> ContextGetter.getContext().getResources().getColor(R.color.colorSendName6)
                7 -> ContextGetter.getContext().getResources().getColor(R.color.colorSendName7)
                else -> ContextGetter.getContext().getResources().getColor(R.color.colorSendName8)
            }
        }

        fun bind(comment: Comment, highlighted: Boolean) {
            // Rows whose nickname and content are both null or empty are hidden rather than drawn
            // blank.
            if (comment.nickName.isNullOrEmpty() && comment.comment.isNullOrEmpty()) {
                commentLayout.visibility = View.GONE
            } else {
                commentLayout.visibility = View.VISIBLE
            }
            val nickName = SpannableString(comment.nickName)
            val commentContent = SpannableString(comment.comment)

            val nickColor = computeNameColor(comment.nickName)
            if (highlighted) {
                // ORing in 0xff000000 forces the name colour to full opacity; a null name's 0
                // becomes opaque black.
                nickName.setSpan(
                    ForegroundColorSpan(0xff000000.toInt() or nickColor),
                    0,
                    comment.nickName?.length?:0,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                commentLayout.setBackgroundColor(nickColor)
                // 51 out of 255 makes the tinted background about 20% opaque behind the text.
                commentLayout.background.alpha = 51
                // Rounds the row's corners to comment_item_radius and clips the tinted background
                // to that shape.
                commentLayout.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        if (view != null) {
                            outline?.setRoundRect(0,0,view.width,view.height,
                                itemView.resources.getDimension(R.dimen.comment_item_radius))
                            view.clipToOutline = true
                        }
                    }
                }
                // Only highlighted rows give the content a colour span, white in dark mode and
                // black otherwise.
                commentContent.setSpan(
                    ForegroundColorSpan(textColor),
                    0,
                    comment.comment?.length?:0,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            } else {
                nickName.setSpan(
                    ForegroundColorSpan(nickColor),
                    0,
                    comment.nickName?.length?:0,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            nameView.text = nickName
            contentView.text = commentContent
        }

    }

    /**
     * When needPadded is set and fewer than getCommentListSize comments arrive, empty comments
     * fill the gap at the front or back according to padMode. For example, 2 comments with size 5
     * and PAD_START gives 3 empty entries followed by the 2 comments. Longer lists are kept whole
     * and never truncated.
     */
    fun setPaddedDataList(
        comments: List<Comment>,
        needPadded: Boolean,
        getCommentListSize: Int,
        padMode: Int
    ) {
        this.dataList.clear()
        val currentList: MutableList<Comment> = java.util.ArrayList()
        currentList.addAll(comments)
        if (currentList.size < getCommentListSize && needPadded) {
            val delta = getCommentListSize - currentList.size
            when (padMode) {
                PAD_START -> for (i in 0 until delta) currentList.add(0, Comment("", ""))
                PAD_END -> for (i in 0 until delta) currentList.add(Comment("", ""))
            }
        }
        this.dataList.addAll(currentList)
        notifyDataSetChanged()

    }

    /**
     * Does not notify the view, so a new count applies only on the next refresh.
     */
    fun setLoopEnabled(loopEnabled: Boolean) {
        this.loopEnabled = loopEnabled
    }

    /**
     * Like setLoopEnabled, this takes effect only for rows bound after the call.
     */
    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
    }

    fun isHighlighted() = this.highlighted

    fun isLoopEnabled() = this.loopEnabled

}
