/*
 * Mutable holder for the six strings that describe one shared-token popup: the sharer's avatar and
 * name, a product image, message text, button label and deep link. Values are stored exactly as
 * given, so any of them may be null or empty, and readers check that themselves.
 */
package com.oppo.store.sharedtoken.entity;

public class SharedInfo {

    private String avatarDefault;
    private String userName;
    private String image;
    private String text;
    private String buttonText;
    private String link;

    /**
     * Arguments come in the order the network mapper passes them; nothing is checked or defaulted
     * here.
     */
    public SharedInfo(String avatarDefault, String userName, String image, String text, String buttonText, String link) {
        this.avatarDefault = avatarDefault;
        this.userName = userName;
        this.image = image;
        this.text = text;
        this.buttonText = buttonText;
        this.link = link;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getText() {
        return text;
    }

    public String getAvatarDefault() {
        return avatarDefault;
    }

    public String getUserName() {
        return userName;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAvatarDefault(String avatarDefault) {
        this.avatarDefault = avatarDefault;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
