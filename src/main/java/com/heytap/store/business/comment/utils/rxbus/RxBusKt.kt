/*
 * Lets a subscription chain straight into RxBus's per-owner group for unregister.
 */
package com.heytap.store.business.comment.utils.rxbus

import io.reactivex.disposables.Disposable

fun Disposable.addTo(disposable: Any) {
    RxBus.bindDisposable(disposable, this)
}
