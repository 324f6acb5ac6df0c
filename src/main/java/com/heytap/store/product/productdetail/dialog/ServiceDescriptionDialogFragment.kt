/*
 * Shows a dialog that lists service descriptions taken from the activity-scoped goods detail,
 * along with a brand-coloured button that closes the dialog. The list comes from `loadData`, which
 * observes `goodsDetail` and rebuilds the rows on every emission. Each service group gives an
 * optional title row and then one row per entry, and the whole list is swapped into `adapter`. The
 * recycler view setup and the button styling run once, when `loadData` is called.
 */
package com.heytap.store.product.productdetail.dialog

import android.graphics.drawable.GradientDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailDialogServiceDescriptionBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.adapter.holder.ServiceDescriptionTitleViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ServiceDescriptionViewHolder
import com.heytap.store.product.productdetail.base.StoreBaseNearDialogFragment
import com.heytap.store.product.productdetail.data.ServiceDescriptionEntity
import com.heytap.store.product.productdetail.viewmodel.ServiceDescriptionViewModel

class ServiceDescriptionDialogFragment :
    StoreBaseNearDialogFragment<ServiceDescriptionViewModel, PfProductProductDetailDialogServiceDescriptionBinding>() {

    /**
     * Filled only by the `goodsDetail` observer, and each emission replaces the adapter's full
     * contents.
     */
    val adapter = CommonAdapter()

    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_dialog_service_description
    }

    override fun createViewModel(): ServiceDescriptionViewModel {
        // Activity scope means this dialog reads the same `goodsDetail` instance that the hosting
        // activity's screens use.
        return getActivityScopeViewModel(ServiceDescriptionViewModel::class.java)
    }

    override fun loadData() {
        // The list is rebuilt from scratch each time, so a null `vipSerForm` or
        // `serviceDetailList` produces an empty list and clears the dialog.
        viewModel.goodsDetail.observe(this) {
            val mData: MutableList<ViewHolderProxy> = mutableListOf()
            it.vipSerForm?.serviceDetailList?.forEach { serviceDetail ->
                // A title row is only shown for a named group that has entries
                if (serviceDetail.title?.isNotEmpty() == true && serviceDetail.detailList.isNullOrEmpty()
                        .not()
                ) {
                    mData.add(ServiceDescriptionTitleViewHolder(serviceDetail))
                }
                serviceDetail.detailList?.forEach { detailList ->
                    val holder = ServiceDescriptionViewHolder()
                    // A null title or text becomes an empty string, so every entry still gets a
                    // row.
                    holder.descriptionLiveData.value = ServiceDescriptionEntity(
                        detailList.title ?: "", detailList.text ?: ""
                    )
                    mData.add(holder)
                }
            }
            adapter.replaceData(mData)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        val shapeDrawable = GradientDrawable()
        // The brand colour is set only while a context is attached; otherwise the drawable has no
        // fill colour.
        context?.let {
            shapeDrawable.setColor(ContextCompat.getColor(it, com.heytap.store.base.core.R.color.oui_color_brand_normal))
        }
        // Dividing by `1.0f` turns the pixel size into the Float that `cornerRadius` takes.
        shapeDrawable.cornerRadius = SizeUtils.dp2px(22f) / 1.0f
        binding.actionText.background = shapeDrawable
        binding.actionText.setOnClickListener {
            dismiss()
        }

        val marginLayoutParams = binding.actionText.layoutParams as ConstraintLayout.LayoutParams
        // The button is 280 dp wide on a pad and 220 dp wide elsewhere.
        if (DisplayUtil.isPad()) {
            marginLayoutParams.width = SizeUtils.dp2px(280)
        } else {
            marginLayoutParams.width = SizeUtils.dp2px(220)
        }
    }
}
