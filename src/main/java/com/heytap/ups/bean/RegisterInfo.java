/*
 * Plain holder for a token, alias and registration id.
 */
package com.heytap.ups.bean;

public class RegisterInfo {
    private String token;
    private String alias;
    private String regId;
}
