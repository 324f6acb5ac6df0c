/*
 * Central dispatch point for network callbacks, which arrive with available and lost crossed by
 * NetworkCallbackWrapper. Each InnerNetworkObserver whose networkType matches the callback first
 * updates DualNetworkManager and resolves the real type. Then only the INetworkObservers
 * registered for that resolved type are notified. Both lists are CopyOnWriteArrayList, so
 * registration can run during dispatch, and each step copies its matches into a local list before
 * calling out.
 */
package com.heytap.okhttp.extension.dual

import android.net.Network
import androidx.annotation.RequiresApi
import com.heytap.common.bean.NetworkType
import java.util.concurrent.CopyOnWriteArrayList

@RequiresApi(21)
class NetworkObserverGroup : INetworkObserver {
    private val innerObservers: MutableList<InnerNetworkObserver> = CopyOnWriteArrayList()
    private val observers: MutableList<INetworkObserver> = CopyOnWriteArrayList()
    /**
     * Reached through the wrapper's onLost, so it runs handleLost and forwards onNetworkLost.
     */
    override fun onNetworkAvailable(network: Network?, type: NetworkType) {
        val keysToRemove = mutableListOf<InnerNetworkObserver>()
        innerObservers.forEach {
            if (it.networkType == type) {
                keysToRemove.add(it)
            }
        }
        keysToRemove.forEach {
            // A null result skips notification. For example, a WIFI loss reclassified as SUB_WIFI
            // reaches only observers whose type is SUB_WIFI.
            val realType = it.handleLost(network, type)
            realType?.let {
                val copy = mutableListOf<INetworkObserver>()
                observers.forEach {
                    if (it.type == realType) {
                        copy.add(it)
                    }
                }
                copy.forEach {
                    it.onNetworkLost(network, realType)
                }
            }
        }
    }

    /**
     * Runs handleAvailable and then forwards onNetworkAvailable, undoing NetworkCallbackWrapper's swap.
     */
    override fun onNetworkLost(network: Network?, type: NetworkType) {
        val keysToRemove = mutableListOf<InnerNetworkObserver>()
        innerObservers.forEach {
            if (it.networkType == type) {
                keysToRemove.add(it)
            }
        }
        keysToRemove.forEach {
            val realType = it.handleAvailable(network, type)
            realType?.let {
                val copy = mutableListOf<INetworkObserver>()
                observers.forEach {
                    if(it.type == realType) {
                        copy.add(it)
                    }
                }
                copy.forEach {
                    it.onNetworkAvailable(network, realType)
                }
            }
        }
    }

    /**
     * The group reports DEFAULT as its own type.
     */
    override val type: NetworkType = NetworkType.DEFAULT

    fun addInnerObserver(observer: InnerNetworkObserver) {
        innerObservers.add(observer)
    }

    fun addObserver(observer: INetworkObserver) {
        observers.add(observer)
    }

    /**
     * Leaves inner observers registered, so DualNetworkManager still receives updates.
     */
    fun clearObservers() {
        observers.clear()
    }

    fun removeInnerObserver(observer: InnerNetworkObserver) {
        innerObservers.remove(observer)
    }

    fun removeObserver(observer: INetworkObserver) {
        observers.remove(observer)
    }

}
