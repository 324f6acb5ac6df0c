/*
 * Builds, caches and runs a per-product remote-configuration controller. The nested Builder
 * collects settings and derives a BuildKey from the APK build info and product id. If a live
 * instance for that key sits in the weakly referenced cache, Builder returns it; otherwise it
 * constructs a new controller, registers service components (statistics, exceptions, HTTP client,
 * area host, retry policy, network callback) and calls init(). init() validates local configs on
 * the Scheduler, then starts a network update when one is possible. Later update requests pass
 * through time windows measured from lastUpdateTime. Entity providers are cached per config code,
 * and adapter and converter lookups walk ordered factory lists.
 */
package com.oplus.nearx.cloudconfig

import android.content.Context
import com.oplus.common.LogLevel
import com.oplus.common.Logger
import com.oplus.nearx.cloudconfig.anotation.AnnotationParser
import com.oplus.nearx.cloudconfig.api.AreaCode
import com.oplus.nearx.cloudconfig.api.AreaHost
import com.oplus.nearx.cloudconfig.api.ConfigParser
import com.oplus.nearx.cloudconfig.api.DefaultStatisticHandler
import com.oplus.nearx.cloudconfig.api.EntityAdapter
import com.oplus.nearx.cloudconfig.api.EntityConverter
import com.oplus.nearx.cloudconfig.api.EntityProvider
import com.oplus.nearx.cloudconfig.api.ExceptionHandler
import com.oplus.nearx.cloudconfig.api.ICloudConfig
import com.oplus.nearx.cloudconfig.api.ICloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.IConfigStateListener
import com.oplus.nearx.cloudconfig.api.IHardcodeSources
import com.oplus.nearx.cloudconfig.api.StatisticHandler
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.bean.CoreEntity
import com.oplus.nearx.cloudconfig.bean.QueryBuilder
import com.oplus.nearx.cloudconfig.bean.isStateLoaded
import com.oplus.nearx.cloudconfig.bean.isStateUpdated
import com.oplus.nearx.cloudconfig.datasource.DataSourceManager
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import com.oplus.nearx.cloudconfig.device.ApkBuildInfo
import com.oplus.nearx.cloudconfig.device.BuildKey
import com.oplus.nearx.cloudconfig.device.MatchConditions
import com.oplus.nearx.cloudconfig.device.buildMatchConditions
import com.oplus.nearx.cloudconfig.impl.EntitiesAdapterImpl
import com.oplus.nearx.cloudconfig.impl.EntityConverterImpl
import com.oplus.nearx.cloudconfig.impl.EntityDBProvider
import com.oplus.nearx.cloudconfig.impl.EntityFileProvider
import com.oplus.nearx.cloudconfig.impl.EntityPluginFileProvider
import com.oplus.nearx.cloudconfig.impl.FileServiceImpl
import com.oplus.nearx.cloudconfig.impl.FixedAreaCodeHost
import com.oplus.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.cloudconfig.proxy.ParameterHandler
import com.oplus.nearx.cloudconfig.proxy.ProxyManager
import com.oplus.nearx.cloudconfig.receiver.NetStateReceiver
import com.oplus.nearx.cloudconfig.retry.DefaultRetryPolicy
import com.oplus.nearx.cloudconfig.retry.IRetryPolicy
import com.oplus.nearx.cloudconfig.util.LogUtils
import com.oplus.nearx.net.ICloudHttpClient
import com.oplus.nearx.net.INetworkCallback
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min

/**
 * The constructor is private, so instances come only from Builder.build. With fireUntilFetched
 * set, the initialized flag stays false until init() has tried a network update rather than right
 * after local validation; networkChangeUpdateSwitch enables the network-state receiver and is also
 * passed to DirConfig.
 */
