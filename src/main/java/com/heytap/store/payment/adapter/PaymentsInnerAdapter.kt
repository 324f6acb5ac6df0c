/*
 * Shows a list of installment plans as a two-column grid of selectable cells, keeps one selected
 * index and reports taps to an outside listener. updateData stores the plans and payment code,
 * picks the first plan flagged as selected (or index 0) and rebinds every cell. onBindViewHolder
 * builds the detail and fee texts, applies selection colors through PayFQHolder.updateSelection
 * and, for the selected cell, passes its view and a computed rectangle to
 * PaySelectRecyclerView.highlightView. A tap moves the highlight, flips the selection state on the
 * old and new cells without a rebind, then notifies the listener. The recyclerView field is set
 * only in onAttachedToRecyclerView, and both computeItemRect and the tap handling depend on it.
 */
package com.heytap.store.payment.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.R
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.databinding.PayInnerCellItemBinding
import com.heytap.store.payment.data.PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean
import com.heytap.store.payment.strategy.PayType
import com.heytap.store.payment.utils.Util
import com.heytap.store.payment.widget.PaySelectRecyclerView

class PaymentsInnerAdapter :
    RecyclerView.Adapter<PaymentsInnerAdapter.PayFQHolder>() {
    private var fenQiParams: List<FenQiParamsFormBean>? = null
    /**
     * Index into fenQiParams of the current plan; getSelectedItem and the selection colors both
     * read it.
     */
    private var selectedPosition: Int = 0
    private var recyclerView: RecyclerView? = null
    private var paymentCode: String? = null
    /**
     * Derived in updateData; when true, a one-period plan is shown as "不分期" instead of a
     * per-period price.
     */
    private var isHeytapFq: Boolean = false


    /**
     * Rebuilds the cell bounds from fixed dp sizes rather than measuring the child view. Example
     * with width 1000px and a dp scale of 3: itemWidth = (1000 − 102) / 2 = 449 and height = 162.
     * Position 3 is column 1 and row 1, so l = 48 + 461 = 509 and t = 174, which gives Rect(509,
     * 174, 958, 336).
     */
    private fun computeItemRect(position: Int): Rect {
        // 计算item在RecyclerView中的位置，类似布局中的位置
        val itemWidth: Int = (recyclerView!!.width - DisplayUtil.dip2px(34f)) / 2
        val itemHeight: Int = DisplayUtil.dip2px(54f)
        val l: Int = DisplayUtil.dip2px(16f) + (position % 2) * (itemWidth + DisplayUtil.dip2px(4f))
        val t: Int = (position / 2) * DisplayUtil.dip2px(58f)
        return Rect(l, t, l + itemWidth, t + itemHeight)
    }

    private fun setSelectedPosition(position: Int) {
        // Tapping the already selected cell changes nothing.
        if (selectedPosition == position) {
            return
        }

        //选中相应的item
        val selectView = recyclerView?.getChildAt(position)
        // getChildAt returns null when there is no such child, and that cell is then skipped;
        // onBindViewHolder sets its state when it is next bound.
        if (selectView != null) {
            (recyclerView?.getChildViewHolder(selectView) as PayFQHolder).updateSelection(true)
        }

        //不选中旧的item
        val oldSelectView = recyclerView?.getChildAt(selectedPosition)
        if (oldSelectView != null) {
            (recyclerView?.getChildViewHolder(oldSelectView) as PayFQHolder).updateSelection(false)
        }

        // Set last, because the old index is still needed above to find the previously selected
        // cell.
        selectedPosition = position
    }

    override fun getItemCount(): Int {
        return fenQiParams?.size ?: 0
    }

    /**
     * Returns null when updateData has not yet supplied a list.
     */
    fun getSelectedItem(): FenQiParamsFormBean? {
        return fenQiParams?.get(selectedPosition)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    class PayFQHolder(var binding: PayInnerCellItemBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        /**
         * Sets the selected state on the cell and on freeMark, and sets matching text colors, so
         * any drawables that depend on state follow the same selection.
         */
        fun updateSelection(selected: Boolean) {
            itemView.isSelected = selected
            binding.freeMark.isSelected = selected

            if (selected) {
                binding.detail.setTextColor(
                    ContextCompat.getColor(
                        binding.detail.context,
                        com.heytap.store.base.core.R.color.oui_color_brand_normal
                    )
                )
                binding.freeMark.setTextColor(Color.parseColor("#FFFFFF"))
                binding.poundage.setTextColor(
                    ContextCompat.getColor(binding.poundage.context, com.heytap.store.base.core.R.color.oui_color_brand_normal)
                )
            } else {
                // When COUIDarkModeUtil.b returns true for this context, the white text variants
                // are used; otherwise the standard primary and secondary colors are used. freeMark
                // keeps the brand color in both cases.
                if (COUIDarkModeUtil.b(binding.detail.context)) {
                    binding.detail.setTextColor(
                        ContextCompat.getColor(
                            binding.detail.context,
                            com.heytap.store.base.core.R.color.oui_color_text_primary_white
                        )
                    )
                    binding.freeMark.setTextColor(
                        ContextCompat.getColor(
                            binding.freeMark.context,
                            com.heytap.store.base.core.R.color.oui_color_brand_normal
                        )
                    )
                    binding.poundage.setTextColor(
                        ContextCompat.getColor(
                            binding.poundage.context,
                            com.heytap.store.base.core.R.color.oui_color_text_secondary_white
                        )
                    )
                } else {
                    binding.detail.setTextColor(
                        ContextCompat.getColor(
                            binding.detail.context,
                            com.heytap.store.base.core.R.color.oui_color_text_primary
                        )
                    )
                    binding.freeMark.setTextColor(
                        ContextCompat.getColor(
                            binding.freeMark.context,
                            com.heytap.store.base.core.R.color.oui_color_brand_normal
                        )
                    )
                    binding.poundage.setTextColor(
                        ContextCompat.getColor(
                            binding.poundage.context,
                            com.heytap.store.base.core.R.color.oui_color_text_secondary
                        )
                    )
                }


            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PayFQHolder, position: Int) {
        var detailContent: String?
        var poundageContent: String?
        if (fenQiParams != null && fenQiParams!![position] != null) {

            val params: FenQiParamsFormBean = fenQiParams!![position]

            // Holders are reused, so the selection state is set again on every bind rather than
            // assumed from an earlier item.
            holder.updateSelection(selectedPosition == position)

            //选中
            if (selectedPosition == position) {
                (recyclerView as PaySelectRecyclerView?)?.highlightView(
                    holder.itemView, computeItemRect(position)
                )
            }

            params.let {

                // A non-empty caseTitle overrides the generated text. Otherwise, with qiShu "12",
                // the text is "¥ " + formatted eachFee + " x 12期". A null qiShu gives an empty
                // string through orEmpty.
                if (it.caseTitle.isNullOrEmpty()) {
                    val price = it.eachFee
                    detailContent = it.qiShu?.let { qs ->
                        if (isHeytapFq && qs == "1") {
                            //和来分期 不分期的情况
                            "不分期"
                        } else {
                            "¥ " + Util.formatPrice(price) + " x " + qs + "期"
                        }
                    }.orEmpty()
                } else {
                    detailContent = it.caseTitle
                }

                holder.binding.detail.text = detailContent

                if (it.caseSubTitle.isNullOrEmpty()) {
                    val eachRate: Double = it.eachRate
                    // Only an exact 0.0 rate shows "0手续费". For the union-pay method the fee line
                    // ends with "起", and for other methods it ends at "/期".
                    poundageContent = if (eachRate == 0.0) {
                        "0手续费"
                    } else {
                        if (paymentCode == PayType.UNION_PAY.payMethod) "手续费 ¥ " + Util.formatPrice(eachRate) + "/期 起" else "手续费 ¥ " + Util.formatPrice(
                            eachRate
                        ) + "/期"
                    }
                } else {
                    poundageContent = it.caseSubTitle
                }
                holder.binding.poundage.text = poundageContent
                // Any value other than 1 hides the mark with GONE, so it takes no space in the
                // layout.
                holder.binding.freeMark.visibility =
                    if (it.isFree == 1) View.VISIBLE else View.GONE
            }

            // The rectangle uses the position captured at bind time, but the selection and the
            // callback use holder.adapterPosition, read when the tap happens.
            holder.itemView.setOnClickListener {
                (recyclerView as PaySelectRecyclerView?)?.highlightView(
                    holder.itemView, computeItemRect(position)
                )
                setSelectedPosition(holder.adapterPosition)
                mOnItemClickListener?.onInnerItemClick(holder.adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayFQHolder {
        // attachToParent is false because RecyclerView adds the inflated view itself.
        val binding = DataBindingUtil.inflate<PayInnerCellItemBinding>(
            LayoutInflater.from(parent.context), R.layout.pay_inner_cell_item, parent, false
        )
        return PayFQHolder(binding)
    }

    private var mOnItemClickListener: OnInnerItemClickListener? = null

    fun setOnItemClickListener(mOnItemClickListener: OnInnerItemClickListener?) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    override fun onViewAttachedToWindow(holder: PayFQHolder) {
        super.onViewAttachedToWindow(holder)
    }

    /**
     * Receives the adapter position of a tapped cell after the selection has already moved to it.
     */
    interface OnInnerItemClickListener {
        fun onInnerItemClick(position: Int)
    }


    fun updateData(fenQiParamsForm: List<FenQiParamsFormBean>?, paymentCode: String) {
        this.fenQiParams = fenQiParamsForm
        this.paymentCode = paymentCode
        // Recomputed on every update, so switching payment methods also switches how one-period
        // plans are labelled.
        this.isHeytapFq = paymentCode == PayType.HEYTAP_FQ_PAY.payMethod

        //遍历寻找selected的数据，默认选中该项
        selectedPosition = 0
        fenQiParamsForm?.let { item ->
            for (index in item.indices) {
                if (item[index].selected) {
                    selectedPosition = index
                    break
                }
            }

        }
        // Full rebind, because both the list and the selected index may have changed.
        notifyDataSetChanged()
    }

}
