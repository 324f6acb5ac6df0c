package com.heytap.store.business.component.widget.paging

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.heytap.store.business.component.databinding.LayoutLanternBubbleViewBinding

/**
 * Label bubble shown over a lantern (paging navigation) entry until the user taps the entry.
 */
class LanternBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutLanternBubbleViewBinding =
        LayoutLanternBubbleViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Shows [text] in the bubble. [showWipes] shows the wipe image of the bubble (used when the
     * bubble sits above an icon, not beside it).
     */
    fun showBubble(text: String, showWipes: Boolean) {
        binding.bubbleText.text = text
        binding.wipesLayout.visibility = if (showWipes) View.VISIBLE else View.GONE
        binding.wipesImage.visibility = if (showWipes) View.VISIBLE else View.GONE
        visibility = View.VISIBLE
    }

    fun dismissBubble() {
        visibility = View.GONE
    }
}
