/*
 * Holds a bridge name and its status, defaulting to empty and false.
 */
package com.oppo.store.web.bean

class BridgeCheckBean {
    var bridge: String = ""
    var status: Boolean = false
}
