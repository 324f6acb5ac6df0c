/*
 * Plain data object for one server address, holding the IP string, protocol, port, timeout and
 * idc, tagged for protostuff serialization, with value equality and a shallow clone.
 */
package com.nearme.cdo;

import android.text.TextUtils;

import io.protostuff.Tag;

/**
 * IP 信息
 *
 */
public class IpInfo implements Cloneable {

    // IP字串
    @Tag(1)
    private String ip;

    // 协议
    @Tag(2)
    private int protocol;

    // 端口
    @Tag(3)
    private int port;

    // 超时时间
    @Tag(4)
    private int timeout;

    // 服务器所挂机房
    @Tag(5)
    private String idc;

    /**
     * Two entries are equal when IP, port and protocol match; timeout and idc are ignored, so
     * entries that differ only in those fields count as duplicates.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        IpInfo newObj = (IpInfo) obj;
        return TextUtils.equals(this.getIp(), newObj.getIp()) &&
                this.getPort() == newObj.getPort() &&
                this.getProtocol() == newObj.getProtocol() ;
    }

    public String getIdc() {
        return idc;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Hashes only the IP, which stays consistent with equals because equal entries share an IP;
     * entries with the same IP but different ports share a hash and are told apart by equals.
     */
    @Override
    public int hashCode() {
        String ip = this.getIp();
        return ip == null ? 0 : ip.hashCode();
    }

    public void setIdc(String idc) {
        this.idc = idc;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "IpInfo{" +
                "ip=" + ip +
                ", protocol=" + protocol +
                ", port=" + port +
                ", timeout=" + timeout +
                ", idc=" + idc +
                '}';
    }

    /**
     * Makes a shallow copy through Object.clone; because every field is a String or an int, the
     * copy shares no mutable state. Returns null if cloning throws.
     */
    @Override
    public IpInfo clone() {
        try {
            return (IpInfo) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
