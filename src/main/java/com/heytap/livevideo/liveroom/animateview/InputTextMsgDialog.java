/*
 * A bottom input dialog for typing and sending a live-room message. Each edit runs onTextChanged,
 * which holds the trimmed text to 30 characters and turns the send button on or off. The send
 * button or the keyboard's Send action calls sendComment, which checks the network, trims and
 * clips the text, passes it to the OnTextSendListener and closes the dialog. show() starts a 100
 * ms loop that watches the panel's screen position and closes the dialog when the panel drops low,
 * and dismiss() stops that loop. setmOnTextSendListener must be called before any non-empty text
 * is sent.
 */
package com.heytap.livevideo.liveroom.animateview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.livevideo.R;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.oppo.store.ContextGetter;

/**
 * 类描述 :直播间输入框
 *
 */

public class InputTextMsgDialog extends Dialog implements TextWatcher, View.OnClickListener {
    private static final String TAG = InputTextMsgDialog.class.getSimpleName();

    private EditText messageTextView;
    private TextView confirmBtn;
    private LinearLayout dlgView;
    private Handler mHandler = new Handler();
    /**
     * Makes the over-length toast appear once, and only again after the trimmed text falls below
     * 30 characters.
     */
    boolean shouldToast = true;
    private InputMethodManager imm;
    /**
     * Panel's screen Y from the previous poll; 0 means there is no reading yet, and dismiss() sets
     * it back to 0.
     */
    private int dlgScreenLocationY;
    private Context mContext;
    private Runnable runnable;
    private OnTextSendListener mOnTextSendListener;
    /**
     * Two thirds of the screen height; polling closes the dialog only when the panel's top moves
     * below this line.
     */
    private int inputMinHeight;


    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        setContentView(R.layout.lv_dialog_send_msg);
        messageTextView = findViewById(R.id.et_input_message);
        messageTextView.addTextChangedListener(this);
        messageTextView.setFocusable(true);
        messageTextView.requestFocus();
        // CLEAR mode with a color filter blanks out the field's default background drawable.
        messageTextView.getBackground().setColorFilter(context.getResources().getColor(R.color.transparent), PorterDuff.Mode.CLEAR);
        confirmBtn = findViewById(R.id.confirm_send_btn);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        confirmBtn.setOnClickListener(this);

        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key event is routed to the KEYCODE_ENTER case whatever actionId
                // says; otherwise the IME action id picks the case.
                switch (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER ? KeyEvent.KEYCODE_ENTER : actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                        // Done or Enter only hides the keyboard and closes the dialog, without
                        // sending, and only when there is text; with empty text the event is still
                        // consumed and the dialog stays open.
                        if (messageTextView.getText().length() > 0) {
                            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                            dismiss();
                        }
                        return true;
                    case EditorInfo.IME_ACTION_SEND:
                        sendComment();
                        return true;

                    default:
                        return false;
                }
            }
        });
        messageTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("My test", "onKey " + event.getCharacters());
                return false;
            }
        });
        dlgView = findViewById(R.id.ll_inputdlg_view);
        // Tapping the panel container hides the keyboard and closes the dialog without sending.
        dlgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                dismiss();
            }
        });

        // Divides before multiplying, so a 2400 px screen gives 2400 / 3 * 2 = 1600.
        inputMinHeight = DisplayUtil.getScreenHeight(getContext()) / 3 * 2;
    }

    /**
     * Polls the panel's screen position every 100 ms; a downward jump means the keyboard was
     * hidden, so the dialog closes itself.
     */
    private void getPolling() {
        runnable = new Runnable() {
            @Override
            public void run() {
                // Reposting first keeps the loop running on every tick; only removeCallbacks in
                // dismiss() stops it.
                mHandler.postDelayed(this, 100);
                int[] location = new int[2];
                dlgView.getLocationOnScreen(location);

                if (dlgScreenLocationY > 0 && dlgScreenLocationY < location[1] && inputMinHeight < location[1]) {
                    dismiss();
                }
                dlgScreenLocationY = location[1];
            }
        };
        mHandler.postDelayed(runnable, 100);
    }

    /**
     * 网络检测
     */
    private void sendComment() {
        // With no active network, or one that is not available, a toast is shown and the typed
        // text is kept.
        ConnectivityManager cm = (ConnectivityManager) ContextGetter.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || (activeNetwork != null && !activeNetwork.isAvailable())) {
            String noNetWorkTip = ContextGetter.getContext().getString(R.string.network_error_no_send_comment);
            ToastUtil.show(ContextGetter.getContext(), noNetWorkTip);
            return;
        }
        // Trims, then clips to the first 30 characters, so 35 characters send as 30.
        String inputText = messageTextView.getText().toString().trim();
        //去掉前后的空格
        if (inputText != null && inputText.length() > 30) {//限制30个字
            inputText = inputText.substring(0, 30);
        }
        // Whitespace-only input trims to empty, so nothing is sent and the dialog stays open.
        if (!TextUtils.isEmpty(inputText)) {
            mOnTextSendListener.onTextSend(inputText);
            imm.showSoftInput(messageTextView, 2);
            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
            messageTextView.setText("");
            dismiss();
        }
        // Clears the field on every path that passed the network check, including whitespace-only
        // input.
        messageTextView.setText(null);
    }

    @Override
    public void dismiss() {
        // Stopping the loop and resetting Y to 0 keeps the next show() from comparing against a
        // stale position.
        super.dismiss();
        dlgScreenLocationY = 0;
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onClick(View v) {
        sendComment();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The limit uses the trimmed length, but emptiness uses the raw length, so whitespace-only
        // text still turns the send button on.
        String newTextstr = s.toString().trim();
        if (s.length() > 0) {
            if (newTextstr.length() > 30) {
                // Deletes the one character before the cursor, which is usually the one just
                // typed; this edit fires onTextChanged again. Example: 31 trimmed characters
                // become 30.
                int selEndIndex = messageTextView.getSelectionStart();
                messageTextView.getText().delete(selEndIndex - 1, selEndIndex);
                String tipdata = mContext.getResources().getString(R.string.not_send_much_word);
                if (shouldToast) {
                    ToastUtil.show(ContextGetter.getContext(), tipdata);
                    shouldToast = false;
                }
            } else if (newTextstr.length() < 30) {
                shouldToast = true;
            }
            confirmBtn.setTextColor(mContext.getResources().getColor(R.color.msg_color));
            // Empty text detaches the click listener, so the button does nothing until text is
            // typed again.
            confirmBtn.setOnClickListener(this);
        } else {
            confirmBtn.setTextColor(mContext.getResources().getColor(R.color.text_black));
            confirmBtn.setOnClickListener(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    @Override
    public void show() {
        super.show();
        // Polling restarts on each show() and is removed on each dismiss().
        getPolling();
    }
}
