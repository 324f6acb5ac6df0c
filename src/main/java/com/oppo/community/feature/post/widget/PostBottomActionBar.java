/*
 * Bottom bar for a post detail screen that switches between two layers: a first layer with a hint
 * field and comment, praise, collect and goods-bag buttons, and a reply toolbar for typing a
 * comment with an optional image. The child views are found in onFinishInflate, so setters and
 * clicks depend on the layout inflated by the two-argument constructor. setData fills the counters
 * from a DataBean, and clicks pass a 500 ms debounce before reaching the registered callbacks,
 * with praise and collect also needing a passing login check. A commit from the reply toolbar
 * checks network and login, swaps layers, then hands a ContentBean to the CallBack. The chosen
 * image path is shared state: the picker or setImageLayout sets it, and delete, reset and
 * resetForVideo clear it.
 */
package com.oppo.community.feature.post.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.platform.imagepicker.picker.PictureSelector;
import com.heytap.store.platform.imagepicker.picker.config.PictureMimeType;
import com.heytap.store.platform.imagepicker.picker.engine.GlideEngine;
import com.heytap.store.platform.imagepicker.picker.entity.LocalMedia;
import com.heytap.store.platform.imagepicker.picker.listener.OnResultCallbackListener;
import com.heytap.store.platform.imagepicker.picker.style.PictureSelectorUIStyle;
import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.core.common.utils.NetworkKt;
import com.oppo.community.core.service.R;
import com.oppo.community.core.service.login.AccountHelper;
import com.oppo.community.core.service.util.DataConvertUtil;
import com.oppo.community.core.service.util.NullObjectUtil;
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean;
import com.oppo.community.feature.post.data.bean.PostImage;
import com.oppo.community.feature.post.ui.detail.PostDetailActivity;
import com.oppo.community.feature.post.utils.UriToPathUtil;

import java.util.List;
import java.util.regex.Pattern;

