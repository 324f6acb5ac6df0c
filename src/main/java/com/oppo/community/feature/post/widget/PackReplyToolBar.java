/*
 * A reply/comment input bar that inflates its own layout, binds an editor, a face button, a "more"
 * button and a submit button, and routes clicks through onClick by view id. The submit button's
 * enabled look follows the editor's empty state, and stays enabled whenever the upload-image
 * layout holds an image. A commit reaches OnCommitClickListener only while mCanPost is true;
 * suspendPost clears it, and a delayed handler message sets it back. The toggle methods switch
 * between comment, feedback and reply modes, and reset methods clear text, images and keyboard.
 */
package com.oppo.community.feature.post.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.base.Views;
import com.oppo.community.feature.post.utils.CommonMethods;
import com.oppo.community.feature.post.utils.DisplayUtil;
import com.oppo.community.core.service.widget.PostEditText;
import com.oppo.community.core.service.widget.ShowUploadImageLayout;
import com.oppo.community.core.service.widget.StateImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@Keep
public class PackReplyToolBar extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "PackReplyToolBar";
    /**
     * Message id that suspendPost queues and the handler answers by re-enabling posting.
     */
    private static final int MSG_CAN_POST = 1;

    /**
     * 隐藏键盘延时时间 (ms)
     */
    private static final int KEYBOARD_HIDE_DELAY_TIME = 80;

    public PostEditText mPostText;
    private StateImageView mBtnFaceAct;
    private StateImageView mBtnMoreAct;
    public RelativeLayout mLayoutMainBar;
    /**
     * Gate read by onCommitClick; starts true, and is false only between suspendPost and delivery
     * of MSG_CAN_POST.
     */
    private boolean mCanPost = true;
    /**
     * Holds picked images; while it has content, the submit button stays enabled even with an
     * empty editor.
     */
    private ShowUploadImageLayout mUploadImageLayout;

    private PostEditTextEmptyListener postEmptyListener;
    private OnAreaClickListener mOnAreaClickListener;
    private OnCommitClickListener mOnCommitClickListener;
    private OnFaceShowListener onFaceShowListener;
    private Context mContext;

    private View mProgressBar;
    private RelativeLayout mLayoutSubmit;
    public TextView mBtnSubmit;
    /**
     * True only after toggleReplyInput; the comment and feedback toggles clear it.
     */
    private boolean isReplyInput;
    /**
     * 键盘真实的高度
     */
    private int keyBoradHeight = 0;

    /**
     * Arms the private-chat check so it runs once, on the first empty-state change; setFirstInput
     * re-arms it.
     */
    private boolean mIsFirstInput = true;
    private PrivateChatCheckListener mPrivateChatCheckListener;
    /**
     * Created without a Looper argument, so it delivers on the looper of the thread that builds
     * this view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CAN_POST:
                    mCanPost = true;
                    break;
            }
        }
    };

    /**
     * Every constructor delegates to init.
     */
    public PackReplyToolBar(Context context) {
        super(context);
        init(context);
    }

    public PackReplyToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PackReplyToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void changeToFaceView() {
        if (isFacePageViewVisible()) {
            hideFaceView();
            setKeyboardVisiable(true);
        } else {
            setKeyboardVisiable(false);
            showFaceView();
            if (mOnAreaClickListener != null) {
                mOnAreaClickListener.onAreaClick(OnAreaClickListener.TYPE_FACE);
            }
        }
    }

    private void getIndexToTag(String oldStr, String tag, int begin, List<Integer> list) {
        int index = oldStr.indexOf(tag, begin);
        if (index != -1) {
            list.add(index);
            getIndexToTag(oldStr, tag, index + 1, list);
        }
    }

    /**
     * mContext is assigned before anything else because setCommitBtnEnable reads colors and
     * drawables through it.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.post_edit_pack_tool_bar, this);
        mLayoutMainBar = (RelativeLayout) findViewById(R.id.layout_main_bar);
        mLayoutSubmit = (RelativeLayout) findViewById(R.id.layout_submit);
        mBtnFaceAct = (StateImageView) findViewById(R.id.btn_face_act);
        mBtnFaceAct.setTintImageDrawable(R.drawable.post_btn_face,
                com.oppo.community.core.service.R.color.community_reply_toolbar_icon_color,
                com.oppo.community.core.service.R.color.community_reply_toolbar_icon_press_color,
                com.oppo.community.core.service.R.color.community_reply_toolbar_icon_color);
        mBtnMoreAct = (StateImageView) findViewById(R.id.btn_more_act);
        mBtnMoreAct.setTintImageDrawable(R.drawable.post_btn_pic,
                com.oppo.community.core.service.R.color.community_reply_toolbar_icon_color,
                com.oppo.community.core.service.R.color.community_reply_toolbar_icon_press_color,
                com.oppo.community.core.service.R.color.community_reply_toolbar_icon_color);
        mBtnSubmit = (TextView) findViewById(R.id.btn_submit);
        // The editor starts empty and no image is picked, so the submit button starts disabled.
        setCommitBtnEnable(false);

        // This view handles clicks for all three buttons; onClick tells them apart by id.
        Views.setClickListener(this, mBtnFaceAct, mBtnMoreAct, mBtnSubmit);
        mProgressBar = findViewById(R.id.progress);

        mPostText = (PostEditText) findViewById(R.id.post_edit_text);

        mPostText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns and does not cut the text, so every further change while the length
                // stays at or above 200 shows the toast again.
                if (s.length() >= 200) {
                    Toast.makeText(context, "评论最多输入200字哦", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPostText.setInputChangeListener(new PostEditText.InputChangeListener() {
            @Override
            public void onEmptyStateChanged(boolean empty) {
                // The flag is cleared before the callback, so a re-entrant empty-state change
                // cannot fire the check twice.
                if (mIsFirstInput && mPrivateChatCheckListener != null) {
                    mIsFirstInput = false;
                    mPrivateChatCheckListener.onPrivateChatCheck();
                }
                // Example: empty text with one picked image gives enabled; empty text and no image
                // gives disabled.
                setCommitBtnEnable(mUploadImageLayout.hasImgContent() ? true : !empty);
                if (postEmptyListener != null) {
                    postEmptyListener.onEmptyChanged(empty);
                }
            }
        });

        mPostText.setInputRespondListener(new PostEditText.InputRespondListener() {
            @Override
            public void onTopicMarkInput() {
            }

            @Override
            public void onAtMarkInput() {
            }
        });

        // Tapping the editor re-shows the keyboard; onTouch returns false so the editor still
        // handles the touch itself, such as placing the cursor.
        mPostText.setOnTouchListener(this);
        // Topic marks are ignored by default; at-mark response is switched per mode by the toggle
        // methods.
        mPostText.setCanResponseTopicMarkInput(false);
        mUploadImageLayout = (ShowUploadImageLayout) findViewById(R.id.layout_upload_img);
    }

    /**
     * Does nothing without a listener; while posting is suspended it shows a wait toast instead of
     * committing, otherwise it passes the plain content and the at-annotated content together.
     */
    private void onCommitClick() {
        if (null == mOnCommitClickListener) {
            return;
        }
        if (mCanPost) {
            String messageContent = getMessage();
            String commentAtMessage = getCommetnAtMessage();
            mOnCommitClickListener.onCommit(messageContent, commentAtMessage);
        } else {
            Toast.makeText(mContext, R.string.post_wait, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Making the main bar focusable and giving it focus pulls focus away from the editor.
     */
    private void removeEditFocus() {
        mLayoutMainBar.setFocusable(true);
        mLayoutMainBar.setFocusableInTouchMode(true);
        mLayoutMainBar.requestFocus();
    }


    private void setKeyboardVisiable(boolean visible) {
        if (visible) {
            CommonMethods.showSoftInput(mPostText);
        } else {
            CommonMethods.hideSoftInput(mPostText);
        }
    }

    public String getCommetnAtMessage() {
        return mPostText.getPaikeDetailContent();
    }

    public PostEditText getEditText() {
        return mPostText;
    }

    /**
     * Returns an empty string rather than null when the editor is not bound.
     */
    public String getMessage() {
        if (mPostText != null) {
            return mPostText.getRealPostContent();
        } else {
            return "";
        }
    }

    public OnAreaClickListener getOnAreaClickListener() {
        return mOnAreaClickListener;
    }

    /**
     * Returns null for null or empty input, otherwise a builder holding the plain string with no
     * spans.
     */
    public SpannableStringBuilder getSpannableText(String postEditText) {
        if (TextUtils.isEmpty(postEditText)) {
            return null;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(postEditText);
        return builder;
    }

    public ShowUploadImageLayout getUploadImageLayout() {
        return mUploadImageLayout;
    }

    private boolean isFacePageViewVisible() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * The return value tells the caller whether the back press was consumed by closing the face
     * panel.
     */
    public boolean onBackPressed() {
        if (isFacePageViewVisible()) {
            hideFaceView();
            return true;
        }
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // The face button only shows a toast, and only when the context is an Activity; the "more"
        // button reports TYPE_MORE only when a listener is set.
        int id = v.getId();
        if (id == R.id.btn_face_act) {
            if (mContext instanceof Activity) {
                Toast.makeText((Activity) mContext, "点击表情按钮", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_submit) {
            onCommitClick();
        } else if (id == R.id.btn_more_act) {
            if (mOnAreaClickListener != null) {
                if (isFacePageViewVisible()) {
                    hideFaceView();
                }
                mOnAreaClickListener.onAreaClick(OnAreaClickListener.TYPE_MORE);
            }
        }
        // Runs after the id dispatch, so every click on the three buttons is reported to
        // SensorsData tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.post_edit_text) {
            // Acts on finger-up only, so a drag inside the editor does not toggle the keyboard
            // until release.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hideFaceView();
                setKeyboardVisiable(true);
            }
        }
        return false;
    }

    /**
     * Clears text and the editor's map, marks uploads complete, hides the keyboard and removes
     * focus, swaps the spinner back to the button, then disables submit.
     */
    public void reset() {
        mPostText.setText("");
        mPostText.clearMap();
        mUploadImageLayout.setCommitComplete();
        hideInput();
        setIsCommiting(false);
        setCommitBtnEnable(false);
    }

    /**
     * 视频页重置view
     */
    public void resetForVideo() {
        // Same steps as reset, except hideInputForVideo leaves the editor's focus in place.
        mPostText.setText("");
        mPostText.clearMap();
        mUploadImageLayout.setCommitComplete();
        hideInputForVideo();
        setIsCommiting(false);
        setCommitBtnEnable(false);
    }

    public void setActivityhandleBackkey(boolean handleKey) {

    }

    public void setBtnFaceActTintImageDrawable(int imageRes, int normalColor, int pressedColor, int alphaColor) {
        mBtnFaceAct.setTintImageDrawable(imageRes, normalColor, pressedColor, alphaColor);
    }

    /**
     * Adds to the current padding instead of replacing it, so each call accumulates; dp values are
     * converted with DisplayUtil.dip2px.
     */
    public void setBtubmitLeftAndRightPadding(int left, int right) {
        int paddingLeft = mLayoutSubmit.getPaddingLeft() + DisplayUtil.dip2px(mContext, left);
        int paddingRight = mLayoutSubmit.getPaddingRight() + DisplayUtil.dip2px(mContext, right);
        mLayoutSubmit.setPadding(paddingLeft, mLayoutSubmit.getPaddingTop(), paddingRight, mLayoutSubmit.getPaddingBottom());
    }

    public void setCanResponseAtMarkInput(boolean responseInput) {
        mPostText.setCanResponseAtMarkInput(responseInput);
    }

    /**
     * Turns off both topic-mark and at-mark responses, unlike setCanResponseAtMarkInput, which
     * sets only the at-mark one.
     */
    public void setCancelResponseAtMarkInput() {
        mPostText.setCanResponseTopicMarkInput(false);
        mPostText.setCanResponseAtMarkInput(false);
    }

    /**
     * Does nothing until the button is bound; besides the enabled flag it swaps text color and
     * background so the look matches the state.
     */
    public void setCommitBtnEnable(boolean enable) {
        if (mBtnSubmit != null) {
            mBtnSubmit.setEnabled(enable);
            if (enable) {
                mBtnSubmit.setTextColor(mContext.getResources().getColor(com.oppo.community.core.service.R.color.community_color_ff_ffffff));
                mBtnSubmit.setBackground(mContext.getResources().getDrawable(R.drawable.post_edit_pack_submit_click_bg));
            } else {
                mBtnSubmit.setTextColor(mContext.getResources().getColor(com.oppo.community.core.service.R.color.community_black_alpha_30));
                mBtnSubmit.setBackground(mContext.getResources().getDrawable(R.drawable.post_edit_pack_submit_unclick_bg));
            }
        }
    }

    public void setFirstInput(boolean isFirstInput) {
        mIsFirstInput = isFirstInput;
    }

    public void setHint(final CharSequence information) {
        if (mPostText != null) {
            // Posted so the measurement runs after layout, when getWidth returns the real width
            // instead of 0.
            mPostText.post(() -> {
                int layoutWidth = mPostText.getWidth();
                CharSequence information1 = information;
                // Subtracts 16dp only when the width is larger than that, so the measuring width
                // never drops to zero or below.
                if (layoutWidth - DisplayUtil.dip2px(mContext, 16) > 0) {
                    layoutWidth = layoutWidth - DisplayUtil.dip2px(mContext, 16);
                }
                // Measures the hint with the editor's own paint and line spacing, so line breaks
                // match how the hint would actually render.
                StaticLayout staticLayout = new StaticLayout(information1
                        , mPostText.getPaint()
                        , layoutWidth, Layout.Alignment.ALIGN_NORMAL
                        , mPostText.getLineSpacingMultiplier()
                        , mPostText.getLineSpacingExtra(), false);
                if (staticLayout.getLineCount() > 1) {
                    CharSequence text = information.subSequence(0, staticLayout.getLineStart(1) - 1);
                    mPostText.setHint(text + "...");
                } else {
                    mPostText.setHint(information);
                }
            });

        }
    }

    public void setIsCommiting(boolean isCommiting) {
        if (isCommiting) {
            // INVISIBLE rather than GONE keeps the button's space, so the bar does not shift while
            // the spinner shows.
            mBtnSubmit.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mBtnSubmit.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void setMaxLength() {
        // Setting filters replaces any filters the editor already had with a single 497-character
        // length filter.
        mPostText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(497)});
    }

    public void setMessage(String pointMessage) {
        if (mPostText != null) {
            // Null becomes an empty string so setSelection always has a valid length; the cursor
            // is placed at the end.
            pointMessage = pointMessage == null ? "" : pointMessage;
            mPostText.setText(pointMessage);
            mPostText.setSelection(pointMessage.length());

        }
    }

    /**
     * The argument goes straight to setMoreVisiable, so true shows the "more" button; the face
     * button is hidden in every case.
     */
    public void setMoreAndFaceInvisiable(boolean invisiable) {
        setMoreVisiable(invisiable);
        mBtnFaceAct.setVisibility(View.GONE);
    }

    public void setMoreVisiable(boolean visiable) {
        // GONE removes the button from layout, so neighbouring views take its space.
        mBtnMoreAct.setVisibility(visiable?View.VISIBLE:GONE);
    }

    public void setOnAreaClickListener(OnAreaClickListener listener) {
        mOnAreaClickListener = listener;
    }

    public void setOnCommitListener(OnCommitClickListener listener) {
        mOnCommitClickListener = listener;
    }

    public void setOnFaceShowListener(OnFaceShowListener listener) {
        onFaceShowListener = listener;
    }

    public void setPostEmptyListener(PostEditTextEmptyListener listener) {
        postEmptyListener = listener;
    }

    public void setPrivateChatCheckListener(PrivateChatCheckListener listener) {
        mPrivateChatCheckListener = listener;
    }

    public void setSubmitText(int textResId) {
        mBtnSubmit.setText(textResId);
    }

    public void setText(String text) {
        if (mBtnSubmit != null) {
            mBtnSubmit.setText(text);
        }
    }

    public void showInput() {
        if (mPostText != null) {
            // Focus is requested before asking the input method, so the keyboard attaches to this
            // editor.
            mPostText.requestFocus();
            InputMethodManager manager = (InputMethodManager) mPostText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(mPostText, 2);
        }
    }

    public void suspendPost(long millis) {
        // Each call queues another MSG_CAN_POST without removing earlier ones; e.g.
        // suspendPost(5000), then suspendPost(10000) one second later, re-enables posting at the
        // 5-second mark.
        mCanPost = false;
        mHandler.sendEmptyMessageDelayed(MSG_CAN_POST, millis);
    }

    /**
     * Comment mode: at-marks respond, the "more" button shows, the comment label is set, then the
     * keyboard opens.
     */
    public void toggleCommentInput() {
        isReplyInput = false;
        mPostText.setCanResponseAtMarkInput(true);
        setMoreAndFaceInvisiable(true);
        setSubmitText(R.string.post_pack_comment);
        showInput();
    }

    /**
     * Feedback mode: at-marks are off, the "more" button is hidden and the send label is set.
     */
    public void toggleFeedbackCommentInput() {
        isReplyInput = false;
        mPostText.setCanResponseAtMarkInput(false);
        setMoreAndFaceInvisiable(false);
        setSubmitText(R.string.post_pack_send);
        showInput();
    }

    public boolean isReplyInput() {
        return isReplyInput;
    }

    /**
     * Reply mode is the only mode that sets isReplyInput, which callers read through
     * isReplyInput().
     */
    public void toggleReplyInput() {
        isReplyInput = true;
        mPostText.setCanResponseAtMarkInput(false);
        setMoreAndFaceInvisiable(false);
        setSubmitText(R.string.post_pack_detail_comment);
        showInput();
    }

    public void hideInput() {
        // Hides the keyboard and face panel, then moves focus to the main bar so the editor loses
        // its cursor.
        setKeyboardVisiable(false);
        hideFaceView();
        removeEditFocus();
    }

    public void hideInputForVideo() {
        // Same as hideInput, but focus stays on the editor.
        setKeyboardVisiable(false);
        hideFaceView();
    }

    private void showFaceView() {

    }

    public void hideFaceView() {

    }

    public interface OnFaceShowListener {
        void onFaceShow(boolean visible);
    }

    /**
     * Receives the editor's empty flag after the submit button state has already been updated.
     */
    public interface PostEditTextEmptyListener {
        void onEmptyChanged(boolean empty);
    }

    /**
     * TYPE_FACE is reported when the face panel is opened; TYPE_MORE comes from the "more" button.
     * Both byte constants widen to the int parameter.
     */
    public interface OnAreaClickListener {
        byte TYPE_FACE = 1;
        byte TYPE_MORE = 2;

        void onAreaClick(int type);
    }

    /**
     * Receives getMessage and getCommetnAtMessage values, in that order.
     */
    public interface OnCommitClickListener {
        void onCommit(String messageContent, String commentAtMessage);
    }

    /**
     * Called once per arming of mIsFirstInput, on the editor's first empty-state change.
     */
    public interface PrivateChatCheckListener {
        void onPrivateChatCheck();
    }
}
