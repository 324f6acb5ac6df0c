/*
 * Hands out the resolved addresses to try for a request, one at a time. One selector is created
 * per Request and cached in a static map until remove is called. Building it resolves the host
 * through HttpDns and moves the address whose idc matches the gateway's idc to the front. Callers
 * check canHandle, then call next for a Route; currentIpInfo returns whatever next handed out
 * last. The index only moves forward, so each address is returned at most once per selector.
 */
package com.nearme.network.httpdns;

import android.text.TextUtils;

import com.nearme.network.gateway.GatewayCmdManager;
import com.nearme.network.httpdns.entity.IpInfoLocal;
import com.nearme.network.internal.Request;
import com.nearme.network.util.LogUtility;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.internal.Util;

public class RouteSelector {

    private static HttpDns mDns;
    /**
     * Reads and writes are guarded by synchronizing on this map; entries stay until remove is
     * called for the request.
     */
    private static Map<Request, RouteSelector> sSelectorMap = new HashMap<Request, RouteSelector>();

    private Request mRequest;
    private List<IpInfoLocal> mIpInfos = new ArrayList<IpInfoLocal>();
    /**
     * Position in mIpInfos of the next address that next() will return.
     */
    private int nextIpInfoIndex = 0;
    /**
     * The address returned by the last call to next(); null before the first call and once the
     * list is used up.
     */
    private IpInfoLocal lastIpInfo;

    static {
        mDns = HttpDns.getInstance();
    }

    private RouteSelector(Request request) {
        mRequest = request;
        init();
    }

    /**
     * Get-or-create runs under the lock so concurrent callers for one request share a selector;
     * the DNS lookup in init also runs under that lock.
     */
    public static RouteSelector get(Request request) {
        if(request == null) {
            return null;
        }

        synchronized(sSelectorMap) {
            RouteSelector selector = sSelectorMap.get(request);
            if(selector == null) {
                selector = new RouteSelector(request);
                sSelectorMap.put(request, selector);
            }

            return selector;
        }
    }

    private boolean hasNextIpInfo() {
        return nextIpInfoIndex < mIpInfos.size();
    }

    /**
     * When Util.canParseAsIpAddress(host) is true, or resolution fails, mIpInfos stays empty and canHandle returns
     * false.
     */
    private void init() {

        try {
            URL url = new URL(mRequest.getUrl());
            String host = url.getHost();

            //如果hostname是inetaddress则不处理
            if(Util.canParseAsIpAddress(host)){
                // A literal IP host needs no lookup, so mIpInfos stays empty and canHandle will
                // return false.
                return;
            }

            List<IpInfoLocal> lookupList = mDns.lookup(host);
            LogUtility.i("httpdns", "RouteSelector init, host: " + host
                                        + ", addresses: " + lookupList);
            if(lookupList != null) {
                String ip = GatewayCmdManager.getInstance().getIdc(url.getHost());
                if(!TextUtils.isEmpty(ip)) {
                    IpInfoLocal primaryAddress = null;

                    // Only the first address with a matching idc moves to the front. Example:
                    // lookup [A(idc x), B(idc y)] with gateway idc "y" gives mIpInfos [B, A].
                    for(IpInfoLocal address : lookupList) {
                        if(ip.equals(address.idc)) {
                            primaryAddress = address;
                            break;
                        }
                    }

                    if(primaryAddress != null) {
                        // The primary is removed from the lookup list itself so that addAll does
                        // not add it a second time.
                        lookupList.remove(primaryAddress);
                        mIpInfos.add(primaryAddress);
                        mIpInfos.addAll(lookupList);
                    } else {
                        mIpInfos.addAll(lookupList);
                    }
                } else {
                    mIpInfos.addAll(lookupList);
                }

            }

        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
        catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    private IpInfoLocal nextIpInfo() {
        if(hasNextIpInfo()) {
            return mIpInfos.get(nextIpInfoIndex++);
        }
        else {
            return null;
        }
    }

    public static void remove(Request request) {
        if(request == null) {
            return;
        }

        synchronized(sSelectorMap) {
            if(sSelectorMap.containsKey(request)) {
                sSelectorMap.remove(request);
            }
        }
    }

    /**
     * A host name is accepted if it equals the domain of the first address. An IP host, such as a
     * URL Route has already rewritten, is accepted if it equals any resolved IP.
     */
    public boolean canHandle(String url) {
        if(TextUtils.isEmpty(url)) {
            LogUtility.w("network", "RouteSelector can not handle url : " + url);
            return false;
        }

        String host;
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
            LogUtility.w("network", "RouteSelector can not handle Malformed url : " + url);
            return false;
        }

        if(TextUtils.isEmpty(host)) {
            LogUtility.w("network", "RouteSelector can not find host for url : " + url);
            return false;
        }

        if(mIpInfos.isEmpty()) {
            LogUtility.w("network", "RouteSelector mIpInfos is empty for url : " + url);
            return false;
        }

        //hostname不是ip时比较域名，是ip时在已解析的ip中查找
        if(!Util.canParseAsIpAddress(host)){
            return host.equals(mIpInfos.get(0).domain);
        }else{
            for (IpInfoLocal address:mIpInfos){
                if (host.equals(address.ip)){
                    return true;
                }
            }
        }
        return false;
    }


    public IpInfoLocal currentIpInfo() {
        return lastIpInfo;
    }

    /**
     * Returns null once every address has been handed out, and lastIpInfo then becomes null as
     * well.
     */
    public Route next() {
        IpInfoLocal ipInfo = nextIpInfo();
        lastIpInfo = ipInfo;
        return ipInfo != null ? new Route(ipInfo) : null;
    }
}
