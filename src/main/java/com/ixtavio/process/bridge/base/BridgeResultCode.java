/*
 * Defines int result codes: SUCCESS is 0 and the rest fall into three numbered groups, 101000 to
 * 101010, 102000 to 102004 and 103000, each constant named after its own value.
 */
package com.ixtavio.process.bridge.base;

public class BridgeResultCode {
    public static final int SUCCESS = 0;
    /**
     * The 101 group runs without gaps from 101000 to 101010, eleven codes in all.
     */
    public static final int CODE_101000 = 101000;
    public static final int CODE_101001 = 101001;
    public static final int CODE_101002 = 101002;
    public static final int CODE_101003 = 101003;
    public static final int CODE_101004 = 101004;
    public static final int CODE_101005 = 101005;
    public static final int CODE_101006 = 101006;
    public static final int CODE_101007 = 101007;
    public static final int CODE_101008 = 101008;
    public static final int CODE_101009 = 101009;
    public static final int CODE_101010 = 101010;
    public static final int CODE_102000 = 102000;
    public static final int CODE_102001 = 102001;
    public static final int CODE_102002 = 102002;
    public static final int CODE_102003 = 102003;
    public static final int CODE_102004 = 102004;
    public static final int CODE_103000 = 103000;
}
