// Stand-in for the HeyTap push SDK (not served by any registry): com.heytap.msp.push.mode.DataMessage, called members only.
package com.heytap.msp.push.mode;

/**
 * A pass-through (data) message of the push service: the app-defined payload, usually JSON, in
 * content. The push message services hand it to the app as it arrives.
 */
public class DataMessage {

    private String content;

    public DataMessage() {
    }

    public DataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "DataMessage{content='" + content + "'}";
    }
}
