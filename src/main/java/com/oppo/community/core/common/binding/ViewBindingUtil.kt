/*
 * Inflates a ViewBinding by reflection: findBindingClass walks up from the owner's class to the
 * first generic superclass whose type argument is a concrete ViewBinding subclass, and that
 * class's static inflate method is invoked with the given arguments.
 */
package com.oppo.community.core.common.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * 按页面类声明的泛型参数找到 ViewBinding 类，并调用它生成的静态 inflate 方法。
 */
internal object ViewBindingUtil {

    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflateWithGeneric(owner: Any, inflater: LayoutInflater): VB =
        findBindingClass(owner.javaClass)
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as VB

    /**
     * Looks up inflate(LayoutInflater, ViewGroup, boolean); the last parameter must be the
     * primitive boolean type to match the generated method.
     */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflateWithGeneric(
        owner: Any,
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): VB =
        findBindingClass(owner.javaClass)
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, parent, attachToParent) as VB

    private fun findBindingClass(start: Class<*>): Class<*> {
        var clazz: Class<*>? = start
        // Stops at Object; only superclasses are checked, so an argument given solely through an
        // implemented interface is not found and ends in the exception below.
        while (clazz != null && clazz != Any::class.java) {
            // Example: for MyFragment extending BaseBindingFragment<FragmentMyBinding>, this is
            // BaseBindingFragment<FragmentMyBinding> and FragmentMyBinding is returned.
            val type = clazz.genericSuperclass
            if (type is ParameterizedType) {
                type.actualTypeArguments.forEach { arg ->
                    val raw = when (arg) {
                        is Class<*> -> arg
                        is ParameterizedType -> arg.rawType as? Class<*>
                        else -> null
                    }
                    // A type variable yields null above, and ViewBinding itself is skipped, so
                    // only a concrete binding class can be returned.
                    if (raw != null && ViewBinding::class.java.isAssignableFrom(raw) && raw != ViewBinding::class.java) {
                        return raw
                    }
                }
            }
            clazz = clazz.superclass
        }
        throw IllegalArgumentException("No ViewBinding type argument found on ${start.name}")
    }
}
