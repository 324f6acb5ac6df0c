/*
 * Forwards connectivity broadcasts to registered observers, notifying them only when the reported
 * network type changes to 2. One shared receiver from InstanceHolder holds the observer list and
 * the last type. The companion registers it for CONNECTIVITY_ACTION on the first addObserver and
 * unregisters it when removeObserver leaves the list empty, tracking this in isRegistered.
 */
package com.heytap.store.content.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.heytap.store.platform.tools.ContextGetterUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

public class NetworkChangeReceiver : BroadcastReceiver() {

    private val observers : MutableList<NetStateChangeObserver>? = ArrayList()

    /**
     * Starts at -1, so the first broadcast always counts as a change.
     */
    private var networkType = -1

    /**
     * 用户动态监听网络变化了
     * @param networkType 网络类型
     */
    private fun dispatchNetworkChange(networkType: Int) {
        // Repeats of the same type are ignored. Example: types 1, 2, 2, 1, 2 notify observers
        // twice, at the first and the last 2.
        if(this.networkType == networkType){
            return
        }

        this.networkType = networkType

        if(networkType == 2){
            observers!!.let {
                for (observer in it){
                    observer.onNetStateChanged()
                }
            }
        }


    }

    override fun onReceive(context: Context, intent: Intent) {
        // Passes the broadcast to PushAutoTrackHelper before any handling.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            dispatchNetworkChange(NetworkUtil.getNetworkType(context))
        }
    }


    public companion object{

        private var isRegistered : Boolean = false

        public fun addObserver(observer : NetStateChangeObserver?){
            // Registration happens even when observer is null.
            if(!isRegistered){
               register(ContextGetterUtils.getContext())
            }

            if(observer == null){
                return
            }
            val observers = InstanceHolder.INSTANCE.observers

            observers!!.let {
                // The contains check stops an observer being added twice, so it gets one call per
                // change.
                if(!it.contains(observer)){
                    it.add(observer)
                }
            }
        }

        public fun removeObserver(observer : NetStateChangeObserver?){
            // The receiver is unregistered once no observers remain. The next addObserver
            // registers it again.
            val observers = InstanceHolder.INSTANCE.observers
            if(observer != null){
                observers?.let {
                    it.remove(observer)
                }
            }
            // This also runs after a null or unknown observer, so the receiver is unregistered
            // whenever the list is empty.
            if(observers.isNullOrEmpty()){
                unregister(ContextGetterUtils.getContext())
            }
        }

        private fun register(context: Context){
            val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(InstanceHolder.INSTANCE, intentFilter)
            isRegistered = true
        }

        private  fun unregister(context: Context){
            // Exceptions from unregisterReceiver are swallowed, and isRegistered then stays true.
            try {
                if(isRegistered){
                    context.unregisterReceiver(InstanceHolder.INSTANCE)
                    isRegistered = false
                }
            }catch (e: Exception){

            }

        }

        private object InstanceHolder{
            public val INSTANCE: NetworkChangeReceiver = NetworkChangeReceiver()
        }
    }


    /**
     * 网络状态改变观察者
     */
    public interface NetStateChangeObserver {
        /**
         * 网络状态改变回调
         */
        public fun onNetStateChanged()
    }
}
