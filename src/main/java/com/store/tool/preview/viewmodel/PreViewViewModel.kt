/*
 * Adds nothing to BaseViewModel; every behavior comes from the base class.
 */
package com.store.tool.preview.viewmodel

import com.heytap.store.platform.mvvm.BaseViewModel

class PreViewViewModel : BaseViewModel() {

}
