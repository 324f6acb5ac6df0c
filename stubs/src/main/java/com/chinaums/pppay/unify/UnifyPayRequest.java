// Stand-in for the ChinaUMS UnifyPay SDK request (not served by any registry).
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
