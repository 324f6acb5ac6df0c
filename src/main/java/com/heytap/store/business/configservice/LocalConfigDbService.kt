/*
 * Stores config strings by tab name, one or several at a time, and reads them back as RxJava
 * Observables.
 */
package com.heytap.store.business.configservice

import io.reactivex.Observable

interface LocalConfigDbService {
    fun onSaveToDb(tabName: String, data: String?)

    fun onSaveListToDb(tabNames: List<String>, data: String?)

    fun getLocalConfig(tabName: String): Observable<String?>
    fun getLocalMultiConfig(tabNames: List<String>):Observable<Map<String?, String?>?>

}
