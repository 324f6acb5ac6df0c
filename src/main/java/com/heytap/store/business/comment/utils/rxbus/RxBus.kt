/*
 * Provides a process-wide event bus: post pushes any object into a serialized PublishSubject, and
 * observeEvents filters it by class, so subscribers see only events posted after they subscribe.
 * Subscriptions can be grouped under an owner key with bindDisposable and released together by
 * unregister.
 */
package com.heytap.store.business.comment.utils.rxbus

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

object RxBus {
    private const val TAG = "RxBus"
    private val disposablesMap by lazy {
        hashMapOf<Any, CompositeDisposable>()
    }

    // 声明一个subject
    val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    const val EVENT_SUBMIT_COMMENT = "success_submit_comment"
    const val EVENT_DELETE_COMMENT = "success_delete_comment"

    const val EVENT_SUBMIT_TAB_CHANGE = "success_submit_tab_change"

    //监听事件
    inline fun <reified T> observeEvents(): Observable<T> =
        bus.ofType(T::class.java)

    // 事件发送函数
    fun post(event: Any) {
        bus.onNext(event)
    }

    fun bindDisposable(disposable: Any, compositeDisposable: Disposable) {
        // Reuses the owner's existing group, so repeated binds accumulate under one key.
        val disposables = disposablesMap[disposable] ?: CompositeDisposable()
        disposables.add(compositeDisposable)
        disposablesMap[disposable] = disposables
    }

    fun unregister(disposable: Any) {
        val disposables = disposablesMap[disposable]
        if (disposables != null) {
            disposables.dispose()
            // Dropping the entry lets a later bind for this owner start a fresh group instead of
            // adding to a disposed one.
            disposablesMap.remove(disposable)
        }
    }
}
