/*
 * Drives a payment-method list in a RecyclerView, where each row shows an icon, name, slogan and
 * label, and can hold a nested two-column grid of installment options. setDetails loads the data,
 * picks the initially selected row and rebinds everything; bindItem then styles each row and wires
 * its clicks. Selection state lives in selectedIndex: a row click calls switchSelection, which
 * animates the new row's inner grid open and the old one closed before updating the index. Row
 * lookups in expandItem, collapseItem and getSelectedHolder need the RecyclerView stored by
 * onAttachedToRecyclerView, and only find rows that are currently visible children.
 */
package com.heytap.store.payment.adapter

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.R
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.homemodule.adapter.decoration.GridItemDecoration
import com.heytap.store.databinding.PayCategoryItem2Binding
import com.heytap.store.payment.data.PaymentsListBean
import com.heytap.store.payment.strategy.PayType
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.track.EventData
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject

class PaymentsAdapter : RecyclerView.Adapter<PaymentsAdapter.PaymentsHolder>() {

    private var details: PaymentsListBean? = null
    private var listener: OnItemClickLitener? = null
    /**
     * Starts at 0 and is changed only by setDetails or switchSelection, so it can point at a
     * disabled row if no enabled row exists.
     */
    private var selectedIndex: Int = 0  // 当前选中项索引
    private var recyclerView: RecyclerView? = null
    /**
     * Captured in onCreateViewHolder and used later by bindItem for colors and the inner
     * GridLayoutManager, so it is set before any bind runs.
     */
    private var context: Context? = null
    fun setDetails(details: PaymentsListBean?) {
        this.details = details
        val list = details?.data?.paymentListsForm
        // Preference order: first row both selected and enabled, else first enabled row, else
        // selectedIndex keeps its previous value; e.g. [disabled, enabled, enabled+selected] gives
        // 2, and [disabled, enabled] gives 1.
        val firstEnabledAndSelectedIndex =
            list?.indexOfFirst { it.selected == true && it.enable == true } ?: -1
        if (firstEnabledAndSelectedIndex >= 0) {
            selectedIndex = firstEnabledAndSelectedIndex
        } else {
            val firstEnabledIndex = list?.indexOfFirst { it.enable == true } ?: -1
            if (firstEnabledIndex >= 0) {
                selectedIndex = firstEnabledIndex
            }
        }
        notifyDataSetChanged()
    }

