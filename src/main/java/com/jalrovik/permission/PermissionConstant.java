/*
 * Intent keys and the request code shared by PermissionActivity and PermissionUtils for passing
 * requested and denied permission names.
 */
package com.jalrovik.permission;

public class PermissionConstant {
    public static final String ACTION_PERMISSION_REQUEST = "action_permission_request";
    public static final String KEY_PERMISSION_REQUEST_ARR = "key_permission_request_arr";
    public static final String KEY_PERMISSION_RESULT = "key_permission_result";
    public static final String KEY_DENIED_PERMISSIONS = "key_denied_permissions";

    public static final int REQUEST_CODE = 999;
}
