/*
 * Runs a list of tasks one at a time, each starting only when the previous one calls its next
 * callback, and calls onCompleteCallback when the list runs out.
 */
package com.heytap.store.base.core.task

class OStoreActionTaskChain(private val tasks: List<IActionTask>, val onCompleteCallback: () -> Unit) {
    private var currentIndex = 0


    private fun executeNextTask() {
        if (currentIndex >= tasks.size) {
            onComplete()
            return
        }
        val task = tasks[currentIndex]
        // The index moves forward before execute, so a task that calls next synchronously advances
        // to the following task instead of rerunning itself.
        currentIndex++
        task.execute {
            executeNextTask()
        }
    }

    private fun onComplete() {
        onCompleteCallback()
    }


    fun start() {
        if (tasks.isEmpty()) {
            onComplete()
        } else {
            executeNextTask()
        }
    }
}
