/*
 * Generic response wrapper holding a payload, a boxed success flag that may be null, and an
 * optional Error with non-null code and message strings; @Keep stops code shrinking from removing
 * the class.
 */
package com.oplus.webcontainer.net.response;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public class SuccessResponse<T> {
    @Nullable
    public Boolean success;
    public T data;

    @Nullable
    public Error error;

    /**
     * Error is an inner, non-static class, so creating one needs an enclosing SuccessResponse
     * instance.
     */
    public class Error {

        @NonNull
        private String code;
        @NonNull
        private String message;

        public Error(@NonNull String code,
                     @NonNull String message) {
            this.code = code;
            this.message = message;
        }

        @NonNull
        public String getCode() {
            return code;
        }

        @NonNull
        public String getMessage() {
            return message;
        }
    }

    public SuccessResponse(@Nullable Boolean success,
                           @Nullable Error error,
                           T data) {
        this.success = success;
        this.error = error;
        this.data = data;
    }
}
