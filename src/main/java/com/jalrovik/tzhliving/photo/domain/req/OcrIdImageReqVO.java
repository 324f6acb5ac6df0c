/*
 * Holds the two fields of an ID-card recognition request, an image type and the card image as a
 * string, for protostuff serialization.
 */
package com.jalrovik.tzhliving.photo.domain.req;

import io.protostuff.Tag;

import java.io.Serializable;

public class OcrIdImageReqVO implements Serializable {
    /**
     * Tag numbers, not field names, identify each value on the wire, so renumbering them breaks
     * agreement with the server.
     */
    @Tag(1)
    private String imageType;

    /**
     身份证图片
     */
    @Tag(2)
    private String idCardImg;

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
