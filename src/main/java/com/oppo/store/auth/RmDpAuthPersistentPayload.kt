/*
 * Holds an ssoid together with its domains list, which defaults to empty.
 */
package com.oppo.store.auth

data class RmDpAuthPersistentPayload(
    val ssoid: String,
    val domains: List<String> = emptyList(),
)
