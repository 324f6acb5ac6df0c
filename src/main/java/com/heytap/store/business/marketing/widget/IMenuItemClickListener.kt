/*
 * Callback for toolbar menu clicks, passed the current menu type code.
 */
package com.heytap.store.business.marketing.widget

interface IMenuItemClickListener {
    fun onMenuItemClick(tag: Int) {}

}
