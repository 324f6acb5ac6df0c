package com.nearme.network.dns;

import com.nearme.network.dns.utils.PublicDnsCacheUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * The OkHttp engine's DNS: answers from PublicDnsCacheUtil, else resolves with the system DNS and
 * caches the answer.
 */
public class PublicDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> cached = PublicDnsCacheUtil.get(hostname);
        if (cached != null) {
            return cached;
        }
        List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
        PublicDnsCacheUtil.put(hostname, addresses);
        return addresses;
    }
}
