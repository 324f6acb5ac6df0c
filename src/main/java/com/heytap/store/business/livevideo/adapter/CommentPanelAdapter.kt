/*
 * Feeds a RecyclerView with comment rows, either as a plain list or, with looping on, as an
 * effectively endless list that wraps around the stored comments. Callers set looping and
 * needBgColor, then call replaceComments or replaceCommentsWithPadding, which rebuild the list and
 * call notifyDataSetChanged. Both flags are read only while counting and binding, so changing them
 * shows up at the next bind or refresh. onBindViewHolder maps each adapter position back onto the
 * list and passes the comment and the current needBgColor to CommentHolder.bind. bind builds the
 * colored spans and, with the flag on, a tinted background with rounded corners.
 */
package com.heytap.store.business.livevideo.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.repository.entity.Comment
import kotlin.collections.ArrayList

/**
 * @desc 评论面板的adapter
 */
class CommentPanelAdapter(val context: Context) :
    RecyclerView.Adapter<CommentPanelAdapter.CommentHolder>() {
    /**
     * Backing list; both replace methods clear and refill it wholesale, and it is never handed
     * out.
     */
    private val comments: MutableList<Comment> = ArrayList()

    /**
     * 是否需要背景颜色
     */
    private var needBgColor = false

    /**
     * 是否无限循环
     */
    private var looping = false

    /**
     * textColor，主要提供设置评论文字的颜色，因为需要考虑暗黑模式，所以需要一个文字的颜色
     */
    val textColor: Int by lazy {
        (if (COUIDarkModeUtil.b(context)) Color.WHITE else Color.BLACK)
    }

    override fun getItemCount(): Int {
        // With looping on and at least one comment, the count is Int.MAX_VALUE so scrolling never
        // reaches an end; an empty list reports 0, which also keeps onBindViewHolder from taking a
        // modulo by zero.
        return if (!looping || comments.isEmpty()) comments.size else Int.MAX_VALUE
    }

    fun isNeedBgColor(): Boolean {
        return needBgColor
    }

    fun isLooping(): Boolean {
        return looping
    }

    override fun onBindViewHolder(
        holder: CommentPanelAdapter.CommentHolder,
        hintPosition: Int
    ) {
        // Wraps the virtual position onto the real list: with 3 comments, position 7 binds index 7
        // % 3 = 1.
        val position = hintPosition % comments.size
        val comment = comments[position]
        //needBgColor将一直保持着状态，直到下一次主动设置
        holder.bind(comment, needBgColor)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        holderType: Int
    ): CommentHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.pf_livevideo_layout_item_comment, parent, false)
        return CommentHolder(view)
    }

    fun replaceComments(newComments: List<Comment>) {
        comments.clear()
        comments.addAll(newComments)
        notifyDataSetChanged()
    }

    /**
     * 填充items
     *
     * @param newComments
     * @param needFillComment 是否需要填充
     * @param thresholdSize   临界的数量
     * @param dir             0表示向上填充，1表示向下填充
     */
    fun replaceCommentsWithPadding(
        newComments: List<Comment>,
        needFillComment: Boolean,
        thresholdSize: Int,
        dir: Int
    ) {
        comments.clear()
        // Works on a copy, so newComments itself is not changed.
        val dstComments: MutableList<Comment> = ArrayList(newComments)

        //数量不足且需要填充时
        if (dstComments.size < thresholdSize && needFillComment) {
            val padSize: Int = thresholdSize - dstComments.size
            val padComment: String = ""
            // A dir other than 0 or 1 adds no padding at all.
            when (dir) {
                0 -> {
                    //向上填充
                    var i = 0
                    while (i < padSize) {
                        // Inserting at index 0 puts every padding entry before the real comments,
                        // pushing them toward the end of the list.
                        dstComments.add(
                            0,
                            Comment(padComment, padComment)
                        )
                        i++
                    }
                }
                1 -> {
                    //向下填充
                    var i = 0
                    while (i < padSize) {
                        dstComments.add(Comment(padComment, padComment))
                        i++
                    }
                }
            }
        }
        comments.addAll(dstComments)
        notifyDataSetChanged()
    }

    fun setNeedBgColor(needBgColor: Boolean) {
        this.needBgColor = needBgColor
    }

    fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    inner class CommentHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var commentLayout: LinearLayout = itemView.findViewById(R.id.comment_ll)
        var nameView: TextView = itemView.findViewById(R.id.comment_name)
        var contentView: TextView = itemView.findViewById(R.id.comment_content)

        /**
         * Uses the default sender color unless the name equals the announcement string resource,
         * which gets the separate announcement color.
         */
        private fun pickNameColor(nickName: String?): Int {
            var rnt: Int = context.resources
                .getColor(R.color.pf_livevideo_colorSendName)

            //如果遇到：Announcement的，显示官方的主题色
            if (nickName != null && nickName == context.getString(R.string.pf_livevideo_announcement)) {
                rnt = context.resources
                    .getColor(R.color.pf_livevideo_colorSendName8)
            }
            return rnt
        }

        fun bind(comment: Comment, needBgColor: Boolean) {
            var name: String? = comment.nickName
            var content: String? = comment.comment
            // A null or empty name or text becomes an empty string, so the spans and lengths below
            // never see null.
            name = if (TextUtils.isEmpty(name)) "" else name

            content = if (TextUtils.isEmpty(content)) "" else content

            //空上下文内容
            if (name!!.isEmpty() && content!!.isEmpty()) {
                commentLayout.visibility = View.GONE
            } else {
                commentLayout.visibility = View.VISIBLE
            }

            val nameSpan = SpannableString(name)
            val contentSpan = SpannableString(content)
            //关键字显示主题色
            val nameColor = pickNameColor(name)
            // With a background, the name color is forced fully opaque (-0x1000000 is 0xFF000000,
            // so 0x80FF0000 becomes 0xFFFF0000). The same color fills the row at alpha 51 of 255,
            // about 20%, and the content gets textColor.
            if (needBgColor) {
                //需要背景颜色时设置背景
                nameSpan.setSpan(
                    ForegroundColorSpan(-0x1000000 or nameColor),
                    0,
                    name!!.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                commentLayout.setBackgroundColor(nameColor)
                commentLayout.background.alpha = 51
                // The rounded outline plus clipToOutline clips the tinted row to the
                // pf_livevideo_comment_item_radius dimension; a null view is skipped.
                commentLayout.outlineProvider = //设置圆角
                    object : ViewOutlineProvider() {
                        override fun getOutline(
                            view: View?,
                            outline: Outline?
                        ) {
                            if (view == null) {
                                return
                            }
                            outline?.setRoundRect(
                                0,
                                0,
                                view.width,
                                view.height,
                                itemView.resources
                                    .getDimension(R.dimen.pf_livevideo_comment_item_radius)
                            )
                            view.clipToOutline = true
                        }
                    }

                contentSpan.setSpan(
                    ForegroundColorSpan(textColor),
                    0,
                    content!!.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )

                // 无背景色
            } else {
                // Without the flag only the name is colored, and contentSpan keeps the TextView's
                // own color. The row background and outline from the other branch are left as they
                // are.
                nameSpan.setSpan(
                    ForegroundColorSpan(nameColor),
                    0,
                    name!!.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            nameView.text = nameSpan
            contentView.text = contentSpan
        }
    }

    companion object {
        const val TYPE_ITEM = 0 //正常的Item
        const val TYPE_FOOTER = 1 //拓展的Footer
    }
}
