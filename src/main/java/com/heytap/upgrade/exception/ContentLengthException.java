package com.heytap.upgrade.exception;

/**
 * The server sent no usable content length for the file to download.
 */
public class ContentLengthException extends UpgradeException {

    public ContentLengthException(long contentLength) {
        super("bad content length : " + contentLength);
    }
}
