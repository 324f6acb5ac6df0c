/*
 * Carries the two fields of an ID-card recognition request, an image type and the card image as a
 * string, for protostuff serialization.
 */
package com.nearme.wallet.domain.req;

import io.protostuff.Tag;

import java.io.Serializable;

public class OcrIdImageReqVO implements Serializable {

    /**
     * Tag numbers are the field numbers on the wire and must match the server's message; a
     * renumbered tag no longer lines up with the server's field.
     */
    @Tag(1)
    private String imageType;
    @Tag(2)
    private String idCardImg;

    public OcrIdImageReqVO() {
    }

    public String getIdCardImg() {
        return idCardImg;
    }

    public String getImageType() {
        return imageType;
    }

    public void setIdCardImg(String idCardImg) {
        this.idCardImg = idCardImg;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    @Override
    public String toString() {
        return "OcrIdImageReqVO{" +
                "imageType='" + imageType + '\'' +
                ", idCardImg='" + idCardImg + '\'' +
                '}';
    }
}
