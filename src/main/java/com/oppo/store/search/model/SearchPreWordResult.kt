/*
 * Sealed result: either a list of strings or an optional exception.
 */
package com.oppo.store.search.model

sealed class SearchPreWordResult {
    data class Success(var data: List<String> = emptyList()):SearchPreWordResult()
    data class Error(var error: Exception?=null): SearchPreWordResult()
}
