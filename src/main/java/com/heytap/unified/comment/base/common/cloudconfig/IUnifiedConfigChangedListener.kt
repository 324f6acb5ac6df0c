/*
 * Told which cloud config keys changed, passed as a list of key strings.
 */
package com.heytap.unified.comment.base.common.cloudconfig

interface IUnifiedConfigChangedListener {

    fun onConfigChange(changedConfigKeys: List<String>)

}
