/*
 * Callback contract whose single method signals that the secondary info has changed.
 */
package com.heytap.store.business.personal.own.widget

interface OwnSecondaryInfoViewCallback {
    fun onInfoChanged()
}
