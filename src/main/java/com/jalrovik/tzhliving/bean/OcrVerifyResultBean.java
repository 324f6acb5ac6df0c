/*
 * Carries the images and card side returned by one OCR verification as plain fields with getters
 * and setters.
 */
package com.jalrovik.tzhliving.bean;

public class OcrVerifyResultBean {

    /**
     * Strings stay null until set, so readers must check them before use; cardSide starts at 0.
     */
    private String frontCardImg;
    private String backCardImg;
    private String cardPhoto;
    private String headPhoto;
    /**
     * Nothing here ties cardSide to which image fields are filled.
     */
    private int cardSide;
    public String getBackCardImg() {
        return backCardImg;
    }

    public String getCardPhoto() {
        return cardPhoto;
    }

    public int getCardSide() {
        return cardSide;
    }

    public String getFrontCardImg() {
        return frontCardImg;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setBackCardImg(String backCardImg) {
        this.backCardImg = backCardImg;
    }

    public void setCardPhoto(String cardPhoto) {
        this.cardPhoto = cardPhoto;
    }

    public void setCardSide(int cardSide) {
        this.cardSide = cardSide;
    }

    public void setFrontCardImg(String frontCardImg) {
        this.frontCardImg = frontCardImg;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }
}
