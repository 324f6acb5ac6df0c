/*
 * Maps service classes to the parser that yields their config code and version, and keeps each
 * class's result after the first lookup. registerParsers binds a class only once, so the first
 * parser bound to a class stays bound. getConfigInfo uses the default parser for unbound classes
 * and keeps whatever it returns until clearCache runs.
 */
package com.heytap.nearx.cloudconfig.api

import com.heytap.common.Logger
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.util.logError
import java.util.concurrent.ConcurrentHashMap

class ConfigParserFactory : ConfigParser {

    private val parsers = LinkedHashMap<Class<*>, ConfigParser>()
    private val configServiceCache = ConcurrentHashMap<Class<*>, Pair<String, Int>>()


    override fun getConfigInfo(service: Class<*>): Pair<String, Int> {
        val isCacheKey = configServiceCache.containsKey(service)
        return if (isCacheKey) {
            configServiceCache[service]!!
        } else {
            val parser = parsers[service] ?: ConfigParser.defaultParser()
            parser.getConfigInfo(service).apply {
                configServiceCache[service] = this
            }
        }
    }

    internal fun clearCache() {
        configServiceCache.clear()
    }

    fun registerParsers(
        configParser: ConfigParser? = null,
        apiEnv: Env,
        logger: Logger,
        vararg clazz: Class<*>
    ) {
        configParser?.let {
            clazz.forEach {
                // An empty config code is only logged; the classes are still bound to this parser
                // below.
                if (configParser.getConfigInfo(it).first.isNullOrEmpty()) {
                    logError(
                        "custom configParser ${it.name} configCode must not be null or empty !!!",
                        apiEnv,
                        logger
                    )
                }
            }
        }

        // Classes that are already bound are skipped, so registering again with another parser
        // leaves the earlier binding in place.
        val newParsers = ArrayList<Class<*>>()
        clazz.forEach {
            if (!parsers.containsKey(it)) {
                newParsers.add(it)
            }
        }
        newParsers
            .forEach {
                val p = configParser ?: ConfigParser.defaultParser()
                parsers[it] = p
            }
    }
}
