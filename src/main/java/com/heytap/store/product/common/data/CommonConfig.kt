/*
 * Process-wide singleton holding one mutable string, which stays empty until some code assigns it.
 */
package com.heytap.store.product.common.data

object CommonConfig {

    var configValue:String = ""

}
