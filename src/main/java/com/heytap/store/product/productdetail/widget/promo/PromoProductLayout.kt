/*
 * Shows a set of bundles (Suits) as selectable tag chips in a FlexboxLayout and lists the items of
 * the selected bundle in a RecyclerView below them. bindSuits picks the current bundle, rebuilds
 * the chips and then calls updateTags, which syncs chip highlighting and rebuilds the item
 * holders. Changes go out through currentSuitsChangeListener: the flag is false when a different
 * bundle is picked and true when items inside the current bundle change. currentSuits and the
 * isChecked flags on its items are shared state, changed in place by the chip and item callbacks.
 */
package com.heytap.store.product.productdetail.widget.promo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayout
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.showToastMessage
import com.heytap.store.product.databinding.PfProductProductDetailViewLayoutPromoBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.holder.PromoViewHolder
import com.heytap.store.product.productdetail.data.newdata.Suits
import com.heytap.store.product.productdetail.data.newdata.SuitsSpuItem
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport

class PromoProductLayout: FrameLayout {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val adapter: CommonAdapter = CommonAdapter()

    /**
     * attachToRoot is true, so the inflated layout becomes this FrameLayout's child; field
     * initializers run before any constructor body, so binding is ready there.
     */
    private val binding: PfProductProductDetailViewLayoutPromoBinding = DataBindingUtil.inflate(
        inflater,
        R.layout.pf_product_product_detail_view_layout_promo,
        this,
        true
    )

    private var suits: List<Suits>? = null
    /**
     * Null when bindSuits got an id that matches no bundle; assigning it from outside does not
     * refresh chips or items until updateTags runs.
     */
    var currentSuits: Suits? = null

    //true、是选择内部套餐操作，false、是选择了不同套餐
    //isInnerOperate
    var currentSuitsChangeListener: ((Suits?, Boolean) -> Unit) =  { _, _ -> }

