/*
 * Carries the outcome of one face liveness check: the delta string, the isLive flag and seven
 * photo strings in fixed fields, each with a getter and setter.
 */
package com.jalrovik.tzhliving.bean;

public class TzhFaceVerifyResultBean {
    /**
     * Every string starts empty, so getters return non-null values unless a setter stores null.
     */
    private String delta = "";
    /**
     * False until setLive is called, so an unset result reads as not live.
     */
    private boolean isLive;
    private String frontPhoto = "";
    private String envPhoto = "";
    /**
     * Five separate slots rather than a list; callers must address each one by its numbered getter
     * and setter.
     */
    private String livePhoto1 = "";
    private String livePhoto2 = "";
    private String livePhoto3 = "";
    private String livePhoto4 = "";
    private String livePhoto5 = "";

    public String getDelta() {
        return delta;
    }

    public String getEnvPhoto() {
        return envPhoto;
    }

    public String getFrontPhoto() {
        return frontPhoto;
    }

    public String getLivePhoto1() {
        return livePhoto1;
    }

    public String getLivePhoto2() {
        return livePhoto2;
    }

    public String getLivePhoto3() {
        return livePhoto3;
    }

    public String getLivePhoto4() {
        return livePhoto4;
    }

    public String getLivePhoto5() {
        return livePhoto5;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setDelta(String delta) {
        this.delta = delta;
    }

    public void setEnvPhoto(String envPhoto) {
        this.envPhoto = envPhoto;
    }

    public void setFrontPhoto(String frontPhoto) {
        this.frontPhoto = frontPhoto;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setLivePhoto1(String livePhoto1) {
        this.livePhoto1 = livePhoto1;
    }

    public void setLivePhoto2(String livePhoto2) {
        this.livePhoto2 = livePhoto2;
    }

    public void setLivePhoto3(String livePhoto3) {
        this.livePhoto3 = livePhoto3;
    }

    public void setLivePhoto4(String livePhoto4) {
        this.livePhoto4 = livePhoto4;
    }

    public void setLivePhoto5(String livePhoto5) {
        this.livePhoto5 = livePhoto5;
    }
}
