/*
 * Turns a server DNS answer into a serializable local record. Its time values are clamped into
 * fixed ranges, and only IP entries with a supported protocol are kept. isValid decides from
 * receive time and keep time whether the record may still be used. getIpInfo finds an entry by IP,
 * and toString writes a pipe-separated dump.
 */
package com.nearme.network.httpdns.entity;

import android.text.TextUtils;

import com.nearme.cdo.DnsInfo;
import com.nearme.cdo.IpInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DnsInfoLocal  implements Serializable{

	/**
	 * Four hours in milliseconds, used when the server's refresh interval falls outside 2 to 24
	 * hours.
	 */
	private static final long DEFAULT_UPDATE_INTERVAL = 4*60*60*1000;

	/**
	 * Seven days in milliseconds; 7*24*60*60*1000 = 604,800,000, which still fits in an int.
	 */
	private static final long DEFAULT_KEEP_TIME = 7*24*60*60*1000;

	private static final long DEFAULT_TIEMOUT = 30* 1000;

	private static final long DEFAULT_LASTIP_INTERVAL = 30*60*1000;

	private static final long serialVersionUID = 6529685098267757690L;

	public String domain; //域名

	/**
	 * 上次请求ip集合的时间间隔,毫秒，默认是30分钟
	 */
	public long lastIpInterval;

	/**
	 * 服务端推荐的下次更新时间，时间間隔，毫秒
	 */
	public long updateInterval;

	/**
	 * 本地存储ip信息的保存时间,单位:毫秒,默认是7天
	 */
	public long keepTime;

	/**
	 * 接收到本地时间，毫秒
	 */
	public long recvTime;


	/**
	 * dns信息
	 */
	public List<IpInfoLocal> ipList= new ArrayList<IpInfoLocal>();


	public static DnsInfoLocal fromDnsInfo(DnsInfo dnsInfo, long recvTime){
        DnsInfoLocal dsLocal = new DnsInfoLocal();
        dsLocal.domain = dnsInfo.getDomain();
        // Server values are in seconds. A negative result falls back to 30 minutes, while zero is
        // kept.
        dsLocal.lastIpInterval = dnsInfo.getLastIpInterval()*1000;
        if(dsLocal.lastIpInterval < 0){
            dsLocal.lastIpInterval = DEFAULT_LASTIP_INTERVAL;
        }
        // Example: a server refresh of 3600 s gives 3,600,000 ms, which is under two hours, so it
        // becomes the four-hour default.
        dsLocal.updateInterval = dnsInfo.getRefreshInterval()*1000L;
        if(dsLocal.updateInterval < 2*60*60*1000 || dsLocal.updateInterval > 24*60*60*1000){ //最小2小时，最大24小时
            dsLocal.updateInterval = DEFAULT_UPDATE_INTERVAL;
        }
        dsLocal.keepTime =	dnsInfo.getKeepTime()*1000L;
        // A keep time below one day becomes seven days; there is no upper bound, so 86400 s
        // (86,400,000 ms) is kept as is.
        if(dsLocal.keepTime < 24*60*60*1000){ //最少1天
            dsLocal.keepTime = DEFAULT_KEEP_TIME;
        }
        dsLocal.recvTime = recvTime;
        if (dnsInfo.getIpList() != null && dnsInfo.getIpList().size() > 0){
            for (IpInfo ipInfo : dnsInfo.getIpList()){
                // Entries that are null, use a protocol code other than 0 or 1, or map to an empty
                // protocol string are dropped.
                if(ipInfo != null && isProtoSupport(ipInfo.getProtocol())){
                    IpInfoLocal iplocal = new IpInfoLocal();
                    iplocal.idc = ipInfo.getIdc();
                    iplocal.domain = dnsInfo.getDomain();
                    iplocal.ip = ipInfo.getIp();
                    iplocal.port = ipInfo.getPort();
                    iplocal.protocol = IpInfoLocal.parseProto(ipInfo.getProtocol());
                    if(TextUtils.isEmpty(iplocal.protocol)){
                        continue;
                    }
                    iplocal.timeout = ipInfo.getTimeout()*1000L;
                    // Example: 10 s gives 10000 ms and is kept; 60 s gives 60000 ms, which is over
                    // 30000, so it becomes 30000.
                    if(iplocal.timeout < 5000 || iplocal.timeout > 30000){
                        iplocal.timeout = DEFAULT_TIEMOUT;
                    }
                    iplocal.weight = 0;
                    dsLocal.ipList.add(iplocal);
                }
            }
        }
        return dsLocal;
	}



	public IpInfoLocal getIpInfo(String ip){
		if (ipList == null)
			return null;
		for (IpInfoLocal ipInfo : ipList){
			// ip must be non-null because equals is called on it; the first entry with a matching
			// IP is returned.
			if (ip.equals(ipInfo.ip)){
				return ipInfo;
			}
		}
		return null;
	}

	public boolean isValid(){
		long newDns = System.currentTimeMillis();
		//判断当前时间是否小于新的存储开始时间
		if (ipList != null && ipList.size() > 0 && newDns >= recvTime  && newDns - recvTime < keepTime){
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		StringBuilder sbInfo = new StringBuilder();
		sbInfo.append(domain);
		sbInfo.append("|");
		sbInfo.append(updateInterval);
		sbInfo.append("|");
		sbInfo.append(keepTime);
		sbInfo.append("|");
		sbInfo.append(recvTime);
		sbInfo.append("|");
		if(ipList != null && ipList.size() > 0){
			for (IpInfoLocal ipLocal : ipList){
				sbInfo.append(ipLocal.toString());
				sbInfo.append("|");
			}
		}
		return sbInfo.toString();
	}


    private static boolean isProtoSupport(int i){
        return i == 1 || i == 0;
    }
}
