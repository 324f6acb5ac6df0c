/*
 * Footer for a paged list, built from an inflated layout holding a progress bar, a text line, two
 * last-page hint images and a divider. Callers move it between states: onFristLoad and onLoadMore
 * disable it and show progress, while the completion methods re-enable it and hide progress.
 * setFooterText picks the text and hint images, either from a state code or from a given string.
 * showLastImageHint always shows or hides both images together.
 */
package com.oppo.store.service.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.oppo.store.ContextGetter;
import com.oppo.store.service.R;
import com.oppo.store.util.connectivity.ConnectivityManagerProxy;

public class RefreshFooterView extends RelativeLayout {
    /**
     * Codes accepted by setFooterText(int); NETWORK_OK and NORMAL produce the same footer.
     */
    public static final int FOOTER_STATE_NETWORK_OK = 0x10;
    public static final int FOOTER_STATE_NETWORK_ERROR = 0x11;
    public static final int FOOTER_STATE_ISLAST_PAGE = 0x12;
    public static final int FOOTER_STATE_NORMAL = 0x13;

    private NearCircleProgressBar mProgressBar;
    private TextView mTxvMore;
    private Context mContext;
    private ImageView mLastHintLeft;
    private ImageView mLastHintRight;
    private View mImgDivider;

    public RefreshFooterView(Context context) {
        super(context);
        init(context);
    }

    public RefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the children, so the findViewById calls below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.refresh_footer, this);
        mContext = context;
        mTxvMore = (TextView) findViewById(R.id.ref_more);
        mProgressBar = (NearCircleProgressBar) findViewById(R.id.ref_bar);
        mLastHintLeft = (ImageView) findViewById(R.id.ref_hint_left);
        mLastHintRight = (ImageView) findViewById(R.id.ref_hint_right);
        mImgDivider = findViewById(R.id.footer_divider);
        setGravity(Gravity.CENTER);
    }

    /**
     * 根据状态选择Footer.
     *
     * @param state 0x10:网络连接正常；0x11:网络连接错误；0x12:已为最后一页
     */
    public void setFooterText(int state) {
        String content = null;
        // Codes outside the four constants fall to default and leave the footer unchanged.
        switch (state) {
            case FOOTER_STATE_NETWORK_OK:
            case FOOTER_STATE_NORMAL:
                mProgressBar.setVisibility(View.GONE);
                mTxvMore.setText(R.string.load_more_footer_more);
                showLastImageHint(false);
                break;
            case FOOTER_STATE_NETWORK_ERROR:
                mProgressBar.setVisibility(View.GONE);
                // With a network available the connection-failed text is shown, otherwise the
                // no-network text; Html.fromHtml applies any markup in that string resource.
                boolean isNetOK = ConnectivityManagerProxy.isNetworkAvailableSafe(ContextGetter.getContext());
                content = mContext.getString(isNetOK ?
                        R.string.net_error_view_conncet_failed :
                        R.string.net_error_view_none);
                mTxvMore.setText(Html.fromHtml(content));
                showLastImageHint(false);
                break;
            case FOOTER_STATE_ISLAST_PAGE:
                mProgressBar.setVisibility(View.GONE);
                mTxvMore.setText(R.string.load_footer_has_none);
                showLastImageHint(true);
                break;
            default:
                break;

        }
    }

    public void setFooterText(String content) {
        setFooterText(content, false);
    }

    public void setFooterText(String content, boolean lastImage) {
        mProgressBar.setVisibility(View.GONE);
        mTxvMore.setText(content);
        showLastImageHint(lastImage);
    }

    public void onLoadMoreComplete() {
        // INVISIBLE keeps the progress bar's space in the layout, whereas setFooterText uses GONE.
        mProgressBar.setVisibility(View.INVISIBLE);
        mTxvMore.setText(R.string.load_more_footer_more);
        setEnabled(true);
        showLastImageHint(false);
    }

    public void onLoadMoreComplete(int loadMoreText, int loadMoreIcon) {
        mProgressBar.setVisibility(View.INVISIBLE);
        mTxvMore.setText(loadMoreText);
        // A negative icon becomes 0, which clears the left drawable; the icon set here stays after
        // the overloads without an icon, since they do not reset it.
        mTxvMore.setCompoundDrawablesWithIntrinsicBounds(loadMoreIcon < 0 ? 0 : loadMoreIcon, 0, 0, 0);
        setEnabled(true);
        showLastImageHint(false);
    }

    public void onLoadMore(int loadMoreIcon) {
        // Disabled during loading; onLoadMoreComplete or onFirstLoadComplete enables it again.
        setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
        mTxvMore.setText(R.string.loading);
        mTxvMore.setCompoundDrawablesWithIntrinsicBounds(loadMoreIcon < 0 ? 0 : loadMoreIcon, 0, 0, 0);
        showLastImageHint(false);
    }

    public void onLoadMore() {
        setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
        mTxvMore.setText(R.string.loading);

        showLastImageHint(false);
    }

    public void onFirstLoadComplete() {
        setEnabled(true);
        mProgressBar.setVisibility(View.INVISIBLE);
        mTxvMore.setText(R.string.load_more_footer_more);
        showLastImageHint(false);
    }

    public void onFristLoad() {
        setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
        // First load shows its own progress text, unlike the generic loading string used by
        // onLoadMore.
        mTxvMore.setText(R.string.load_more_footer_doing_update);
        showLastImageHint(false);
    }

    public void setFooterDividerEnable(boolean visible) {
        mImgDivider.setVisibility(visible ? View.VISIBLE:View.GONE);
    }

    /**
     * 显示最后一页的图片提示
     */
    private void showLastImageHint(boolean canShowLastPageHint) {
        // Both hint images change together and are shown only for the last-page state or when a
        // caller passes true.
        if (canShowLastPageHint) {
            mLastHintLeft.setVisibility(View.VISIBLE);
            mLastHintRight.setVisibility(View.VISIBLE);
        } else {
            mLastHintLeft.setVisibility(View.GONE);
            mLastHintRight.setVisibility(View.GONE);
        }
    }
}
