/*
 * Holds the status of one server reply: the numeric ret code with its message, version, session
 * and request-pacing hints. Its predicates classify ret against the code constants declared here.
 */
package com.heytap.struct.webservice.opb;

import java.util.List;

public class ResultInfo {
    /**
     * Starts at -1 (ERROR_UNKNOWN), so an instance whose ret is never set reports as unsuccessful
     * and not retryable.
     */
    public int ret = -1;

    public int version;

    public String msg;

    public Object object;

    public Object data;
    
    public Object reuqestParam;

    public String feedSession;
    
    public List<EchoCookie> echoCookie;

    public static final int ERROR_REQUEST_PARAMS = -1004;
    public static final int ERROR_SESSION_INVALID = -1003;
    public static final int ERROR_PARSE_RESULT_EXCEPTION = -10;
    public static final int ERROR_UNKNOWN = -1;
    public static final int NO_DATA = 1003;
    public static final int UNAVAILABLE_VIDEO = 1004;
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;

    public static final int ERROR_BUILD_REQUEST = 10002;

    public static final int NETWORK_CONNECT_FAIL = 10001;

	public static final int HTTP_FORBIDDEN = 403;
	
	public static final int HTTP_NOT_FOUND = 404;

	public static final int HTTP_INTERNAL_SERVER_ERROR = 500;

	public static final int HTTP_NOT_IMPLEMENTED = 501;

	public static final int HTTP_BAD_GATEWAY = 502;

	public static final int HTTP_SERVICE_UNAVAILABLE = 503;

	public static final int HTTP_GATEWAY_TIMEOUT = 504;
	
	public static final int HTTP_VERSION_NOT_SUPPORTED = 505;
	
	
    public static final int INTERNAL_ERROR = 1500;
    /**
     * 请求出错
     */
    public static final int SERVER_ERROR = 1502;
    /**
     * 当后台会话expired，会返回1403
     */
    public static final int INVALID_SESSION = 1403;
    /**
     * 错误的请求
     */
    public static final int BAD_REQUEST = 1400;
    
    public static final int NO_AUTHORIZED = 1401;

    public static final int ILLEGAL_REQUEST = 1402;
    
    public static final int INVALID_CHANNEL = 1404;

    public static final int INVALID_PARAM = 1405;

    public static final int THIRD_PARTY_TIMEOUT = 1504;
    
    
	//最小请求间隔，单位ms
	public int reqGapMillis = -1;
	//结束刷新原因 
	public String terminatedReason="";
	/**
	 * Set by the envelope converter only when the reply carries a non-null id; otherwise it stays
	 * null.
	 */
	public String requestId;
	//时间戳
	public long timestamp;
    

    public boolean isNoData() {
        return ret == NO_DATA;
    }


    public boolean isRetryable() {
        return isRetryable(ret);
    }

    public boolean isSessionExpired() {
        return INVALID_SESSION == ret;
    }


    public boolean isSuccessful() {
        return ret == SUCCESS;
    }

    /**
     * Prints only ret, version, msg and data. The session, cookie and timing fields are left out.
     */
    @Override
    public String toString() {
        return "ret:" + ret + ",version:" + version + ",msg:" + msg + ",data:" + data;
    }
    
	
    /**
     * Works as a deny list. The listed local errors, HTTP 403/404/5xx codes and network or
     * request-building failures return false, and every other value returns true. That includes
     * SUCCESS (0), NO_DATA (1003) and INVALID_SESSION (1403). For example, 503 gives false while
     * 1502 (SERVER_ERROR) gives true.
     */
    public static boolean isRetryable(int ret){
    	switch (ret) {
			// -1004 and -1003 have the same values as ERROR_REQUEST_PARAMS and
			// ERROR_SESSION_INVALID.
			case -1004:
			case -1003:
			case ERROR_PARSE_RESULT_EXCEPTION:
			case ERROR_UNKNOWN:
			case INVALID_CHANNEL:
			case HTTP_FORBIDDEN:
			case HTTP_NOT_FOUND:
			case HTTP_INTERNAL_SERVER_ERROR:
			case HTTP_NOT_IMPLEMENTED:
			case HTTP_BAD_GATEWAY:
			case HTTP_SERVICE_UNAVAILABLE:
			case HTTP_GATEWAY_TIMEOUT:
			case HTTP_VERSION_NOT_SUPPORTED:
			case NETWORK_CONNECT_FAIL:
			case ERROR_BUILD_REQUEST:
				return false;
			default:
				return true;
    	}
    }
}
