package com.heytap.nearx.cloudconfig.anotation

/**
 * Number of the column that holds this field in a cloud config entity's rows (1..19); the entity
 * converter reads it from the field by reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class FieldIndex(val index: Int)
