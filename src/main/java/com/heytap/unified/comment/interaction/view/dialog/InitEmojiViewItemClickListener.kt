/*
 * Handles taps on one page of an emoji grid. A "delete" item sends a synthetic soft-keyboard
 * backspace to the controller's edit text. Any other item's string is inserted at the cursor, and
 * the controller then receives the emoji's overall index, built from the page number and page
 * size.
 */
package com.heytap.unified.comment.interaction.view.dialog

import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.GridView

internal class InitEmojiViewItemClickListener(
    private val gridView: GridView,
    private val page: Int,
    private val pageSize: Int,
    private val controller: InputDialogController
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        if (parent.getItemAtPosition(position) == "delete") {
            // Simulates a backspace from the soft keyboard
            val event = KeyEvent(
                0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
            )
            controller.editText?.dispatchKeyEvent(event)
        } else {
            controller.editText?.run{
                text?.apply {
                    insert(selectionStart, gridView.getItemAtPosition(position) as String)
                }
                // Example: page 2 with pageSize 20 and position 3 reports index 43. Nothing is
                // reported when editText is null, and the delete path never reports.
                controller.onEmojiSelected(page * pageSize + position)
            }
        }
    }
}
