package com.heytap.store.platform.tools

/**
 * Reflection helpers.
 */
object ReflectUtil {
    /** Value of the field [fieldName] of [target] (searched up the class chain), or null. */
    @JvmStatic
    fun getFieldValue(target: Any?, fieldName: String): Any? {
        var c: Class<*>? = target?.javaClass ?: return null
        while (c != null) {
            try {
                val f = c.getDeclaredField(fieldName)
                f.isAccessible = true
                return f.get(target)
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }
}
