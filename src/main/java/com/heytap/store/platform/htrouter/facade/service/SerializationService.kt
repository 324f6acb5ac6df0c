package com.heytap.store.platform.htrouter.facade.service

import com.heytap.store.platform.htrouter.facade.template.IProvider
import java.lang.reflect.Type

/**
 * Used for parse json string.
 */
interface SerializationService : IProvider {
    /**
     * Object to json
     */
    fun serialize(instance: Any?): String?

    /**
     * Parse json to object
     */
    fun <T> parseObject(input: String?, clazz: Type?): T?
}
