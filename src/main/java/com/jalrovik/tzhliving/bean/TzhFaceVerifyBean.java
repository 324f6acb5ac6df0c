/*
 * Extends FaceVerifyBean with the number of random actions for action liveness; the count starts
 * at 4 and is not range-checked here.
 */
package com.jalrovik.tzhliving.bean;

import com.jalrovik.baseliving.bean.FaceVerifyBean;

public class TzhFaceVerifyBean extends FaceVerifyBean {
    private int detectionTypeNum;    //动作活体，动作随机个数，默认4个

    public TzhFaceVerifyBean() {
        detectionTypeNum = 4;
    }

    public int getDetectionTypeNum() {
        return detectionTypeNum;
    }

    public void setDetectionTypeNum(int detectionTypeNum) {
        this.detectionTypeNum = detectionTypeNum;
    }
}
