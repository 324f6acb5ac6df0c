// Stand-in for the UnionPay UPSEInfoResp SDK class (not served by any registry): error constants.
package com.unionpay;

public class UPSEInfoResp {
    public static final String ERROR_NONE = "00";
    public static final String ERROR_TIMEOUT = "01";
}
