/*
 * Contract for creating an instance of a service interface class. Domain implements it with
 * Retrofit.
 */
package com.heytap.struct.webservice

interface IDomain {

    fun <T> createService(service: Class<T>): T
}
