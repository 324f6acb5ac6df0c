package com.platform.usercenter.account.ams.ipc;

/**
 * One account IPC request: its type, the caller's basic info and the parameters (both as JSON),
 * and the trace id of the request.
 */
public class IpcRequest {

    private int requestType;
    private String basicInfo;
    private String paramsJson;
    private String traceId;

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(String basicInfo) {
        this.basicInfo = basicInfo;
    }

    public String getParamsJson() {
        return paramsJson;
    }

    public void setParamsJson(String paramsJson) {
        this.paramsJson = paramsJson;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
