/*
 * Maps interface keys to implementation class names for UnifiedImplementsFactory; of returns null
 * for any key that was never set.
 */
package com.heytap.unified.comment.base.common.interface_impl

class UnifiedInterfaceImplClassProvider(
    private val interface2ClassMap: Map<UnifiedInterfaceKey, String>
) {

    fun of(key: UnifiedInterfaceKey): String? {
        return interface2ClassMap[key]
    }

    class Builder {

        /**
         * build hands over this map itself, so later setInterfaceImpl calls on the same Builder
         * also show up in providers already built; a repeated key keeps the last name.
         */
        private val _interface2ClassMap: HashMap<UnifiedInterfaceKey, String> by lazy { HashMap() }

        fun build(): UnifiedInterfaceImplClassProvider {
            return UnifiedInterfaceImplClassProvider(_interface2ClassMap)
        }

        fun setInterfaceImpl(key: UnifiedInterfaceKey, className: String): Builder {
            _interface2ClassMap[key] = className
            return this
        }
    }
}
