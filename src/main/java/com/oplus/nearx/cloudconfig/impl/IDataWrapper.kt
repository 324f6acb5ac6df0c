/*
 * Turns a query's result list into the caller's return value, and the default falls back to the
 * query's default value when the list is null or empty.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.nearx.cloudconfig.bean.EntityQueryParams

interface IDataWrapper {

  fun <ResultT, ReturnT> unwrapResult(queryParams: EntityQueryParams, queryList: List<ResultT>?): ReturnT?

  companion object {
    val default:IDataWrapper = object:IDataWrapper{
      private fun defaultValueList(defaultValue: Any?): List<*>? {
        return defaultValue?.let {
          if (it is List<*>) {
            it
          } else {
            listOf<Any>(it)
          }
        }
      }

      override fun <ResultT, ReturnT> unwrapResult(queryParams: EntityQueryParams, queryList: List<ResultT>?): ReturnT? {
        val result:List<*>? = if (queryList.isNullOrEmpty()) {
          defaultValueList(queryParams.defaultValue())
        } else {
          queryList
        }
        // A non-list return type takes the first element: [a, b] gives a, and an empty result with
        // default 5 becomes [5], then 5.
        val returnValue = if (queryParams.returnType() != List::class.java) {
          if (result.isNullOrEmpty()) {
            null
          } else {
            result[0]
          }
        } else {
          result
        }
        return returnValue as? ReturnT
      }
    }
  }
}
