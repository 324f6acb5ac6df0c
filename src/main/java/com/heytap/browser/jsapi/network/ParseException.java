/*
 * Parse failure that carries either the raw response text or an error code with a message.
 */
package com.heytap.browser.jsapi.network;

import java.io.Serializable;

public class ParseException extends Exception implements Serializable {
    private static final long serialVersionUID = 2997368800967805512L;

    public String response;
    public final int code;


    /**
     * Leaves the message null and sets code to -1.
     */
    public ParseException(String response) {
        this.code = -1;
        this.response = response;
    }

    /**
     * response stays null on this path.
     */
    public ParseException(int code, String message) {
        super(message);
        this.code = code;
    }
}
