/*
 * A small push-based stream: each Observable keeps a thread-safe list of subscribers, emit hands a
 * value to every one of them, and subscribe registers a subscriber and then runs the OnSubscribe
 * callback given at creation. map, observeOn and subscribeOn each return a new Observable whose
 * callback subscribes to this one and forwards values and errors, either transformed or moved onto
 * a scheduler's worker. Disposing the last subscriber of such a derived Observable clears this
 * upstream one through its onDispose hook.
 */
package com.oplus.nearx.cloudconfig.observable

import java.util.concurrent.CopyOnWriteArrayList

class Observable<T> private constructor(private val onSubscribe: OnSubscribe<T>, private val onDispose: (() -> Unit)? = null) {

    /**
     * Set at most once, by subscribeOn; map and observeOn copy it onto the Observable they return.
     */
    private var scheduler: Scheduler? = null

    private val subscribers = CopyOnWriteArrayList<Subscriber<T>>()

    /**
     * Returns true whenever a subscriber is registered, even if the value was null and so reached
     * nobody.
     */
    fun emit(result: T): Boolean {
        subscribers.forEach {
            it.deliver(result)
        }
        return subscribers.isNotEmpty()
    }

    /**
     * Runs onDispose even when the list was already empty; for a derived Observable that hook
     * clears its upstream in turn.
     */
    fun clear() {
        subscribers.clear()
        onDispose?.invoke()
    }

    fun <R> map(transformer: (T) -> R): Observable<R> =
        create(object : OnSubscribe<R> {
            override fun call(subscriber: (R) -> Unit) {
                subscribeNextOrError({ t: T ->
                    subscriber.deliver(transformer(t))
                }, { t ->
                    if (subscriber is OnErrorSubscriber) {
                        subscriber.onError(t)
                    }
                })
            }
        }, { clear() }).apply {
            // Calling subscribeOn on the new Observable records the same scheduler on it, so a
            // later subscribeOn there throws; the Observable returned by that call is dropped.
            this@Observable.scheduler?.run {
                subscribeOn(this)
            }
        }

    fun notifyError(e: Throwable) {
        subscribers.forEach {
            it.onError(e)
        }
    }

    fun observeOn(scheduler: Scheduler): Observable<T> {
        return create(object : OnSubscribe<T> {
            override fun call(subscriber: (T) -> Unit) {
                // Each value goes through a worker of the given scheduler, while errors are
                // forwarded on the thread that raised them.
                subscribeNextOrError({ t: T ->
                    scheduler.createWorker().schedule { subscriber.deliver(t) }
                }, { t ->
                    if (subscriber is OnErrorSubscriber) {
                        subscriber.onError(t)
                    }
                })
            }
        }, { clear() }).apply {
            this@Observable.scheduler?.run {
                subscribeOn(this)
            }
        }
    }

    fun subscribe(subscriber: Subscriber<T>, autoDispose: Boolean = false): Disposable {
        // A subscriber already in the list is not added twice, but the callback below still runs
        // again for it.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber)
        }

        // An exception from the callback, such as from just's action, goes to every registered
        // subscriber, not only this one.
        try {
            onSubscribe.call(subscriber)
        } catch (e: Exception) {
            notifyError(e)
        }
        return object : Disposable {
            override fun dispose() {
                synchronized(subscribers) {
                    if (subscribers.indexOf(subscriber) >= 0) {
                        subscribers.remove(subscriber)
                    }
                }
                if (subscribers.isEmpty()) {
                    onDispose?.invoke()
                }
            }
        }.apply {
            // A RealSubscriber keeps the disposable and removes itself after its first value or
            // error; any other subscriber is removed at once, after the callback has already
            // delivered whatever it produces synchronously.
            if (autoDispose) {
                if (subscriber is RealSubscriber<T>) {
                    subscriber.disposable = this
                } else {
                    dispose()
                }
            }
        }
    }

    fun subscribeNext(subscriber: (T) -> Unit): Disposable = subscribe(RealSubscriber(subscriber, null), false)

    fun subscribeNextOrError(subscriber: (T) -> Unit, error: ((Throwable) -> Unit)? = null) = subscribe(RealSubscriber(subscriber, error), false)

    /**
     * Throws if a scheduler is already set; values are then delivered through a worker of the
     * scheduler read from the field on each value.
     */
    fun subscribeOn(scheduler: Scheduler): Observable<T> {
        this.scheduler?.let { throw IllegalArgumentException("you already had set target scheduler for subscriber!!") }
        this.scheduler = scheduler
        return create(object : OnSubscribe<T> {
            override fun call(subscriber: (T) -> Unit) {
                subscribeNextOrError({ t: T ->
                    this@Observable.scheduler?.createWorker()?.schedule { subscriber.deliver(t) }
                }, { t ->
                    if (subscriber is OnErrorSubscriber) {
                        subscriber.onError(t)
                    }
                })
            }
        }, { clear() })
    }

    fun subscribeAutoDispose(subscriber: (T) -> Unit): Disposable {
        return subscribe(RealSubscriber(subscriber, null), true)
    }

    fun subscribeWithErrorAutoDispose(subscriber: (T) -> Unit, error: ((Throwable) -> Unit)? = null) = subscribe(RealSubscriber(subscriber, error), true)

    companion object {

        // Null results are not passed on.
        private fun <T> ((T) -> Unit)?.deliver(result: T) {
            if (result != null) {
                this?.invoke(result)
            }
        }

        @JvmOverloads
        fun <T> create(onSubscribe: OnSubscribe<T>, onDispose: (() -> Unit)? = null): Observable<T> = Observable<T>(onSubscribe, onDispose)

        fun <T> empty(): Observable<T> = Observable<T>(object : OnSubscribe<T> {
            override fun call(subscriber: (T) -> Unit) {
                // emits nothing
            }
        })

        // Calls action again on every subscribe and delivers its result synchronously to that
        // subscriber.
        fun <T> just(action: () -> T): Observable<T> = Observable<T>(object : OnSubscribe<T> {
            override fun call(subscriber: (T) -> Unit) {
                subscriber.deliver(action())
            }
        })
    }
}
