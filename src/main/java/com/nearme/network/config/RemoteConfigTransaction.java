/*
 * Runs one remote-config fetch as a high-priority transaction. The constructor builds the request
 * from the current network type, business list and app identity. onTask sends it through the given
 * engine and reports to the listener. Results reach callers only through notifySuccess or
 * notifyFailed, and onTask itself returns null.
 */
package com.nearme.network.config;

import android.text.TextUtils;

import com.nearme.cdo.ConfigResult;
import com.nearme.cdo.ConfigStrategy;
import com.nearme.network.NetRequestEngine;
import com.nearme.network.httpdns.BaseNetTransaction;
import com.nearme.network.monitor.NetworkStateMonitor;
import com.nearme.network.util.LogUtility;
import com.nearme.network.util.NetAppUtil;
import com.nearme.transaction.BaseTransaction;
import com.nearme.transaction.TransactionListener;

import java.util.ArrayList;
import java.util.List;

public class RemoteConfigTransaction extends BaseNetTransaction<ConfigResult> {

    RemoteConfigRequest mRequest;

    NetRequestEngine mNetEngine;

    public RemoteConfigTransaction(NetRequestEngine engine, TransactionListener<ConfigResult> listener) {
        super(0, BaseTransaction.Priority.HIGH);

        mNetEngine = engine;
        setListener(listener);

        // Captured at construction, so the request reflects the network state when the transaction
        // was created, not when it runs.
        int netType = NetworkStateMonitor.getInstance().getNetTypeValue();
        List<String> bizList = new ArrayList<String>();
        bizList.addAll(ConfigStrategy.getBizList());
        mRequest = new RemoteConfigRequest(getUpdateUrl(), NetAppUtil.getAppId(), NetAppUtil.getAppVersion(), netType, bizList);
    }

    @Override
    public NetRequestEngine getNetRequestEngine(){
        return mNetEngine;
    }

    @Override
    protected ConfigResult onTask() {

        ConfigResult result = null;
        boolean isSuccess = false;
        try{
            // A null result or any exception counts as failure.
            result = getNetRequestEngine().request(mRequest);
            if(result != null) {
                isSuccess = true;
            }
        } catch (Exception ex){
            LogUtility.i("httpdns", "HttpDnsTransaction, Fail, exception: " + ex);
            ex.printStackTrace();
        }

        if(isSuccess){
            notifySuccess(result, 0);
        } else {
            notifyFailed(0, "");
        }

        return null;
    }

    /**
     * 获取更新URL
     */
    private String getUpdateUrl() {
        // Returns an empty URL when no network config or host is set. The path is appended
        // directly, so a host ending in / gives host/configx/v1/net.
        if(NetAppUtil.getNetworkConfig()== null || TextUtils.isEmpty(NetAppUtil.getNetworkConfig().getRemoteConfigHost())){
            return "";
        }

        return NetAppUtil.getNetworkConfig().getRemoteConfigHost() +"configx/v1/net";
    }
}
