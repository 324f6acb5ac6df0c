/*
 * Recommendation presenter that adds no members of its own to BaseMvpPresenter.
 */
package com.oppo.store.product.mvp.presenter

import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.product.mvp.view.IProductRecommendContact

class ProductRecommendPresenter : BaseMvpPresenter<IProductRecommendContact.View>()
