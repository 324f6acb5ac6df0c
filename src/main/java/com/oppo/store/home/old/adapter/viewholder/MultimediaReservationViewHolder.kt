/*
 * Adapts a MultimediaReservationView row to the recycler holder interface, feeding it the first
 * product's new-product data. It also exposes starting and stopping of that view's media playback
 * through IVideoPlayState.
 */
package com.oppo.store.home.old.adapter.viewholder

import android.view.ViewGroup
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.db.entity.bean.NewProductBean
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.home.model.typewithvalue.TypeWithValue
import com.oppo.store.home.old.adapter.IVideoPlayState
import com.oppo.store.home.old.adapter.multimediareservation.MultimediaReservationView
import com.oppo.store.util.NullObjectUtil

class MultimediaReservationViewHolder(parent: ViewGroup) :
    BaseRViewHolder<TypeWithValue<ProductDetailsBean>>(MultimediaReservationView(parent.context)),
    IVideoPlayState {

    override fun stopPlay() {
        val layout = itemView as MultimediaReservationView
        layout.stopMediaPlayback()
    }

    override fun startPlay() {
        val layout = itemView as MultimediaReservationView
        // Playback starts only when it is not already running, so repeated calls do not restart
        // it.
        if (!layout.isMediaPlaying()) {
            layout.startMedia()
        }
    }

    fun bindNewProduct(newProduct: NewProductBean) {
        val layout = itemView as MultimediaReservationView
        layout.setData(newProduct)
    }

    override fun bindData(itemValue: TypeWithValue<ProductDetailsBean>) {
        // Unlike the other holders, there is no same-item check, so every call rebinds. When infos
        // is empty or its first entry has no newProductBean, the view keeps whatever it showed
        // before.
        super.bindData(itemValue)
        if (NullObjectUtil.isNullOrEmpty(itemValue.value.infos) || itemValue.value.infos[0].newProductBean == null) return
        bindNewProduct(itemValue.value.infos[0].newProductBean)
    }

    fun setModuleName(moduleName: String) {
        val layout = itemView as MultimediaReservationView
        layout.mModuleName = moduleName
    }

    fun setTabName(tabName: String) {
        val layout = itemView as MultimediaReservationView
        layout.mTabName = tabName
    }
}
