/*
 * Routes stat events through a shared bus of live data. A channel is found by a group key and the
 * event class, so a post reaches only the observers registered with the same key and class; the
 * overloads without a key use the group "". Handlers subscribe either tied to their lifecycleOwner
 * or forever, and clearBus drops a whole group.
 */
package com.heytap.unifiedstatistic

/**
 * 描述：存放所有发布订阅的中心位置
 */
object UnifiedStatEventManager {
    private fun <T : UnifiedStatEvent?> getBus(key: String, eventClass: Class<T>):UnifiedLiveDataBus.BusMutableLiveData<UnifiedDataBundle>
    {
        // The class's toString() names the channel within the group.
        return UnifiedLiveDataBus.getInstance()
            .getTypedGroupLiveData(key, eventClass.toString(), UnifiedDataBundle::class.java)
    }
    fun <T : UnifiedStatEvent> observeStatEvent(eventClass: Class<T>, handler: IUnifiedStatHandler) {
        // Reads handler.lifecycleOwner at this point, so a lateinit owner must already be set.
        getBus("", eventClass).observe(
            handler.lifecycleOwner
        ) { data ->
            handler.handleStatEvent(eventClass, data)
        }
    }

    fun <T : UnifiedStatEvent> observeStatEvent(key:String,eventClass: Class<T>, handler: IUnifiedStatHandler) {
        getBus(key, eventClass).observe(
            handler.lifecycleOwner
        ) { data ->
            handler.handleStatEvent(eventClass, data)
        }
    }

    fun <T : UnifiedStatEvent> observeStatEventForever(eventClass: Class<T>, handler: IUnifiedStatHandler) {
        getBus("", eventClass).observeForever { data ->
            handler.handleStatEvent(eventClass, data)
        }
    }

    fun <T : UnifiedStatEvent> observeStatEventForever(key:String,eventClass: Class<T>, handler: IUnifiedStatHandler) {
        getBus(key,eventClass).observeForever { data ->
            handler.handleStatEvent(eventClass, data)
        }
    }

    fun clearBus(key: String) {
        UnifiedLiveDataBus.getInstance().removeGroup(key)
    }

    fun <T : UnifiedStatEvent> postStatEvent(eventClass: Class<T>, bundle: UnifiedDataBundle) {
        // Observers receive this same instance, so recycle it only after the handlers have used
        // it.
        getBus("", eventClass).postValue(bundle)
    }

    fun <T : UnifiedStatEvent> postNamedStatEvent(key: String, eventClass: Class<T>, bundle: UnifiedDataBundle) {
        getBus(key, eventClass).postValue(bundle)
    }
}
