/*
 * Lets a caller obtain one phone contact as a JSON object. pick() stores the callback in a static
 * field and starts this activity, and onCreate requests READ_CONTACTS. When the permission is
 * granted, the system phone picker is launched; onActivityResult then converts the chosen row
 * through handleContactPick, returns it both as a string extra and through the callback, and
 * finishes. When it is denied, a dialog is shown whose cancel finishes the activity, and onDestroy
 * drops the static callback so it is not held afterwards.
 */
package com.platform.usercenter.newcommon;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.platform.usercenter.newcommon.permissions.UCPermissionControl;
import com.platform.usercenter.support.permissions.PermissionDeniedDialogCallback;
import com.platform.usercenter.support.permissions.PermissionsManager;
import com.platform.usercenter.support.permissions.PermissionsResultAction;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PickContactActivity extends BaseCommonActivity {
    private static final String TAG = PickContactActivity.class.getSimpleName();
    public static final int REQUEST_CODE_SELECT_CONTRACT = 755;

    public static final String INTENT_CONTACT_KEY = "contact";

    /**
     * The field is static so that it survives from pick() to onActivityResult. A later pick()
     * replaces it, and the onDestroy of any instance clears it.
     */
    private static PickContactCallback mCallBack;


    private void doContactPermissionWork() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.READ_CONTACTS}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                pickContact();
            }

            @Override
            public void onDenied(String permission) {
                UCPermissionControl.showPermissionDeniedDialog(getSelfContext(), new PermissionDeniedDialogCallback() {
                    @Override
                    public void onCancle() {
                        finish();
                    }
                }, permission);
            }
        });
    }

    /**
     * Reads only the first row of the query. Both fields start as empty strings and stay that way
     * when the cursor is null or empty. An exception from a missing column is caught and keeps
     * whatever was already read, so a number can come back with an empty name. The cursor is
     * closed in every case.
     */
    public static JSONObject handleContactPick(Activity activity, Uri data) {
        String tel = "";
        String name = "";
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(data, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                tel = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        JSONObject jobj = new JSONObject();
        try {
            jobj.putOpt("name", name);
            jobj.putOpt("tel", tel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj;
    }

    public static void pick(Context activity, PickContactCallback callback) {
        if (activity == null) {
            return;
        }
        mCallBack = callback;
        Intent i = new Intent(activity, PickContactActivity.class);
        activity.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is skipped when restoring from saved state, so the permission request and the
        // picker launch happen only on first creation.
        if (null == savedInstanceState) {
            doContactPermissionWork();
        }
    }

    private void pickContact() {
        try {
            Uri uri = Uri.parse("content://com.android.contacts/data/phones");
            Intent it = new Intent(Intent.ACTION_PICK, uri);
            startActivityForResult(it, REQUEST_CODE_SELECT_CONTRACT);
        } catch (Exception ex) {
            ex.printStackTrace();
            UCLogUtil.e(TAG, "pickContact###--->" + ex.getLocalizedMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UCLogUtil.e(TAG, "onActivityResult=" + requestCode);
        // Any result code for this request finishes the activity, but only RESULT_OK delivers
        // data, so a cancelled pick leaves the callback uncalled.
        if (REQUEST_CODE_SELECT_CONTRACT == requestCode) {
            if (PickContactActivity.RESULT_OK == resultCode) {
                Intent intent = new Intent();
                JSONObject jsInfo = handleContactPick(this, data.getData());
                intent.putExtra(INTENT_CONTACT_KEY, jsInfo.toString());
                PickContactActivity.this.setResult(RESULT_OK, intent);
                if (mCallBack != null) {
                    mCallBack.onResult(jsInfo);
                }
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The callback is cleared before super so that the static field does not keep a caller's
        // callback after this activity ends.
        mCallBack = null;
        super.onDestroy();
    }

    public interface PickContactCallback {
        public void onResult(JSONObject data);
    }
}
