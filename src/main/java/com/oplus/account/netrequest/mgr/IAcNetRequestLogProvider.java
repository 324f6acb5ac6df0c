package com.oplus.account.netrequest.mgr;

/**
 * Where the network module's log lines go; set through AcNetRequestMgr.
 */
public interface IAcNetRequestLogProvider {
    void info(String tag, String msg);

    void error(String tag, String msg);
}
