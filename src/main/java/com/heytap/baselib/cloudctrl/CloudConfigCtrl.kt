/*
 * Builds and caches a per-product configuration controller that turns service interfaces into
 * dynamic proxies, whose calls are served by per-module entity providers. Construction reads the
 * cached module versions from the data source manager, creates one provider per module, marks
 * initialization and starts a throttled update check. Later, recordEvent pushes changes to the
 * providers and fires waiting observables. Proxy calls reach cached ServiceMethod objects, which
 * call back into createConverter, createAdapter and getOrCreateProvider. Equal builders key a weak
 * map, so they share one live controller.
 */
package com.heytap.baselib.cloudctrl

import android.content.Context
import android.content.SharedPreferences
import com.heytap.baselib.cloudctrl.bean.CoreEntity
import com.heytap.baselib.cloudctrl.bean.MethodData
import com.heytap.baselib.cloudctrl.database.AreaCode
import com.heytap.baselib.cloudctrl.database.DataSourceManager
import com.heytap.baselib.cloudctrl.database.ICloudConfigCtrl
import com.heytap.baselib.cloudctrl.database.checkUpdateUrl
import com.heytap.baselib.cloudctrl.device.ApkBuildInfo
import com.heytap.baselib.cloudctrl.device.DeviceInfo
import com.heytap.baselib.cloudctrl.device.MatchConditions
import com.heytap.baselib.cloudctrl.impl.EntitiesAdapterImpl
import com.heytap.baselib.cloudctrl.impl.EntityConverterImpl
import com.heytap.baselib.cloudctrl.interface_.EntityAdapter
import com.heytap.baselib.cloudctrl.interface_.EntityConverter
import com.heytap.baselib.cloudctrl.interface_.EntityProvider
import com.heytap.baselib.cloudctrl.interface_.ModuleParser
import com.heytap.baselib.cloudctrl.observable.Observable
import com.heytap.baselib.cloudctrl.observable.OnSubscribe
import com.heytap.baselib.cloudctrl.util.ProcessProperties
import com.heytap.baselib.cloudctrl.util.toPrefsName
import com.heytap.baselib.cloudctrl.util.validateServiceInterface
import com.heytap.baselib.net.ICloudHttpClient
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmName

/**
 * The context, environment, factories, module list and parser are fixed at construction. The
 * update URL and match conditions are only handed to the data source manager.
 */
