/*
 * Mutable record of one statistics event with a Long id and 39 String fields. It is filled either
 * through the no-arg constructor and setters or all at once through the 40-argument constructor.
 * Nothing is validated or converted: values such as coordinates and times stay as the text given,
 * and every field may be null.
 */
package com.jalrovik.stat.db;

/**
 * 一条待上报的统计事件（表 EVENT_STATISTIC_BEAN，由 EventStatisticBeanDao 读写）
 */
public class EventStatisticBean {
    /**
     * Boxed Long rather than long, so an event that has not been given an id can carry null.
     */
    private Long id;
    private String typeid;
    /**
     * Kept as text, so comparing two priorities as strings is lexical: "10" sorts before "9".
     */
    private String priority;
    private String event;
    private String eventid;
    private String imei;
    private String model;
    private String carrier;
    private String romver;
    private String osver;
    private String androidver;
    private String net;
    private String ip;
    private String uuid;
    private String oaid;
    private String vaid;
    private String aaid;
    private String apid;
    private String mac;
    private String ssid;
    private String bssid;
    /**
     * Longitude and latitude are Strings with no parsing or range check; "abc" is stored as
     * readily as "12.5".
     */
    private String lng;
    private String lat;
    private String lbs;
    private String region;
    private String chan;
    private String schan;
    private String ctype;
    private String cver;
    private String pkg;
    private String appver;
    private String sysid;
    /**
     * No time format is enforced; the field holds whatever text the caller passed.
     */
    private String clttime;
    private String uid;
    private String ssoid;
    private String brand;
    private String dlchan;
    private String traceId;
    private String gid;
    private String detail;

    /**
     * Leaves all 40 fields null; the setters then fill them one at a time.
     */
    public EventStatisticBean() {
    }

    /**
     * Arguments follow field declaration order. Since every one but id is a String, two passed in
     * swapped order, such as lat before lng, compile and are stored under each other's names.
     */
    public EventStatisticBean(Long id, String typeid, String priority, String event, String eventid, String imei, String model, String carrier, String romver, String osver, String androidver, String net, String ip, String uuid, String oaid, String vaid, String aaid, String apid, String mac, String ssid, String bssid, String lng, String lat, String lbs, String region, String chan, String schan, String ctype, String cver, String pkg, String appver, String sysid, String clttime, String uid, String ssoid, String brand, String dlchan, String traceId, String gid, String detail) {
        this.id = id;
        this.typeid = typeid;
        this.priority = priority;
        this.event = event;
        this.eventid = eventid;
        this.imei = imei;
        this.model = model;
        this.carrier = carrier;
        this.romver = romver;
        this.osver = osver;
        this.androidver = androidver;
        this.net = net;
        this.ip = ip;
        this.uuid = uuid;
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
        this.apid = apid;
        this.mac = mac;
        this.ssid = ssid;
        this.bssid = bssid;
        this.lng = lng;
        this.lat = lat;
        this.lbs = lbs;
        this.region = region;
        this.chan = chan;
        this.schan = schan;
        this.ctype = ctype;
        this.cver = cver;
        this.pkg = pkg;
        this.appver = appver;
        this.sysid = sysid;
        this.clttime = clttime;
        this.uid = uid;
        this.ssoid = ssoid;
        this.brand = brand;
        this.dlchan = dlchan;
        this.traceId = traceId;
        this.gid = gid;
        this.detail = detail;
    }

    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which returns the bean to the state of having no id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getTypeid() {
        return typeid;
    }

    /**
     * Like every setter here, stores the value exactly as given, null and empty included.
     */
    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getRomver() {
        return romver;
    }

    public void setRomver(String romver) {
        this.romver = romver;
    }

    public String getOsver() {
        return osver;
    }

    public void setOsver(String osver) {
        this.osver = osver;
    }

    public String getAndroidver() {
        return androidver;
    }

    public void setAndroidver(String androidver) {
        this.androidver = androidver;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getApid() {
        return apid;
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLbs() {
        return lbs;
    }

    public void setLbs(String lbs) {
        this.lbs = lbs;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getChan() {
        return chan;
    }

    public void setChan(String chan) {
        this.chan = chan;
    }

    public String getSchan() {
        return schan;
    }

    public void setSchan(String schan) {
        this.schan = schan;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getCver() {
        return cver;
    }

    public void setCver(String cver) {
        this.cver = cver;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getSysid() {
        return sysid;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public String getClttime() {
        return clttime;
    }

    public void setClttime(String clttime) {
        this.clttime = clttime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDlchan() {
        return dlchan;
    }

    public void setDlchan(String dlchan) {
        this.dlchan = dlchan;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Lists all 40 fields in declaration order with values unquoted, so null prints as null and a
     * value containing ", " cannot be told apart from the separators.
     */
    @Override
    public String toString() {
        return "EventStatisticBean{"
                + "id=" + id
                + ", typeid=" + typeid
                + ", priority=" + priority
                + ", event=" + event
                + ", eventid=" + eventid
                + ", imei=" + imei
                + ", model=" + model
                + ", carrier=" + carrier
                + ", romver=" + romver
                + ", osver=" + osver
                + ", androidver=" + androidver
                + ", net=" + net
                + ", ip=" + ip
                + ", uuid=" + uuid
                + ", oaid=" + oaid
                + ", vaid=" + vaid
                + ", aaid=" + aaid
                + ", apid=" + apid
                + ", mac=" + mac
                + ", ssid=" + ssid
                + ", bssid=" + bssid
                + ", lng=" + lng
                + ", lat=" + lat
                + ", lbs=" + lbs
                + ", region=" + region
                + ", chan=" + chan
                + ", schan=" + schan
                + ", ctype=" + ctype
                + ", cver=" + cver
                + ", pkg=" + pkg
                + ", appver=" + appver
                + ", sysid=" + sysid
                + ", clttime=" + clttime
                + ", uid=" + uid
                + ", ssoid=" + ssoid
                + ", brand=" + brand
                + ", dlchan=" + dlchan
                + ", traceId=" + traceId
                + ", gid=" + gid
                + ", detail=" + detail
                + "}";
    }
}
