/*
 * Loads the module configuration for a page code and reports the outcome through three one-shot
 * events. loadModules fetches on the io scheduler and switches to the main thread. It then routes
 * each response: a success with data goes through filterModules to modulesEvent, a success with
 * null or empty data or a failed response fires emptyEvent, and a stream error fires errorEvent.
 */
package com.oppo.community.feature.home.viewmodel

import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.feature.home.data.fetchModuleConfigs
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class OfficialSelectedViewModel : BaseViewModel() {
    val modulesEvent = SingleLiveEvent<List<ModuleConfigBean>>()

    val errorEvent = SingleLiveEvent<Throwable>()

    val emptyEvent = SingleLiveEvent<Unit>()

    // Keeps all modules in order, except that only the first nested flow module is kept and moved to the end.
    fun filterModules(list: List<ModuleConfigBean>?): List<ModuleConfigBean> {
        val result = mutableListOf<ModuleConfigBean>()
        var nestedFlowModule: ModuleConfigBean? = null
        list?.forEach {
            when (it.modelCode) {
                // Codes 862 and 866 share one slot, and whichever appears first wins; for example
                // [831, 866, 833, 862] becomes [831, 833, 866].
                862,
                866,
                -> {
                    if (nestedFlowModule == null) {
                        nestedFlowModule = it
                    }
                }
                else -> {
                    result.add(it)
                }
            }
        }
        nestedFlowModule?.let {
            result.add(it)
        }
        return result
    }

    fun loadModules(code: Long) {
        // The size string depends only on whether the window is a pad window at the moment of the
        // call.
        fetchModuleConfigs(code, if (DisplayUtil.isPadWindow()) "2000x2000" else "1000x2000")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResponse<List<ModuleConfigBean>>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: BaseResponse<List<ModuleConfigBean>>) {
                    if (t.succeeded) {
                        // Observers of modulesEvent never receive an empty list, because empty or
                        // null data goes to emptyEvent instead.
                        if (t.data.isNullOrEmpty()) {
                            emptyEvent.postValue(Unit)
                        } else {
                            modulesEvent.postValue(filterModules(t.data))
                        }
                    } else {
                        // A failed response counts as empty, not as an error, so errorEvent only
                        // carries exceptions thrown by the stream.
                        emptyEvent.postValue(Unit)
                    }
                }

                override fun onError(e: Throwable) {
                    errorEvent.postValue(e)
                }

                override fun onComplete() {
                }
            })
    }
}