class CloudConfigCtrl private constructor(
    private val context: Context,
    private val apiEnv: Env,
    override val logger: Logger,
    override val httpClient: ICloudHttpClient,
    private val providerFactory: EntityProvider.Factory<*>,
    private val entityConverterFactory: EntityConverter.Factory,
    private val adapterFactories: List<EntityAdapter.Factory>,
    private val defaultModule: List<Class<*>>,
    private val moduleParser: ModuleParser,
    private val productId: Long,
    configUpdateUrl: String,
    matchConditions: MatchConditions
) : ICloudConfigCtrl, CCfit {

    companion object {
        // check update interval in ms.
        const val UPDATE_CHECK_INTERVAL_MS = 120_000

        // gateway request interval in ms
        const val GATEWAY_REQUEST_INTERVAL_MS = 90_000

        /**
         * Weak values let a controller be collected while it is still listed. build then finds a
         * cleared reference and creates a new instance.
         */
        internal val ccMap: MutableMap<Builder, WeakReference<CloudConfigCtrl>> by lazy {
            ConcurrentHashMap<Builder, WeakReference<CloudConfigCtrl>>()
        }
    }

    /**
     * Shared by canCheckUpdate (120 s window) and canRequestVersionCheck (90 s window), so passing
     * either check also restarts the other's window.
     */
    private var lastCheckTime = 0L

    /**
     * Caches moduleParser results per service class. The first element of each pair is used as the
     * module id everywhere in this class.
     */
    private val moduleServiceCache = ConcurrentHashMap<Class<*>, Pair<Long, Int>>()

    // Method -> ServiceMethod
    private val serviceMethodCache = ConcurrentHashMap<Method, ServiceMethod<Any>>()

    // module id -> EntityProvider
    private val modulesCache = ConcurrentHashMap<Long, EntityProvider<*>>()

    /**
     * Declared before the init block, along with every other field that initModules and isReady
     * use, so they are already assigned when that block runs.
     */
    private val dataSourceManager: DataSourceManager = DataSourceManager.create(
        this,
        productId,
        configUpdateUrl,
        matchConditions
    )

    /**
     * Actions registered through whenReady, in insertion order. They run and are dropped only when
     * markInitialized(false) runs.
     */
    private val pendingActions = ArrayList<() -> Unit>()

    /**
     * Volatile, so isSupported sees the change made by markInitialized on another thread.
     */
    @Volatile
    private var initializing: Boolean = true

    /**
     * At most one observable per service class. recordEvent removes an entry once it has emitted.
     */
    private val observableCache = LinkedHashMap<Class<*>, Observable<*>>()

    private val methodObservableCache = LinkedHashMap<MethodData, Observable<*>>()

    /**
     * The file name is derived from the process name, so each process of the app gets its own
     * preferences file. A null process name is passed on as an empty string.
     */
    private val ccSpConfig: SharedPreferences by lazy {
        val processName = ProcessProperties.processName(context)
        context.getSharedPreferences("${processName.orEmpty().toPrefsName()}@cloudctrl_product", Context.MODE_PRIVATE)
    }

    override val preferences: SharedPreferences
        get() = ccSpConfig

    /**
     * Builds providers from whatever the config cache holds, then calls isReady. Because
     * lastCheckTime starts at 0, that first call passes the throttle and forces an update.
     */
    init {
        dataSourceManager.readFromConfigCache(context).apply {
            initModules(this)
        }
        isReady()
    }

    /**
     * Synchronized, so concurrent first calls for the same Method create only one ServiceMethod.
     */
    @Synchronized
    private fun getOrCreateServiceMethod(method: Method): ServiceMethod<Any> {
        var result = serviceMethodCache[method]
        if (null == result) {
            result = ServiceMethod.create<Any>(this, method)
            serviceMethodCache[method] = result!!
        }
        return result
    }

    /**
     * The proxy sends equals, hashCode and toString to the handler object itself. Every other
     * interface method goes to its cached ServiceMethod, with null args replaced by an empty
     * array.
     */
    private fun <T> createServiceProxy(service: Class<T>): T {
        return Proxy.newProxyInstance(
            service.classLoader,
            arrayOf<Class<*>>(service),
            object : InvocationHandler {
                private val emptyArgs: Array<Any> = arrayOf()
                override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
                    // If the method is a method from Object then defer to normal invocation.
                    return if (method.declaringClass == Any::class.java) {
                        method.invoke(this, *(args ?: emptyArgs))
                    } else getOrCreateServiceMethod(method).invoke(args ?: emptyArgs)
                }
            }) as T
    }

    // Method : init modules
    private fun initModules(data: Map<Long, Int>?) {
        // Each cached entry becomes a provider with version 0, fed with that module's cached
        // config. Entries with the same key overwrite each other in modulesCache.
        if (data.orEmpty().isNotEmpty()) {
            // 初始化所需要管理的模块Provider, 保留每个模块的功能边界
            for (entity in data.orEmpty()) {
                // This local shadows the controller's productId. Here it holds the module id,
                // while the log tag below uses the controller's own id.
                val productId = entity.key
                val sp = preferences
                val obj = dataSourceManager.readModuleFromConfigCache(context, entity.key)
                "on module [${entity.key}] initialized..".logI("init(${this.productId})")
                // gen provider and hold it
                modulesCache[productId] = providerFactory.create(context, sp, productId, 0, obj)
            }
        }
        // Runs even when the cache was empty, so a controller with no default modules still
        // finishes initialization.
        checkModulesReady()
    }

    private fun Any.logI(tag: String = "CloudConfig") {
        logger.i(tag, this.toString())
    }

    private fun Any.logD(tag: String = "CloudConfig") {
        logger.d(tag, this.toString())
    }

    // MARK: lifecycle

    private fun checkModulesReady() {
        // 后置检查
        if (defaultModule.isEmpty()) {
            // no business modules: finish initialization and run pending actions
            clearCache()
        }
        // Stays true only if every default module has a ready provider. With no default modules it
        // stays true, and markInitialized(true) then only clears the flag, because clearCache
        // above has already run the pending actions.
        var inited = true
        defaultModule.forEach {
            inited = inited and isServiceReady(it)
        }
        if (inited) {
            // 全部模块已经初始化好了
            markInitialized(true)
        }
    }

    /**
     * Clears the initializing flag in both cases. Only a false argument runs and empties
     * pendingActions, which is the path clearCache takes.
     */
    private fun markInitialized(cleared: Boolean) {
        initializing = false
        if (cleared) return
        pendingActions.forEach {
            it.invoke()
        }
        pendingActions.clear()
    }

    /**
     * Defaults to the default modules that have no provider yet plus every cached module. For
     * example, defaults resolving to [1, 2] with cached keys {2, 3} give [1, 2, 3].
     */
    @JvmName("innerForceUpdate")
    private fun forceUpdate(
        moduleIds: List<Long> = defaultModule.map { resolveModule(it).first }
            .filter { !modulesCache.containsKey(it) }
            .plus(modulesCache.keys.toList())
    ): Boolean = dataSourceManager.checkUpdate(
        context, moduleIds
    )

    /**MARK: -business**/

    private fun canCheckUpdate() = System.currentTimeMillis().let {
        // Example: if lastCheckTime is 1_000_000 and now is 1_100_000, the gap of 100_000 is not
        // over 120_000, so no check is made and the stamp is left unchanged.
        if (it - lastCheckTime > UPDATE_CHECK_INTERVAL_MS) {
            lastCheckTime = it
            true
        } else {
            "you has already checkedUpdated in last 2 hours [User version checker]".logD("Update($productId)")
            false
        }
    }

    /**
     * A module counts as ready only when a provider exists for its resolved id and that provider
     * reports ready.
     */
    fun isServiceReady(service: Class<*>): Boolean {
        val serviceProvider = modulesCache[resolveModule(service).first]
        return serviceProvider != null && serviceProvider.isReady()
    }

    /**
     * Parses each class once. Because the check and the insert are separate steps, two threads may
     * both parse the same class; the last result is stored.
     */
    fun resolveModule(service: Class<*>): Pair<Long, Int> {
        if (moduleServiceCache.containsKey(service)) {
            return moduleServiceCache[service]!!
        } else {
            return moduleParser.parse(service).also {
                moduleServiceCache[service] = it
            }
        }
    }

    fun <T> createConverter(type: Type, annotations: Array<Annotation>): EntityConverter<CoreEntity, T>? {
        return entityConverterFactory.create<T>(
            type,
            annotations,
            this
        )
    }

    /**
     * Returns the cached provider when there is one. Otherwise it creates a provider for the given
     * version from the module's cached config and stores it.
     */
    fun getOrCreateProvider(productId: Long, version: Int): EntityProvider<*>? {
        return if (modulesCache.containsKey(
                productId
            )
        ) modulesCache[productId]
        else providerFactory.create(
            context,
            preferences,
            productId,
            version,
            dataSourceManager.readModuleFromConfigCache(context, productId)
        ).also {
            modulesCache[productId] = it
        }
    }

    private fun canRequestVersionCheck(): Boolean {
        val now = System.currentTimeMillis()
        return if (now - lastCheckTime > GATEWAY_REQUEST_INTERVAL_MS) {
            lastCheckTime = now
            true
        } else {
            "you has already requested in last 90 seconds [Gateway version checker]".logD("Update($productId)")
            false
        }
    }

    /**
     * Synchronized, so concurrent notifications run the throttle check one at a time. An update is
     * forced only when the announced version is above the cached one and the 90 s window has
     * passed.
     */
    @Synchronized
    fun notifyUpdate(newVersion: Int) {
        "notify Update :productId $productId, new version $newVersion".logI("($productId)")
        if (!canRequestVersionCheck()) return
        if (newVersion > dataSourceManager.readFromVersionCache()) {
            forceUpdate()
        }
    }

    /**
     * On subscribe, the observable emits an empty string at once if the method's module provider
     * already exists and is ready. Otherwise it waits for recordEvent.
     */
    fun observeMethod(md: MethodData): Observable<*> {
        if (null == methodObservableCache[md]) {
            methodObservableCache[md] = Observable.create(object : OnSubscribe<Any?> {
                override fun call(subscriber: (Any?) -> Unit) {
                    val provider = modulesCache[md.moduleId]
                    if (provider != null && provider.isReady()) {
                        subscriber.invoke("")
                    }
                }
            })
        }
        return methodObservableCache[md]!!
    }

    /**
     * Reports only this controller's product id and cached version, as strings.
     */
    fun getCurrentVersions(): Map<String, String> {
        val product = mapOf(Pair(productId.toString(), dataSourceManager.readFromVersionCache().toString()))
        "current version is $product".logI("($productId)")
        return product
    }

    override fun isEnabled(): Boolean {
        // 是否开启debug模式：
        return isDebug(apiEnv)
    }

    /**
     * Reports whether the throttled check passed; when it did, it also starts an update of all
     * known modules.
     */
    override fun isReady(): Boolean {
        return canCheckUpdate().also {
            if (it)
                forceUpdate()
        }
    }

    /**
     * Checks the interface first, then returns a new proxy on each call. The ServiceMethod objects
     * behind the proxies are shared through serviceMethodCache.
     */
    override fun <T> create(service: Class<T>): T {
        validateServiceInterface(service)
        return createServiceProxy(service)
    }

    /**
     * On subscribe, a ready module yields a proxy at once. Otherwise the module's cached config is
     * read and the proxy is delivered later by recordEvent.
     */
    override fun <T> observe(service: Class<T>): Observable<T> {
        if (null == observableCache[service]) {
            observableCache[service] = Observable.create<T>(object : OnSubscribe<T> {
                override fun call(subscriber: (T) -> Unit) {
                    if (isServiceReady(service)) {
                        subscriber.invoke(createServiceProxy(service))
                    } else {
                        val current = resolveModule(service)
                        val moduleId = current.first
                        dataSourceManager.readModuleFromConfigCache(context, moduleId)
                    }
                }
            })
        }
        return observableCache[service] as Observable<T>
    }

    /**
     * Hands the change to the module's provider, if any, then notifies the observers of that
     * module.
     */
    override fun recordEvent(productId: Long, version: Int, configName: String) {
        modulesCache[productId]?.onConfigChanged(productId, version, configName)
        // notify observableCache
        val observables = observableCache.entries.iterator()
        while (observables.hasNext()) {
            val observable = observables.next()
            val current = resolveModule(observable.key)
            if (current.first == productId) {
                // 抛出观察结束状态
                val entry = observable.key as Class<Any>
                (observable.value as Observable<Any>).emit(createServiceProxy<Any>(entry))
                observables.remove()
            }
        }
        // notify methodObservableCache
        val methodObservables = methodObservableCache.entries.iterator()
        while (methodObservables.hasNext()) {
            val md = methodObservables.next()
            val mdCache = md.value as Observable<Any>
            // Method observables stay cached while emit reports acceptance and are removed only
            // when it returns false.
            if (productId == md.key.moduleId) {
                val accept = mdCache.emit("")
                if (!accept) {
                    methodObservables.remove()
                }
            }
        }
    }

    /**
     * Becomes true once markInitialized has run, whichever argument it was given.
     */
    override fun isSupported(): Boolean = !initializing

    /**
     * An action equal to one already queued is ignored. Actions are only queued here and are not
     * run on the spot, even after initialization.
     */
    override fun whenReady(action: () -> Unit) {
        if (!pendingActions.contains(action)) {
            pendingActions.add(action)
        }
    }

    /**
     * Despite its name, this runs and empties pendingActions through markInitialized(false). The
     * caches themselves are emptied by clearCaches.
     */
    @Synchronized
    override fun clearCache() {
        markInitialized(false)
    }

    /**
     * Empties every lookup cache and the data source manager. It does not reset the initializing
     * flag or pendingActions.
     */
    fun clearCaches() {
        moduleServiceCache.clear()
        modulesCache.clear()
        serviceMethodCache.clear()
        observableCache.clear()
        methodObservableCache.clear()
        dataSourceManager.clear()
    }

    /**
     * A builder's equality depends only on productId and apkBuildInfo, so a builder that differs
     * only in its other settings maps to the same cached controller.
     */
    class Builder {

        private var env: Env = Env.RELEASE
        private var logLevel: LogLevel = LogLevel.LEVEL_WARNING
        private var logHook: Logger.ILogHook? = null
        private var modules: Array<out Class<*>>? = null
        /**
         * Negative until set; build rejects any negative id.
         */
        private var productId: Long = -1L
        private var configUrl = ""
        private var apkBuildInfo = ApkBuildInfo()
        private var moduleParser: ModuleParser = ModuleParser.defaultParser()
        private var providerFactory: EntityProvider.Factory<*> = EntityProvider.defaultFactory<CoreEntity>()
        /**
         * Used only to choose the default update URL. Match conditions take their area code from
         * apkBuildInfo instead.
         */
        private var areaCode = AreaCode.CN
        private var converterFactory: EntityConverter.Factory = EntityConverterImpl.defaultFactory()
        private var adapterFactories: List<EntityAdapter.Factory> = listOf()
        private var httpClient: ICloudHttpClient = ICloudHttpClient.defaultClient()

        /**
         * The built-in adapter factory always sits at index 0, so nextAdapter tries it before any
         * factory added later.
         */
        init {
            // default
            adapterFactories = adapterFactories.plus(EntitiesAdapterImpl.defaultFactory())
        }

        /** ccMap 入口*/
        fun build(context: Context): CloudConfigCtrl {
            // The controller cannot be built without a non-negative product id.
            if (productId < 0L) throw IllegalArgumentException("ensure you have set correct product id before use configs!")
            // An empty URL is replaced with the default for the environment and area code, and the
            // result is stored back on the builder.
            if (configUrl.isEmpty()) {
                configUrl = checkUpdateUrl(isDebug(env), areaCode)
            }
            // 保证每一个配置都有一个对应的Ctrl对象
            if (ccMap[this] != null && ccMap[this]!!.get() != null) {
                // 刷新一次
                return ccMap[this]!!.get()!!.apply {
                    // Inside apply, the names resolve to the cached controller's own modules and
                    // parser, not to this builder's. Settings changed on the builder since then
                    // are not applied to the reused instance.
                    defaultModule.forEach { module ->
                        val id = if (moduleParser != ModuleParser.defaultParser())
                            // A non-default parser is called directly, without caching. Otherwise
                            // the controller's cached resolveModule is used.
                            moduleParser.parse(module).first
                        else
                            resolveModule(module).first
                        dataSourceManager.readModuleFromConfigCache(
                            context,
                            id
                        )
                    }
                }
            }
            // The application context is stored so that the long-lived controller does not hold
            // the caller's context.
            val ctrl = CloudConfigCtrl(
                context = context.applicationContext,
                apiEnv = env,
                logger = Logger(logLevel, "TapHttp.CloudConfig").apply {
                    if (logHook != null) this.setLogHook(logHook!!)
                },
                httpClient = httpClient,
                entityConverterFactory = converterFactory,
                providerFactory = providerFactory,
                adapterFactories = adapterFactories,
                defaultModule = modules?.let { it.toList() } ?: ArrayList(),
                moduleParser = moduleParser,
                productId = productId,
                configUpdateUrl = configUrl,
                matchConditions = buildMatchConditions(apkBuildInfo, context)
            )
            // Registered after construction, so the constructor's own update check runs before
            // equal builders can find this instance.
            ccMap[this] = WeakReference(ctrl)
            return ctrl
        }

        override fun equals(other: Any?): Boolean {
            return if (other is Builder) other.productId == productId && other.apkBuildInfo == apkBuildInfo else false
        }

        /**
         * Combines the hash of the id's decimal string with the build info hash, in line with
         * equals.
         */
        override fun hashCode(): Int {
            return productId.toString().hashCode() * 31 + apkBuildInfo.hashCode()
        }

        @Deprecated("unSupport on new version", ReplaceWith("apiEnv(Env.TEST)"))
        fun setTestEnv(): Builder {
            apiEnv(Env.TEST)
            return this
        }

        fun apiEnv(env: Env): Builder {
            this.env = env
            // A debug environment raises logging to verbose. A later setLogLevel call still
            // overrides it.
            if (isDebug(env)) this.setLogLevel(LogLevel.LEVEL_VERBOSE)
            return this
        }

        fun setConfigUrl(url: String): Builder {
            this.configUrl = url
            return this
        }

        /**
         * 设置数据转换对象工厂类, 默认用自带
         * be careful 若要支持动态配置，勿随意更改converter factory的类信息
         */
        fun setConverterFactory(factory: EntityConverter.Factory): Builder {
            this.converterFactory = factory
            return this
        }

        /**
         * 为当前cc流程指定本地解析类
         */
        fun setModules(clazz: Array<out Class<*>>, parser: ModuleParser? = null): Builder {
            // A null parser keeps the parser already set.
            this.modules = clazz
            if (null != parser)
                this.moduleParser = parser
            return this
        }

        /**
         * 设置模块生成工厂
         */
        fun setProviderFactory(factory: EntityProvider.Factory<*>): Builder {
            this.providerFactory = Objects.requireNonNull(factory, "ensure you have set correct entityProvider.Factory")
            return this
        }

        /**
         * 设置日志钩子
         */
        fun setLogHook(hook: Logger.ILogHook): Builder {
            this.logHook = hook
            return this
        }

        /**
         * 设置日志等级
         */
        fun setLogLevel(logLevel: LogLevel): Builder {
            this.logLevel = logLevel
            return this
        }

        /**
         * 设置产品ID，必须在其他流程前设置
         */
        fun setProductId(productId: Long): Builder {
            this.productId = productId
            return this
        }

        /**
         * 设置运营商自己的环境数据
         */
        fun setApkBuildInfo(params: ApkBuildInfo): Builder {
            this.apkBuildInfo = params
            return this
        }

        /**
         * 设置区域码
         */
        fun setAreaCode(areaCode: AreaCode): Builder {
            this.areaCode = areaCode
            return this
        }

        /**
         * 用来拓展网络请求的能力
         */
        fun setHttpClient(client: ICloudHttpClient): Builder {
            this.httpClient = client
            return this
        }

        /**
         * 构建call adapters
         */
        fun addAdapterFactory(factory: EntityAdapter.Factory): Builder {
            // Appended after the earlier factories, so it is tried only when none of them can
            // handle the return type.
            this.adapterFactories = adapterFactories.plus(factory)
            return this
        }

        private fun buildMatchConditions(info: ApkBuildInfo, context: Context): MatchConditions {
            val mDeviceInfo = DeviceInfo(context)
            // The area code from the build info must not be null; it is trimmed and upper-cased,
            // so " cn " becomes "CN".
            return MatchConditions(
                processName = ProcessProperties.processName(context).orEmpty(),
                areacode = info.areaCode!!.trim().uppercase(),
                oaID = mDeviceInfo.oaid,
                guid = mDeviceInfo.guid,
                uid = info.uid,
                olevel = info.olevel,
                oswid = mDeviceInfo.oswid
            )
        }
    }

    /**
     * Starts the search at the first factory and returns the first adapter any factory produces.
     */
    fun createAdapter(returnType: Type, annotations: Array<Annotation>): EntityAdapter<*, *> = nextAdapter(null, returnType, annotations)

    private fun nextAdapter(skipPast: EntityAdapter.Factory?, returnType: Type?, annotations: Array<Annotation>?): EntityAdapter<*, *> {
        Objects.requireNonNull(returnType, "returnType == null")
        Objects.requireNonNull(annotations, "annotations == null")
        // indexOf returns -1 for a null or unknown skipPast, so the search then starts at 0. For
        // example, with factories [A, B, C] and skipPast B, only C is tried.
        var start = adapterFactories.indexOf(skipPast) + 1
        var i = start
        val count = adapterFactories.size
        while (i < count) {
            val adapter = adapterFactories[i].create(returnType!!, annotations!!, this)
            if (adapter != null) {
                return adapter
            }
            i++
        }
        // When no factory matches, the message lists the factories before the start index as
        // skipped and those from the start index on as tried.
        val builder = StringBuilder("Could not locate call adapter for ").append(returnType).append(".\n")
        if (skipPast != null) {
            builder.append("  Skipped:")
            i = 0
            while (i < start) {
                builder.append("\n   * ").append(adapterFactories[i].javaClass.name)
                i++
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        i = start
        // The start variable is reused here as the end bound.
        start = adapterFactories.size
        while (i < start) {
            builder.append("\n   * ").append(adapterFactories[i].javaClass.name)
            i++
        }
        throw IllegalArgumentException(builder.toString())
    }
}
