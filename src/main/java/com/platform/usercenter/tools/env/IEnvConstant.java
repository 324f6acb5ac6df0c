package com.platform.usercenter.tools.env;

/** Environment the host app runs the account modules in. */
public interface IEnvConstant {

    /** 0 release; other values name test environments (3 plain-http test, 4 pre-release, ...). */
    int ENV();

    /** True to turn on debug behaviour (logs, test switches). */
    boolean DEBUG();
}
