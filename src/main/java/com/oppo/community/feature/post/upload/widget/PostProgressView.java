/*
 * Shows a banner with the user's avatar and the upload progress of the post currently held by
 * PostTaskManager, switching to a retry layout when that post has failed. showIfNeeded adds one
 * banner to a parent only for a post that is posting or has failed and has not been shown yet.
 * removeIfNotPosting takes the banner away once nothing is posting. Attached banners share a
 * static list so the manager's single main callback points at the newest one still attached.
 * Upload events arrive through that callback and are posted to the view's thread before the layout
 * changes.
 */
package com.oppo.community.feature.post.upload.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.progressbar.COUIHorizontalProgressBar;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.oppo.community.core.service.data.post.SendPostInfo;
import com.oppo.community.core.service.data.post.UploadCallBack;
import com.oppo.community.core.service.login.AccountHelper;
import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.upload.PostTaskManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class PostProgressView extends RelativeLayout {
    /**
     * Live banners in attach order; the last entry owns the manager's main callback.
     */
    private static final List<PostProgressView> attachedViews = new ArrayList<>();
    private COUIHorizontalProgressBar progressBar;
    private TextView progressText;
    private View progressView;
    private View retryView;

    public PostProgressView(Context context) {
        super(context);
        initView();
    }

    public PostProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PostProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PostProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Checks direct children of the parent only.
     */
    private static boolean hasProgressView(ViewGroup parentView) {
        for (int i = 0; i < parentView.getChildCount(); i++) {
            if (parentView.getChildAt(i) instanceof PostProgressView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing while the current post is posting. Otherwise it removes the first banner among
     * the parent's direct children and marks the post shown, so showIfNeeded won't add it again.
     * The loop stops after one removal, so it never steps through a shifted child list.
     */
    public static void removeIfNotPosting(ViewGroup view) {
        SendPostInfo currentPost = PostTaskManager.Companion.getInstance().getCurrentPost();
        if (currentPost == null || !currentPost.isPosting()) {
            for (int i = 0; i < view.getChildCount(); i++) {
                if (view.getChildAt(i) instanceof PostProgressView) {
                    if (currentPost != null) {
                        currentPost.setShow(true);
                    }
                    view.removeView(view.getChildAt(i));
                    break;
                }
            }
        }
    }

    public static boolean showIfNeeded(@NonNull ViewGroup view, int margin) {
        SendPostInfo currentPost = PostTaskManager.Companion.getInstance().getCurrentPost();
        // Returns false when there is no post, it was already shown, it finished successfully (not
        // posting and success), or the parent already holds a banner.
        if (currentPost == null || currentPost.isShow()
                || !(currentPost.isPosting() || !currentPost.isSuccess()) || hasProgressView(view)) {
            return false;
        }
        final PostProgressView progressView;
        // ConstraintLayout parents need constraints to pin the banner across the top; other
        // parents get plain margin params. In both cases the caller supplies the top margin.
        if (view instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topMargin = margin;
            progressView = new PostProgressView(view.getContext());
            view.addView(progressView, layoutParams);
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.setMargins(0, margin, 0, 0);
            progressView = new PostProgressView(view.getContext());
            view.addView(progressView, marginLayoutParams);
        }
        // A post that failed and is no longer posting opens straight into the retry layout instead
        // of an empty progress bar.
        if (!currentPost.isPosting() && !currentPost.isSuccess() && progressView.retryView != null) {
            progressView.retryView.setVisibility(VISIBLE);
            progressView.progressView.setVisibility(GONE);
        }
        // Marking the post shown stops later calls from adding a second banner for it.
        currentPost.setShow(true);
        return true;
    }

    void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.post_progress_view, this);
        // Setting a listener makes the whole banner clickable, so taps on it are consumed and only
        // tracked instead of reaching views underneath.
        setOnClickListener(PostProgressView::onViewClicked);
        rootView.findViewById(R.id.btn_close).setOnClickListener(this::onCloseClicked);
        rootView.findViewById(R.id.btn_retry).setOnClickListener(this::onRetryClicked);
        // The avatar comes from the logged-in account, with the default header drawable shown
        // until it loads.
        com.heytap.store.platform.imageloader.ImageLoader.load(AccountHelper.getInstance().getAccountInfo().getAvatarUrl())
                .placeholder(com.oppo.community.core.service.R.drawable.oppo_default_header)
                .circleCrop()
                .into((ImageView) rootView.findViewById(R.id.iv_user_avatar));
        progressBar = rootView.findViewById(R.id.pb_post_progress);
        progressText = rootView.findViewById(R.id.tv_progress);
        progressView = rootView.findViewById(R.id.rv_progress);
        retryView = rootView.findViewById(R.id.rv_retry);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The manager has a single main-callback slot. Attaching takes it, and detaching hands it
        // back to the latest banner still attached, or clears it when none remains.
        attachedViews.add(this);
        PostTaskManager.Companion.getInstance().setMainCallBack(uploadCallBack);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedViews.remove(this);
        PostTaskManager.Companion.getInstance().setMainCallBack(attachedViews.isEmpty()
                ? null : attachedViews.get(attachedViews.size() - 1).uploadCallBack);
    }

    /**
     * Field initialisers run before each constructor body, so the callback exists before the view
     * can be attached and register it.
     */
    private UploadCallBack uploadCallBack = new UploadCallBack() {
        private void updateOnFinished(SendPostInfo info) {
            // Deleted posts also drop the banner. Any other finish counts as a failure and resets
            // the bar to 0 behind the retry layout.
            if (info.isSuccess() || info.isDeleted()) {
                ((ViewGroup) getParent()).removeView(PostProgressView.this);
            } else {
                if (retryView != null) {
                    retryView.setVisibility(VISIBLE);
                    progressView.setVisibility(GONE);
                    progressBar.setProgress(0);
                    progressText.setText("0%");
                }
            }
        }

        private void updateProgress(int progress) {
            // Every progress event hides the retry layout, so a retried upload switches back to
            // the bar on its first update.
            retryView.setVisibility(GONE);
            progressView.setVisibility(VISIBLE);
            progressBar.setProgress(progress);
            // Values above 100 still show 100% as text, while the bar receives the raw value.
            if (progress >= 100) {
                progressText.setText("100%");
            } else {
                progressText.setText(progress + "%");
            }
        }

        @Override
        public void onUploadStart(@Nullable SendPostInfo sendPostInfo) {

        }

        @Override
        public void onUploadFinish(@Nullable SendPostInfo sendPostInfo) {
            // post() queues the update on the view's message queue, so layout changes run on the
            // UI thread whichever thread reports the event.
            post(() -> updateOnFinished(sendPostInfo));
        }

        @Override
        public void onUploadProgress(@Nullable SendPostInfo sendPostInfo, int progress) {
            post(() -> updateProgress(progress));
        }
    };

    @SensorsDataInstrumented
    private static void onViewClicked(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View v) {
        ((ViewGroup) getParent()).removeView(PostProgressView.this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRetryClicked(View v) {
        // Retry republishes the same post object and switches to the progress layout at once,
        // before any progress event arrives.
        SendPostInfo currentPost = PostTaskManager.Companion.getInstance().getCurrentPost();
        if (currentPost != null) {
            PostTaskManager.Companion.getInstance().publish(currentPost);
            retryView.setVisibility(GONE);
            progressView.setVisibility(VISIBLE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
