/*
 * Shows insurance service forms as rows of selectable tags, one tag per InsuranceInfo in a form's
 * detail list, with a question-mark link for the chosen info. The selectedInsurances list is
 * shared by all rows and matched by type, so choosing a tag can clear choices in other rows. A
 * click on an unselected tag first drops selected infos whose type appears in the clicked info's
 * comma-separated repelType, then replaces the row's previous choice, reports a snapshot to the
 * listener and rebuilds the row. convert binds only SingleViewHolder, which onCreateDefViewHolder
 * always creates.
 */
package com.oppo.store.adater

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.platform.tools.SizeUtils
import com.oppo.store.business.base.R
import com.oppo.store.listener.IInsServiceChangeListener
import com.oppo.store.protobuf.productdetail.GoodsDetailForm
import com.oppo.store.protobuf.productdetail.InsuranceInfo
import com.oppo.store.protobuf.productdetail.InsuranceServiceForm
import com.oppo.store.util.exposure.ProductStatisticsUtils
import com.oppo.store.widget.InsuranceServiceTagView

class InsuranceAdapter : BaseQuickAdapter<InsuranceServiceForm, BaseViewHolder>(R.layout.insurance_service_item_view) {

    var sourceCode: String = ""
    var goodsDetailForm: GoodsDetailForm? = null
    val selectedInsurances = mutableListOf<InsuranceInfo>()
    /**
     * Optional; it receives a copy made with toList, so later edits to selectedInsurances do not
     * change what it was given.
     */
    private var changeListener: IInsServiceChangeListener? = null

    override fun convert(holder: BaseViewHolder, item: InsuranceServiceForm) {
        if (holder is SingleViewHolder) {
            with(holder) {
                onBind(item)
            }
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return SingleViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.insurance_service_item_view, parent, false)
        )
    }

    /**
     * The iterator allows removal while looping. Example: repelType "A,B" with selected types [A,
     * C] removes A, and every row whose detail holds type A is redrawn so its highlight clears.
     */
    private fun removeSelectedInfo(info: InsuranceInfo) {
        val iterator = selectedInsurances.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val repelTypes = info.repelType ?: ""
            val repelDest = repelTypes.split(",")
            if (repelDest.contains(item.type)) {
                iterator.remove()
                mData.forEachIndexed { index, insuranceServiceForm ->
                    val tags = insuranceServiceForm.detail.map { it.type }
                    if (tags.contains(item.type)) {
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Redraws every row so no tag stays highlighted; the change listener is not told.
     */
    fun clearSelected() {
        selectedInsurances.clear()
        notifyItemRangeChanged(0, mData.size)
    }

    fun setChangeListener(insuranceChangeListener: IInsServiceChangeListener) {
        changeListener = insuranceChangeListener
    }

    inner class SingleViewHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * Set at the start of onBind because bindDetail reads the form's name from it.
         */
        private var boundForm: InsuranceServiceForm? = null
        private var titleView: TextView? = null
        private var descView: TextView? = null
        private var tagContainer: FlexboxLayout? = null

        init {
            initViews()
        }

        private fun initViews() {
            // Puts a 17x20dp question-mark drawable at the end of the text, 3dp from it.
            descView = itemView.findViewById<TextView>(R.id.tv_insurance_des)?.apply {
                val drawable =
                    ContextCompat.getDrawable(context, R.drawable.question_mark)
                drawable?.let {
                    it.setBounds(
                        0, 0, SizeUtils.dp2px(17f), SizeUtils.dp2px(20f)
                    )
                    //设置图片和文字的间距 操作的是drawablePadding
                    compoundDrawablePadding =
                        SizeUtils.dp2px(3f)
                    setCompoundDrawables(
                        null,
                        null,
                        drawable,
                        null
                    )
                }
            }
            titleView = getView(R.id.tv_insurance_title)
            tagContainer = itemView.findViewById(R.id.flexboxLayout)
        }

        private fun bindDetail(info: InsuranceInfo?) {
            val title = StringBuilder()
            // The title is the form name plus the short description in brackets when that is
            // non-empty, e.g. "Screen" and "1 year" give "Screen(1 year)".
            titleView?.text = title.append(boundForm?.name ?: "").let {
                info?.shortDesc?.run {
                    if (isNullOrEmpty().not()) {
                        it.append("(${info.shortDesc})")
                    }
                }
                it.toString()
            }
            val showQue = info?.detailUrl.isNullOrEmpty().not()
            // INVISIBLE rather than GONE keeps the row layout from shifting.
            descView?.visibility = if (showQue) View.VISIBLE else View.INVISIBLE
            if (showQue) {
                descView?.setOnClickListener { v ->
                    val map = "服务介绍"
                    ProductStatisticsUtils.getInstance().clickStatistics(
                        map, info?.name, "", sourceCode, goodsDetailForm
                    )
                    val interpreter = DeepLinkInterpreter(info?.detailUrl)
                    interpreter.operate(v.context as Activity, null)
                }
            }
        }

        fun onBind(data: InsuranceServiceForm) {
            this.boundForm = data
            // Highlights at most one tag per row: the first detail whose type is selected.
            // Example: selected types [A, C] and detail types [B, C, A] give index 1; none
            // selected gives -1.
            val selectedIndex = data.detail.indexOfFirst { insuranceInfo ->
                selectedInsurances.map { it.type }.contains(insuranceInfo.type)
            }
            tagContainer?.removeAllViews()
            data.detail.forEachIndexed { index, info ->
                val view = LayoutInflater.from(itemView.context).inflate(
                    R.layout.insurance_service_tag_view,
                    tagContainer,
                    false
                )
                val tagView = view.findViewById<InsuranceServiceTagView>(R.id.tv_promoted_fee)
                tagView.isSelected = index == selectedIndex
                tagView.setData(info)
                tagView.setOnClickListener {
                    if (tagView.isSelected) {
                        return@setOnClickListener
                    }
                    // the clicked tag replaces this form's previous choice and drops conflicting ones
                    removeSelectedInfo(info)
                    // With selectedIndex -1 getOrNull yields null and nothing is removed; the old
                    // choice may already be gone from the repel step.
                    data.detail.getOrNull(selectedIndex)?.let { selectedInsurances.remove(it) }
                    selectedInsurances.add(info)
                    changeListener?.onInsuranceChanged(selectedInsurances.toList(), info)
                    // Rebuilding this row shows the new highlight; other rows were refreshed by
                    // removeSelectedInfo.
                    onBind(data)
                }
                tagContainer?.addView(view)
            }
            // Index -1 passes null, so the title is only the form name and the question mark is
            // hidden.
            bindDetail(boundForm?.detail?.getOrNull(selectedIndex))
        }

    }
}
