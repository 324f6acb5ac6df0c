/*
 * Holds the statistics of one call as plain public fields that callers fill in directly and then
 * read or log. Every string field starts as "" and each number as 0, so an unfilled field prints
 * as an empty value rather than "null" unless a caller assigns null. toString renders every field
 * in declaration order, with string values in single quotes and numbers bare, for example
 * resultCode=0 and reason=''.
 */
package com.heytap.msp.bean;

public class StatisticsInfo {
    public String traceId = "";
    public int resultCode = 0;
    public String reason = "";
    public long reqCost = 0L;
    public String serviceId = "";
    public String methodName = "";
    public String requestId = "";
    public String baseSdkVersion = "";
    public String bizSdkVersion = "";
    public String choice = "";
    public String extra1 = "";
    public String extra2 = "";
    public String extra3 = "";
    public String extra4 = "";
    public String extra5 = "";

    /**
     * Uses a local StringBuilder, so each call builds a fresh string and keeps no state between
     * calls.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StatisticsInfo{");
        sb.append("traceId='").append(this.traceId).append("'");
        sb.append(", resultCode=").append(this.resultCode);
        sb.append(", reason='").append(this.reason).append("'");
        sb.append(", reqCost=").append(this.reqCost);
        sb.append(", serviceId='").append(this.serviceId).append("'");
        sb.append(", methodName='").append(this.methodName).append("'");
        sb.append(", requestId='").append(this.requestId).append("'");
        sb.append(", baseSdkVersion='").append(this.baseSdkVersion).append("'");
        sb.append(", bizSdkVersion='").append(this.bizSdkVersion).append("'");
        sb.append(", choice='").append(this.choice).append("'");
        sb.append(", extra1='").append(this.extra1).append("'");
        sb.append(", extra2='").append(this.extra2).append("'");
        sb.append(", extra3='").append(this.extra3).append("'");
        sb.append(", extra4='").append(this.extra4).append("'");
        sb.append(", extra5='").append(this.extra5).append("'");
        sb.append("}");
        return sb.toString();
    }
}
