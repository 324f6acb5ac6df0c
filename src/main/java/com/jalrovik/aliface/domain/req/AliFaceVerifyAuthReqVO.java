/*
 * Plain holder of the face-verification fields a request carries: the scene, the person's name and
 * ID number with its type, the SDK device meta info, the product code, the verification model, the
 * caller's IP and the user id. It sits inside VerifyAuthReqVO, which Gson writes to the request
 * body, so each field name here becomes a JSON key.
 */
package com.jalrovik.aliface.domain.req;

import androidx.annotation.Keep;

@Keep
public class AliFaceVerifyAuthReqVO {

    /**
     * 业务场景唯一标识
     */
    private Long sceneId;

    /**
     * 实名信息，姓名
     */
    private String certName;

    /**
     * 实名信息，身份证号
     */
    private String certNo;

    /**
     * 设备元信息
     */
    private String metaInfo;

    /**
     * 认证方案码
     */
    private String productCode;

    /**
     * 认证模式
     */
    private String model;

    /**
     * 发起认证请求的设备IP
     */
    private String ip;

    /**
     * 用户标识
     */
    private String userId;

    /**
     * 实名认证的证件类型
     */
    private String certType;

    /**
     * No-argument constructor that Gson can use to create an instance before setting fields.
     */
    public AliFaceVerifyAuthReqVO() {
    }

    /**
     * Arguments follow field order, and eight of them are Strings. A swapped pair therefore still
     * compiles and silently sends values under the wrong keys.
     */
    public AliFaceVerifyAuthReqVO(Long sceneId, String certName, String certNo, String metaInfo, String productCode, String model, String ip, String userId, String certType) {
        this.sceneId = sceneId;
        this.certName = certName;
        this.certNo = certNo;
        this.metaInfo = metaInfo;
        this.productCode = productCode;
        this.model = model;
        this.ip = ip;
        this.userId = userId;
        this.certType = certType;
    }

    public String getCertName() {
        return certName;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getCertType() {
        return certType;
    }

    public String getIp() {
        return ip;
    }

    public String getMetaInfo() {
        return metaInfo;
    }

    public String getModel() {
        return model;
    }

    public String getProductCode() {
        return productCode;
    }

    public Long getSceneId() {
        return sceneId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMetaInfo(String metaInfo) {
        this.metaInfo = metaInfo;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * sceneId is a boxed Long, so it can stay null, and Gson by default leaves null fields out of
     * the JSON.
     */
    public void setSceneId(Long sceneId) {
        this.sceneId = sceneId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "AliFaceVerifyAuthReqVO{" +
                "sceneId=" + sceneId +
                ", certName='" + certName + '\'' +
                ", certNo='" + certNo + '\'' +
                ", metaInfo='" + metaInfo + '\'' +
                ", productCode='" + productCode + '\'' +
                ", model='" + model + '\'' +
                ", ip='" + ip + '\'' +
                ", userId='" + userId + '\'' +
                ", certType='" + certType + '\'' +
                '}';
    }
}
