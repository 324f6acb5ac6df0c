/*
 * Builds a post body from a list of PostContentInfo: type 0 becomes text and type 5 becomes an 80
 * px smiley image, and other types are skipped. Consecutive text and smileys are packed into
 * horizontal row layouts. A new row starts when the summed measured width would pass maxWidth, or
 * when the next item is text starting with "<br>". setType chooses maxWidth and the text line
 * spacing. Both are static, so one instance's setType affects all instances. Finished rows are
 * added to this vertical layout in order, and the last row is added only if it has content.
 */
package com.oppo.community.feature.post.widget;

import android.content.Context;
import android.graphics.Paint;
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
import com.heytap.store.platform.imageloader.ImageLoader;
import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.core.service.util.DisplayUtil;
import com.oppo.community.core.service.util.NullObjectUtil;
import com.oppo.community.core.service.widget.CustomTextView;
import com.oppo.community.feature.post.data.bean.PostContentInfo;

import java.util.List;

@Keep
public class PaikeDetailView extends LinearLayout {
    private final static String TAG = PaikeDetailView.class.getSimpleName();
    public static final int TYPE_HOST = 0;
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_REPLY = 2;
    /**
     * Static and read by buildTextView: TYPE_HOST gets a 1.5 line-spacing multiplier and other
     * types get fixed extra spacing.
     */
    public static int actualType;

    private final static int PADDING_PX = DisplayUtil.dp2px(ApplicationKt.app.getApplicationContext(), 16);
    private final static int SCREEN_WIDTH = DisplayUtil.getScreenWidth(ApplicationKt.app.getApplicationContext());
    /**
     * Computed once at class load from the application context, in pixels. Example: a 1080 px
     * screen with 16 dp = 48 px gives 984 for host, 822 for comment (also minus 162 px) and 954
     * for reply (screen minus 126 px).
     */
    private final static int MAX_THREAD_DETAIL = SCREEN_WIDTH - (PADDING_PX * 2);
    private final static int MAX_COMMENT = SCREEN_WIDTH - (PADDING_PX * 2) - 162;
    private final static int MAX_REPLY = SCREEN_WIDTH - 126;

    private final String MARK_BR = "<br>";
    /**
     * Used both as the smiley's layout size and as the width each smiley adds to the current row.
     */
    private final static int SMILEY_WIDTH = 80;

    private int mLastType = -1;
    /**
     * Measured width of the current row. 0 means the row is empty and is not added to the view.
     */
    private float linearLayoutWidth = 0;
    private static int maxWidth = MAX_THREAD_DETAIL;

    private int mTextColor, mTextSize;
    private LinearLayout textAndSmileyLayout;
    private Context mContext;

    public PaikeDetailView(Context context) {
        this(context, null);
    }

