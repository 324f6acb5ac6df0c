/*
 * A plain holder for one trace task. Every getter and setter stores and returns its field
 * unchanged, so filling it from the config or the database is left to the caller. Only two members
 * compute anything. getOpenid reads the same field as getEncryClientId, and isEffort tests the
 * current clock against the time window. toString leaves out console, maxLogSize, queueSize,
 * sample, timesPerDay, keyWords, phyid and encryClientId.
 */
package com.heytap.log.dto;

/**
 * One log trace task from the server config: which logs to collect (business, level, key words), for
 * which time window (beginTime..endTime, ms), whether the upload is forced, and whether it has been
 * uploaded already (isUploaded 1).
 */
public class TraceConfigDto {

    private long traceId;
    private String tracePkg;
    private String business;
    /**
     * isEffort compares it with System.currentTimeMillis, so it is in ms since 1970; 0 sets no
     * lower bound for any real clock.
     */
    private long beginTime;
    /**
     * 0 means the window has no end; any other value is the last ms at which the task still
     * applies.
     */
    private long endTime;
    /**
     * Ints start at 0 until set, so an unset force or isUploaded reads as 0.
     */
    private int force;
    private int isUploaded;
    private int level;
    private int console;
    private int maxLogSize;
    private int queueSize;
    private int sample;
    private int src;
    private int timesPerDay;
    /**
     * Stored as one string; nothing here splits it into separate words.
     */
    private String keyWords;
    private String phyid;
    private String encryClientId;

    public long getTraceId() {
        return traceId;
    }

    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }

    public String getTracePkg() {
        return tracePkg;
    }

    public void setTracePkg(String tracePkg) {
        this.tracePkg = tracePkg;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getConsole() {
        return console;
    }

    public void setConsole(int console) {
        this.console = console;
    }

    public int getMaxLogSize() {
        return maxLogSize;
    }

    public void setMaxLogSize(int maxLogSize) {
        this.maxLogSize = maxLogSize;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public int getSample() {
        return sample;
    }

    public void setSample(int sample) {
        this.sample = sample;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int getTimesPerDay() {
        return timesPerDay;
    }

    public void setTimesPerDay(int timesPerDay) {
        this.timesPerDay = timesPerDay;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getPhyid() {
        return phyid;
    }

    public void setPhyid(String phyid) {
        this.phyid = phyid;
    }

    public String getEncryClientId() {
        return encryClientId;
    }

    public void setEncryClientId(String encryClientId) {
        this.encryClientId = encryClientId;
    }

    /** The open id of the client (the encrypted client id). */
    public String getOpenid() {
        // Setting encryClientId changes both this and getEncryClientId; there is no separate open
        // id field.
        return encryClientId;
    }

    /** Whether the task applies now: inside its time window (an end time of 0 leaves it open). */
    public boolean isEffort() {
        // Both bounds are inclusive. For example, with beginTime 1000 and endTime 0, now 5000
        // gives true; with endTime 4000 the same now gives false.
        long now = System.currentTimeMillis();
        return now >= beginTime && (endTime == 0 || now <= endTime);
    }

    @Override
    public String toString() {
        // Missing Strings print as "null".
        return "TraceConfigDto{traceId=" + traceId + ", tracePkg=" + tracePkg + ", business=" + business
                + ", beginTime=" + beginTime + ", endTime=" + endTime + ", force=" + force
                + ", isUploaded=" + isUploaded + ", level=" + level + ", src=" + src + "}";
    }
}
