/*
 * Cloud-config service that GslbLogic creates to stream GslbEntity lists.
 */
package com.heytap.okhttp.extension.gslbconfig

import com.oplus.nearx.cloudconfig.observable.Observable

interface GslbUpdate {

    fun observeGslbEntities(): Observable<List<GslbEntity>>

}
