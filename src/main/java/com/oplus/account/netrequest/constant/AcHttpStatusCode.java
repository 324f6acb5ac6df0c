package com.oplus.account.netrequest.constant;

/**
 * Status codes the interceptors compare against. 222 is an HTTP status; 301 is read from the
 * body's code field under an HTTP 200.
 */
public class AcHttpStatusCode {

    /**
     * <pre>
     *     服务器正常响应，业务是否成功需再根据返回体判断
     * </pre>
     */
    public static final int HTTP_OK = 200;

    /**
     * <pre>
     *     服务器下发新的公钥，更新后重新请求
     * </pre>
     */
    public static final int HTTP_CODE_222 = 222;

    public static final int HTTP_CODE_233 = 233;

    /**
     * <pre>
     *     重定向
     * </pre>
     */
    public static final int HTTP_CODE_301 = 301;

    /**
     * <pre>
     *     请求错误
     * </pre>
     */
    public static final int HTTP_BAD_REQUEST = 400;

    /**
     * <pre>
     *     服务器错误
     * </pre>
     */
    public static final int HTTP_SERVER_ERROR = 500;
}
