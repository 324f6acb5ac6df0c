/*
 * Lets a card be resumed, optionally as a reset, or paused.
 */
package com.oppo.community.core.widget.manager

interface CardOperatorInterface {
    fun onResume(isReset: Boolean =false)
    fun onPause()
}
