/*
 * Shows a member card: a FrameLayout holding an inflated layout that bindData fills from a
 * MemBerEntity. A null entity hides the view. Otherwise the entity's color is stored in textColor,
 * and then the title, items and images are applied. setItem and setImage copy list positions 0 to
 * 2 into fixed slots and skip the rest. setTextColor reads textColor, so it must be assigned
 * before any text is colored.
 */
package com.heytap.store.business.component.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetMemberCardViewBinding
import com.heytap.store.business.component.entity.MemBerEntity
import com.heytap.store.business.component.entity.MemBerItem
import com.heytap.store.business.component.utils.setRectRadius
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils

class MemberCarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyles: Int = 0
) : FrameLayout(context, attrs, defStyles), IOStoreView<PfHeytapBusinessWidgetMemberCardViewBinding> {

    /**
     * The two-argument inflate attaches the layout's views directly to this FrameLayout.
     */
    private val binding = PfHeytapBusinessWidgetMemberCardViewBinding.inflate(
        LayoutInflater.from(getContext()),
        this
    )

    override val viewBinding: PfHeytapBusinessWidgetMemberCardViewBinding
        get() = binding

    private var clickListener: ((MemBerEntity?) -> Unit)? = null

    /**
     * Shared with setTextColor; it stays black until bindData copies the entity's color.
     */
    private var textColor = "#000000"
    /**
     * Index 0 feeds the background and indexes 1 and 2 the side images, so a five-element list
     * loads only three.
     */
    private fun setImage(list: List<String>) {
        for (i in list.indices) {
            when(i){
                0->{
                    ImageLoader.load(list[i]).loadWithListener(binding.ivBg)
                }
                1->{
                    ImageLoader.load(list[i]).loadWithListener(binding.ivLeft)


                }
                2->{
                    ImageLoader.load(list[i]).loadWithListener(binding.ivRight)

                }
            }
        }
    }

    private fun setItem(list: List<MemBerItem>) {
        for (i in list.indices){
            when(i){
                0->{
                    binding.tvItem1.text=list[i].itemTitle
                    ImageLoader.load( list[i].icon).loadWithListener(binding.ivItem1)
                    setTextColor(binding.tvItem1)
                }
                1->{
                    binding.tvItem2.text=list[i].itemTitle
                    ImageLoader.load( list[i].icon).loadWithListener(binding.ivItem2)
                    setTextColor(binding.tvItem2)
                }
                2->{
                    binding.tvItem3.text=list[i].itemTitle
                    ImageLoader.load( list[i].icon).loadWithListener(binding.ivItem3)
                    setTextColor(binding.tvItem3)
                }
            }

        }
    }

    /**
     * A string parseColor rejects, such as "blue-ish", throws and falls back to black instead of
     * aborting the bind.
     */
    private fun setTextColor(view: TextView){
        try {
            view.setTextColor(Color.parseColor(textColor))
        }catch (e:Exception){
            view.setTextColor(Color.parseColor("#000000"))
            e.printStackTrace()
        }

    }

    fun bindData(bean: MemBerEntity?, clickListener: ((MemBerEntity?) -> Unit)?) {
        try {
            this.clickListener=clickListener
            if (bean==null){
                visibility=GONE
            }else{
                visibility=VISIBLE
                // The radius arrives in dp and is converted to pixels before rounding the
                // background image.
                setRectRadius(binding.ivBg,SizeUtils.dp2px(bean.radius))
                textColor=bean.textColor
                binding.tvMemberTitle.text=bean.title
                setTextColor(binding.tvMemberTitle)
                // Null items or images leave those slots showing whatever they held before.
                bean.items?.let {
                    setItem(it)
                }
                bean.images?.let {
                    setImage(it)
                }
            }
            // This runs even when bean is null. The lambda reads the field, so a later bindData
            // swaps the callback.
            binding.root.setOnClickListener {
                this.clickListener?.invoke(bean)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
