/*
 * Holds the settings for one ID-card OCR capture as plain mutable fields with matching getters and
 * setters. There is no validation and no default beyond Java's: strings start null, the side
 * starts at 0 and the flags start false.
 */
package com.jalrovik.tzhliving.bean;

public class OcrVerifyBean {

    private String F_Token;
    private String business;//业务标识
    /**
     * Stays 0 until setIdCardSide is called; the accepted values are not checked here.
     */
    private int idCardSide;//身份证面
    private boolean isAuto;//自动抓拍
    private boolean isPortrait;//竖屏拍摄
    private boolean isSelectFromtAlbum;//相册选择
    private String subjectId;

    public String getBusiness() {
        return business;
    }

    public String getF_Token() {
        return F_Token;
    }

    public int getIdCardSide() {
        return idCardSide;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public boolean isSelectFromtAlbum() {
        return isSelectFromtAlbum;
    }

    /**
     * Boolean setters drop the is prefix of their field, matching the isAuto-style getters.
     */
    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setF_Token(String f_Token) {
        F_Token = f_Token;
    }

    public void setIdCardSide(int idCardSide) {
        this.idCardSide = idCardSide;
    }

    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
    }

    public void setSelectFromtAlbum(boolean selectFromtAlbum) {
        isSelectFromtAlbum = selectFromtAlbum;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
