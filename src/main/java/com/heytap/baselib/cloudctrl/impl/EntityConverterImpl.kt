/*
 * Converts a CoreEntity row into the type a caller asks for, and rewrites query keys into column
 * indexes. For String, and for the primitive number and Boolean classes, convert parses only the
 * first data column. For any other class it builds an instance by reflection and fills each field
 * that carries a FieldIndex annotation from the data column with that number. mapFieldIndexes runs
 * the same annotation lookup the other way, turning field-name keys into index keys for querying.
 * A shared factory hands out a new converter for each type, annotations and CloudConfigCtrl.
 */
package com.heytap.baselib.cloudctrl.impl

import com.heytap.baselib.cloudctrl.CloudConfigCtrl
import com.heytap.baselib.cloudctrl.anotation.FieldIndex
import com.heytap.baselib.cloudctrl.bean.CoreEntity
import com.heytap.baselib.cloudctrl.interface_.EntityConverter
import com.heytap.baselib.cloudctrl.interface_.QueryConverter
import java.lang.annotation.Annotation
import java.lang.reflect.Type

class EntityConverterImpl<T>(
    private val type: Type,
    private val annotations: Array<Annotation>,
    private val retrofit: CloudConfigCtrl
) : EntityConverter<CoreEntity, T>, QueryConverter {

    companion object {
        /**
         * One stateless factory serves every request, and each create call returns a fresh
         * converter bound to its arguments.
         */
        private val factory: EntityConverter.Factory = object : EntityConverter.Factory {
            override fun <T> create(
                type: Type,
                annotations: Array<Annotation>,
                retrofit: CloudConfigCtrl
            ): EntityConverter<CoreEntity, T>? {
                return EntityConverterImpl<T>(type, annotations, retrofit)
            }
        }

        fun getFactory(): EntityConverter.Factory {
            return factory
        }
    }

    /**
     * Returns null both for unsupported field types and for text that does not parse as the number
     * type, such as "12a" for Int; Boolean never fails, giving true only for "true" in any letter
     * case.
     */
    private fun parseValue(value: String, type: Type): Any? {
        return when (type) {
            String::class.java -> value
            Short::class.java -> value.toShortOrNull()
            Int::class.java -> value.toIntOrNull()
            Long::class.java -> value.toLongOrNull()
            Float::class.java -> value.toFloatOrNull()
            Double::class.java -> value.toDoubleOrNull()
            Boolean::class.java -> java.lang.Boolean.parseBoolean(value)
            else -> null
        }
    }

    private fun mapEntity(entity: CoreEntity): T? {
        return try {
            // A type that is not a plain Class, such as a parameterized one, throws here and
            // leaves as IllegalArgumentException; newInstance also needs a reachable no-argument
            // constructor.
            val clazz = type as Class<T>
            val instance = clazz.newInstance()
            instance?.apply {
                clazz.declaredFields.forEach { field ->
                    val fieldIndex = field.getAnnotation(FieldIndex::class.java)
                    fieldIndex?.let {
                        // An index of 3 on a field reads entity.data3, and any index outside 1 to
                        // 19 gives null.
                        val fieldValue = when (it.index) {
                            1 -> parseValue(entity.data1, field.type)
                            2 -> parseValue(entity.data2, field.type)
                            3 -> parseValue(entity.data3, field.type)
                            4 -> parseValue(entity.data4, field.type)
                            5 -> parseValue(entity.data5, field.type)
                            6 -> parseValue(entity.data6, field.type)
                            7 -> parseValue(entity.data7, field.type)
                            8 -> parseValue(entity.data8, field.type)
                            9 -> parseValue(entity.data9, field.type)
                            10 -> parseValue(entity.data10, field.type)
                            11 -> parseValue(entity.data11, field.type)
                            12 -> parseValue(entity.data12, field.type)
                            13 -> parseValue(entity.data13, field.type)
                            14 -> parseValue(entity.data14, field.type)
                            15 -> parseValue(entity.data15, field.type)
                            16 -> parseValue(entity.data16, field.type)
                            17 -> parseValue(entity.data17, field.type)
                            18 -> parseValue(entity.data18, field.type)
                            19 -> parseValue(entity.data19, field.type)
                            else -> null
                        }
                        // Null values are skipped, so a field keeps its constructed value when the
                        // column is missing or fails to parse.
                        if (fieldValue != null) {
                            field.isAccessible = true
                            field.set(instance, fieldValue)
                        }
                    }
                }
            }
            instance as T?
        } catch (e: Exception) {
            e.printStackTrace()
            throw IllegalArgumentException(e)
        }
    }

    /**
     * Matching is by Class equality, and any type other than these seven is filled field by field
     * through mapEntity.
     */
    override fun convert(value: CoreEntity): T? {
        return when (type) {
            String::class.java -> value.data1 as T
            Short::class.java -> value.data1.toShortOrNull() as T
            Int::class.java -> value.data1.toIntOrNull() as T
            Long::class.java -> value.data1.toLongOrNull() as T
            Float::class.java -> value.data1.toFloatOrNull() as T
            Double::class.java -> value.data1.toDoubleOrNull() as T
            Boolean::class.java -> java.lang.Boolean.parseBoolean(value.data1) as T
            else -> mapEntity(value)
        }
    }

    override fun mapFieldIndexes(value: Map<String, String>): Map<String, String> {
        return try {
            val clazz = type as Class<T>
            // Primitive classes fail the isAssignableFrom test and String is excluded, so for
            // those the map passes through unchanged. For other classes, {"name" to "x"} with name
            // annotated as index 3 becomes {"3" to "x"}, and keys without an annotated field are
            // dropped.
            return if (Any::class.java.isAssignableFrom(clazz) && clazz != String::class.java) {
                val indexes = mutableMapOf<String, String>()
                clazz.declaredFields
                    .filter { value.containsKey(it.name) }
                    .forEach {
                        val fieldIndex = it.getAnnotation(FieldIndex::class.java)
                        fieldIndex?.apply {
                            indexes[index.toString()] = "${value[it.name]}"
                        }
                    }
                indexes
            } else {
                value
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw IllegalArgumentException(e)
        }
    }

    fun getAnnotations(): Array<Annotation> {
        return annotations
    }

    fun getRetrofit(): CloudConfigCtrl {
        return retrofit
    }

    fun getType(): Type {
        return type
    }
}
