/*
 * Holder for the loading row of the personal page list: the companion factory inflates the loading
 * layout, and binding adds nothing beyond the base class, so the row shows whatever that layout
 * draws.
 */
package com.heytap.store.business.personal.own.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.adapter.HolderCreator
import com.heytap.store.business.personal.own.adapter.HomeEnvironment
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean

class OwnLoadingViewHolder constructor(itemView: View) :
    BaseRViewHolder<HomeDataBean>(itemView) {

    /**
     * Only delegates to the base bind; this holder reads no field of the bean.
     */
    override fun bindData(data: HomeDataBean) {
        super.bindData(data)
    }

    /**
     * Creates the holder from the loading layout inflated into the parent without attaching it.
     */
    companion object: HolderCreator {
        private const val logTag = "OwnLoadingViewHolder"
        override fun createViewHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean> {
            return OwnLoadingViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_personal_own_item_loading_layout, parent, false)
            )
        }
    }
}
