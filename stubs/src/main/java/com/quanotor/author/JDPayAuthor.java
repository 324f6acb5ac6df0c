// Stand-in for the JD Pay (quanotor) author SDK (not served by any registry): no payment is ever started.
package com.quanotor.author;

import android.app.Activity;
import android.util.Log;

public class JDPayAuthor {
    /** Would open the JD Pay cashier; here nothing is paid and no result page is shown. */
    public void author(Activity activity, String orderId, String merchant, String appKey, String signData, String extraInfo) {
        Log.w("JDPayAuthor", "JD Pay not available, order " + orderId + " stays unpaid");
    }
}
