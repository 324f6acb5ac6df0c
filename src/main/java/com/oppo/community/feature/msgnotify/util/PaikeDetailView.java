/*
 * Lays out a list of post content items as child rows, each a horizontal LinearLayout packing text
 * pieces and fixed-size smiley images side by side. fillInfoListData clears the view and sends
 * each item through getViewByType. That method appends the piece to the current row and starts a
 * new row when the running width would pass maxWidth, while newLineAbout forces a break before a
 * text item that starts with "<br>". maxWidth and actualType are static, so setType on one
 * instance changes wrapping and line spacing for every instance. setType, setTextColor and
 * setTextSizeDp only take effect for views built after they are called.
 */
package com.oppo.community.feature.msgnotify.util;

import com.oppo.community.core.service.util.DisplayUtil;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;

import com.heytap.store.base.core.R;
import com.heytap.store.base.core.util.NullObjectUtil;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.feature.post.data.bean.PostContentInfo;

import java.util.List;

@Keep
public class PaikeDetailView extends LinearLayout {

    /**
     * In pixels; used both as the image size and as the width added to a row per smiley.
     */
    private static final int SMILEY_WIDTH = 80;
    private static final String TAG = "PaikeDetailView";
    /**
     * Static, so shared by all instances; read by buildTextView to choose line spacing.
     */
    public static int actualType;

    public static final int TYPE_HOST = 0;
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_REPLY = 2;

    private static final int PADDING_PX = DisplayUtil
            .dipToPx(ApplicationKt.application.getApplicationContext(), 16.0F);
    private static final int SCREEN_WIDTH = DisplayUtil.getScreenWidth(ApplicationKt.application.getApplicationContext());
    /**
     * Computed once at class load. Example: on a 1080px screen with 16dp = 48px, thread detail
     * gets 984px, comments 822px and replies 954px.
     */
    private static final int MAX_THREAD_DETAIL = SCREEN_WIDTH - PADDING_PX * 2;
    private static final int MAX_COMMENT = SCREEN_WIDTH - PADDING_PX * 2 - 162;
    private static final int MAX_REPLY =SCREEN_WIDTH - 126;

    private static int maxWidth =MAX_THREAD_DETAIL;

    private final String MARK_BR = "<br>";
    /**
     * Records the kind of the last item built: 0 for text, 5 for a smiley.
     */
    private int mLastType = -1;
    private Context mContext;

    private LinearLayout textAndSmileyLayout;
    /**
     * Running pixel width of the current row; 0 means the row is empty and has not been added.
     */
    private float linearLayoutWidth = 0;
    private int mTextSize = 14;
    private int mTextColor;

    public PaikeDetailView(Context context) {
        this(context, null);
    }

