/*
 * Callback the tab adapter invokes with a clicked tab's title.
 */
package com.oppo.store.search.adapter

interface TabClickListener {
    fun onTabClick(title: String)
}
