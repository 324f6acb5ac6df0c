/*
 * Holds the component key and the literal ${applicationId} placeholder text.
 */
package com.heytap.msp.ipc;

public class Constants {
    public static final String COMPONENT_KEY = "COMPONENT";
    public static final String APPLICATION_ID_PLACEHOLDER = "${applicationId}";
}
