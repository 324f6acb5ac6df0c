// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, vendor jar; not served; plain: no push service here, registration never completes): MiPushMessage.
package com.xiaomi.mipush.sdk;

/** A pushed message. */
public class MiPushMessage {
    private String messageId;
    private String title;
    private String content;

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
