/*
 * Plain holder of one message's fields, with getters and setters and no logic. Every field is
 * boxed, so any of them may be null.
 */
package com.oppo.store.db.entity.bean;

import java.io.Serializable;

/**
 * One message of the message centre (from the MessageCenterDetails response): type 1 is a text
 * message and 2 one with an image; isRead is 0 until read, isDead 1 once expired; sendTime is in
 * milliseconds.
 */
public class MessageBean implements Serializable {

    /**
     * Fixed at 1, so serialized messages stay readable across builds while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String title;
    private String subTitle;
    private String content;
    private String link;
    private String image;
    /**
     * Unboxing a null Integer throws NullPointerException, so check for null before comparing with
     * 0.
     */
    private Integer isRead;
    private Integer type;
    /**
     * Milliseconds since the epoch, so new Date(sendTime) uses it as is, once null has been ruled
     * out.
     */
    private Long sendTime;
    /**
     * A Long, so compare with 1L or longValue(); isDead.equals(1) boxes the literal to Integer and
     * is always false.
     */
    private Long isDead;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public Long getIsDead() {
        return isDead;
    }

    public void setIsDead(Long isDead) {
        this.isDead = isDead;
    }
}
