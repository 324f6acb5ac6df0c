/*
 * Builds dynamic proxy implementations of config service interfaces and sends each interface call
 * to a ServiceMethod that is created once per Method and then reused. createProxy first checks the
 * interface. For FileService types it returns the shared FileServiceImpl; for all others it
 * installs an InvocationHandler that resolves and caches ServiceMethods. Per-class ConfigParsers
 * and code/type pairs are filled by registerParser and registerService, and configInfo reads them,
 * keeping the first value stored for each class. createParameterHandler tries annotation parsers
 * in the order addAnnotationParser added them.
 */
package com.oplus.nearx.cloudconfig.proxy

import com.oplus.common.Logger
import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.Env
import com.oplus.nearx.cloudconfig.anotation.AnnotationParser
import com.oplus.nearx.cloudconfig.api.ConfigParser
import com.oplus.nearx.cloudconfig.api.FileService
import com.oplus.nearx.cloudconfig.api.IConfigParserRegister
import com.oplus.nearx.cloudconfig.impl.FileServiceImpl
import com.oplus.nearx.cloudconfig.util.checkServiceInterface
import com.oplus.nearx.cloudconfig.util.logConfigError

import java.lang.annotation.Annotation
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Proxy层
 */
class ProxyManager(private val cloudConfig: CloudConfigCtrl) : ConfigParser,
    IConfigParserRegister {
    /**
     * 用来缓存method
     */
    private val methodCache = ConcurrentHashMap<Method, ServiceMethod<Any>>()

    /**
     * 注解解析类
     */
    private val annotationParsers = CopyOnWriteArrayList<AnnotationParser>()

    /**
     * 服务类对应的ConfigParser
     */
    private val configParsers = ConcurrentHashMap<Class<*>, ConfigParser>()

    /**
     * Holds the config code and type for each service class. Once registerService or the first
     * configInfo call stores an entry, neither method replaces it.
     */
    private val configInfos = ConcurrentHashMap<Class<*>, Pair<String, Int>>()


    /**
     * Created on first access and then reused, so every FileService request gets this one
     * instance.
     */
    val fileService: FileServiceImpl by lazy {
        FileServiceImpl(this.cloudConfig, this.cloudConfig.logger)
    }

    /**
     * 返回缓存中的ServiceMethod<Any>，若无就进行创建
     */
    @Synchronized
    private fun resolveServiceMethod(method: Method): ServiceMethod<*> {
        // The check-then-put runs under the method lock, so concurrent first calls for one Method
        // build a single ServiceMethod. If create throws, nothing is cached and the next call
        // tries again.
        var serviceMethod = methodCache[method]
        if (null == serviceMethod) {
            serviceMethod = ServiceMethod.create(cloudConfig, method)
            methodCache[method] = serviceMethod
        }
        return serviceMethod
    }

    override fun registerParser(
        configParser: ConfigParser?,
        apiEnv: Env,
        logger: Logger,
        vararg clazz: Class<*>
    ) {
        // A custom parser that reports an empty config code is only logged as an error; it is
        // still registered below.
        configParser?.let {
            clazz.forEach { cls ->
                configParser.configInfo(cls).let { pair ->
                    if (pair.first.isNullOrEmpty()) {
                        logConfigError(
                            "custom configParser ${cls.name} configCode must not be null or empty !!!",
                            apiEnv,
                            logger
                        )
                    }
                }
            }
        }
        // The first parser registered for a class wins, and a null parser means the default one.
        // For example, registerParser(p1, A) then registerParser(p2, A, B) leaves A with p1 and
        // gives B p2.
        clazz.filter { !configParsers.containsKey(it) }.forEach { configParsers[it] = configParser ?: ConfigParser.defaultParser() }
    }

    /**
     * The result is memoized per class, so a parser registered after the first lookup for that
     * class no longer changes what is returned.
     */
    override fun configInfo(service: Class<*>): Pair<String, Int> {
        val itr = configInfos
        return itr.getOrPut(service) {
            (configParsers[service] ?: ConfigParser.defaultParser()).configInfo(service)
        }
    }

    /**
     * 清空缓存
     */
    fun clearCaches() {
        methodCache.clear()
        annotationParsers.clear()
        configParsers.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> createProxy(service: Class<T>, configId: String? = null, configType: Int = 1): T {
        service.checkServiceInterface()

        if (FileService::class.java.isAssignableFrom(service)) {
            return fileService as T
        }

        return Proxy.newProxyInstance(
            service.classLoader, arrayOf<Class<*>>(service),
            object : InvocationHandler {
                private val emptyArgs = emptyArray<Any>()

                // A Java proxy passes null args for methods without parameters, so null is
                // replaced by an empty array.
                override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
                    // If the method is a method from Object then defer to normal invocation.
                    return if (method.declaringClass == Any::class.java) {
                        // Object methods such as toString, hashCode and equals run on this handler
                        // object, not on the proxy, so they never re-enter invoke.
                        method.invoke(this, *(args ?: emptyArgs))
                    } else resolveServiceMethod(
                        method
                    ).invokeService(configId, args ?: emptyArgs)
                }
            }
        ) as T
    }

    @Suppress("UNCHECKED_CAST")
    fun <H> createParameterHandler(
        method: Method,
        index: Int,
        type: Type,
        annotations: Array<Annotation>,
        annotation: Annotation
    ): ParameterHandler<H>? {
        // Returns null when no parser supports the annotation, or when the parser's result is not
        // a ParameterHandler.
        return annotationParsers.firstOrNull {
            it.isSupport(annotation)
        }?.parseParameter(cloudConfig, method, index, type, annotations, annotation) as? ParameterHandler<H>
    }


    fun addAnnotationParser(annotationParser: AnnotationParser) {
        // The duplicate check keeps one entry per parser, and the order of adding decides which
        // parser is asked first.
        if (!annotationParsers.contains(annotationParser)) {
            annotationParsers.add(annotationParser)
        }
    }

    fun registerService(service: Class<*>, configId: String, configType: Int = 0) {
        // Only the first registration per class is kept; a repeat is logged as a warning and
        // ignored.
        if (!configInfos.containsKey(service)) {
            configInfos[service] = (configId to configType)
        } else {
            cloudConfig.logger.warn("ProxyManager", "you have already registered $service, ${configInfos[service]}")
        }
    }

}
