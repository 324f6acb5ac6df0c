/*
 * Chooses an HttpDns route for each request before it is sent, and records which resolved IP
 * worked afterwards. preIntercept saves the original URL and asks RouteSelector for the next
 * route; when there is none it adds an "ols" header taken from GatewayCmdManager. It then wraps
 * the existing retry handler. afterIntercept reports a 200 response to RouteDatabase and drops the
 * request's selector entry. apply gates both steps.
 */
package com.nearme.network.httpdns;

import android.text.TextUtils;

import com.nearme.network.gateway.GatewayCmdManager;
import com.nearme.network.httpdns.entity.IpInfoLocal;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.nearme.network.internal.RequestInterceptor;
import com.nearme.network.util.LogUtility;
import com.nearme.network.util.NetAppUtil;

import java.net.URL;

/**
 * Routes requests through the IPs resolved by HttpDns and records successful routes.
 */
public class HttpDnsInterceptor implements RequestInterceptor {

	@Override
	public void preIntercept(Request request) {
		try {
			
			// Stored before any route is applied, so the untouched URL stays reachable as an
			// extra.
			request.addExtra("extOriginalUrl", request.getOriginUrl());
			String inputUrl = request.getUrl();
			Route route = RouteSelector.get(request).next();
			if (route != null) {
				route.decorate(request);
			} else {
				//no route,add ols header
				String host = new URL(request.getOriginUrl()).getHost();
				String idc = GatewayCmdManager.getInstance().getIdc(host);
				if(!TextUtils.isEmpty(idc)){
					request.addHeader("ols", idc);
					LogUtility.d("httpdns","preIntercept : no route found add header ols for " + request.getOriginUrl()
							+ " ols : " + idc);
				}
			}

			LogUtility.i("httpdns", "HttpDnsInterceptor.preIntercept," + "input:" + inputUrl
					+ " output: " + request.getUrl());

			// Passing route == null makes a request without a route start as if the original URL
			// had already been tried, so its first failure goes straight to the base handler.
			request.setRetryHandler(new RetryHandler(request.getRetryHandler(), route == null));

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public void afterIntercept(Request request, NetworkResponse response, Exception exception) {
		try {
			// Only status 200 with no exception counts; a 204 or 304 records nothing.
			boolean success = response != null && 200 == response.getCode() && exception == null;
			if (success) {
				IpInfoLocal curRoute = RouteSelector.get(request).currentIpInfo();
				if (curRoute != null) {
					RouteDatabase.success(curRoute.domain, curRoute.ip);
				}
			}
			// Runs on success and failure alike, so the selector entry for this request is always
			// dropped here unless an earlier line throws.
			RouteSelector.remove(request);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean apply(Request request) {
		boolean enable = NetAppUtil.needHttpDns();
		if(!enable){
			return false;
		}
		//如果设置了特定的extra，则不使用httpdns
		Object val = request.getExtras().get("extDontApplyHttpDns");
		
		// A missing extra gives null, which is empty, so HttpDns applies; only the exact string
		// "true" turns it off.
		return TextUtils.isEmpty((String)val) || !"true".equals(val);
	}

}
