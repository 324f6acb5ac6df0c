/*
 * Maps bridge method names to their modules and routes JavaScript calls to them by name. The
 * process-wide map is filled with five built-in modules when the object is first used. After that,
 * registerModule adds a module or replaces one that has the same methodName. The two execute
 * methods look a module up by name and check whether it is the async or the sync kind. An unknown
 * name, or a module of the other kind, gives a FAIL result (code 1) instead of an exception. The
 * remaining methods only read the map.
 */
package com.heytap.store.business.rn.component.bridge

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.heytap.store.business.rn.component.bridge.impl.CheckShowNpsBridge
import com.heytap.store.business.rn.component.bridge.impl.GetUIModelBridge
import com.heytap.store.business.rn.component.bridge.impl.IsLoginBridge
import com.heytap.store.business.rn.component.bridge.impl.RecordNpsBridge
import com.heytap.store.business.rn.component.bridge.impl.UpdateDataAnalysisBridge
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.tools.LogUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * 桥接模块注册表
 * 管理所有注册的桥接方法
 */
object BridgeRegistry {
    
    private val TAG = "BridgeRegistry"
    
    // 使用线程安全的ConcurrentHashMap
    private val modules = ConcurrentHashMap<String, BridgeModule>()
    
    /**
     * This runs on the first access to the object, so the defaults are registered before any
     * lookup or execute call can happen.
     */
    init {
        // 注册默认的桥接模块
        registerDefaultModules()
    }
    
    /**
     * 注册默认的桥接模块
     */
    private fun registerDefaultModules() {
        registerModule(CheckShowNpsBridge())
        registerModule(RecordNpsBridge())
        registerModule(UpdateDataAnalysisBridge())
        registerModule(IsLoginBridge())

        // 注册同步方法：getUIModel 当前UI模式
        registerModule(GetUIModelBridge())
        
        // The count comes from the map, so two modules with the same methodName would count as
        // one.
        LogUtils.info(TAG, "已注册${modules.size}个通用桥接模块")
    }
    
    /**
     * 执行异步桥接调用
     * @param method 方法名称
     * @param param 参数对象
     * @param promise Promise回调对象
     */
    fun executeAsyncModule(method: String, param: ReadableMap, promise: Promise) {
        val module = modules[method]
        // The type check also covers a missing module, because null is not an AsyncBridgeModule,
        // and a sync module registered under this name. Both cases resolve the promise with a
        // failure.
        if (module is AsyncBridgeModule) {
            module.execute(param, promise)
        } else {
            LogUtils.error(TAG, "executeAsyncModule 异步桥接模块不存在或类型错误: $method")
            RnUtils.resolveFail(promise, BridgeErrorCode.FAIL.code, "桥接执行失败",
                method
            )
        }
    }

    /**
     * 执行同步桥接调用
     * @param method 方法名称
     * @param param 参数对象
     * @return WritableMap 同步返回结果
     */
    fun executeSyncModule(method: String, param: ReadableMap): WritableMap {
        val module = modules[method]
        // A missing module, or one that is not a SyncBridgeModule, gives a failure map rather than
        // an exception, so the synchronous JS call always gets a value back.
        return if (module is SyncBridgeModule) {
            module.execute(param)
        } else {
            LogUtils.error(TAG, "executeSyncModule 同步桥接模块不存在或类型错误: $method")
            RnUtils.createResultMapWithList(BridgeErrorCode.FAIL.code, "桥接执行失败")
        }
    }

    /**
     * 获取所有注册的方法列表
     */
    fun getModules(): List<BridgeModule> {
        // This returns a copied list, so later registrations do not change it. The order comes
        // from ConcurrentHashMap and is not the registration order.
        return modules.values.toList()
    }
    
    /**
     * 获取指定方法名称的桥接模块
     * @param methodName 方法名称
     * @return BridgeModule?
     */
    fun getModule(methodName: String): BridgeModule? {
        return modules[methodName]
    }

    /**
     * 获取所有方法信息
     */
    fun getModuleInfos(): List<Map<String, Any>> {
        return modules.values.map { module ->
            mapOf(
                "methodName" to module.methodName,
                "minVersion" to module.minVersion,
                "isAsync" to module.isAsync,
                "description" to module.description
            )
        }
    }

    /**
     * 检查方法是否已注册
     * @param methodName 方法名称
     */
    fun hasModule(methodName: String): Boolean {
        return modules.containsKey(methodName)
    }

    /**
     * 手动注册桥接模块
     * @param module 桥接模块实例
     */
    fun registerModule(module: BridgeModule) {
        // A module with an existing methodName silently replaces the earlier one.
        modules[module.methodName] = module
        LogUtils.debug(TAG, "注册桥接模块: ${module.methodName} (v${module.minVersion}, 异步: ${module.isAsync}, 描述: ${module.description})")
    }
}
