// Stand-in for the UserCenter credits SDK (com.platform.usercenter, not served by any registry): Resource.
package com.platform.usercenter.mcbasic.mvvm;

/**
 * One result of an SDK request: a status, a code, the data on success and a message on failure.
 */
public class Resource<T> {
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_CANCELED = 3;

    public final int status;
    public final int code;
    public final T data;
    public final String message;

    public Resource(int status, int code, T data, String message) {
        this.status = status;
        this.code = code;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(STATUS_SUCCESS, 0, data, null);
    }

    public static <T> Resource<T> error(int code, String message) {
        return new Resource<>(STATUS_ERROR, code, null, message);
    }

    public static boolean isSuccessed(int status) {
        return status == STATUS_SUCCESS;
    }

    public static boolean isError(int status) {
        return status == STATUS_ERROR;
    }

    public static boolean isCanceled(int status) {
        return status == STATUS_CANCELED;
    }

    public static boolean isLoading(int status) {
        return status == STATUS_LOADING;
    }
}
