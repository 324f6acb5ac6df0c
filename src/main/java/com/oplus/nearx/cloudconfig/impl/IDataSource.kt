/*
 * Source that fetches entities of a given type, sync or async, through a wrapper.
 */
package com.oplus.nearx.cloudconfig.impl

import java.lang.reflect.Type

interface IDataSource<out ResultT> {

  fun <ReturnT> fetch(isAsync: Boolean, entityType: Type, args: Array<Any>, adapter: IDataWrapper): ReturnT?
}
