package com.oplus.accountsdk.base.common.net;

/** Host's answer to "may the account SDK use the network now" (e.g. after the privacy consent). */
public interface IAcNetAvailable {

    boolean isNetAvailable();
}
