package com.oppo.store.db.entity.bean;

import java.io.Serializable;

/**
 * The result header of a cached response (the protobuf Meta as stored in the local database):
 * the server code, and the error message and type when the call failed.
 */
public class MetaBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer code;
    private String errorMessage;
    private String errorType;

    public MetaBean() {
    }

    public MetaBean(Integer code, String errorMessage, String errorType) {
        this.code = code;
        this.errorMessage = errorMessage;
        this.errorType = errorType;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }
}
