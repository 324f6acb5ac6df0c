/*
 * Builds the cells of one emoji page. Code points from the shared list are cut into pages of
 * pageSize by index and turned into strings, and each page gets one extra cell at its end that
 * holds the delete item.
 */
package com.heytap.unified.comment.interaction.view.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.heytap.unified.comment.interaction.R

/**
 * Adapter for one page of the emoji grid; the last cell of each page is a delete button.
 */
class EmojiGridViewAdapter(
    private val context: Context,
    private val emojiList: ArrayList<Int>,
    private val index: Int,
    private val pageSize: Int,
    private val emojiItemLayoutId: Int,
    private val deleteItemLayoutId: Int
) : BaseAdapter() {

    override fun getItem(position: Int): String {
        // Delete-cell test. With pageSize 20 and 45 emoji, position 5 on page 2 gives 40+5 == 45;
        // on full pages, position 20 passes the modulo test.
        return if ((position != 0 && position % pageSize == 0) || index * pageSize + position == emojiList.size) {
            "delete"
        } else {
            String(Character.toChars(emojiList[position + index * pageSize]))
        }
    }

    override fun getCount(): Int {
        // Remaining items capped at pageSize, plus one for delete; page 2 above has 45-40+1 = 6
        // cells.
        return if (emojiList.size > (index + 1) * pageSize) {
            pageSize + 1
        } else {
            emojiList.size - index * pageSize + 1
        }
    }

    override fun getItemId(position: Int): Long {
        // The id is the index in the whole list, not the position within the page.
        return (position + index * pageSize).toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return if ((position != 0 && position % pageSize == 0) || index * pageSize + position == emojiList.size) {
            // A new view is inflated on every call; convertView is not reused.
            View.inflate(context, deleteItemLayoutId, null)
        } else {
            val newConvertView = View.inflate(context, emojiItemLayoutId, null)
            val emojiItem = newConvertView.findViewById<TextView>(R.id.emoji_grid_item)
            emojiItem.text = getItem(position)
            newConvertView
        }
    }

    class ViewHolder(emojiItem: TextView) {
        val textView: TextView = emojiItem
    }
}
