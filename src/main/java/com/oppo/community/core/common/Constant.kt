/*
 * Holds one process-wide mutable flag that AuthInterceptor reads to choose fixed version headers.
 */
package com.oppo.community.core.common

object Constant {
    var enabled = false
}