@Keep
public class PostBottomActionBar extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "GeneralBottomActionBar";
    /**
     * Matches tokens made of "{:", any run of digits (possibly none) and ":}", for example
     * "{:12:}" or "{::}".
     */
    private static final Pattern pattern = Pattern.compile("\\{:[0-9]*:\\}");
    /**
     * 评论按钮.
     */
    private TextView tvComment;

    /**
     * 点赞按钮.
     */
    private TextView tvPraise;

    /**
     * 收藏按钮.
     */
    private TextView tvCollect;

    /**
     * 底部默认提示view.
     */
    protected TextView tvHint;

    /**
     * 底部回复view.
     */
    public PackReplyToolBar replyToolBar;

    /**
     * Each of these four callbacks is called without a null check, so it must be set before its
     * click or commit can happen.
     */
    private CallBack callBack;

    private PraiseCallBack praiseCallBack;

    private GoodsBagClickCallBack goodsBagClickCallBack;

    private CollectCallBack collectCallBack;

    /**
     * Set by setData; getCommentCount reads it directly, so it must not be called before setData.
     */
    private DataBean dataBean;

    private long uid;

    private long tid;

    /**
     * The R.id.tool_bar container; showCommentBar and showReplyToolBar hide it while showing the
     * reply toolbar, showBottomActionBar does the reverse, and hidePackBottomActionBar hides both.
     */
    private View firstLayerLayout;
    /**
     * Attachment string from the latest commit, passed on as ContentBean.comment.
     */
    private String nativeComment;

    /**
     * Time of the last accepted click; starting at 0 lets the first click through, since the
     * current time is far more than 500 ms past it.
     */
    private long lastClickTime = 0L;

    /**
     * Local file path or URI string of the image to send; null or empty means no image, which
     * decides whether the one-argument submit runs.
     */
    private String imgPath;

    /**
     * Chooses what a commit does to the layers: true hides both, false restores the first layer.
     */
    private boolean hidePackBottomActionBar;

    protected TextView tvGoodsBag;
    protected ConstraintLayout  ivGoodsBag;

    private OnCommentClickListener onCommentClickListener;

    /**
     * 创建时调用.
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public PostBottomActionBar(Context context, AttributeSet attrs) {
        // Being clickable makes the bar consume touches that land on its own background rather
        // than letting them reach views behind it.
        super(context, attrs);
        setClickable(true);
        setBackgroundColor(ContextCompat.getColor(context, R.color.community_white));
        // attachToRoot is true, so the layout's views become children of this bar and
        // onFinishInflate can find them by id.
        LayoutInflater.from(context).inflate(com.oppo.community.feature.post.R.layout.post_bottom_action_layout, this, true);
    }

    public PostBottomActionBar(Context context) {
        // Inflates no layout and sets no background, so the child views that onFinishInflate looks
        // up are not present on a bar built this way.
        super(context, null);
    }

    private String getAttachmentMsg(List<PostImage> imageList) {
        if (NullObjectUtil.isNullOrEmpty(imageList)) {
            return "";
        }
        for (PostImage postImage : imageList) {
            if (postImage != null) {
                return ApplicationKt.application.getApplicationContext().getString(com.oppo.community.feature.post.R.string.post_upload_add_message, String.valueOf(postImage.getServerId()));
            }
        }
        return "";
    }

    private List<Integer> getIndexToTag(String source, String tag, int newStartIndex, List<Integer> indexList) {
        final int index = source.indexOf(tag, newStartIndex);
        if (index != -1) {
            indexList.add(index);
            getIndexToTag(source, tag, index + 1, indexList);
        }
        return indexList;
    }

    /**
     * Returns null for null or empty input, otherwise a builder holding the text unchanged;
     * setCommentHint relies on the null and length checks to fall back to the default hint.
     */
    private SpannableStringBuilder getSpannableText(String replyContent) {
        if (TextUtils.isEmpty(replyContent)) {
            return null;
        } else {
            pattern.matcher(replyContent);
            pattern.matcher(replyContent);
            SpannableStringBuilder replySpannable = new SpannableStringBuilder();
            replySpannable.append(replyContent);
            return replySpannable;
        }
    }

    public int getCommentCount() {
        // Reads the count stored in the DataBean at setData time, so a later setCommentCount call
        // changes the label but not this value.
        return dataBean.commentCount;
    }

    public String getImgPath() {
        return imgPath;
    }

    /**
     * Copies the typed draft into the hint view before hiding the reply toolbar so the text is
     * kept there; unlike showBottomActionBar it also hides the first layer.
     */
    public void hidePackBottomActionBar() {
        firstLayerLayout.setVisibility(GONE);
        setCommentTxt(replyToolBar.mPostText.getText());
        replyToolBar.hideInput();
        replyToolBar.setVisibility(GONE);
    }

    public Boolean isDataBeanEmpty() {
        return dataBean == null;
    }

    /**
     * 是否打开
     *
     */
    public boolean isReplyBarVisible() {
        return replyToolBar.getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        //忽略500毫秒内的重复点击
        long thisClickTime = System.currentTimeMillis();
        // Ignored clicks do not move lastClickTime: with clicks at 1000, 1300 and 1550 ms, the
        // second is dropped (300 < 500) and the third passes (550 ≥ 500).
        if (thisClickTime - lastClickTime < 500) {
            return;
        }
        lastClickTime = thisClickTime;
        if (v == tvHint) {
            // When a comment listener is present it fully replaces opening the comment bar, which
            // otherwise reuses the current hint text.
            if (onCommentClickListener != null) {
                onCommentClickListener.onCommentClick();
            } else {
                showCommentBar(tvHint.getHint());
            }
        } else if (v == tvComment) {
            // Works only when the view's context is the activity itself; any other context fails
            // the instanceof and the click does nothing.
            if (getContext() instanceof PostDetailActivity) {
                ((PostDetailActivity) getContext()).onBottomCommentClick();
            }
        } else if (v == tvPraise) {
            // The praise callback is reached only when the account check returns true.
            if (!AccountHelper.getInstance().checkLogin(true, null, true)) {
                return;
            }
            praiseCallBack.onPraise(dataBean);
        } else if (v == tvCollect) {
            if (!AccountHelper.getInstance().checkLogin(true, null, true)) {
                return;
            }
            collectCallBack.onCollect(dataBean);
        }else if (v == ivGoodsBag) {
            goodsBagClickCallBack.onGoodsBagClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups need the ids from post_bottom_action_layout; every later listener and
        // setter depends on these fields.
        ivGoodsBag = (ConstraintLayout) findViewById(com.oppo.community.feature.post.R.id.goods_bag_container);
        tvGoodsBag = (TextView) findViewById(com.oppo.community.feature.post.R.id.tv_goods_bag);
        tvHint = (TextView) findViewById(com.oppo.community.feature.post.R.id.txv_hint_input);
        tvComment = (TextView) findViewById(com.oppo.community.feature.post.R.id.txv_comment);
        tvPraise = (TextView) findViewById(com.oppo.community.feature.post.R.id.txv_praise);
        tvCollect = (TextView) findViewById(com.oppo.community.feature.post.R.id.txv_collect);
        replyToolBar = (PackReplyToolBar) findViewById(com.oppo.community.feature.post.R.id.edit_tool_bar);
        firstLayerLayout = findViewById(com.oppo.community.feature.post.R.id.tool_bar);
        tvComment.setOnClickListener(this);
        tvPraise.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        tvHint.setOnClickListener(this);
        ivGoodsBag.setOnClickListener(this);
        // Order matters: the network check (with a toast) and the login check both run before
        // anything changes, so a failed commit keeps the draft and the layers as they were. The
        // image sent is the imgPath field, not the attachment argument.
        replyToolBar.setOnCommitListener((content, attachment) -> {
            if (!NetworkKt.isNetworkAvailable()) {
                Toast.makeText(ApplicationKt.application.getApplicationContext(), getContext().getString(com.oppo.community.feature.post.R.string.post_network_error), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!AccountHelper.getInstance().checkLogin(true, null, true)) {
                return;
            }
            nativeComment = attachment;
            replyToolBar.setIsCommiting(true);
            if (hidePackBottomActionBar) {
                hidePackBottomActionBar();
            } else {
                showBottomActionBar();
            }
            submit(content, nativeComment, imgPath);
        });
        replyToolBar.setOnAreaClickListener(areaWait -> {
            // 2 为图片区域
            if (2 == areaWait) {
                startGetImageActivity();
            }
        });
        // Removing the image clears the path and the preview, then enables commit only when the
        // typed message is not empty, so a draft that had only an image can no longer be sent.
        replyToolBar.getUploadImageLayout().setDeleteClickListener(v -> {
            imgPath = null;
            replyToolBar.getUploadImageLayout().showUploadCameraImage(null);
            replyToolBar.setCommitBtnEnable(!replyToolBar.getMessage().isEmpty());
        });
        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            //键盘收起后
            if (oldTop > 0 && oldTop < top && top - oldTop > DisplayUtil.dip2px(250)) {
                showBottomActionBar();
            }
        });
    }

    /**
     * Clears the image and the hint view's text; it differs from resetForVideo only in which reset
     * is called on the reply toolbar.
     */
    public void reset() {
        imgPath = null;
        setCommentTxt("");
        replyToolBar.reset();
    }

    public void resetForVideo(){
        imgPath = null;
        setCommentTxt("");
        replyToolBar.resetForVideo();
    }

    /**
     * 设置帖子详情底部栏背景色.
     */
    public void setBottomBarBg(@ColorInt int color) {
        setBackgroundColor(color);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setCollectCallBack(CollectCallBack collectCallBack) {
        this.collectCallBack = collectCallBack;
    }

    public void setCollectCount(long collectCount, boolean collect) {
        // A count of zero or less shows the plain label string instead of a number; the selected
        // state marks whether the post is collected.
        tvCollect.setText(collectCount <= 0 ? getContext().getString(com.oppo.community.feature.post.R.string.post_pack_collect_count_suffix) : DataConvertUtil.formatCount(collectCount));
        tvCollect.setSelected(collect);
    }

    /**
     * 设置回复条数.
     *
     * @param count 评论条数
     */
    public void setCommentCount(long count) {
        tvComment.setText(count <= 0 ? getContext().getString(com.oppo.community.feature.post.R.string.post_pack_reply_count_suffix) : DataConvertUtil.formatCount(count));
    }

    public void setCommentHint(String hint) {
        // Empty or null hints, and hints that turn into empty text, fall back to the default input
        // hint.
        if (hint != null && !TextUtils.isEmpty(hint)) {
            SpannableStringBuilder spannabldString = getSpannableText(hint);
            tvHint.setHint((spannabldString != null) && (spannabldString.length() > 0) ? spannabldString : getContext().getString(com.oppo.community.feature.post.R.string.post_pack_should_input_hint));
        } else {
            tvHint.setHint(getContext().getString(com.oppo.community.feature.post.R.string.post_pack_should_input_hint));
        }
    }

    public void setCommentTxt(CharSequence commentTxt) {
        tvHint.setText(commentTxt);
    }

    /**
     * data must not be null, because its threadId is read right away; the counters are then filled
     * through the private setData.
     */
    public void setData(DataBean data, long uid) {
        dataBean = data;
        this.uid = uid;
        tid = data.threadId;
        setData(data.commentCount, data.praiseCount, data.praised,data.collectCount,data.collected);
    }

    public void setFaceShowListener(PackReplyToolBar.OnFaceShowListener listener){
        if(null != replyToolBar){
            replyToolBar.setOnFaceShowListener(listener);
        }
    }

    public void setGoodsBagClickCallBack(GoodsBagClickCallBack goodsBagClickCallBack) {
        this.goodsBagClickCallBack = goodsBagClickCallBack;
    }

    public void setGoodsBagVisible(int count) {
        // The badge needs more than one item: a count of 1 hides it just like 0, while 3 shows it
        // with "3".
        if (count > 1) {
            tvGoodsBag.setText(String.valueOf(count));
            ivGoodsBag.setVisibility(VISIBLE);
        } else {
            ivGoodsBag.setVisibility(GONE);
        }
    }

    public void setHidePackBottomActionBar(boolean hidePackBottomActionBar) {
        this.hidePackBottomActionBar = hidePackBottomActionBar;
    }

    public void setIcon(@DrawableRes int drawable) {
        tvPraise.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), drawable), null, null, null);
    }

    /**
     * An empty path is ignored, so this cannot clear an image; a non-empty path opens the comment
     * bar, shows the preview and enables commit even without text.
     */
    public void setImageLayout(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        this.imgPath = imgPath;
        showCommentBar(tvHint.getHint());
        replyToolBar.getUploadImageLayout().showUploadCameraImage(this.imgPath);
        replyToolBar.setCommitBtnEnable(true);
    }

    /**
     * Hides only the three counter buttons; the hint field and goods bag keep their visibility.
     */
    public void setMenuInvisible() {
        tvPraise.setVisibility(GONE);
        tvCollect.setVisibility(GONE);
        tvComment.setVisibility(GONE);
    }

    public void setPraiseCallBack(PraiseCallBack praiseCallBack) {
        this.praiseCallBack = praiseCallBack;
    }

    public void setPraiseCount(long count, boolean praise) {
        tvPraise.setText(count <= 0 ? getContext().getString(com.oppo.community.feature.post.R.string.post_pack_praise_count_suffix) : DataConvertUtil.formatCount(count));
        tvPraise.setSelected(praise);
    }

    public void showBottomActionBar() {
        firstLayerLayout.setVisibility(VISIBLE);
        setCommentTxt(replyToolBar.mPostText.getText());
        replyToolBar.hideInput();
        replyToolBar.setVisibility(GONE);
    }

    /**
     * Differs from showReplyToolBar only in which input mode is toggled on the reply toolbar; the
     * hint is applied after the layers switch.
     */
    public void showCommentBar(CharSequence hintText) {
        replyToolBar.toggleFeedbackCommentInput();
        replyToolBar.setVisibility(VISIBLE);
        firstLayerLayout.setVisibility(GONE);
        replyToolBar.setHint(hintText);
    }

    public void showReplyToolBar(CharSequence hintText) {
        replyToolBar.toggleReplyInput();
        replyToolBar.setVisibility(VISIBLE);
        firstLayerLayout.setVisibility(GONE);
        replyToolBar.setHint(hintText);
    }

    /**
     * The CallBack always receives the content, image or not; the one-argument submit runs only
     * when there is no image path.
     */
    public void submit(String text, String comment, String imagePath) {
        ContentBean errorResult = new ContentBean();
        errorResult.text = text;
        errorResult.imagePath = imagePath;
        errorResult.comment = comment;
        callBack.onContentSubmit(errorResult);
        if (TextUtils.isEmpty(imagePath)) {
            submit(text);
        }
    }

    private void submit(String text) {}

    private void setData(int commentCount, int praiseCount, boolean praise,int collectCount, boolean collect) {
        //评论
        setCommentCount(commentCount);
        //点赞
        setPraiseCount(praiseCount, praise);
        //收藏
        setCollectCount(collectCount, collect);
    }

    /**
     * Hides the keyboard before opening the gallery; the context must be an Activity for the cast.
     * The picker allows exactly one image, no camera, and compressed output.
     */
    private void startGetImageActivity() {
        replyToolBar.hideInput();
        PictureSelector.create((Activity) (getContext()))
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(false)
                .isMaxSelectEnabledMask(true)
                .isSelectEnabledMask(false)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .setRequestedOrientation(3)
                .isEditorImage(false)
                .isCompress(true)
                .isZoomAnim(false)
                .setPictureUIStyle(PictureSelectorUIStyle.ofHeyTapStyle())
                .enableSelectorBottomBar(false)
                .enablePreviewBottomBar(false)
                .enablePreviewPageNum(false)
                .isPreviewTopBarRightButtonUsedToSelect(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (!NullObjectUtil.isNullOrEmpty(result)) {
                            // The first selection's path is parsed as a Uri: a file URI is stored
                            // as a plain path, any other, such as a content URI, is stored as its
                            // full string.
                            final Uri selected = Uri.parse(result.get(0).getPath());
                            if (UriToPathUtil.isFileUri(selected)) {
                                imgPath = selected.getPath();
                            } else {
                                imgPath = selected.toString();
                            }
                            // Same steps as setImageLayout: open the comment bar, show the
                            // preview, enable commit; a cancel leaves all state unchanged.
                            showCommentBar(tvHint.getHint());
                            replyToolBar.getUploadImageLayout().showUploadCameraImage(imgPath);
                            replyToolBar.setCommitBtnEnable(true);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Receives every commit from the reply toolbar, with or without an image.
     */
    public interface CallBack {
        void onContentSubmit(ContentBean errorResult);
    }

    /**
     * Called with the current DataBean, which is null if setData has not run.
     */
    public interface PraiseCallBack {
        void onPraise(DataBean errorResult);
    }

    public interface GoodsBagClickCallBack {
        void onGoodsBagClick();
    }

    public interface CollectCallBack {
        void onCollect(DataBean errorResult);
    }

    public interface OnCommentClickListener {
        void onCommentClick();
    }

    /**
     * setData reads threadId and the three counts and two flags; getCommentCount keeps reading
     * commentCount afterward.
     */
    public static class DataBean {
        public long threadId;
        public int commentCount;
        public int praiseCount;
        public boolean praised;
        public int collectCount;
        public boolean collected;
        public String extraText;
        public int extraCount;
        public List<PostDetailCommentBean> comments;
    }

    /**
     * Built by submit: text is the typed content, imagePath the chosen image or null, and comment
     * the reply toolbar's attachment string.
     */
    public static class ContentBean {
        public String text;
        public String imagePath;
        public String comment;
    }
}
