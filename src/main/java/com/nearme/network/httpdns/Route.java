/*
 * Rewrites a request so it goes to a resolved IP address instead of its host name. decorate swaps
 * the URL's scheme, host and any written port for the stored protocol, IP and port. It then adds a
 * host header with the original domain and an ols header, and records the IP, final URL and
 * timeout as extras. Last, it registers the IP/domain pair with RouteDatabase.use.
 */
package com.nearme.network.httpdns;

import android.text.TextUtils;

import com.nearme.network.gateway.GatewayCmdManager;
import com.nearme.network.httpdns.entity.IpInfoLocal;
import com.nearme.network.internal.Request;
import com.nearme.network.util.LogUtility;

import java.net.MalformedURLException;
import java.net.URL;

public class Route {
    IpInfoLocal mIpInfo;

    public Route(IpInfoLocal localInfo) {

        mIpInfo = localInfo;
    }

    public void decorate(Request request) {
        LogUtility.i("httpdns", "Route.decorate: " + request.getUrl());
        LogUtility.i("httpdns", "Route.decorate: mInetAddress = " + mIpInfo);
        // With no IP info, the request is left exactly as it came in.
        if(mIpInfo == null) {
            return;
        }

        try {
            String originalUrl = request.getUrl();
            URL url = new URL(originalUrl);
            LogUtility.i("httpdns", "Route.decorate, " + url.getHost() + "->" + mIpInfo.protocol + "://" + mIpInfo.ip +":" + mIpInfo.port
                    + " timeout: " + mIpInfo.timeout + " ols: " + mIpInfo.idc);
            String withPort = url.getProtocol() + "://" + url.getHost() + ":" + url.getPort();
            String withoutPort = url.getProtocol() + "://" + url.getHost();

            String newUrl;
            if(originalUrl.startsWith(withPort)) {
                newUrl = originalUrl.replace(withPort, mIpInfo.protocol + "://" + mIpInfo.ip +":" + mIpInfo.port);
            } else {
                newUrl = originalUrl.replace(withoutPort, mIpInfo.protocol + "://" + mIpInfo.ip +":" + mIpInfo.port);
            }

            request.setUrl(newUrl);

            request.addHeader("host", mIpInfo.domain);
            // An idc from the gateway for this domain takes precedence over the idc stored in the
            // IP info.
            String ip = GatewayCmdManager.getInstance().getIdc(mIpInfo.domain);
            if(!TextUtils.isEmpty(ip)) {
                request.addHeader("ols", ip);
            } else {
                request.addHeader("ols", mIpInfo.idc);
            }
            request.addExtra("extHttpDnsIp", mIpInfo.ip);
            request.addExtra("extRealUrl", newUrl);
            request.addExtra("extTimeout", String.valueOf(mIpInfo.timeout));
            RouteDatabase.use(mIpInfo.ip, mIpInfo.domain);
        }
        catch (MalformedURLException exception) {
            // A malformed URL leaves the request unchanged, and nothing is recorded in
            // RouteDatabase.
            exception.printStackTrace();
        }
    }
}
