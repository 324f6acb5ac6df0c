package com.heytap.store.product_support.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.product_support.data.RecommendProductCardInfoBean

/**
 * Base of the recommendation card holders (product cards, live, banner, community content).
 * bind() keeps the card data and hands it to setContent(). A card that supports "not interested"
 * shows its mask layout (maskLayoutId) over itself on onNotInterested(); the list then keeps this
 * holder in its tag, so a tap elsewhere calls refreshState() to take the mask away again. Tapping
 * the mask's own "not interested" view passes the card position to the item click listener.
 */
abstract class RecommendCardBaseViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /** Layout of the "not interested" mask; 0 means the card has none. */
    open var maskLayoutId: Int = 0

    private var bean: RecommendProductCardInfoBean? = null
    private var maskView: View? = null
    private var itemClickListener: ((Int) -> Unit)? = null
    private var showNoInterested: Boolean = false

    protected var moduleName: String = ""
    protected var sectionId: String = ""
    protected var moduleCode: String = ""

    fun getBean(): RecommendProductCardInfoBean? = bean

    open fun bind(data: RecommendProductCardInfoBean) {
        bean = data
        setContent(data)
    }

    /** Fills the card's views; holders override it, the base keeps nothing more. */
    open fun setContent(data: RecommendProductCardInfoBean) {
    }

    fun setReportInfo(moduleName: String, sectionId: String, moduleCode: String) {
        this.moduleName = moduleName
        this.sectionId = sectionId
        this.moduleCode = moduleCode
    }

    /** Whether a long press may open the "not interested" mask. */
    fun setCardStyle(showNoInterested: Boolean) {
        this.showNoInterested = showNoInterested
    }

    fun setItemClickListener(listener: (Int) -> Unit) {
        itemClickListener = listener
    }

    /**
     * Lays the mask over the card. A holder whose mask is already open in the same list is reset
     * first, and this holder is kept in the list's tag until the mask goes away.
     */
    open fun onNotInterested(context: Context) {
        val card = itemView as? ViewGroup ?: return
        if (maskLayoutId == 0 || maskView != null) return
        val parent = itemView.parent as? View
        (parent?.tag as? RecommendCardBaseViewHolder)?.takeIf { it !== this }?.refreshState()
        val mask = LayoutInflater.from(context).inflate(maskLayoutId, card, false)
        mask.setOnClickListener {
            val position = adapterPosition
            refreshState()
            parent?.tag = null
            if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                itemClickListener?.invoke(position)
            }
        }
        card.addView(mask)
        maskView = mask
        parent?.tag = this
    }

    /** Takes the mask away, if one is shown. */
    open fun refreshState() {
        maskView?.let { (itemView as? ViewGroup)?.removeView(it) }
        maskView = null
    }

    /** Called when the list recycles the tagged holder: the mask goes away. */
    open fun recycle() {
        refreshState()
    }

    /** Called when the list lets go of the tagged holder (scrolled or hidden). */
    open fun release() {
        refreshState()
    }
}
