/*
 * A mutable holder that pairs an account with a pd value and an autoTraceType string, and also
 * declares five public string constants naming credential outcomes: show dialog, save, nothing,
 * single and multiple.
 */
package com.platform.account.third.api.data;

import androidx.annotation.Keep;

@Keep
public class GugeSmartLockBean {
    public static final String SHOW_DAILOG = "show_dialog";
    public static final String SAVE_CEREDENTTIAL = "save_credential";
    public static final String NOTHING_CEREDENTTIAL = "nothing_credential";
    public static final String SINGLE_CEREDENTTIAL = "single_credential";
    public static final String MULTIPLE_CEREDENTTIAL = "multiple_credential";
    private String account;
    private String pd;
    private String autoTraceType;

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPd() {
        return this.pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public String getAutoTraceType() {
        return this.autoTraceType;
    }

    public void setAutoTraceType(String autoTraceType) {
        this.autoTraceType = autoTraceType;
    }

    /**
     * autoTraceType is left null here and must be set separately.
     */
    public GugeSmartLockBean(String account, String pd) {
        this.account = account;
        this.pd = pd;
    }

    /**
     * All three fields start as null.
     */
    public GugeSmartLockBean() {
    }
}
