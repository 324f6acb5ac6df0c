package com.oppo.store.usercenter;

/**
 * If no longer consider the 403 return of the service as a problem with the login status,
 * implement this interface
 */
public interface DontCheckHttp403 {
    /**
     * Checked only on the top activity when a "need_to_loggin" event arrives. Returning true skips
     * the automatic re-login.
     */
    boolean ignoreHttp403();
}