class CloudConfigCtrl private constructor(
    val context: Context,
    private val apiEnv: Env,
    val logger: Logger,
    statisticRatio: Int,
    private val providerFactory: EntityProvider.Factory<*>,
    private val entityConverterFactory: EntityConverter.Factory,
    private val adapterFactories: CopyOnWriteArrayList<EntityAdapter.Factory>,
    private val localConfigs: List<IHardcodeSources>,
    private val defaultConfigs: List<Class<*>>,
    private val productId: String,
    configRootDir: String,
    private val matchConditions: MatchConditions,
    val fireUntilFetched: Boolean = false,
    private val networkChangeUpdateSwitch: Boolean = false
) : ICloudConfigCtrl, ICloudConfig {

    companion object {
        /**
         * 2 * 60 * 1000 = 120000 ms; canCheckUpdate refuses ordinary checks until this long has
         * passed since the last started request.
         */
        const val UPDATE_CHECK_INTERVAL_MS = 2 * 60 * 1000

        /**
         * 90 * 1000 = 90000 ms; canRequestGateway uses this shorter window for product-version
         * notifications and has no retry bypass.
         */
        const val GATEWAY_CHECK_INTERVAL_MS = 90 * 1000

        /**
         * Keyed by BuildKey and holding weak references, so a controller that nothing else
         * references can be collected; build() treats a cleared reference as a cache miss and
         * builds a new one.
         */
        val ccMap: ConcurrentHashMap<BuildKey, WeakReference<CloudConfigCtrl>>
                by lazy { ConcurrentHashMap<BuildKey, WeakReference<CloudConfigCtrl>>() }
    }

    /**
     * Fixed one-element list searched by findEntityConverter; unlike adapterFactories, nothing in
     * this class adds to it.
     */
    private val converterFactories: List<EntityConverter.ConverterFactory> =
        listOf(EntityConverterImpl.defaultConverterFactory())

    private val proxyManager = ProxyManager(this)

    private val serviceManager = NearXServiceManager()

    /**
     * Maps config code to its provider; newEntityProvider reuses entries unless told to build a
     * new one, and destroy() clears it.
     */
    private val providers = ConcurrentHashMap<String, EntityProvider<*>>()

    private val dirConfig: DirConfig =
        DirConfig(
            context,
            apiEnv,
            productId,
            configRootDir,
            matchConditions.toString(),
            logger,
            networkChangeUpdateSwitch
        )

    /**
     * Receives the statistic ratio already clamped by the Builder to 1..100 and shares dirConfig
     * with this controller, which reads productVersion from it.
     */
    private val dataSourceManager: DataSourceManager =
        DataSourceManager.create(this, productId, statisticRatio, dirConfig, matchConditions)

    /**
     * Set once init()'s local validation callback runs (or after its network attempt with
     * fireUntilFetched); notifyConfigUpdate and newEntityProvider do nothing update-related while
     * it is false.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Starts at 0, so the first throttled check passes; forceUpdate moves it only when a request
     * actually started.
     */
    private var lastUpdateTime: Long = 0

    /**
     * The area host is attached synchronously before the background work, so it is in place before
     * any update request is scheduled.
     */
    private fun init() {
        (getComponent(AreaHost::class.java))?.attach(this)
        // Receiver registration, retry setup and local validation run on the Scheduler executor,
        // so build() returns before the instance is initialized.
        Scheduler.execute(Runnable {
            if (networkChangeUpdateSwitch) {
                NetStateReceiver.register(context, this, dirConfig)
            }
            getComponent(IRetryPolicy::class.java)?.initialize(
                this,
                context,
                matchConditions.conditionMap()
            )
            // Passes the config codes of the Builder's config classes (the first element of
            // configInfo) so they are validated alongside the hardcoded sources; the callback
            // receives a done hook to call.
            dataSourceManager.validateLocalConfigs(
                context,
                localConfigs,
                defaultConfigs.map { configInfo(it).first }) { configInitList, onDone ->
                if (!fireUntilFetched) {
                    // Without fireUntilFetched the instance counts as initialized before onDone
                    // runs and before any network request; with it, the flag is set later at one
                    // of the compareAndSet calls below.
                    initialized.set(true)
                }
                onDone()
                if (isNetworkAvailable()) {
                    val checkUpdating =
                        forceUpdate()
                    // compareAndSet is a no-op when the flag was already set above, and sets it
                    // here only in the fireUntilFetched case, after forceUpdate has returned.
                    initialized.compareAndSet(false, true)
                    logTagged(
                        "on ConfigInstance initialized , net checkUpdating ${if (checkUpdating) "success" else "failed"}" +
                                ", and fireUntilFetched[${fireUntilFetched}]\n"
                    )
                    if (!checkUpdating) {
                        // forceUpdate returning false means no request was started, so configs
                        // that were never checked online are reported.
                        dataSourceManager.reportUncheckedConfigs() //请求失败则上报
                    }
                } else {
                    initialized.compareAndSet(false, true)
                    // Offline start-up still ends initialized, so later notifyConfigUpdate calls
                    // are not ignored, and reports the unchecked configs.
                    dataSourceManager.reportUncheckedConfigs()
                }
            }
        })

    }

    /*** return true if a network request is started*/
    @JvmName("innerForceUpdate")
    internal fun forceUpdate(keyList: List<String> = CopyOnWriteArrayList()): Boolean {
        // Every caller in this class uses the default empty list; the result is true only when the
        // data source started a network request.
        val forceUpdate = dataSourceManager.requestUpdate(context, keyList)
        if (forceUpdate) {
            // Recording the time only on a started request means a refused or failed start does
            // not block the next attempt through the throttle windows.
            lastUpdateTime = System.currentTimeMillis()
        }
        return forceUpdate
    }

    /**
     * Passes when more than 120 s have elapsed or retryState is true. Example: last request 60 s
     * ago gives 60000 > 120000 = false, so the check is refused and logged unless it is a retry.
     */
    private fun canCheckUpdate(retryState: Boolean): Boolean {
        (System.currentTimeMillis() - lastUpdateTime > UPDATE_CHECK_INTERVAL_MS || retryState).let {
            if (!it) logMessage(
                "you has already requested in last ${UPDATE_CHECK_INTERVAL_MS / 1000} seconds [Gateway version checker] from CheckUpdate",
                "Update($productId)"
            )
            return it
        }
    }

    /**
     * Example: a notification 100 s after the last started request gives 100000 > 90000 = true and
     * passes; at 80 s it is refused and logged.
     */
    private fun canRequestGateway(): Boolean {
        (System.currentTimeMillis() - lastUpdateTime > GATEWAY_CHECK_INTERVAL_MS).let {
            if (!it) logMessage(
                "you has already requested in last ${GATEWAY_CHECK_INTERVAL_MS / 1000} seconds [Gateway version checker] form Gateway",
                "Update($productId)"
            )
            return it
        }
    }

    /**
     * Returns the first non-null adapter from factories after skipPast, in list order, so earlier
     * factories take priority; throws when none matches, listing the skipped and tried factory
     * classes.
     */
    private fun findEntityAdapter(
        skipPast: EntityAdapter.Factory?,
        returnType: Type?,
        annotations: Array<Annotation>?
    ): EntityAdapter<*, *> {
        returnType ?: throw  IllegalArgumentException("returnType == null")
        annotations ?: throw IllegalArgumentException("annotations == null")

        // indexOf gives -1 when skipPast is null or absent, so the search starts at 0. Example:
        // skipPast at index 1 gives start 2, and indices 0 and 1 appear under "Skipped".
        val start = adapterFactories.indexOf(skipPast) + 1
        for (i in start until adapterFactories.size) {
            val adapter = adapterFactories[i].create(returnType, annotations, this)
            if (adapter != null) {
                return adapter as EntityAdapter<*, *>
            }
        }

        // Reached only when every remaining factory returned null; the exception text names each
        // factory class so the unmatched type can be traced.
        val builder = StringBuilder("Could not locate call adapter for ").append(returnType)
            .append(".\n")
        if (skipPast != null) {
            builder.append("  Skipped:")
            var i = 0
            while (i < start) {
                builder.append("\n   * ").append(adapterFactories[i].javaClass.name)
                i++
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        var i = start
        val size = adapterFactories.size
        while (i < size) {
            builder.append("\n   * ").append(adapterFactories[i].javaClass.name)
            i++
        }
        throw IllegalArgumentException(builder.toString())
    }

    @Suppress("UNCHECKED_CAST")
    private fun <In, Out> findEntityConverter(
        skipPast: EntityConverter.ConverterFactory?,
        inType: Type,
        outType: Type
    ): EntityConverter<In, Out>? {
        // Same skip-and-search scheme as findEntityAdapter; although the return type is nullable,
        // a failed search ends in IllegalArgumentException, not null.
        val start = converterFactories.indexOf(skipPast) + 1
        for (i in start until converterFactories.size) {
            converterFactories[i].create(this, inType, outType)?.let {
                return it as EntityConverter<In, Out>?
            }
        }
        val builder = StringBuilder("Could not locate converter from ").append(inType)
            .append(" to ").append(outType)
            .append(".\n")
        if (skipPast != null) {
            builder.append("  Skipped:")
            var i = 0
            while (i < start) {
                builder.append("\n   * ").append(converterFactories[i].javaClass.name)
                i++
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        var i = start
        val size = converterFactories.size
        while (i < size) {
            builder.append("\n   * ").append(converterFactories[i].javaClass.name)
            i++
        }
        throw IllegalArgumentException(builder.toString())
    }

    private fun logTagged(message: Any?, tag: String = "CloudConfig") {
        // Debug-level output under a caller-chosen tag.
        logger.debug(tag, message.toString())
    }

    private fun logMessage(message: Any?, tag: String = "CloudConfig") {
        // Warn-level output; used for the throttle refusals.
        logger.warn(tag, message.toString())
    }

    /**
     * Warn-level output under the fixed tag, used by Builder when a cached instance is reused with
     * differing settings.
     */
    private fun logCloudConfig(message: String) = logger.warn("CloudConfig", message)

    /**
     * Null or empty input returns at once; otherwise the codes are registered and a throttled,
     * non-retry checkUpdate follows, which may be refused inside the 120 s window.
     */
    private fun registerConfigs(configs: Array<out Class<*>>?) {
        if (configs == null || configs.isEmpty()) return
        dataSourceManager.registerConfigCodes(configs.map { configInfo(it).first })
        checkUpdate()
    }

    @Deprecated(
        " use create(FileService::class.java)",
        ReplaceWith(" use create(FileService::class.java), this method will be remove on 2.4.0")
    )
    override fun fileService(): FileServiceImpl {
        // Delegates to ProxyManager's file service, which newEntityProvider also uses to watch
        // each new provider.
        return proxyManager.getFileService()
    }

    fun createQueryBuilder(configCode: String): QueryBuilder = QueryBuilder.create(this, configCode)

    fun getMatchConditionMap(): Map<String, String> = matchConditions.conditionMap()

    @JvmName("innerConfigInfo")
    fun configInfo(service: Class<*>) = proxyManager.configInfo(service)

    fun isInitialized() = initialized.get()

    @Deprecated("this api will not support anymore", ReplaceWith("this api will not support anymore"))
    fun isProviderInitialized(service: Class<*>): Boolean {
        val configCode = configInfo(service).first
        return providers[configCode]?.hasInit() ?: false
    }

    /**
     * False when no INetworkCallback component has been registered, which suppresses every update
     * path that checks it.
     */
    fun isNetworkAvailable() =
        getComponent(INetworkCallback::class.java)?.isNetworkAvailable() ?: false

    /**
     * Uses the Builder-supplied entityConverterFactory, separate from the converterFactories list
     * searched by getConverter.
     */
    fun <T> getEntityConverter(
        type: Type,
        annotations: Array<Annotation>
    ): EntityConverter<CoreEntity, T>? =
        entityConverterFactory.create(type, annotations, this)

    /**
     * Returns the cached provider unless newEntity is true. Otherwise it takes the config's trace,
     * fills in its type only when it is still 0, may request a single-config check, creates the
     * provider, wires trace changes to it, registers it with the file service and stores it,
     * replacing any earlier entry.
     */
    fun newEntityProvider(
        moduleId: String,
        type: Int,
        newEntity: Boolean = false
    ): EntityProvider<*>? {
        if (!newEntity && providers.containsKey(moduleId)) {
            return providers[moduleId]
        }
        val trace = this.getConfigTrace(moduleId)
        if (trace.configType() == 0) {
            trace.setConfigType(type)
        }
        // Only after initialization, and only when the trace asks for it, is a single-config check
        // issued for this id.
        if (initialized.get() && trace.shouldCheckUpdate()) {
            notifyConfigUpdate(moduleId)
        }
        val provider = providerFactory.create(context, trace)
        // The observer fires on every trace change but forwards only loaded or updated states,
        // passing the current code, version and path to the provider.
        trace.registerObserver { _ ->
            if (isStateLoaded(trace.state()) || isStateUpdated(trace.state())) {
                provider.onConfigChanged(
                    trace.configCode(),
                    trace.configVersion(),
                    trace.configPath()
                )
            }
        }
        proxyManager.getFileService().watchProvider(provider)
        providers[moduleId] = provider
        return provider
    }

    fun <H> createParameterHandler(
        method: Method,
        p: Int,
        type: Type,
        annotations: Array<Annotation>,
        annotation: Annotation
    ): ParameterHandler<H>? =
        proxyManager.createParameterHandler(method, p, type, annotations, annotation)

    fun notifyConfigUpdate(configId: String) {
        if (!initialized.get()) return
        // Calls before initialization are dropped; the network state is read at call time and
        // passed along.
        dataSourceManager.checkSingleConfig(context, configId, isNetworkAvailable())
    }

    fun getConditionsString(): String = matchConditions.conditionString()

    fun registerAnnotationParser(annotationParser: AnnotationParser) =
        proxyManager.addAnnotationParser(annotationParser)

    fun registerConfigParser(configParser: ConfigParser?, vararg clazz: Class<*>) {
        // A null parser or the default parser is ignored, so only a custom parser is registered
        // for the given classes.
        if (configParser == null || configParser == ConfigParser.defaultParser()) return
        proxyManager.registerParser(configParser, apiEnv, logger, *clazz)
    }

    /**
     * A non-retry check, subject to the network test and the 120 s window.
     */
    override fun checkUpdate(): Boolean = doCheckUpdate(false)

    override fun conditions(): Map<String, String> = dataSourceManager.getRequestParams()

    @Suppress("UNCHECKED_CAST")
    override fun <T> create(service: Class<T>): T = proxyManager.createProxy(service) as T


    @Deprecated(" use registerConfigParser", ReplaceWith(" use registerConfigParser"))
    fun registerConfigParserLegacy(configParser: ConfigParser?, vararg clazz: Class<*>) =
        registerConfigParser(configParser, *clazz)

    override fun debuggable(): Boolean = apiEnv.isDebug()

    /**
     * destroy app cloudConfig
     */
    override fun destroy() {
        // Clears cached providers and proxy caches and cancels a pending update; the instance
        // stays in ccMap while referenced.
        providers.clear()
        proxyManager.clearCaches()
        dataSourceManager.cancelUpdate()
    }

    fun getConfigTrace(configId: String): ConfigTrace =
        dataSourceManager.stateListener.trace(configId)

    override fun <T> getComponent(clazz: Class<T>): T? = serviceManager.getService(clazz)

    @Synchronized
    override fun notifyConditionDimenChanged(dimen: Int) {
        dataSourceManager.setDimen(dimen)
        checkUpdate()
    }

    @Synchronized
    override fun notifyProductUpdated(version: Int) {
        logTagged("notify Update :productId $productId, new version $version")
        if (isNetworkAvailable() && canRequestGateway()) {
            if (version > dirConfig.productVersion()) forceUpdate()
        }
    }

    /**
     * Type 1, 2 or 3 builds a fresh provider (newEntity true) when none is cached for the id or
     * the cached one is not the provider class listed for that type; any other type is only
     * logged. Example: a cached EntityFileProvider and an incoming type 1 replace it with a new
     * provider.
     */
    override fun onConfigItemChecked(configType: Int, configId: String, version: Int) {
        logTagged(
            message = "onConfigChecked: NetWork configType:" + configType +
                    ", configId:" + configId +
                    ", version:" + version, tag = "ConfigState"
        )
        when (configType) {
            1 -> if (null == providers[configId] || providers[configId] !is EntityDBProvider){
                newEntityProvider(
                    configId,
                    1,
                    true
                )
            }
            2 ->{
                if (null == providers[configId] || providers[configId] !is EntityFileProvider) {
                    newEntityProvider(
                    configId,
                    2,
                    true
                )}
            }
            3 -> if (null == providers[configId] || providers[configId] !is EntityPluginFileProvider){
                newEntityProvider(
                    configId,
                    3,
                    true
                )}
            else -> {
                logTagged(
                    message = "NewWork excation " + "configType：" + configType +
                            ",configId:" + configId +
                            ",version:" + version, tag = "ConfigCheck"
                )
            }
        }
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        // Without a registered ExceptionHandler the error is silently dropped.
        getComponent(ExceptionHandler::class.java)?.onUnexpectedException(msg, throwable)
    }

    override fun productVersion(): Pair<String, Int> {
        // Pairs the product id with the version currently held by dirConfig, the same value
        // notifyProductUpdated compares against.
        return productId to dirConfig.productVersion()
    }

    /**
     * A factory already in the list is ignored. An index at or past the end appends, and a
     * negative index is clamped to 0. Example: with 2 factories, index 5 appends and index -3
     * inserts first. Position matters because findEntityAdapter returns the first match.
     */
    fun addEntityAdapterFactory(index: Int, entityAdapterFactory: EntityAdapter.Factory) {
        if (adapterFactories.contains(entityAdapterFactory)) return
        if (index >= adapterFactories.size)
            adapterFactories.add(entityAdapterFactory)
        else
            adapterFactories.add(max(0, index), entityAdapterFactory)
    }

    @Suppress("UNCHECKED_CAST")
    fun addHardcodeSource(iSource: IHardcodeSources): CloudConfigCtrl {
        (localConfigs as MutableCollection<IHardcodeSources>).add(iSource)
        return this
    }

    override fun recordCustomEvent(
        context: Context,
        categoryId: String,
        eventId: String,
        map: Map<String, String>
    ) {
        // Forwarded to the registered StatisticHandler with a fixed integer added by this method;
        // nothing is recorded if no handler is registered.
        getComponent(StatisticHandler::class.java)?.recordCustomEvent(
            context, 20246, categoryId, eventId, map
        )
    }

    override fun <T> regComponent(clazz: Class<T>, impl: T) {
        // Later registrations for the same class are handled by NearXServiceManager; getComponent
        // reads back from it.
        serviceManager.registerService(clazz, impl)
    }

    /**
     * @param retryState true if it is a retry
     * @return if certain requirements are met , return true
     * */
    fun doCheckUpdate(retryState: Boolean): Boolean =
        if (isNetworkAvailable() && canCheckUpdate(retryState)) {
            // Runs only when the network is available and the 120 s window has passed or this is a
            // retry.
            forceUpdate()
        } else {
            false
        }

    /**
     * The same listener that supplies config traces, exposed as IConfigStateListener.
     */
    fun getConfigStateListener(): IConfigStateListener = dataSourceManager.stateListener

    @Suppress("UNCHECKED_CAST")
    fun <T> createService(service: Class<T>, configID: String, configType: Int = 0): T {
        // An empty configID skips service registration and logs an error, but a proxy is still
        // created and returned below.
        if (configID.isNotEmpty()) {
            proxyManager.registerService(service, configID, configType)
        } else {
            logger.error(
                "Create",
                "create方法中配置项config_code 参数没有设置，请检查设置..."
            )
        }
        return proxyManager.createProxy(service, configID, configType) as T
    }

    fun getEntityAdapter(returnType: Type, annotations: Array<Annotation>): EntityAdapter<*, *> =
        findEntityAdapter(null, returnType, annotations)

    fun <In, Out> getConverter(inType: Type, outType: Type): EntityConverter<In, Out>? =
        findEntityConverter(null, inType, outType)

    /**
     * Holds settings until build(). build() reuses a live instance with the same BuildKey and only
     * logs differences from it, so most settings take effect only on the call that creates the
     * instance.
     */
    class Builder {

        private var apiEnv: Env = Env.RELEASE

        private var logLevel: LogLevel = LogLevel.LEVEL_ERROR

        private var logHook: Logger.ILogHook? = null

        private var areaHost: AreaHost? = null

        // Used only when no area host was set and the environment is not debug.
        private var areaCode: AreaCode = AreaCode.CN

        // Must be set to a non-blank value, or build() throws.
        private var productId: String = ""

        private var configDir: String = ""

        // Asset file names; build() turns each into a hardcoded source that opens the asset when
        // its bytes are requested.
        private var localConfigs: Array<out String>? = null

        private var hardcodeSources: CopyOnWriteArrayList<IHardcodeSources> = CopyOnWriteArrayList()

        private var configClasses: Array<out Class<*>>? = null

        private var exceptionHandler: ExceptionHandler? = null

        private var statisticHandler: StatisticHandler? = null

        // Always within 1..100 once set through setStatisticHandlerSampled.
        private var sampleRatio: Int = 100

        private var configParser: ConfigParser = ConfigParser.defaultParser()

        private var providerFactory: EntityProvider.Factory<*> = EntityProvider.defaultFactory()

        private var converterFactory: EntityConverter.Factory = EntityConverterImpl.defaultFactory()

        // Starts with the default adapter factory, and addEntityAdapterFactory appends, so the
        // default is searched before any added factory.
        private var adapterFactories: CopyOnWriteArrayList<EntityAdapter.Factory> =
            CopyOnWriteArrayList<EntityAdapter.Factory>().apply {
                add(EntitiesAdapterImpl.defaultFactory())
            }

        private var apkBuildInfo: ApkBuildInfo =
            ApkBuildInfo()

        private var httpClient: ICloudHttpClient =
            ICloudHttpClient.defaultClient()

        private var networkCallback: INetworkCallback =
            INetworkCallback.defaultCallback()

        private var fireUntilFetched: Boolean = false

        private var retryPolicy: IRetryPolicy? = null

        private var networkChangeUpdateSwitch: Boolean = false

        // Settings that differ from the cached instance are logged, not applied, except that a log
        // hook is installed, a custom parser is registered for the given classes, and those
        // classes are registered, which triggers a throttled update check.
        private fun validateCachedInstance(ccfit: CloudConfigCtrl) {
            if (apiEnv.ordinal != ccfit.apiEnv.ordinal)
                ccfit.logCloudConfig(
                    "you have set different apiEnv with same cloudInstance[$productId]," +
                            " current env is ${ccfit.apiEnv}"
                )
            // Compared with equals against the component registered on the cached instance; a
            // default client from a new Builder may not match.
            if (httpClient != ccfit.getComponent(ICloudHttpClient::class.java))
                ccfit.logCloudConfig("you have reset httpClient with cloudInstance[$productId]")
            // Only explicitly set handlers are compared, since unset ones stay null here.
            if (exceptionHandler != null && exceptionHandler != ccfit.getComponent(
                    ExceptionHandler::class.java
                )
            )
                ccfit.logCloudConfig("you have reset ExceptionHandler with cloudInstance[$productId]")
            if (statisticHandler != null && statisticHandler != ccfit.getComponent(
                    StatisticHandler::class.java
                )
            )
                ccfit.logCloudConfig("you have reset StatisticHandler with cloudInstance[$productId]")
            if (retryPolicy != null && retryPolicy != ccfit.getComponent(IRetryPolicy::class.java))
                ccfit.logCloudConfig("you have reset IRetryPolicy with cloudInstance[$productId]")
            if (networkCallback != ccfit.getComponent(INetworkCallback::class.java))
                ccfit.logCloudConfig("you have reset INetworkCallback with cloudInstance[$productId]")
            if (providerFactory != ccfit.providerFactory)
                ccfit.logCloudConfig(
                    "you have set different dataProviderFactory with same cloudInstance[$productId].."
                )
            if (converterFactory != ccfit.entityConverterFactory)
                ccfit.logCloudConfig(
                    "you have set different entityConverterFactory " +
                            "with same cloudInstance[$productId].."
                )
            // List equality, so the result depends on each factory's equals as well as on order
            // and count.
            if (adapterFactories != ccfit.adapterFactories)
                ccfit.logCloudConfig(
                    "you have set different entityAdaptFactories" +
                            " with same cloudInstance[$productId].."
                )
            logHook?.let {
                ccfit.logger.setLogHook(it)
            }

            // Mirrors registerConfigParser's own guard against the default parser; non-empty
            // classes are required because they are spread into the call.
            if (configParser != ConfigParser.defaultParser() && configClasses?.isNotEmpty() == true) {
                ccfit.registerConfigParser(configParser, *configClasses!!)
            }

            // Null or empty classes make this a no-op.
            ccfit.registerConfigs(configClasses)

            ccfit.logger.info("CloudConfig", "use cached cloudConfig Instance...")
        }

        fun setStatisticHandler(
            handler: StatisticHandler
        ): Builder = setStatisticHandlerSampled(handler, 100)

        fun setStatisticHandlerSampled(
            statisticHandler: StatisticHandler,
            sampleRatio: Int
        ): Builder {
            this.statisticHandler = statisticHandler
            // Clamps to 1..100. Example: 0 becomes 1, 250 becomes 100, 30 stays 30.
            this.sampleRatio = min(max(1, sampleRatio), 100)
            return this
        }

        fun addEntityAdapterFactory(factory: EntityAdapter.Factory): Builder {
            adapterFactories.add(factory)
            return this
        }

        fun setEnv(env: Env): Builder {
            apiEnv = env
            // A debug environment forces verbose logging; calling setLogLevel after setEnv
            // overrides this, and calling it before is overwritten.
            if (env.isDebug()) {
                setLogLevel(LogLevel.LEVEL_VERBOSE)
            }
            return this
        }

        fun setAreaCode(areaCode: AreaCode): Builder {
            this.areaCode = areaCode
            return this
        }

        fun setAreaHost(areaHost: AreaHost): Builder {
            this.areaHost = areaHost
            return this
        }

        fun build(context: Context): CloudConfigCtrl {
            // Checked first, so a missing product id fails before any logger or cache work.
            if (productId.isBlank()) {
                throw IllegalArgumentException("ensure you have set correct product id before use configs!")
            }
            // The tag ends in "D" for debug environments and "R" otherwise.
            val logger = Logger(
                logLevel,
                "NearX.CloudConfig($productId)." + if (apiEnv.isDebug()) "D" else "R"
            )
            logHook?.let {
                logger.setLogHook(it)
            }
            // Replaces the global logger on every build call, including calls that end up
            // returning a cached instance.
            LogUtils.setLogger(logger)
            // An explicit area host or URL wins; otherwise debug uses the environment's test URL
            // and release uses the area code's host.
            if (areaHost == null) {
                areaHost =
                        if (apiEnv.isDebug()) FixedAreaCodeHost(apiEnv.testUpdateUrl()) else areaCode.areaHost()
            }

            // mapTo appends to hardcodeSources, so each build call on the same Builder adds
            // another source per asset name.
            localConfigs?.mapTo(hardcodeSources) { fileName ->
                object : IHardcodeSources {
                    @Throws(IOException::class)
                    override fun sourceBytes(): ByteArray {
                        val stream = context.applicationContext.assets.open(fileName)
                        val bytes = stream.readBytes()
                        stream.close()
                        return bytes
                    }
                }
            }

            // Instances are shared by product id and APK build info, not by the other Builder
            // settings.
            val key = apkBuildInfo.toBuildKey(productId)

            val cached = ccMap[key]?.get()

            // Both the map entry and its referent must be present; a cleared weak reference falls
            // through to a new build that overwrites the entry.
            if (ccMap[key] != null && cached != null) {
                validateCachedInstance(cached)
                return cached
            }

            // The application context is stored rather than the caller's context, and the config
            // classes are copied into a mutable list, or an empty one when unset.
            val cloudConfig = CloudConfigCtrl(
                context.applicationContext,
                apiEnv,
                logger,
                sampleRatio,
                providerFactory,
                converterFactory,
                adapterFactories,
                hardcodeSources,
                configClasses?.toMutableList() ?: CopyOnWriteArrayList(),
                productId,
                configDir,
                buildMatchConditions(apkBuildInfo, context, logger),
                fireUntilFetched,
                networkChangeUpdateSwitch
            )

            // The instance is cached before its components are registered and before init(), so a
            // concurrent build with the same key can receive it still uninitialized.
            ccMap[key] = WeakReference(cloudConfig)

            // Without a caller-supplied handler a DefaultStatisticHandler is registered, so
            // recordCustomEvent has a target.
            val defaultStatisticHandler = statisticHandler
                ?: DefaultStatisticHandler(context.applicationContext, logger)
            cloudConfig.regComponent(StatisticHandler::class.java, defaultStatisticHandler)

            exceptionHandler?.let { handler ->
                cloudConfig.regComponent(ExceptionHandler::class.java, handler)
            }

            cloudConfig.regComponent(ICloudHttpClient::class.java, httpClient)

            areaHost?.let { cloudConfig.regComponent(AreaHost::class.java, it) }

            // Without a caller-supplied policy, DefaultRetryPolicy is registered; init()
            // initializes whichever is present.
            val defaultRetryPolicy = retryPolicy ?: DefaultRetryPolicy()

            cloudConfig.regComponent(IRetryPolicy::class.java, defaultRetryPolicy)

            cloudConfig.regComponent(INetworkCallback::class.java, networkCallback)

            if (configClasses?.isNotEmpty() == true) {
                // registerConfigParser returns early for the default parser, so this only takes
                // effect when a custom parser was set.
                cloudConfig.registerConfigParser(configParser, *configClasses!!)
            }

            // Must come after component registration, since init() reads AreaHost, IRetryPolicy
            // and INetworkCallback from the service manager.
            cloudConfig.init()

            return cloudConfig
        }

        fun setConfigDir(dir: String): Builder {
            configDir = dir
            return this
        }

        fun setAreaHostUrl(url: String): Builder {
            // Replaces any host given to setAreaHost; whichever call comes last wins.
            areaHost = FixedAreaCodeHost(url)
            return this
        }

        fun setEntityConverterFactory(
            factory: EntityConverter.Factory
        ): Builder {
            this.converterFactory = factory
            return this
        }

        fun setConfigParser(
            configParser: ConfigParser? = null,
            vararg clazz: Class<*>
        ): Builder {
            // Replaces the config classes even when configParser is null, in which case the
            // previous parser is kept.
            this.configClasses = clazz
            if (configParser != null) {
                this.configParser = configParser
            }
            return this
        }

        fun setConfigClasses(vararg clazz: Class<*>): Builder {
            this.configClasses = clazz
            return this
        }

        fun setEntityProviderFactory(
            factory: EntityProvider.Factory<*>
        ): Builder {
            this.providerFactory = factory
            return this
        }

        fun setExceptionHandler(
            exceptionHandler: ExceptionHandler
        ): Builder {
            this.exceptionHandler = exceptionHandler
            return this
        }

        fun setExecutor(
            executorService: ExecutorService
        ): Builder {
            // Sets the shared Scheduler executor immediately, affecting every instance, not just
            // the one this Builder creates.
            Scheduler.setExecutor(executorService)
            return this
        }

        fun enableFireUntilFetched(): Builder {
            // Makes initialization wait for the first network update attempt instead of only local
            // validation.
            fireUntilFetched = true
            return this
        }

        fun addHardcodeSources(vararg configs: IHardcodeSources): Builder {
            // Appended after any sources added earlier and before those generated from asset names
            // in build().
            hardcodeSources.addAll(configs)
            return this
        }

        fun setLocalConfigs(vararg localConfigs: String): Builder {
            this.localConfigs = localConfigs
            return this
        }

        fun setLogHook(hook: Logger.ILogHook): Builder {
            this.logHook = hook
            return this
        }

        fun setLogLevel(logLevel: LogLevel): Builder {
            this.logLevel = logLevel
            return this
        }

        fun setNetworkCallback(
            networkCallback: INetworkCallback
        ): Builder {
            this.networkCallback = networkCallback
            return this
        }

        fun setProductId(productId: String): Builder {
            this.productId = productId
            return this
        }

        fun setApkBuildInfo(params: ApkBuildInfo): Builder {
            this.apkBuildInfo = params
            return this
        }

        fun setHttpClient(
            client: ICloudHttpClient
        ): Builder {
            this.httpClient = client
            return this
        }

        fun enableNetworkChangeUpdate(): Builder {
            // Makes init() register NetStateReceiver for this instance and passes the flag on to
            // DirConfig.
            this.networkChangeUpdateSwitch = true
            return this
        }

        fun setRetryPolicy(policy: IRetryPolicy): Builder {
            this.retryPolicy = policy
            return this
        }
    }
}
