// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, vendor jar; not served; plain: no push service here, registration never completes): MiPushCommandMessage.
package com.xiaomi.mipush.sdk;

import java.util.List;

/** Result of a push command (register, unregister ...). */
public class MiPushCommandMessage {
    private String command;
    private List<String> commandArguments;
    private long resultCode;
    private String reason;

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }
}
