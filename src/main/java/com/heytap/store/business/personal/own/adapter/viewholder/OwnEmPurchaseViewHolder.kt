/*
 * Binds a home-list row whose root view is OwnItemEmPurchaseViewNew. The companion inflates the
 * row layout, and bindData applies list margins before passing the whole bean to that view.
 */
package com.heytap.store.business.personal.own.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.adapter.HolderCreator
import com.heytap.store.business.personal.own.adapter.HomeEnvironment
import com.heytap.store.business.personal.own.data.entity.ExtraBean
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean
import com.heytap.store.business.personal.own.widget.OwnItemEmPurchaseViewNew

class OwnEmPurchaseViewHolder(itemView: View) : BaseRViewHolder<HomeDataBean>(itemView) {

    companion object : HolderCreator {
        private const val TAG = "OwnEmPurchaseViewHolder"
        override fun createViewHolder(homeEnvironment: HomeEnvironment, parent: ViewGroup, viewType: Int) : BaseRViewHolder<HomeDataBean> {
            // The row is inflated with attachToRoot set to false, so the RecyclerView attaches it
            // itself. The homeEnvironment and viewType arguments are not used.
            return OwnEmPurchaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.pf_personal_own_item_em_purchase_layout,parent,false))
        }
    }

    override fun bindData(data: HomeDataBean) {
        super.bindData(data)
        itemView.setMarginInList()

        val extraBean = data.extensionObj
        // When extensionObj is not an ExtraBean, setData is skipped after the margins are set, so
        // a recycled row keeps whatever content it showed before.
        if(extraBean !is ExtraBean){
            return
        }
        (itemView as? OwnItemEmPurchaseViewNew?)?.setData(data)
    }


}
