/*
 * Verifies TLS hostnames when a connection was made directly to an IP address. An IP literal
 * passes if the certificate matches any host that RouteDatabase maps to that IP. Other names go to
 * OkHttp's standard verifier.
 */
package com.nearme.network.httpdns;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;
import okhttp3.internal.tls.OkHostnameVerifier;

public class CdoHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String s, SSLSession ss) {
		if (Util.canParseAsIpAddress(s)) { // directly ip request
			List<String> hosts = RouteDatabase.getHostsFromIp(s);
			if (hosts != null) {
				for (String host : hosts) {
					if (OkHostnameVerifier.INSTANCE.verify(host, ss))
						return true;
				}
			}
			// An IP with no mapped hosts, or none that match the certificate, is rejected.
			return false;
		} else
			return OkHostnameVerifier.INSTANCE.verify(s, ss);
	}

}
