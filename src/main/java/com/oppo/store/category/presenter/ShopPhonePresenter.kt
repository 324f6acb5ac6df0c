/*
 * Supplies classify data to the attached view: data already cached by ShopPhoneModel is delivered
 * at once and ends the call. Otherwise any value returned by ShopPhoneModel.isLoading is shown
 * first, and the model is still asked to fetch icons. Results then arrive through the callback
 * registered in init.
 */
package com.oppo.store.category.presenter

import com.oppo.store.category.model.ShopPhoneModel
import com.oppo.store.category.model.bean.ClassifyDataEntity
import com.oppo.store.mvp.presenter.BaseMvpPresenter

class ShopPhonePresenter : BaseMvpPresenter<IShopPhoneContact.View>(),
    IShopPhoneContact.Presenter,
    IShopPhoneContact.ClassifyInterface {

    private val model: ShopPhoneModel = ShopPhoneModel.getCachedInstance()

    init {
        // The model reports its results to onClassifyDataLoaded and onError here; mvpView can be
        // null, so results are dropped while no view is attached.
        this.model.setCallback(this)
    }

    override fun onError(e: Throwable?) {
        mvpView?.onError(e)
    }

    override fun onClassifyDataLoaded(classifyDataEntity: ClassifyDataEntity) {
        mvpView?.showClassifyData(classifyDataEntity)
    }

    override fun loadClassifyData() {
        val data = ShopPhoneModel.getCachedClassifyData()
        if(data != null){
            onClassifyDataLoaded(data)
            return
        }
        // Returning a value does not skip fetchIcons, so the view may receive data twice.
        val dataTmp = ShopPhoneModel.isLoading()
        dataTmp?.let { onClassifyDataLoaded(it) }
        model.fetchIcons()
    }


}
