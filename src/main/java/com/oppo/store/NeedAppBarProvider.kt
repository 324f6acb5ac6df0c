/*
 * Provider that always answers true, requesting an app bar.
 */
package com.oppo.store

private object NeedAppBarProvider : () -> Boolean {
    override fun invoke(): Boolean = true
}
