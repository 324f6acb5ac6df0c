// Stand-in for the ChinaUMS UnifyPay SDK listener (not served by any registry).
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
