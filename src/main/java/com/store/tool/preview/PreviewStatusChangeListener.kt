package com.store.tool.preview

interface PreviewStatusChangeListener {
    /**
     * Passes no arguments, so a listener must read the new status itself.
     */
    fun onStatusChanged()
}
