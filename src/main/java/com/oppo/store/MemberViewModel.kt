/*
 * Empty view model that only supplies the type MemberFragment needs.
 */
package com.oppo.store

import com.heytap.store.platform.mvvm.BaseViewModel

class MemberViewModel : BaseViewModel() {

}
