/*
 * Binds a home-data item's title into a recycler row. The companion object is the HolderCreator
 * factory: it inflates the test layout without attaching it to the parent and wraps it in this
 * holder. bindData then writes the item's title into the cached text view.
 */
package com.heytap.store.business.personal.own.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.adapter.HolderCreator
import com.heytap.store.business.personal.own.adapter.HomeEnvironment
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean

class OwnTestViewHolder(itemView: View) : BaseRViewHolder<HomeDataBean>(itemView) {

    companion object : HolderCreator {

        private const val TAG = "OwnEmPurchaseViewHolder"

        override fun createViewHolder(environment: HomeEnvironment, parent: ViewGroup, viewType: Int): BaseRViewHolder<HomeDataBean>? {
            val layout = LayoutInflater.from(parent.context).inflate(R.layout.pf_personal_own_test_layout, parent, false)
            return OwnTestViewHolder(layout)
        }
    }

    private val titleView: TextView = getView<TextView>(R.id.tv_title)
    override fun bindData(item: HomeDataBean?) {
        super.bindData(item)
        // A null item and a null title both give "", so a recycled row is cleared instead of
        // keeping an earlier item's text.
        val title= item?.let {
            it.title?:""
        }?:""
        titleView.text=title
    }
}
