/*
 * Holds one mode constant and a shared, mutable static mode value.
 */
package com.oppo.widget.refresh;

public class RefresMode {
    public static final int DEFAULT_MODE = 0x01;

    public static int currentMode;
}