    public PaikeDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PaikeDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults of 14 dp and the secondary text color apply to text views built by later
        // fillData calls.
        mTextSize = 14;
        mTextColor = getContext().getResources().getColor(R.color.oui_color_text_secondary);
        mContext = context;
    }

    public void fillData(List<PostContentInfo> infoList) {
        fillInfoListData(infoList);
    }

    /**
     * A null or empty list returns early and leaves the previous children in place. Otherwise the
     * view is cleared and rebuilt. initTextAndSmileyLayout must run before the loop so that a row
     * exists to receive items.
     */
    public void fillInfoListData(List<PostContentInfo> infoList) {
        if (NullObjectUtil.isNullOrEmptyList(infoList)) {
            return;
        }
        removeAllViews();
        initTextAndSmileyLayout();
        View view;
        for (int i = 0; i < infoList.size(); i++) {
            PostContentInfo info = infoList.get(i);
            view = getViewByType(info);
            if (view != null) {
                addView(view);
            }
            newLineAbout(infoList, i);
        }
        if (linearLayoutWidth > 0) {
            addView(textAndSmileyLayout);
        }
    }

    /**
     * When the next item is text starting with "<br>", the row width is set to maxWidth. Any
     * positive width added next then passes the limit and starts a new row. Example: row 300 of
     * max 984 becomes 984, so the next 50 px text sees 1034 > 984.
     */
    private void newLineAbout(List<PostContentInfo> infoList, int i) {
        try {
            if (i < infoList.size() - 1) {
                PostContentInfo nextInfo = infoList.get(i + 1);
                if (nextInfo != null
                        && !TextUtils.isEmpty(nextInfo.getTextContent())
                        && nextInfo.getType() == 0
                        && nextInfo.getTextContent().startsWith(MARK_BR)) {
                    linearLayoutWidth = maxWidth;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View getViewByType(PostContentInfo info) {
        int type = info.getType();
        if (type == 0) {
            String textStr;
            if (info.getTextContent() == null) {
                return null;
            }
            // Trimmed first, then one leading and one trailing "<br>" are removed.
            textStr = info.getTextContent().trim();
            if (TextUtils.isEmpty(textStr)) {
                return null;
            }
            if (textStr.startsWith(MARK_BR)) {
                textStr = textStr.substring(MARK_BR.length());
            }
            if (textStr.endsWith(MARK_BR)) {
                textStr = textStr.substring(0, textStr.length() - MARK_BR.length());
            }
            TextView textView = buildTextView(textStr);
            mLastType = 0;
            if (textView == null) {
                return null;
            }
            // Still true only when the text had doubled markers, such as "<br><br>abc". The
            // current row is flushed and the text becomes its own child of this view.
            if (textStr.startsWith(MARK_BR) || textStr.endsWith(MARK_BR)) {
                if (linearLayoutWidth > 0) {
                    addView(textAndSmileyLayout);
                    initTextAndSmileyLayout();
                }
                return textView;
            } else {
                Paint paint = textView.getPaint();
                // Measures the full text on one line with the view's paint. Example: a row at 900
                // plus 100 px of text is 1000 > 984, so the row is flushed and the new row starts
                // at 100.
                float textLength = paint.measureText(textView.getText().toString());
                if (linearLayoutWidth > 0 && linearLayoutWidth + textLength > maxWidth) {
                    addView(textAndSmileyLayout);
                    initTextAndSmileyLayout();
                }
                linearLayoutWidth += textLength;
                textAndSmileyLayout.addView(textView);
                // null tells the caller the view was already placed in a row.
                return null;
            }
        } else if (type == 5) {
            ImageView imageView = buildSmileyView(info);
            mLastType = 5;
            if (imageView == null) {
                return null;
            }
            // Smileys wrap against maxWidth as text does, but using >=.
            if (linearLayoutWidth > 0 && linearLayoutWidth + SMILEY_WIDTH >= maxWidth) {
                addView(textAndSmileyLayout);
                initTextAndSmileyLayout();
            }
            // Even when the limit is reached, the smiley goes into the new row and sets its width
            // to 80.
            linearLayoutWidth += SMILEY_WIDTH;
            textAndSmileyLayout.addView(imageView);
            return null;
        }
        return null;

    }

    /**
     * A missing image URL gives no view. Otherwise the URL is loaded into an 80x80 FIT_CENTER
     * ImageView.
     */
    private ImageView buildSmileyView(PostContentInfo info) {
        String imageUrl = info.getImgUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        ImageView imageView = new ImageView(mContext);
        if (imageView.getLayoutParams() == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SMILEY_WIDTH, SMILEY_WIDTH);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        ImageLoader.load(imageUrl, imageView);
        return imageView;
    }

    /**
     * Builds a wrap-content text view with the current color and size. Host type uses a 1.5
     * multiplier, and other types use 22 dp of extra spacing with multiplier 0.
     */
    private CustomTextView buildTextView(String textStr) {
        CustomTextView textView = new CustomTextView(mContext);
        if (textView.getLayoutParams() == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (mLastType == 2) {
                params.setMargins(0, 30, 0, 0);
            }
            textView.setLayoutParams(params);
            textView.setTextColor(mTextColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);
            if (actualType == TYPE_HOST) {
                textView.setLineSpacing(0, 1.5f);
            } else {
                textView.setLineSpacing(DisplayUtil.dp2px(ApplicationKt.app.getApplicationContext(), 22), 0);
            }
        }
        textView.setHtmlOnlyText(textStr);
        return textView;
    }

    /**
     * Replaces the row reference with a new horizontal, bottom-aligned, full-width layout and
     * resets the width to 0. Callers add the old row to this view first, or its items would be
     * lost.
     */
    private void initTextAndSmileyLayout() {
        textAndSmileyLayout = new LinearLayout(mContext);
        textAndSmileyLayout.removeAllViews();
        if (textAndSmileyLayout.getLayoutParams() == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            textAndSmileyLayout.setLayoutParams(params);
            textAndSmileyLayout.setGravity(Gravity.BOTTOM);
            textAndSmileyLayout.setOrientation(HORIZONTAL);
        }
        linearLayoutWidth = 0;
    }


    /**
     * Applies only to text views built by later fillData calls.
     */
    public void setTextColor(@ColorInt int mTextColor) {
        this.mTextColor = mTextColor;
    }

    public void setTextSizeDp(int mTextSize) {
        this.mTextSize = mTextSize;
    }


    /**
     * Writes the static width and type shared by all instances, so it must run before fillData. An
     * unknown type still sets actualType but keeps the previous maxWidth.
     */
    public void setType(int type) {
        actualType = type;
        if (type == TYPE_HOST) {
            maxWidth = MAX_THREAD_DETAIL;
        } else if (type == TYPE_COMMENT) {
            maxWidth = MAX_COMMENT;
        } else if (type == TYPE_REPLY) {
            maxWidth = MAX_REPLY;
        }
    }
}