    public PaikeDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PaikeDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextColor = getContext().getResources()
                .getColor(R.color.oui_color_text_secondary);
        mContext = context;
    }

    /**
     * 构建表情
     *
     * @param contentInfo
     */
    private ImageView buildSmileyView(PostContentInfo contentInfo) {
        String smileyUrl = contentInfo.getImgUrl();
        // A null return makes the caller add nothing for this item.
        if (TextUtils.isEmpty(smileyUrl)) {
            return null;
        }
        ImageView imgView = new ImageView(mContext);
        if (imgView.getLayoutParams() == null) {
            LinearLayout.LayoutParams imgLinearParams = new LinearLayout.LayoutParams(SMILEY_WIDTH, SMILEY_WIDTH);
            imgView.setLayoutParams(imgLinearParams);
            imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        ImageLoader.loadImage(smileyUrl, imgView);
        return imgView;
    }

    /**
     * 构建文本
     */
    private CustomTextView buildTextView(String text) {
        CustomTextView textView = new CustomTextView(mContext);
        if (textView.getLayoutParams() == null) {
            LinearLayout.LayoutParams textLinearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            if (mLastType == 2) {
                textLinearParams.setMargins(0, 30, 0, 0);
            }
            textView.setLayoutParams(textLinearParams);
            textView.setTextColor(mTextColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);
            // Host text multiplies line height by 1.5. Other types use a multiplier of 0 plus a
            // fixed extra of 22dp.
            if (actualType == TYPE_HOST) {
                textView.setLineSpacing(0, 1.5f);
            } else {
                textView.setLineSpacing(DisplayUtil.dipToPx(ApplicationKt.application.getApplicationContext(), 22), 0);
            }
        }
        textView.setHtmlOnlyText(text);
        return textView;
    }

    /*
    构建一个View
     */
    private View getViewByType(PostContentInfo contentInfo) {
        int type = contentInfo.getType();
        if (type == 0) {
            if (contentInfo.getTextContent() == null) {
                return null;
            }
            String text = contentInfo.getTextContent().trim();
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            // Strips one leading "<br>" (four characters).
            if (text.startsWith(MARK_BR)) {
                text = text.substring(4);
            }
            if (text.endsWith(MARK_BR)) {
                text = text.substring(0, text.length() - MARK_BR.length());
            }
            TextView textView = buildTextView(text);
            mLastType = 0;
            if (textView == null) {
                return null;
            }
            // After one "<br>" is stripped from each end, this catches a second one. For example,
            // "<br><br>hi" becomes "<br>hi", which gets its own full-width line outside the row,
            // and a non-empty current row is flushed first.
            if (text.startsWith(MARK_BR) || text.endsWith(MARK_BR)) {
                if (linearLayoutWidth > 0) {
                    addView(textAndSmileyLayout);
                    initTextAndSmileyLayout();
                }
                // fillInfoListData adds the returned view directly, between rows.
                return textView;
            } else {
                // The width is measured on the rendered text, not the markup.
                float textWidth = textView.getPaint()
                        .measureText(textView.getText().toString());
                // Text wraps only when the sum strictly exceeds maxWidth. Example: with maxWidth
                // 984, a row of 900 plus text of 90 gives 990, which starts a new row. A piece
                // wider than maxWidth is still placed in an empty row.
                if (linearLayoutWidth > 0 && linearLayoutWidth + textWidth > maxWidth) {
                    addView(textAndSmileyLayout);
                    initTextAndSmileyLayout();
                }
                linearLayoutWidth += textWidth;
                textAndSmileyLayout.addView(textView);
                return null;
            }
        } else if (type == 5) {
            ImageView view = buildSmileyView(contentInfo);
            mLastType = 5;
            if (view == null) {
                return null;
            }
            // Smileys wrap against maxWidth, and already when the sum equals that width.
            if (linearLayoutWidth > 0 && (linearLayoutWidth + SMILEY_WIDTH) >= maxWidth) {
                addView(textAndSmileyLayout);
                initTextAndSmileyLayout();
            }
            linearLayoutWidth += SMILEY_WIDTH;
            textAndSmileyLayout.addView(view);
            return null;
        }
        return null;
    }

    /*
     * 初始化布局
     */
    private void initTextAndSmileyLayout() {
        // A new row object each time; rows already added stay children of this view.
        textAndSmileyLayout = new LinearLayout(mContext);
        textAndSmileyLayout.removeAllViews();
        if (textAndSmileyLayout.getLayoutParams() == null) {
            LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            textAndSmileyLayout.setLayoutParams(childLayoutParams);
            textAndSmileyLayout.setGravity(Gravity.BOTTOM);
            textAndSmileyLayout.setOrientation(HORIZONTAL);
        }
        linearLayoutWidth = 0;
    }


    /**
     * Sets the running width to maxWidth when the next item is text starting with "<br>", so that
     * item wraps to a new row in getViewByType. Nothing happens for the last item, and errors are
     * swallowed.
     */
    private void newLineAbout(List<PostContentInfo> contentInfoList, int index) {
        try {
            if (index < contentInfoList.size() - 1) {
                PostContentInfo nextInfo = contentInfoList.get(index + 1);
                if (nextInfo != null && !TextUtils.isEmpty(nextInfo.getTextContent()) && nextInfo
                        .getType() == 0 && nextInfo.getTextContent()
                        .startsWith(MARK_BR)) {
                    linearLayoutWidth = maxWidth;
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 公开接口
    public void fillData(List<PostContentInfo> contentInfoList) {
        fillInfoListData(contentInfoList);
    }

    /**
     * 填充并显示内容数据
     */
    public void fillInfoListData(List<PostContentInfo> contentInfoList) {
        // A null or empty list leaves the current children untouched.
        if (NullObjectUtil.isNullOrEmpty(contentInfoList)) {
            return;
        }

        // Old children are cleared and a fresh row is prepared before the loop fills it.
        removeAllViews();
        initTextAndSmileyLayout();

        for (int i = 0; i < contentInfoList.size(); i++) {
            PostContentInfo contentInfo = contentInfoList.get(i);
            View view = getViewByType(contentInfo);
            if (view != null) {
                addView(view);
            }
            newLineAbout(contentInfoList, i);
        }
        // The last row is added only if it holds something.
        if (linearLayoutWidth > 0) {
            addView(textAndSmileyLayout);
        }
    }

    public void setTextColor(@ColorInt int textColor) {
        // Stored only; applied when text views are built.
        mTextColor = textColor;
    }

    public void setTextSizeDp(int textSize) {
        mTextSize = textSize;
    }

    /**
     * An unknown type still sets actualType but leaves maxWidth unchanged.
     */
    public void setType(int type){
        actualType=type;
        if(actualType==TYPE_HOST){
            maxWidth=MAX_THREAD_DETAIL;
        }else if(actualType==TYPE_COMMENT){
            maxWidth=MAX_COMMENT;
        }else if(actualType==TYPE_REPLY){
            maxWidth=MAX_REPLY;
        }
    }
}
