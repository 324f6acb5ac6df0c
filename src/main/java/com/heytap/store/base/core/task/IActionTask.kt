/*
 * A task step that does its work, then calls next to continue.
 */
package com.heytap.store.base.core.task

interface IActionTask {
    fun execute(
            next: () -> Unit
    )
}