    fun setListener(listener: OnItemClickLitener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaymentsHolder {
        context = parent.context
        val binding: PayCategoryItem2Binding =
            DataBindingUtil.inflate<PayCategoryItem2Binding>(
                LayoutInflater.from(parent.context),
                R.layout.pay_category_item2,
                parent,
                false
            )
        return PaymentsHolder(binding)
    }

    override fun getItemCount(): Int {
        return details?.data?.paymentListsForm?.size ?: 0
    }


    override fun onBindViewHolder(holder: PaymentsHolder, position: Int) {
        bindItem(holder, position, details)
    }

    private fun bindItem(holder: PaymentsHolder, position: Int, details: PaymentsListBean?) {
        // A non-recyclable holder keeps its view, inner adapter and animated inner-list height
        // tied to this position instead of being reused for another row.
        holder.setIsRecyclable(false)
        val data = details?.data ?: return
        val payForm = data.paymentListsForm?.get(position) ?: return
        val fenQiParams = payForm.fenQiParamsForms

        //确保有一个分期项被选中，默认第一个
        fenQiParams?.takeIf { it.isNotEmpty() }?.let {
            // indexOfFirst returns -1 when nothing is selected, and coerceAtLeast turns that into
            // 0, so the first installment option becomes the default.
            val selIndex = fenQiParams.indexOfFirst { it.selected == true }.coerceAtLeast(0)
            fenQiParams[selIndex]?.selected = true
        }
        holder.binding.cellLayout.minHeight = payForm.minHeight
        if (UrlConfig.DEBUG) {
            Log.d("payTest", "bind item data:$payForm")
        }
        val payCode = payForm.paymentCode
        val payLabel = payForm.label
        val payFqParams = payForm.fenQiParamsForms
        val fqPayType = PayType.HEYTAP_FQ_PAY.payMethod
        // The official mark appears only for the payment code matching HEYTAP_FQ_PAY's payMethod.
        holder.binding.officialMark.visibility = if (fqPayType == payCode) {
            View.VISIBLE
        } else {
            View.GONE
        }
        updateIconVisibility(holder, payForm)
        holder.binding.infoMark.setOnClickListener { view ->
            if (listener != null) {
                listener!!.onDetailClick(payForm)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // 分组边界显示圆角背景
        if (position > 0 && payForm.group?.name != details?.data?.paymentListsForm?.get(position - 1)?.group?.name) {
            holder.binding.horizontalLine.visibility = View.VISIBLE
            setTopBackground(holder)
        } else if (position + 1 < itemCount && payForm.group?.name != details?.data?.paymentListsForm?.get(position + 1)?.group?.name) {
            setBottomBackground(holder)
            holder.binding.horizontalLine.visibility = View.GONE
        } else {
            holder.binding.horizontalLine.visibility = View.GONE
        }

        // 顶部位置显示圆角背景
        if (position == 0) {  // 顶部位置数据
            setTopBackground(holder)
        } else if (position == itemCount - 1) {  // 底部位置的条目
            setBottomBackground(holder)
        }


        // 加载图标
        val iconUrl = payForm.paymentDisplayLogo ?: ""
        ImageLoader.loadImage(iconUrl, holder.binding.payIcon)

        // 设置名称
        val name = payForm.paymentDisplayName
        holder.binding.name.text = name

        // 标语
        if (TextUtils.isEmpty(payForm.slogan)) {
            holder.binding.limit.visibility = View.GONE
        } else {
            holder.binding.limit.visibility = View.VISIBLE
            holder.binding.limit.text = payForm.slogan
        }


        // 设置选中状态
        holder.binding.select.setChecked(selectedIndex == position)
        // 可用时显示选择框，不可用时显示标签
        if (payForm.enable) {
            holder.binding.select.visibility = View.VISIBLE
            holder.binding.enableText.visibility = View.GONE
        } else {
            holder.binding.select.visibility = View.GONE
            holder.binding.enableText.visibility = View.VISIBLE
            holder.binding.enableText.text = payForm.label
            context?.let {
                // A disabled row with a jumpUrl uses the brand color, marking the label as
                // tappable; without one, COUIDarkModeUtil.b picks between the two secondary text
                // colors.
                var color = if (payForm.jumpUrl.isNullOrEmpty()) {
                    if (COUIDarkModeUtil.b(it)) {
                        ContextCompat.getColor(
                            it,
                            com.heytap.store.base.core.R.color.oui_color_text_secondary_white
                        )
                    } else {
                        ContextCompat.getColor(
                            it,
                            com.heytap.store.base.core.R.color.oui_color_text_secondary
                        )
                    }
                } else {
                    ContextCompat.getColor(
                        it,
                        com.heytap.store.base.core.R.color.oui_color_brand_normal
                    )
                }
                holder.binding.enableText.setTextColor(color)
            }
        }
        // The listener is called only when jumpUrl is non-empty, but the click is tracked through
        // track proxy 0 in every case.
        holder.binding.enableText.setOnClickListener { view ->
            if (payForm.jumpUrl?.isNotEmpty() == true) {
                listener?.onPayFormClick(payForm)
            }
            val extJson = JSONObject()
            extJson.put("module", "收银台-领取额度")

            val eventData: EventData<JSONObject?> = EventData<JSONObject?>()
            eventData.value = extJson

            val storeAnalytics =
                HTStoreFacade.instance.getTrackProxy(0)
            storeAnalytics?.trackEvent("storeapp_module_clk", eventData)

            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // 处理嵌套RecyclerView
        if (!payFqParams.isNullOrEmpty()) {
            val innerLayoutManager =
                GridLayoutManager(
                    context,
                    2, GridLayoutManager.VERTICAL, false
                )
            // Every item spans one of the two columns, giving two options per row, which is the
            // layout expandItem's height formula assumes.
            innerLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return 1  // 每个项占1个span
                }
            }
            val innerAdapter = PaymentsInnerAdapter()
            holder.binding.innerList.setLayoutManager(innerLayoutManager)
            // 避免重复添加ItemDecoration
            if (holder.binding.innerList.getItemDecorationCount() > 0) {
                holder.binding.innerList.removeItemDecorationAt(0)
            }
            holder.binding.innerList.addItemDecoration(
                GridItemDecoration(
                    2, 4.0f, false,
                    4.0f
                )
            )
            holder.binding.innerList.setAdapter(innerAdapter)
            // A fresh inner adapter is built on every bind, so updateLabel and
            // getSelectedFenQiParams read the selection from this instance.
            innerAdapter.updateData(payFqParams, payCode) //新创建的 adapter
            innerAdapter.setOnItemClickListener(object :
                PaymentsInnerAdapter.OnInnerItemClickListener {
                override fun onInnerItemClick(innerPosition: Int) {
                    // -1 is ignored so no option is cleared when the inner adapter reports no
                    // position.
                    if (innerPosition == -1) {
                        return
                    }
                    // 先遍历更新数据源的选中状态（确保状态一致）
                    for (param in payFqParams) {
                        param?.selected = false
                    }
                    payFqParams[innerPosition]?.selected = true

                    updateIconVisibility(holder, payForm)
                    listener?.onPaymentSelected(payForm, getSelectedFenQiParams(holder))
                    updateLabel(holder, payForm, innerAdapter)
                }
            })
            // 初始化时若当前项被选中，自动展开嵌套RecyclerView
            if (selectedIndex == position) {
                // Deferred so the row can become a visible child first; expandItem does nothing if
                // it still cannot find the row.
                holder.binding.innerList.postDelayed(Runnable { expandItem(selectedIndex) }, 150)
            }
            updateLabel(holder, payForm, innerAdapter)
        } else {
            updateLabel(holder, payForm, null)
        }
        holder.itemView.setOnClickListener { view ->
            val currentSelectedPos: Int = selectedIndex
            // Clicking the already selected row, or any disabled row, changes nothing except the
            // tracking call.
            if (currentSelectedPos != position && payForm.enable) {
                switchSelection(currentSelectedPos, position)
                listener?.onPaymentSelected(payForm, getSelectedFenQiParams(holder))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun updateIconVisibility(
        holder: PaymentsHolder,
        payForm: PaymentsListBean.DetailsBean.PaymentListFormBean
    ) {
        // Only the first selected option is checked; the info mark shows if it has a unionUrl or
        // if the row has an activityRule.
        val selectedQf =payForm.fenQiParamsForms?.firstOrNull { it.selected == true }?.takeIf { !it.unionUrl.isNullOrEmpty() }
        holder.binding.infoMark.visibility =
            if (selectedQf != null) {
                View.VISIBLE
            } else if (!payForm.activityRule.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun updateLabel(
        holder: PaymentsHolder,
        payForm: PaymentsListBean.DetailsBean.PaymentListFormBean,
        innerAdapter: PaymentsInnerAdapter?
    ) {
        //选中分期项有渠道优惠label时优先显示，否则显示外部的label
        var showLabel: CharSequence? = payForm.label ?: ""
        // Example: label "A" with a selected option discount "B" shows "B"; an empty discount
        // shows "A"; a disabled row hides the mark either way.
        val channelDiscount = innerAdapter?.getSelectedItem()?.payChannelDiscountLabel
        if (!channelDiscount.isNullOrEmpty()) {
            showLabel = channelDiscount
        }

        if (!showLabel.isNullOrEmpty() && payForm.enable) {
            holder.binding.mark.visibility = View.VISIBLE
            holder.binding.mark.text = showLabel
        } else {
            holder.binding.mark.visibility = View.GONE
        }
    }

    /**
     * 切换选中项
     * @param newPosition 新选中的位置
     * @param lastPosition 上一个选中的位置
     */
    private fun switchSelection(lastPosition: Int, newPosition: Int) {
        // 1. 新选中项的嵌套RV展开
        expandItem(newPosition)

        // 2. 上一个选中项的嵌套RV折叠
        collapseItem(lastPosition)

        // 3. 更新选中索引
        selectedIndex = newPosition
    }

    /**
     * 展开指定位置项的嵌套RecyclerView
     */
    private fun expandItem(position: Int) {
        // 获取当前可见的ViewHolder
        val firstVisible =
            (recyclerView?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // Child index is the adapter position minus the first visible position; an off-screen row
        // yields null and the method returns without animating.
        val targetView = recyclerView?.getChildAt(position - firstVisible) ?: return

        val holder = recyclerView?.getChildViewHolder(targetView) as PaymentsHolder
        holder.binding.select.isChecked = true
        val innerAdapter = holder.binding.innerList.getAdapter()
        // 获取内部RecyclerView的条目数
        val innerItemCount = innerAdapter?.itemCount ?: 0
        if (innerItemCount == 0) return

        // 从0展开到目标高度的动画
        val targetHeight = 10 + (((innerItemCount - 1) / 2) + 1) * 54 + (((((innerItemCount - 1) / 2) + 1) - 1) * 4)
        val animator =
            ValueAnimator.ofInt(
                0,
                DisplayUtil.dip2px(targetHeight.toFloat())
            )
        animator.setDuration(300)
        animator.setInterpolator(PathInterpolator(0.3f, 0f, 0f, 1f))
        // Each frame writes the animated value into the inner list's layout height and requests
        // layout so the row grows with it.
        animator.addUpdateListener { v: ValueAnimator? ->
            val params = holder.binding.innerList.layoutParams
            params.height = (v!!.getAnimatedValue() as Int)
            holder.binding.innerList.requestLayout()
        }
        animator.start()
    }

    /**
     * 折叠指定位置项的嵌套RecyclerView
     */
    private fun collapseItem(position: Int) {
        // 获取当前可见的ViewHolder
        val firstVisible =
            (recyclerView?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val targetView = recyclerView?.getChildAt(position - firstVisible) ?: return

        // The row is unchecked even when it has no inner options, before the early return below.
        val holder = recyclerView?.getChildViewHolder(targetView) as PaymentsHolder
        holder.binding.select.isChecked = false
        val innerAdapter = holder.binding.innerList.getAdapter()
        // 获取内部RecyclerView的条目数
        val innerItemCount = innerAdapter?.itemCount ?: 0
        if (innerItemCount == 0) return

        // 从当前高度折叠到0的动画
        val currentHeight =
            holder.binding.innerList.layoutParams.height
        val targetHeight =
            0
        val animator =
            ValueAnimator.ofInt(
                currentHeight,
                targetHeight
            )
        animator.setDuration(300)
        animator.setInterpolator(PathInterpolator(0.30f, 0.0f, 0.0f, 1.0f))
        animator.addUpdateListener { v: ValueAnimator? ->
            val params = holder.binding.innerList.layoutParams
            params.height = (v!!.getAnimatedValue() as Int)
            holder.binding.innerList.requestLayout()
        }
        animator.start()
    }

    private fun setTopBackground(holder: PaymentsHolder) {
        holder.binding.cellLayout.setBackgroundDrawable(
            holder.binding.cellLayout.context.resources.getDrawable(
                R.drawable.pay_list_top_bg
            )
        )
        // Only top padding changes, to 18 dp; the other sides keep their current values.
        holder.binding.cellLayout.setPadding(
            holder.binding.cellLayout.paddingLeft,
            DisplayUtil.dip2px(18f), holder.binding.cellLayout.paddingRight,
            holder.binding.cellLayout.paddingBottom
        )
    }

    private fun setBottomBackground(holder: PaymentsHolder) {
        holder.binding.cellLayout.setBackgroundDrawable(
            holder.binding.cellLayout.context.resources.getDrawable(
                R.drawable.pay_list_bottom_bg
            )
        )
        // Mirror of setTopBackground: only bottom padding changes, to 18 dp.
        holder.binding.cellLayout.setPadding(
            holder.binding.cellLayout.paddingLeft,
            holder.binding.cellLayout.paddingTop, holder.binding.cellLayout.paddingRight,
            DisplayUtil.dip2px(18f)
        )
    }

    // 定义点击事件接口
    interface OnItemClickLitener {
        /**
         * fenQiBean is null when the row has no inner adapter, as getSelectedFenQiParams returns.
         */
        fun onPaymentSelected(
            payForm: PaymentsListBean.DetailsBean.PaymentListFormBean,
            fenQiBean: PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean?
        )

        //点击信息图标
        fun onDetailClick(payForm: PaymentsListBean.DetailsBean.PaymentListFormBean)

        //点击带跳转链接的标签
        fun onPayFormClick(payForm: PaymentsListBean.DetailsBean.PaymentListFormBean)
    }


    /**
     * Reads the selection from the holder's inner adapter, so it returns null for a null holder or
     * a row without installment options.
     */
    fun getSelectedFenQiParams(selectedHolder: PaymentsHolder?): PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean? {
        if (selectedHolder == null) {
            return null
        }
        val adapter = selectedHolder.binding.innerList.getAdapter()
        if (adapter != null) {
            val item = (adapter as PaymentsInnerAdapter).getSelectedItem()
            return item
        }
        return null
    }

    fun getSelectedPayForm(): PaymentsListBean.DetailsBean.PaymentListFormBean? {
        // getOrNull returns null instead of throwing when selectedIndex is outside the current
        // list.
        return details?.data?.paymentListsForm?.getOrNull(selectedIndex)
    }

    fun getSelectedHolder(): PaymentsHolder? {
        val firstVisible =
            (recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        // Returns null when the selected row is not a visible child, so callers must handle a
        // scrolled-away selection.
        val childAt = recyclerView?.getChildAt(selectedIndex - firstVisible)
        val holder = if (childAt == null) {
            null
        } else {
            recyclerView?.getChildViewHolder(childAt) as PaymentsHolder
        }
        return holder
    }

    /**
     * Holds the row's data binding so bindItem and the animation helpers can reach its views
     * directly.
     */
    class PaymentsHolder(binding: PayCategoryItem2Binding) :
        RecyclerView.ViewHolder(binding.root) {
        var binding: PayCategoryItem2Binding

        init {
            this.binding = binding
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Stored for expandItem, collapseItem and getSelectedHolder, which map adapter positions
        // to visible children through it.
        this.recyclerView = recyclerView
    }
}
