package com.heytap.store.product.productdetail.viewmodel

import com.heytap.store.platform.mvvm.BaseViewModel

/**
 * View model of the off-shelf page (ProductEmptyFragment). The page keeps its state itself and
 * loads its recommendations through the recommendation list, so nothing is held here.
 */
class ProductEmptyViewModel : BaseViewModel()
