package com.heytap.quickgame.sdk.hall.exception;

/**
 * Thrown when a game hall route can't be opened; the reason is one of {@link ErrorEnum}.
 */
public class HallRouterException extends Exception {

    public enum ErrorEnum {
        NULL_ERROR("url is empty"),
        SCHEME_ERROR("scheme is not oaps"),
        HOST_ERROR("host is not qg");

        private final String message;

        ErrorEnum(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final ErrorEnum error;

    public HallRouterException(ErrorEnum error) {
        super(error.getMessage());
        this.error = error;
    }

    public ErrorEnum getError() {
        return error;
    }
}
