package com.heytap.store.business.component.widget.assist

/**
 * Top-level constants are public, so any file can use these names.
 */
const val TAG = "AssistCardRecyclerView"

const val MODE_FIRST = 1

const val MODE_SECOND = 2

/**
 * The list of the assist card floor. Its cards change their layout as the sliding layout manager
 * narrows them; [resetCardAnimation] puts every card back into the layout its width calls for,
 * after a scroll ends or when the floor is attached or detached.
 */
class AssistCardRecyclerView @JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.recyclerview.widget.RecyclerView(context, attrs, defStyleAttr) {

    fun resetCardAnimation() {
        for (i in 0 until childCount) {
            (getChildAt(i) as? OStoreAssistCardLayout)?.updateMode()
        }
    }
}
