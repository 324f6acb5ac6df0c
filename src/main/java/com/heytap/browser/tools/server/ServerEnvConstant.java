/*
 * Numbers the four server environments from 0 to 3 and gives each a display name.
 */
package com.heytap.browser.tools.server;

public interface ServerEnvConstant {
    int ENV_TYPE_0 = 0;
    int ENV_TYPE_1 = 1;
    int ENV_TYPE_2 = 2;
    int ENV_TYPE_3 = 3;

    String ENV_NAME_E = "";
    String ENV_NAME_F = "";
    String ENV_NAME_G = "";
    String ENV_NAME_H = "";
}
