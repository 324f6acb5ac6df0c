package com.nearme.common.media;

/**
 * Crop settings of a picked or taken photo: whether to crop, the aspect ratio (1:1 by default) and
 * the output size in pixels.
 */
public class PhotoCrop {
    private boolean crop;
    private int aspectX = 1;
    private int aspectY = 1;
    private int outputX;
    private int outputY;

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public void setOutputX(int outputX) {
        this.outputX = outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public void setOutputY(int outputY) {
        this.outputY = outputY;
    }
}
