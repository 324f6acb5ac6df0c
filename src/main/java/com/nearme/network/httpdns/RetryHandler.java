/*
 * Decides, for each failed attempt, whether and how to retry a request that HttpDns routed. It
 * rethrows when the base handler was already used, the network is down, the URL is an image, or
 * the cause is not a network-type exception. Otherwise it penalizes the current IP and moves to
 * the next route. When routes run out, it resets the request to the original URL and asks for a
 * fail update. After the original URL has been tried, it hands one retry to the wrapped handler.
 */
package com.nearme.network.httpdns;

import android.net.Uri;
import android.text.TextUtils;

import com.nearme.network.dns.utils.PublicDnsCacheUtil;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.httpdns.entity.IpInfoLocal;
import com.nearme.network.internal.IRetryHandler;
import com.nearme.network.internal.Request;
import com.nearme.network.monitor.NetworkStateMonitor;
import com.nearme.network.util.LogUtility;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;

public class RetryHandler implements IRetryHandler {
	
	private IRetryHandler baseRetryHandler;
	
	/**
	 * Starts at 1, is incremented on each retry past the network check, and is only logged.
	 */
	private int mRetryTimes = 1;
	
	/**
	 * True from the start when the interceptor found no route.
	 */
	private boolean haveTriedOriginalUrl = false;
	
	private boolean haveTriedBaseHandler = false;

	public RetryHandler(IRetryHandler baseRetryHandler, boolean haveTriedOriginalUrl) {
		this.baseRetryHandler = baseRetryHandler;
		this.haveTriedOriginalUrl = haveTriedOriginalUrl;
	}

	@Override
	public void retry(Request request, BaseDALException dalException) throws BaseDALException {
		Throwable reason = dalException.getCause();
		
		LogUtility.w("httpdns", "RetryHandler.retry, originUrl: " + request.getOriginUrl() 
				+ ", url: " + request.getUrl() + ", reason: " + reason 
				+ ", retryTimes: " + mRetryTimes
				+ ", haveTriedOriginalUrl: " + haveTriedOriginalUrl
				+ ", haveTriedBaseHandler: " + haveTriedBaseHandler, false);
		
		// Once the wrapped handler has been used, every later failure propagates.
		if(haveTriedBaseHandler) { // baseRetryHandler should give only one retry
			throw dalException;
		}
		
		if(!NetworkStateMonitor.getInstance().isNetworkAvailable()){ // 网络不可用，不重试
			throw dalException;
		}

		mRetryTimes ++;

		RouteSelector selector = RouteSelector.get(request);
		IpInfoLocal curRoute = selector.currentIpInfo();
		// report the failed host to the public dns cache
		if(request != null && !TextUtils.isEmpty(request.getUrl())){
			// The host is reported before the image and exception filters, so failures that are
			// not retried are reported too.
			PublicDnsCacheUtil.handleNetworkFail(Uri.parse(request.getUrl()).getHost());
		}
		
		// 对于jpg、png之类的图像文件，不作重试，直接抛出OriginException
		if(request == null || request.getUrl().matches("https?://.+\\.(jpg|gif|png|JPG|webp|PNG)")){ 
			throw dalException;
		}

		// All the listed types except TimeoutException extend IOException, so the test comes down
		// to IOException or TimeoutException; a null cause also throws.
		if(!(reason instanceof IOException
				|| reason instanceof ConnectException 
				|| reason instanceof SocketException 
				|| reason instanceof FileNotFoundException
				|| reason instanceof SocketTimeoutException 
				|| reason instanceof TimeoutException
				|| reason instanceof UnknownHostException 
				|| reason instanceof ProtocolException
				|| reason instanceof HttpRetryException
				|| reason instanceof SSLException
				|| reason instanceof SSLHandshakeException
				|| reason instanceof SSLProtocolException
				)){
			// 不在以上异常中的throw dalException
			throw dalException;
		}

		// http dns
		if(curRoute != null) {
			// The failing IP is penalized before the next route is chosen.
			HttpDns.getInstance().handleIpFail(curRoute);
		}

		// original url already tried: hand over to the base handler
		if (haveTriedOriginalUrl) {
			if(baseRetryHandler != null) {
				// If the wrapped handler throws, the flag below stays false.
				baseRetryHandler.retry(request, dalException);
			}
			haveTriedBaseHandler = true;
			
		} else {
			Route newRoute = selector.next();
			if (newRoute != null) {
				// The new route rewrites the request only if the selector can handle its current
				// URL; otherwise the URL stays as it was.
				if(selector.canHandle(request.getUrl())){
					newRoute.decorate(request);
				}
			} else {
				// reset to original url
				request.setUrl(request.getOriginUrl());
				request.removeHeader("host");
				request.addExtra("extHttpDnsIp", "");
				request.addExtra("extRealUrl", "");
				request.addExtra("extTimeout", String.valueOf(30000));
				
				// The next failure then goes to the wrapped handler.
				haveTriedOriginalUrl = true;
				HttpDns.getInstance().tryFailUpdate(); // 所有IP均失败，尝试更新一下HTTPDNS
			}
		}
	}

}
