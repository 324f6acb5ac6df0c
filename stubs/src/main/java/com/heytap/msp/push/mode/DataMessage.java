// Stand-in for the HeyTap push SDK (not served by any registry): com.heytap.msp.push.mode.DataMessage, called members only.
package com.heytap.msp.push.mode;

/**
 * A message of the push service as its message services hand it to the app: its type (n(): 4098 a message
 * for the app to show, 4103 a pass-through of app-defined data), its title (w()), its content (e(), the same
 * as getContent(); for a pass-through usually JSON) and the link it opens (r()).
 */
public class DataMessage {

    private int messageType;
    private String title;
    private String content;
    private String link;

    public DataMessage() {
    }

    public DataMessage(String content) {
        this.content = content;
    }

    public DataMessage(int messageType, String title, String content, String link) {
        this.messageType = messageType;
        this.title = title;
        this.content = content;
        this.link = link;
    }

    /** The message type. */
    public int n() {
        return messageType;
    }

    /** The title. */
    public String w() {
        return title;
    }

    /** The content. */
    public String e() {
        return content;
    }

    /** The link that the message opens. */
    public String r() {
        return link;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "DataMessage{messageType=" + messageType + ", title='" + title + "', content='" + content
                + "', link='" + link + "'}";
    }
}
