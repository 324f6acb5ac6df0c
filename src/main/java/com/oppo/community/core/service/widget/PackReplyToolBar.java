/*
 * Provides a reply and comment input bar made of an edit box, a face button, a more button, and a
 * submit button paired with a progress view. Text changes flow from the edit box's empty-state
 * callback, which enables submit when there is text or an attached image and passes the state to
 * an outside listener. A submit click hands the edit box content to the commit listener unless
 * posting is suspended. suspendPost clears a shared flag that a delayed handler message sets
 * again. The toggle methods pick comment, feedback or reply mode before showing the keyboard, and
 * reset clears text, images and commit state.
 */
package com.oppo.community.core.service.widget;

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

import com.oppo.community.core.service.R;
import com.oppo.community.core.service.util.CommonMethods;
import com.oppo.community.core.service.util.DisplayUtil;
import com.oppo.community.core.service.util.Views;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Handles its own button clicks and touches on the edit box; every child view comes from the
 * inflated layout, so the lookups in init depend on the ids in that layout.
 */
@Keep
public class PackReplyToolBar extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    private static final int KEYBOARD_HIDE_DELAY_TIME = 80;
    /**
     * Message code that ends a posting suspension started by suspendPost.
     */
    private static final int MSG_CAN_POST             = 1;
    private static final String TAG = "PackReplyToolBar";

    private OnAreaClickListener              mOnAreaClickListener;
    private StateImageView                   mBtnFaceAct;
    private StateImageView                   mBtnMoreAct;
    private RelativeLayout                   mLayoutSubmit;
    public  TextView                         mBtnSubmit;
    private View                             mProgressBar;
    public  PostEditText                     mPostText;
    public  RelativeLayout                   mLayoutMainBar;
    private OnCommitClickListener            mOnCommitClickListener;
    private OnFaceShowListener               onFaceShowListener;
    private PrivateChatCheckListener         mPrivateChatCheckListener;
    /** 显示上传图片的控件; */
    private ShowUploadImageLayout            mUploadImageLayout;
    private PostEditTextEmptyListener        postEmptyListener;
    /**
     * Set to true only by toggleReplyInput; the comment and feedback toggles set it back to false.
     */
    private boolean                          isReplyInput;
    private Context                          mContext;
    /**
     * Cleared by suspendPost and set again when the delayed MSG_CAN_POST arrives; while false, a
     * submit click only shows a wait toast.
     */
    private boolean                          mCanPost = true;

    private int                              keyBoradHeight = 0;
    /** 第一次输入内容 */
    private boolean                          mIsFirstInput = true;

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

    /**
     * Inflates the layout into this view before any lookup, then wires listeners; the submit
     * button starts disabled so an empty bar cannot be submitted.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.post_edit_pack_tool_bar, this);

        mLayoutMainBar = findViewById(R.id.layout_main_bar);
        mLayoutSubmit = findViewById(R.id.layout_submit);

        mBtnFaceAct = findViewById(R.id.btn_face_act);
        mBtnFaceAct.setTintImageDrawable(R.drawable.post_btn_face, com.heytap.store.base.core.R.color.oui_color_text_primary, R.color.community_reply_toolbar_icon_press_color, com.heytap.store.base.core.R.color.oui_color_text_primary);
        mBtnMoreAct = findViewById(R.id.btn_more_act);
        mBtnMoreAct.setTintImageDrawable(R.drawable.post_btn_pic, com.heytap.store.base.core.R.color.oui_color_text_primary, R.color.community_reply_toolbar_icon_press_color, com.heytap.store.base.core.R.color.oui_color_text_primary);
        mBtnSubmit = findViewById(R.id.btn_submit);
        //默认提交按钮不可点
        setCommitBtnEnable(false);
        Views.setOnClickListeners(this, mBtnFaceAct, mBtnMoreAct, mBtnSubmit);

        mProgressBar = findViewById(R.id.progress);

        mPostText = findViewById(R.id.post_edit_text);
        mPostText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change that leaves 200 or more characters, deletions included, so
                // deleting from 201 down to 200 still shows the toast.
                if (s.length() >= 200) {
                    Toast.makeText(context, "评论最多输入200字哦", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mPostText.setInputChangeListener(new PostEditText.InputChangeListener() {

            @Override
            public void onEmptyStateChanged(boolean isEmpty) {
                // The private chat check runs on the first empty-state change after construction
                // or after setFirstInput(true), then the flag is cleared so it runs once.
                if (mIsFirstInput && mPrivateChatCheckListener != null) {
                    mIsFirstInput = false;
                    mPrivateChatCheckListener.onPrivateChatCheck();
                }
                // An attached image keeps submit enabled even with empty text; e.g. clearing the
                // text while one image is shown leaves the button enabled.
                setCommitBtnEnable(mUploadImageLayout.hasImgContent() || !isEmpty);
                if (postEmptyListener != null) {
                    postEmptyListener.onEmptyStateChanged(isEmpty);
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
        // The touch listener lets a tap on the edit box reopen the keyboard; topic marks are off
        // by default.
        mPostText.setOnTouchListener(this);
        mPostText.setCanResponseTopicMarkInput(false);
        // The empty-state callback above reads this field, so it is filled in here at the end of
        // init.
        mUploadImageLayout = (ShowUploadImageLayout) findViewById(R.id.layout_upload_img);
    }

    /** 递归收集 tag 在 text 中出现的所有下标 */
    private void getIndexToTag(String text, String tag, int fromIndex, List<Integer> indexList) {
        // Each call searches from one past the previous match, so overlapping matches count; e.g.
        // tag "aa" in "aaa" adds 0, then 1, then stops when indexOf returns -1.
        int index = text.indexOf(tag, fromIndex);
        if (index != -1) {
            indexList.add(index);
            getIndexToTag(text, tag, index + 1, indexList);
        }
    }

    /**
     * Does nothing without a commit listener. While posting is suspended it only shows the wait
     * toast. Otherwise it reads the real content and the detail content at click time and passes
     * them to the listener.
     */
    private void onCommitClick() {
        if (mOnCommitClickListener == null) {
            return;
        }
        if (!mCanPost) {
            Toast.makeText(mContext, R.string.post_wait, Toast.LENGTH_SHORT).show();
            return;
        }

        final String message = getMessage();
        final String at_message = getCommetnAtMessage();
        mOnCommitClickListener.onCommit(message, at_message);
    }

    /**
     * Gives focus to the main bar, which takes focus off the edit box without touching its text.
     */
    private void removeEditFocus() {
        mLayoutMainBar.setFocusable(true);
        mLayoutMainBar.setFocusableInTouchMode(true);
        mLayoutMainBar.requestFocus();
    }

    private void setKeyboardVisiable(boolean isVisiable) {
        if (isVisiable) {
            CommonMethods.showKeyboard(mPostText);
        } else {
            CommonMethods.hideKeyboardForView(mPostText);
        }
    }

    public String getCommetnAtMessage() {
        return mPostText.getPaikeDetailContent();
    }

    public PostEditText getEditText() {
        return mPostText;
    }

    /** 获取显示图片的控件 */
    public ShowUploadImageLayout getUploadImageLayout() {
        return mUploadImageLayout;
    }

    public String getMessage() {
        // Returns an empty string rather than null when the edit box is absent.
        return mPostText != null?mPostText.getRealPostContent():"";
    }

    public OnAreaClickListener getOnAreaClickListener() {
        return mOnAreaClickListener;
    }

    public SpannableStringBuilder getSpannableText(String text) {
        // Returns null, not an empty builder, for null or empty text; otherwise wraps the text
        // with no spans.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        return builder;
    }

    public void hideFaceView() {
    }

    /**
     * Unlike hideInputForVideo, this also moves focus away from the edit box.
     */
    public void hideInput() {
        setKeyboardVisiable(false);
        hideFaceView();
        removeEditFocus();
    }

    public void hideInputForVideo() {
        setKeyboardVisiable(false);
        hideFaceView();
    }

    public boolean isReplyInput() {
        return isReplyInput;
    }

    public boolean onBackPressed() {
        // isFacePageViewVisible returns false, so this returns false and leaves the back press to
        // the caller.
        if (isFacePageViewVisible()) {
            hideFaceView();
            return true;
        }
        return false;
    }

    private boolean isFacePageViewVisible() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The face button only shows a toast, and only when the context is an Activity. The more
        // button reports AREA_MORE only if an area listener is set.
        int id = v.getId();
        if (id == R.id.btn_face_act) {
            if (mContext instanceof Activity) {
                Toast.makeText(mContext, "点击表情按钮", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_submit) {
            onCommitClick();
        } else if (id == R.id.btn_more_act) {
            if (mOnAreaClickListener != null) {
                if (isFacePageViewVisible()) {
                    hideFaceView();
                }
                mOnAreaClickListener.onAreaClick(OnAreaClickListener.AREA_MORE);
            }
        }
        // Runs for every click, whatever the id, so each one is reported to the Sensors Data click
        // tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Since isFacePageViewVisible returns false, this takes the second branch: it hides the
     * keyboard, calls showFaceView and reports AREA_FACE to the area listener if one is set.
     */
    private void changeToFaceView() {
        if (isFacePageViewVisible()) {
            hideFaceView();
            setKeyboardVisiable(true);
        } else {
            setKeyboardVisiable(false);
            showFaceView();
            if (mOnAreaClickListener != null) {
                mOnAreaClickListener.onAreaClick(OnAreaClickListener.AREA_FACE);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a finger lift on the edit box reopens the keyboard. Returning false lets the edit
        // box still handle the touch itself, for focus and cursor placement.
        if (v.getId() == R.id.post_edit_text) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hideFaceView();
                setKeyboardVisiable(true);
            }
        }
        return false;
    }

    /**
     * setText("") can trigger the empty-state callback and enable submit while images remain, so
     * setCommitBtnEnable(false) runs last to leave the button disabled. hideInput also drops focus
     * from the edit box.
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
     * Same steps as reset, but keeps focus on the edit box because hideInputForVideo does not move
     * it.
     */
    public void resetForVideo() {
        mPostText.setText("");
        mPostText.clearMap();
        mUploadImageLayout.setCommitComplete();
        hideInputForVideo();
        setIsCommiting(false);
        setCommitBtnEnable(false);
    }

    public void setActivityhandleBackkey(boolean mActivityhandleBackkey) {

    }

    public void setBtnFaceActTintImageDrawable(int src, int tintMode, int tintColor, int pressTintColor) {
        mBtnFaceAct.setTintImageDrawable(src, tintMode, tintColor, pressTintColor);
    }

    /**
     * 提交按钮左右padding值
     *
     * @param leftPadding  左边padding
     * @param rightPadding 右边padding，当前未应用
     */
    public void setBtubmitLeftAndRightPadding(int leftPadding, int rightPadding) {
        // Adds the converted value to the current left padding instead of replacing it; e.g. 10px
        // existing plus a dp value that dp2px turns into 16px gives 26px. Top, right and bottom
        // padding are reapplied unchanged.
        leftPadding = this.mLayoutSubmit.getPaddingLeft() + DisplayUtil.dp2px(mContext, leftPadding);
        DisplayUtil.dp2px(mContext, rightPadding);
        this.mLayoutSubmit.setPadding(leftPadding,this.mLayoutSubmit.getPaddingTop(),this.mLayoutSubmit.getPaddingRight(),this.mLayoutSubmit.getPaddingBottom());
    }

    public void setCanResponseAtMarkInput(boolean canresponse) {
        mPostText.setCanResponseAtMarkInput(canresponse);
    }

    public void setCancelResponseAtMarkInput() {
        mPostText.setCanResponseTopicMarkInput(false);
        mPostText.setCanResponseAtMarkInput(false);
    }

    public void setCommitBtnEnable(boolean enable) {
        // The null check matters because init calls this right after looking up the button. Each
        // state sets text colour and background together.
        if (mBtnSubmit != null) {
            mBtnSubmit.setEnabled(enable);
            if (enable) {
                mBtnSubmit.setTextColor(mContext.getResources().getColor(com.heytap.store.base.core.R.color.oui_color_bg_top));
                //设置背景色
                mBtnSubmit.setBackground(mContext.getResources().getDrawable(R.drawable.post_edit_pack_submit_click_bg));
            } else {
                mBtnSubmit.setTextColor(mContext.getResources().getColor(com.heytap.store.base.core.R.color.oui_color_text_disabled));
                //设置背景色
                mBtnSubmit.setBackground(mContext.getResources().getDrawable(R.drawable.post_edit_pack_submit_unclick_bg));
            }
        }
    }

    public void setFirstInput(boolean isFirstInput) {
        mIsFirstInput = isFirstInput;
    }

    /**
     * Description :设置输入框hint
     */
    public void setHint(final CharSequence hint) {
        if (mPostText != null) {
            // Posted so it runs after layout, when the edit box has a real width.
            mPostText.post(new Runnable() {
                @Override
                public void run() {
                    int width = mPostText.getWidth();
                    // 16dp is subtracted only when the width is larger than that, so the measuring
                    // width never drops to zero or below.
                    if (width - DisplayUtil.dp2px(mContext, 16) > 0) {
                        width = width - DisplayUtil.dp2px(mContext, 16);
                    }
                    StaticLayout layout = new StaticLayout(hint, mPostText.getPaint(), width,
                        Layout.Alignment.ALIGN_NORMAL,
                        mPostText.getLineSpacingMultiplier(),
                        mPostText.getLineSpacingExtra(),
                        false);
                    // A hint that wraps keeps its first line minus the final character, plus
                    // "..."; e.g. if line two starts at index 20, characters 0 to 18 are kept.
                    if (layout.getLineCount() > 1) {
                        int lineEnd = layout.getLineStart(1);
                        CharSequence newHint = hint.subSequence(0, lineEnd - 1);
                        mPostText.setHint(newHint + "...");
                    } else {
                        mPostText.setHint(hint);
                    }
                }
            });
        }
    }

    /** 是否正在提交 */
    public void setIsCommiting(boolean mIsCommiting) {
        // The two views swap visibility. INVISIBLE keeps the button's space in the layout.
        mBtnSubmit.setVisibility(mIsCommiting ? View.INVISIBLE : View.VISIBLE);
        mProgressBar.setVisibility(mIsCommiting ? View.VISIBLE : View.INVISIBLE);
    }

    public void setMaxLength() {
        // setFilters replaces any filters already on the edit box with this single 497-character
        // limit.
        mPostText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(497) });
    }

    public void setMessage(String message) {
        if (mPostText != null) {
            // A null message becomes empty, and the cursor goes to the end of the new text.
            if (message == null) {
                message = "";
            }
            mPostText.setText(message);
            mPostText.setSelection(message.length());
        }
    }

    /**
     * The face button is hidden whatever the argument; the flag only decides the more button.
     */
    public void setMoreAndFaceInvisiable(boolean isMoreVisibal) {
        setMoreVisiable(isMoreVisibal);
        mBtnFaceAct.setVisibility(View.GONE);
    }

    public void setMoreVisiable(boolean isVisiable) {
        mBtnMoreAct.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
    }

    public void setOnAreaClickListener(OnAreaClickListener l) {
        mOnAreaClickListener = l;
    }

    public void setOnCommitListener(OnCommitClickListener l) {
        mOnCommitClickListener = l;
    }

    public void setOnFaceShowListener(OnFaceShowListener onFaceShowListener) {
        this.onFaceShowListener = onFaceShowListener;
    }

    public void setPostEmptyListener(PostEditTextEmptyListener postEmptyListener) {
        this.postEmptyListener = postEmptyListener;
    }

    /** 第一次输入时回调私信检测 */
    public void setPrivateChatCheckListener(PrivateChatCheckListener listener) {
        this.mPrivateChatCheckListener = listener;
    }

    public void setSubmitText(int resId) {
        mBtnSubmit.setText(resId);
    }

    public void setText(String text) {
        if (mBtnSubmit != null) {
            mBtnSubmit.setText(text);
        }
    }

    private void showFaceView() {
    }

    public void showInput() {
        if (mPostText != null) {
            mPostText.requestFocus();
            // Focus is requested first so the soft keyboard attaches to the edit box; SHOW_FORCED
            // asks for it even without an explicit user tap.
            InputMethodManager imm = (InputMethodManager) mPostText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mPostText, InputMethodManager.SHOW_FORCED);
        }
    }

    public void suspendPost(long millisecond) {
        // Each call queues its own re-enable message, so overlapping suspensions are not merged
        // and the first message to arrive restores posting.
        mCanPost = false;
        mHandler.sendEmptyMessageDelayed(MSG_CAN_POST, millisecond);
    }

    public void toggleCommentInput() {
        // Comment mode allows @ marks and shows the more button. The feedback and reply modes
        // disable @ marks and hide it.
        isReplyInput = false;
        mPostText.setCanResponseAtMarkInput(true);
        setMoreAndFaceInvisiable(true);
        setSubmitText(R.string.post_pack_comment);
        showInput();
    }

    public void toggleFeedbackCommentInput() {
        isReplyInput = false;
        mPostText.setCanResponseAtMarkInput(false);
        setMoreAndFaceInvisiable(false);
        setSubmitText(R.string.post_pack_send);
        showInput();
    }

    public void toggleReplyInput() {
        isReplyInput = true;
        mPostText.setCanResponseAtMarkInput(false);
        setMoreAndFaceInvisiable(false);
        setSubmitText(R.string.post_pack_detail_comment);
        showInput();
    }

    /**
     * Description :获取私信开关监听回调
     */
    public interface PrivateChatCheckListener {
        void onPrivateChatCheck();
    }

    public interface PostEditTextEmptyListener {
        public void onEmptyStateChanged(boolean isEmpty);
    }

    /**
     * The byte area codes widen to int when passed to onAreaClick.
     */
    public interface OnAreaClickListener {

        /** 表情按钮点击; */
        public static final byte AREA_FACE = 1;
        /** 图片等按钮点击事件(多个按钮复合) */
        public static final byte AREA_MORE = 2;

        public void onAreaClick(int area);
    }

    public interface OnCommitClickListener {
        /**
         * The second argument receives the result of getCommetnAtMessage.
         */
        void onCommit(String message, String recipientsUserId);
    }

    public interface OnFaceShowListener {
        public void onFaceShow(boolean isShow);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds this view. Only
     * MSG_CAN_POST changes state.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CAN_POST) {
                mCanPost = true;
            }
        }
    };


}
