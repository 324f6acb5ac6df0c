package com.heytap.store.product.productlite.viewmodel

import com.heytap.store.platform.mvvm.BaseViewModel

/**
 * Activity-scoped view model of the mini product page (ProductLiteActivity). The page's list and
 * order state live in ProductLiteListViewModel and ProductCreateOrderViewModel, so nothing is
 * held here.
 */
class ProductLiteViewModel : BaseViewModel()
