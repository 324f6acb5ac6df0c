/*
 * Declares a view callback whose onDataRefresh does nothing by default.
 */
package com.oppo.store.ranking.interfaces

interface IRankDetailView {
    fun onDataRefresh() {

    }
}
