/*
 * Shows a rounded card with a tip title above a two-column grid of selectable text items. The grid
 * and its adapter are set up in init. bindData then replaces the item list, can change the title
 * and stores the callback for taps. Tapping an item marks its entity selected, passes its position
 * and entity to the callback and rebinds every row.
 */
package com.heytap.store.business.component.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.decoration.GridSpaceItemDecoration
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetInterestCardViewBinding
import com.heytap.store.business.component.entity.InterestCardEntity
import com.heytap.store.business.component.utils.setRectRadius
import com.heytap.store.business.component.view.IOStoreView
import com.heytap.store.platform.tools.SizeUtils

class InterestCardView : ConstraintLayout,
    IOStoreView<PfHeytapBusinessWidgetInterestCardViewBinding> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr)

    /**
     * Inflated with this view as parent, before init runs, because init reads the binding straight
     * away.
     */
    private val mBinding =
        PfHeytapBusinessWidgetInterestCardViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        mBinding.root.setRectRadius(SizeUtils.dp2px(12))
        // Default title, which bindData keeps unless it is given a non-empty string.
        mBinding.tvTips.text = "您可能感兴趣"
        initRecyclerView()
    }

    private var itemClickListener: ((index: Int, entity: InterestCardEntity) -> Unit)? = null
    private fun initRecyclerView() {
        // Two columns; items fill row by row.
        mBinding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        mBinding.recyclerView.addItemDecoration(
            GridSpaceItemDecoration(
                0,
                0,
                0,
                0,
                SizeUtils.dp2px(8f),
                SizeUtils.dp2px(8f)
            )
        )
        adapter = object : BaseQuickAdapter<InterestCardEntity, BaseViewHolder>(
            R.layout.pf_heytap_business_widget_item_interest_card,
            null
        ) {

            @SuppressLint("NotifyDataSetChanged")
            override fun convert(helper: BaseViewHolder, item: InterestCardEntity?) {
                if (item != null) {
                    val tvContent = helper.getView<AppCompatTextView>(R.id.tv_content)
                    tvContent.text = item.content
                    // The selected state comes from the entity, so rebinding shows whatever the
                    // entities hold now.
                    tvContent.isSelected = item.isSelected
                    tvContent.setOnClickListener {
                        // This view only ever sets isSelected to true and never clears it, so any
                        // single-choice rule is up to the callback, which can change other
                        // entities before the full rebind below.
                        item.isSelected = true
                        // layoutPosition is read at tap time, so it matches the row's current
                        // place in the list.
                        itemClickListener?.invoke(helper.layoutPosition, item)
                        notifyDataSetChanged()
                    }
                }
            }
        }
        mBinding.recyclerView.adapter = adapter
    }

    private var adapter: BaseQuickAdapter<InterestCardEntity, BaseViewHolder>? = null

    fun bindData(
        str: String = "",
        list: List<InterestCardEntity>,
        itemClick: ((index: Int, entity: InterestCardEntity) -> Unit)?,
    ) {
        // An empty string leaves the current title in place.
        if (str.isNotEmpty()) {
            mBinding.tvTips.text = str
        }
        this.itemClickListener = itemClick
        // Replaces the adapter's whole list.
        adapter?.setNewData(list)
    }

    override val viewBinding: PfHeytapBusinessWidgetInterestCardViewBinding
        get() = mBinding
}
