/*
 * Holds the values read back from an ID-card image: number, name, validity dates, address, ethnic
 * group, gender, issuer, a completeness value, the birth date split into year, month and day, and
 * a side value. Protostuff fills the fields by tag number, and the getters and setters only read
 * and write them.
 */
package com.nearme.wallet.domain.rsp;

import io.protostuff.Tag;

import java.io.Serializable;

public class OcrIdImageRspVO implements Serializable {

    /**
     * Tags 1 to 13 are wire field numbers matched against the server's message; field order in the
     * class does not matter, but changing a number breaks the match for that field.
     */
    @Tag(1)
    private String idCardNo;
    @Tag(2)
    private String realName;
    /**
     * Both dates arrive as plain strings in whatever form the server sends; nothing here parses or
     * checks them.
     */
    @Tag(3)
    private String idEffectDate;
    @Tag(4)
    private String idExpireDate;
    @Tag(5)
    private String address;
    @Tag(6)
    private String ethnic;
    @Tag(7)
    private String gender;
    @Tag(8)
    private String issuedBy;
    /**
     * Boxed Integer, like side, so a value the server omits stays null; unboxing it into an int
     * without a null check throws a NullPointerException.
     */
    @Tag(9)
    private Integer completeness;
    /**
     * The birth date comes as three separate strings rather than one date, so callers must join or
     * parse them themselves.
     */
    @Tag(10)
    private String birthYear;
    @Tag(11)
    private String birthMonth;
    @Tag(12)
    private String birthDay;
    @Tag(13)
    private Integer side;


    public OcrIdImageRspVO() {
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getRealName() {
        return realName;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getBirthMonth() {
        return birthMonth;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public Integer getCompleteness() {
        return completeness;
    }


    public String getEthnic() {
        return ethnic;
    }

    public String getGender() {
        return gender;
    }

    public String getIdEffectDate() {
        return idEffectDate;
    }

    public String getIdExpireDate() {
        return idExpireDate;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public Integer getSide() {
        return side;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setBirthMonth(String birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public void setCompleteness(Integer completeness) {
        this.completeness = completeness;
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdEffectDate(String idEffectDate) {
        this.idEffectDate = idEffectDate;
    }

    public void setIdExpireDate(String idExpireDate) {
        this.idExpireDate = idExpireDate;
    }

    public void setIssuedBy(String issuedBy) {
        this.issuedBy = issuedBy;
    }

    public void setSide(Integer side) {
        this.side = side;
    }

    /**
     * Prints every field in full, including the card number, name and address.
     */
    @Override
    public String toString() {
        return "OcrIdImageRspVO{" +
                "idCardNo='" + idCardNo + '\'' +
                ", realName='" + realName + '\'' +
                ", idEffectDate='" + idEffectDate + '\'' +
                ", idExpireDate='" + idExpireDate + '\'' +
                ", address='" + address + '\'' +
                ", ethnic='" + ethnic + '\'' +
                ", gender='" + gender + '\'' +
                ", issuedBy='" + issuedBy + '\'' +
                ", completeness=" + completeness +
                ", birthYear='" + birthYear + '\'' +
                ", birthMonth='" + birthMonth + '\'' +
                ", birthDay='" + birthDay + '\'' +
                ", side=" + side +
                '}';
    }
}
