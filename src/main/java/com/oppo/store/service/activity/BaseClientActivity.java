/*
 * Base activity that keeps one managed dialog id in currentDialog and ties it to the lifecycle and
 * to the dialog button callbacks. showMyDialog and onCreateDialog record the id through
 * setCurrentDialog, which first removes any earlier one. The button, view and neutral callbacks
 * remove a dialog again, onResume shows a recorded id again, and finish and onDestroy remove it.
 * It also colours the navigation bar on creation and sends back and home-up presses to finish. It
 * offers an SMS receiver that pulls a code out of incoming messages into the onReceiveSms hook,
 * and can optionally register a home-key helper.
 */
package com.oppo.store.service.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.oppo.store.service.R;
import com.oppo.store.service.dialog.DialogActionListener;
import com.oppo.store.service.dialog.DialogCreator;
import com.oppo.store.service.helper.HomeKeyDispacherHelper;
import com.oppo.store.service.utils.Constants;
import com.platform.usercenter.tools.os.Version;
import com.oppo.store.util.DeviceInfoUtil;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.SMSCodeProvider;

public class BaseClientActivity extends AppCompatActivity implements DialogActionListener, HomeKeyDispacherHelper.HomeKeyDispatcherListener {
    public static final String TAG = BaseClientActivity.class.getSimpleName();
    public static final String INTENT_ACTIVITY_RECEIVE_SMS = "android.provider.Telephony.SMS_RECEIVED";
    public static final int DIALOG_WAIT = 1;
    protected Dialog mCurDialog;
    /**
     * Id of the managed dialog to restore and remove; 0 means none, which is why showCurrentDialog
     * only acts on values above 0.
     */
    protected int currentDialog = 0;
    private HomeKeyDispacherHelper mHomeKeyDispacherHelper;
    public Context mContext;

    /**
     * Receiver for subclasses to register to get verification codes. For the matching action it
     * parses each PDU from the "pdus" extra, and for every message that parses it passes the code
     * extracted by SMSCodeProvider to onReceiveSms.
     */
    public class SmsBroadCastReceiver extends BroadcastReceiver {
        /**
         * Code length set through setCodelenght; 0 or below means fall back to the activity's
         * getSmsCodeLenght.
         */
        private int codelenght = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (INTENT_ACTIVITY_RECEIVE_SMS.equalsIgnoreCase(intent.getAction())) {
                Object[] myOBJpdus = (Object[]) intent.getExtras().get("pdus");
                SmsMessage[] messages = new SmsMessage[myOBJpdus.length];
                for (int i = 0; i < myOBJpdus.length; i++) {
                    messages[0] = SmsMessage.createFromPdu((byte[]) myOBJpdus[i]);
                    if (messages[0] != null) {
                        // Example: with codelenght left at 0 and getSmsCodeLenght not overridden,
                        // extraction uses length 4; after setCodelenght(6) it uses 6.
                        if (codelenght > 0) {
                            onReceiveSms(SMSCodeProvider.extractSmsCode(messages[0], codelenght));
                        } else {
                            onReceiveSms(SMSCodeProvider.extractSmsCode(messages[0], getSmsCodeLenght()));
                        }
                    }
                }
            }
        }

