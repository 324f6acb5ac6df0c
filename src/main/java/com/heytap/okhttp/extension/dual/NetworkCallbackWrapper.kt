/*
 * Adapts a ConnectivityManager.NetworkCallback for one fixed type into INetworkObserver calls,
 * with the two directions crossed: onAvailable goes to onNetworkLost and onLost goes to
 * onNetworkAvailable. NetworkObserverGroup's handlers are written to match this mapping.
 */
package com.heytap.okhttp.extension.dual

import android.net.ConnectivityManager
import android.net.Network
import androidx.annotation.RequiresApi
import com.heytap.common.bean.NetworkType

@RequiresApi(api = 21)
internal class NetworkCallbackWrapper(
    private val type: NetworkType,
    private val networkObserver: INetworkObserver?
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        networkObserver?.onNetworkLost(network, type)
    }

    override fun onLost(network: Network) {
        networkObserver?.onNetworkAvailable(network, type)
    }

}
