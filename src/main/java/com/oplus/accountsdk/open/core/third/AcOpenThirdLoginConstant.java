/*
 * Holds the string type tags "GG" and "OP_AUTH" for third-party login.
 */
package com.oplus.accountsdk.open.core.third;

public class AcOpenThirdLoginConstant {
    public static final String ggType = "GG";
    public static final String opAuthType = "OP_AUTH";
}