        public void setCodelenght(int codelenght) {
            this.codelenght = codelenght;
        }
    }

    /**
     * Dismisses mCurDialog only while it is showing; exceptions from dismissing are swallowed so
     * onPause still continues.
     */
    private void removeCurDialog() {
        if (mCurDialog != null && mCurDialog.isShowing()) {
            try {
                mCurDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void dialogCancelListener(int dialogResId) {
    }

    /**
     * This overload removes the dialog identified by rawRequestCode rather than whichDialog; the
     * positive overload with the same parameters does the same.
     */
    public void dialogNegativeButtonListener(int whichDialog, int requestCode, int rawRequestCode, boolean isNeedLogic) {
        removeMyDialog(rawRequestCode);
    }

    @Override
    public void dialogNeutralButtonListener(int whichDialog) {
        removeMyDialog(whichDialog);
    }

    public void dialogPositiveButtonListener(int whichDialog, int requestCode, int rawRequestCode, boolean isNeedLogic) {
        removeMyDialog(rawRequestCode);
    }

    @Override
    public void dialogViewListener(View view, int whichDialog) {
        removeMyDialog(whichDialog);
    }

    @Override
    public void finish() {
        // Removes the managed dialog before the activity finishes, so that dialog is not left
        // recorded or attached.
        removeMyCurrentdialog();
        super.finish();
    }

    public int getCurrentDialog() {
        return currentDialog;
    }

    /**
     * Default SMS code length used by SmsBroadCastReceiver when no length was set on it;
     * subclasses override it for other lengths.
     */
    protected int getSmsCodeLenght() {
        return 4;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colours the navigation bar only on Lollipop or later and only when the device OS version
        // code is at least 6.
        if (Version.hasL() && DeviceInfoUtil.getOsVersionCode() >= 6) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
        }
        mContext = this;
        // Clears the shared finished flag in Constants each time an activity of this family is
        // created.
        Constants.isFinished = false;
        currentDialog = 0;
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Records the id, removing any previously recorded dialog first; only DIALOG_WAIT is built
        // here, and other ids go to the framework default.
        setCurrentDialog(id);
        switch (id) {
            case DIALOG_WAIT:
                return DialogCreator.createProgessingDialog(mContext, DIALOG_WAIT);
        }
        return super.onCreateDialog(id);
    }

    @Override
    public void onDestroy() {
        // Clears the reference and removes the recorded dialog so it does not outlive the
        // activity.
        mCurDialog = null;
        removeMyDialog(currentDialog);
        currentDialog = 0;
        super.onDestroy();
    }

    @Override
    public void onHomeKeyPress() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        removeCurDialog();
        super.onPause();
    }

    protected void onReceiveSms(String code) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the dialog recorded before the pause again; an exception while showing is
        // swallowed, which also skips resetting Constants.isFinished.
        try {
            showCurrentDialog();
            Constants.isFinished = false;
        } catch (Exception e) {
        }
    }

    protected void registerHomeKeyPress() {
        // Home-key presses then reach onHomeKeyPress, which is empty here; pair this with
        // unRegisterHomeKeyPress, which does nothing if this was never called.
        mHomeKeyDispacherHelper = new HomeKeyDispacherHelper(this);
        mHomeKeyDispacherHelper.registerHomeKeyPress(this);
    }

    public void removeMyCurrentdialog() {

        removeMyDialog(currentDialog);

    }

    /**
     * currentDialog is reset to 0 before removeDialog so the id is forgotten even if removal
     * throws; errors are only logged.
     */
    public void removeMyDialog(int id) {
        try {
            currentDialog = 0;
            removeDialog(id);
        } catch (Exception e) {
            LogUtil.logErrorAlways(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void dialogNegativeButtonListener(int whichDialog) {
        removeMyDialog(whichDialog);
    }

    @Override
    public void dialogNeutralButtonListener(int whichDialog, View view) {
        removeMyDialog(whichDialog);
    }

    @Override
    public void dialogPositiveButtonListener(int whichDialog) {
        removeMyDialog(whichDialog);
    }

    /**
     * 取消的时候直接移除
     */
    @Override
    public void dialogNegativeButtonListener(int whichDialog, View view) {
        removeMyDialog(whichDialog);
    }

    @Override
    public void dialogPositiveButtonListener(int whichDialog, View view) {
        removeMyDialog(whichDialog);
    }

    public void setCurrentDialog(int currentDialog) {
        // Removing first keeps at most one managed dialog recorded at a time.
        removeMyCurrentdialog();
        this.currentDialog = currentDialog;
    }

    protected void showCurrentDialog() {
        if (currentDialog > 0) {
            if (!isFinishing()) {
                showDialog(currentDialog);
            }
        }
    }

    public void showMyDialog(int whichDialog) {
        // Does nothing once the activity is finishing; otherwise it records the id and shows it
        // through the framework's managed-dialog call, which reaches onCreateDialog on first show.
        if (!isFinishing()) {
            setCurrentDialog(whichDialog);
            showDialog(whichDialog);
        }
    }

    protected void unRegisterHomeKeyPress() {
        if (mHomeKeyDispacherHelper != null) {
            mHomeKeyDispacherHelper.unRegisterHomeKeyPress(this);
        }
    }
}
