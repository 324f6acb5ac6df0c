/*
 * Holds a mutable status code and an untyped payload for load results.
 */
package com.oppo.store.ranking.mvp.model

data class LoadStatusInfo(var status: Int, var msg: Any?)
