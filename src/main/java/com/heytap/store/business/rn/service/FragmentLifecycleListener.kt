/*
 * Callbacks that mirror Fragment lifecycle events, each with an empty default so implementers
 * override only what they need.
 */
package com.heytap.store.business.rn.service

import android.content.Context
import android.os.Bundle

interface FragmentLifecycleListener {

    fun onAttach(context: Context?) {}

    fun onCreate(savedInstanceState: Bundle?) {}

    fun onStart() {}

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    fun onDestroyView() {}

    fun onDestroy() {}

    fun onDetach() {}

    fun onHiddenChanged(hidden: Boolean) {}

}
