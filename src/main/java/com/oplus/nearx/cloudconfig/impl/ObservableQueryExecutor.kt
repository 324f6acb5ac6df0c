/*
 * Runs a query asynchronously by returning an observable that re-runs it on the io scheduler
 * whenever the config trace reports a state worth delivering. queryEntities registers this
 * executor as a trace listener, invoke receives each state, and fireEvent emits on
 * stateObservable. notified records that at least one event went out. Subscribing checks the
 * current state once, and the observable's end callback removes the trace listener.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.bean.EntityQueryParams
import com.oplus.nearx.cloudconfig.bean.isFailedState
import com.oplus.nearx.cloudconfig.bean.isLoadedState
import com.oplus.nearx.cloudconfig.bean.isNetState
import com.oplus.nearx.cloudconfig.observable.Observable
import com.oplus.nearx.cloudconfig.observable.OnErrorSubscriber
import com.oplus.nearx.cloudconfig.observable.OnSubscribe
import com.oplus.nearx.cloudconfig.observable.Scheduler
import java.util.concurrent.atomic.AtomicBoolean

internal class ObservableQueryExecutor<T>(cloudConfig: CloudConfigCtrl, configCode: String) : QueryExecutor<T>(cloudConfig, configCode), (Int) -> Unit, OnErrorSubscriber {

  private val cloudConfig: CloudConfigCtrl = cloudConfig
  private val notified = AtomicBoolean(false)
  private val configTrace = cloudConfig.getConfigTrace(configCode)
  /**
   * On subscribe, an initialized controller fires only for a loaded or failed state. Before init,
   * only a net or failed state fires; otherwise the call waits for a later state change.
   */
  private val stateObservable = Observable.create(object : OnSubscribe<String> {
    override fun call(subscriber: (String) -> Unit) {
      var nowState = configTrace.currentState()
      if (cloudConfig.isInitialized) {
        if (nowState.isLoadedState || nowState.isFailedState) {
          fireEvent("onConfigSubscribed, fireEvent user localResult ${configTrace.toStateString()}")
        }
      } else {
        if (nowState.isNetState || nowState.isFailedState) {
          fireEvent("onConfigSubscribed, fireEvent with netResult $nowState")
        } else {
          cloudConfig.logger.verbose(logTag, "onConfigSubscribed, wait for Init ...")
        }
      }
    }
  }, {
    configTrace.removeListener(this@ObservableQueryExecutor)
    cloudConfig.logger.verbose(logTag, "onDisposed, unregister current observable ... ")
  })

  private fun fireEvent(message: String) {
    stateObservable.emit(configCode)
    notified.set(true)
    cloudConfig.logger.verbose(logTag, message)
  }

  override fun <R> queryEntities(queryParams: EntityQueryParams, adapter: IDataWrapper): R? {
    configTrace.addListener(this)
    // The return value is the mapped observable itself, not query data, so R must be the caller's
    // observable type, and the cast is unchecked.
    return stateObservable.observeOn(Scheduler.ioScheduler).map {
      // An empty match is reported through onError to stateObservable and maps to null.
      executeQuery<R>(queryParams, adapter) ?: run {
        onError(IllegalStateException("未匹配到符合条件的数据"))
        null
      }
    } as R?
  }

  override fun invoke(state: Int) {
    onStateChanged(state)
  }

  fun onStateChanged(state: Int) {
    // Net states and the trace's current state always fire, even repeatedly. Other states fire
    // only after init and before the first event, and a loaded state is skipped while
    // isFireUntilFetched is set.
    if (state.isNetState || configTrace.isCurrentState(state)) {
      fireEvent("onConfigChanged, fireEvent with state: ${configTrace.toStateString()}...")
    } else if (cloudConfig.isInitialized && !notified.get()) {
      if (state.isLoadedState && !cloudConfig.isFireUntilFetched) {
        fireEvent("onConfigLoaded, fireEvent for first time, state: ${configTrace.toStateString()}")
      } else if (state.isFailedState) {
        fireEvent("onConfigFailed, fireEvent for first time, state: ${configTrace.describe(true)}")
      } else {
        cloudConfig.logger.verbose(logTag,
          "onConfigStateChanged,  need not fireEvent, state: ${configTrace.toStateString()}")
      }
    } else {
      cloudConfig.logger.verbose(logTag,
        "onConfigStateChanged,  needn't fireEvent, state: ${configTrace.toStateString()}")
    }
  }

  override fun onError(e: Throwable) {
    stateObservable.notifyError(e)
  }
}
