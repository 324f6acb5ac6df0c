/*
 * Declares TAG as private to this file, so only this file can use it.
 */
package com.oppo.store.product.mvp.presenter

private const val TAG = "ProductPresenter"
