package com.nearme.network.exception;

/**
 * Base of the errors the data-access layer throws. It wraps the cause in mThrowable and carries an
 * error code, -1 when none was set.
 */
public class BaseDALException extends Exception {

    protected Throwable mThrowable;
    protected int mErrorCode = -1;

    public BaseDALException() {
        super();
    }

    public BaseDALException(String message) {
        super(message);
    }

    public BaseDALException(Throwable throwable) {
        super(throwable);
        this.mThrowable = throwable;
    }

    public BaseDALException(String message, Throwable throwable) {
        super(message, throwable);
        this.mThrowable = throwable;
    }

    public BaseDALException(int errorCode, String message) {
        super(message);
        this.mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
