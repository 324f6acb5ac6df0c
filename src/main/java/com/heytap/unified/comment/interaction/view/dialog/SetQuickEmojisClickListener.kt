/*
 * Click handler for a quick-emoji view: it builds the emoji from the record's code point and
 * inserts it at the edit text's cursor.
 */
package com.heytap.unified.comment.interaction.view.dialog

import android.view.View
import android.widget.EditText

internal class SetQuickEmojisClickListener(
    private val record: InputDialogController.EmojiUseRecord,
    private val  list: ArrayList<InputDialogController.EmojiUseRecord>,
    private val  index: Int,
    private val otherRecord: InputDialogController.EmojiUseRecord,
    private val text: EditText,
    private val controller: InputDialogController,
    private val otherList : ArrayList<InputDialogController.EmojiUseRecord>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val editable = text.text
        val start: Int = text.selectionStart
        // Character.toChars turns a supplementary code point into a surrogate pair, so the
        // inserted string can be two chars long.
        editable.insert(start, String(Character.toChars(record.code)))
    }
}