    /**
     * All three constructors do the same setup: exposure reporting on the exposure layout and a
     * vertical LinearLayoutManager with the shared adapter.
     */
    constructor(context: Context):super(context) {
        ProductDetailDataReport.initLayoutExposure(binding.exposureLayout, " 品项面板：套餐模块曝光", "0")
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(getContext())
            adapter = this@PromoProductLayout.adapter
        }
    }

    constructor(context: Context, attrs: AttributeSet?):super(context, attrs) {
        ProductDetailDataReport.initLayoutExposure(binding.exposureLayout, " 品项面板：套餐模块曝光", "0")
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(getContext())
            adapter = this@PromoProductLayout.adapter
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr) {
        ProductDetailDataReport.initLayoutExposure(binding.exposureLayout, " 品项面板：套餐模块曝光", "0")
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(getContext())
            adapter = this@PromoProductLayout.adapter
        }
    }

    /**
     * Returns early when there are no chips, so the item list is left unchanged until bindSuits
     * has added chips; every chip is cast to PromoProductTagView, so the flexbox must hold only
     * those.
     */
    private fun updateTags() {

        if(binding.flexboxLayout.childCount == 0) return

        for (index in 0 until binding.flexboxLayout.childCount) {
            val child = binding.flexboxLayout.getChildAt(index) as PromoProductTagView
            child.isChoose = child.getStutis() == currentSuits
        }

        val chooses = mutableListOf<PromoViewHolder>()
        // One holder per item of the current bundle, with suitsType falling back to 1 when it is
        // null.
        currentSuits?.itemList?.forEachIndexed { position, t ->

            chooses.add(
                PromoViewHolder(
                    t,
                    currentSuits?.suitsType ?: 1
                )
                    .apply {

                        // Looks the item up by spuId in the current bundle and counts checked
                        // items before toggling; checking always succeeds, unchecking needs
                        // another item still checked.
                        chooseSpuCallback = { chooseSpu ->
                            val spuId = chooseSpu.spuId
                            val spu = this@PromoProductLayout.currentSuits?.itemList?.firstOrNull { it.spuId == spuId }
                            val chooses = this@PromoProductLayout.currentSuits?.itemList?.filter { it.isChecked } ?: emptyList<SuitsSpuItem>()
                            if(spu!= null){
                                if(!spu.isChecked){
                                    this.spu.isChecked = true
                                    adapter.notifyItemChanged(position)
                                    // Every entry with the same spuId is marked, not only the
                                    // tapped one.
                                    this@PromoProductLayout.currentSuits?.itemList?.forEach {
                                        if(it.spuId == spuId){
                                            it.isChecked = true
                                        }
                                    }
                                    currentSuitsChangeListener.invoke(this@PromoProductLayout.currentSuits, true)
                                    ProductDetailDataReport.reportPopupClick("品项弹窗-套餐","自选套餐-" + spu.spuId, )
                                }else{
                                    // With two items checked, unchecking one leaves one and
                                    // notifies; with only one checked, chooses.size is 1, nothing
                                    // changes and a toast explains that at least one item must
                                    // stay selected.
                                    if(chooses.size > 1){
                                        this.spu.isChecked = false
                                        adapter.notifyItemChanged(position)
                                        this@PromoProductLayout.currentSuits?.itemList?.forEach {
                                            if (it.spuId == spuId) {
                                                it.isChecked = false
                                            }
                                        }
                                        currentSuitsChangeListener.invoke(
                                            this@PromoProductLayout.currentSuits,
                                            true
                                        )
                                    }else{
                                        showToastMessage("自选套餐须至少选购一个套餐商品")
                                    }
                                }
                            }
                        }
                        // A SKU choice changes no state here; it only tells the listener that the
                        // current bundle changed internally.
                        chooseSkuCallback = {
                            currentSuitsChangeListener.invoke(
                                this@PromoProductLayout.currentSuits,
                                true
                            )
                        }


                    }
            )

        }

        // Replaces all holders, so item views are rebuilt each time the bundle or chips refresh.
        this.adapter.replaceData(chooses)
    }

    /**
     * On null or empty input the view is only hidden; old chips and currentSuits are kept.
     */
    fun bindSuits(suits: List<Suits>?, suitsId: Long?) {
        this.suits = suits
        if(suits.isNullOrEmpty()){
            visibility = View.GONE
        }else{
            visibility = View.VISIBLE
            if(suitsId != null){
                // An id with no match sets currentSuits to null, so no chip is highlighted and the
                // listener receives null; the listener fires before the chips are rebuilt.
                this.currentSuits = suits.firstOrNull { it.suitsId == suitsId }
                currentSuitsChangeListener.invoke(this.currentSuits, false)
            }else{
                this.currentSuits = suits.getOrNull(0)
                currentSuitsChangeListener.invoke(this.currentSuits, false)
            }

            // Clears old chips so that binding again does not duplicate them.
            binding.flexboxLayout.removeAllViews()
            suits.forEach {
                (PromoProductTagView(binding.flexboxLayout.context).apply {
                    layoutParams = FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        marginStart = SizeUtils.dp2px(6f)
                        marginEnd = SizeUtils.dp2px(6f)
                        bottomMargin = SizeUtils.dp2px(6f)
                    }
                    setStutis(it)
                    isChoose = it == currentSuits
                    setOnClickListener {
                        // Tapping the chip already chosen does nothing, so the listener is not
                        // fired twice for the same bundle.
                        if (isChoose) return@setOnClickListener
                        currentSuits = getStutis()
                        ProductDetailDataReport.reportPopupClick("品项弹窗-套餐","套餐名称-" + getStutis()?.suitsName, )
                        currentSuitsChangeListener.invoke(currentSuits, false)
                        // Refreshes chip highlighting and swaps in the newly chosen bundle's
                        // items.
                        updateTags()
                    }
                }).let {
                    binding.flexboxLayout.addView(it)
                }
            }

            // First fill of the item list for the chosen bundle.
            updateTags()
        }
    }

}
