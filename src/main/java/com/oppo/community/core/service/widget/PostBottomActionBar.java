/*
 * A two-layer bottom bar for a post screen: the first layer holds a hint field, comment, praise
 * and collect counters and a goods-bag badge, and the reply toolbar replaces it while the user
 * types. setData fills the counters from a DataBean. Clicks are debounced and routed to the
 * registered callbacks, with a login check before praise and collect. A commit from the reply
 * toolbar checks network and login, collapses the toolbar and hands text, comment and any picked
 * image path to CallBack.onContentSubmit. The picked image path is shared by the gallery result,
 * the delete button, submit and the reset methods.
 */
package com.oppo.community.core.service.widget;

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
import com.oppo.community.core.service.data.PostImage;
import com.oppo.community.core.service.login.AccountHelper;
import com.oppo.community.core.service.util.DataConvertUtil;
import com.oppo.community.core.service.util.NullObjectUtil;
import com.oppo.community.core.service.util.UriToPathUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.regex.Pattern;

@Keep
public class PostBottomActionBar extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "GeneralBottomActionBar";
    /**
     * Matches markers made of "{:", zero or more digits and ":}", so both "{:12:}" and "{::}"
     * match.
     */
    private static final Pattern pattern = Pattern.compile("\\{:[0-9]*:\\}");

    private View firstLayerLayout;
    protected ConstraintLayout ivGoodsBag;
    protected TextView tvGoodsBag;
    protected TextView tvHint;
    private TextView tvComment;
    private TextView tvPraise;
    private TextView tvCollect;
    public PackReplyToolBar replyToolBar;
    /**
     * Time in milliseconds of the last click that onClick accepted; clicks less than 500 ms after
     * it are dropped.
     */
    private long lastClickTime = 0;
    /**
     * Post state shown by the counters; setData keeps this same instance and passes it as-is to
     * the praise and collect callbacks.
     */
    public static class DataBean {
        public long tid;
        public int commentCount;
        public int praiseCount;
        public boolean praised;
        public int collectCount;
        public boolean collected;
        public String label;
        public int sortOrder;
    }

    public interface CollectCallBack {
        void onCollect(DataBean bean);
    }

    public interface PraiseCallBack {
        void onPraise(DataBean bean);
    }

    public interface CallBack {
        void onContentSubmit(ContentBean bean);

        void onCommentClick();
    }

    /**
     * Payload of one commit: content is the typed message, comment is the second value from the
     * toolbar's commit listener, and imgPath is the picked image or null.
     */
    public static class ContentBean {
        public String content;
        public String imgPath;
        public String comment;
    }

    public interface GoodsBagClickCallBack {
        void onGoodsBagClick();
    }

    /**
     * When set, this listener takes over hint clicks, and the comment bar is not opened by the bar
     * itself.
     */
    public interface OnCommentClickListener{
        void onHintClick();
    }

    private DataBean dataBean;
    private PraiseCallBack praiseCallBack;
    private CollectCallBack collectCallBack;
    private CallBack callBack;
    private GoodsBagClickCallBack goodsBagClickCallBack;
    private long tid;
    private long uid;
    /**
     * Overwritten on every commit just before submit is called.
     */
    private String nativeComment;
    /**
     * Null until the gallery returns an image; cleared by the delete button, reset and
     * resetForVideo, but left as is after a submit.
     */
    private String imgPath;
    /**
     * Children are inflated straight into this layout; looking them up is left to onFinishInflate,
     * which the framework calls after XML inflation.
     */
    public PostBottomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setBackgroundColor(ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_bg_evened));
        LayoutInflater.from(context).inflate(R.layout.post_bottom_action_layout, this, true);
    }

    public PostBottomActionBar(Context context) {
        this(context, null);
        // Creating the bar in code skips XML inflation, so onFinishInflate is called by hand to
        // bind the child views and listeners before any setter is used.
        onFinishInflate();
    }

    //回复内容的数据
    public void submit(String content, String comment, String imgPath){
        ContentBean bean = new ContentBean();
        bean.content = content;
        bean.imgPath = imgPath;
        bean.comment = comment;
        if(callBack != null){
            callBack.onContentSubmit(bean);
        }
        if(!TextUtils.isEmpty(imgPath)){
            return;
        }
        this.submit(content);
    }

    private void submit(String content){

    }

    /**
     * Requires setData to have run first; isDataBeanEmpty tells callers whether it has.
     */
    public int getCommentCount(){
        return dataBean.commentCount;
    }

    public String getImgPath() {
        return imgPath;
    }

    public Boolean isDataBeanEmpty() {
        if(dataBean == null){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Recursively adds each start index of findStr from fromIndex on and returns the same list;
     * resuming at loc+1 also finds overlapping hits, e.g. "aaa" with "aa" gives [0, 1], and
     * recursion depth equals the number of hits.
     */
    private List<Integer> getIndexToTag(String s, String findStr, int fromIndex,List<Integer> list){
        int loc = s.indexOf(findStr,fromIndex);
        if(loc != -1){
            list.add(loc);
            getIndexToTag(s,findStr,loc+1,list);
        }
        return list;
    }

    /**
     * Returns null for null or empty text, otherwise a builder holding the text unchanged with no
     * spans.
     */
    private SpannableStringBuilder getSpannableText(String text) {
        if(TextUtils.isEmpty(text)){
            return null;
        }
        pattern.matcher(text);
        pattern.matcher(text);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        return builder;

    }

    public boolean isReplyBarVisible(){
        return replyToolBar.getVisibility() == VISIBLE;
    }

    /**
     * Copies the draft into the hint field so it stays visible, closes the input and then hides
     * both layers; showBottomActionBar does the same but shows the first layer again.
     */
    public void hidePackBottomActionBar(){
        firstLayerLayout.setVisibility(GONE);
        setCommentTxt(replyToolBar.mPostText.getText());
        replyToolBar.hideInput();
        replyToolBar.setVisibility(GONE);
    }

    public void showBottomActionBar(){
        firstLayerLayout.setVisibility(VISIBLE);
        setCommentTxt(replyToolBar.mPostText.getText());
        replyToolBar.hideInput();
        replyToolBar.setVisibility(GONE);
    }

    /**
     * Hides only the three counters; the hint field and goods badge keep their state.
     */
    public void setMenuInvisible(){
        tvPraise.setVisibility(GONE);
        tvCollect.setVisibility(GONE);
        tvComment.setVisibility(GONE);
    }

    /**
     * Sets the hint, not the text, so a typed draft in tvHint still shows over it; null, empty or
     * an empty builder all fall back to the default hint string.
     */
    public void setCommentHint(String content){
        if(content == null || TextUtils.isEmpty(content)){
            tvHint.setHint(getContext().getString(R.string.post_pack_should_input_hint));
            return;
        }
        SpannableStringBuilder textBuilder = getSpannableText(content);
        if(textBuilder == null || textBuilder.length() <= 0){
            tvHint.setHint(getContext().getString(R.string.post_pack_should_input_hint));
        }else{
            tvHint.setHint(textBuilder);
        }

    }

    /**
     * Emptying tvHint's text lets its hint show again; the toolbar is reset after the local state.
     */
    public void reset(){
        imgPath = null;
        setCommentTxt("");
        replyToolBar.reset();
    }

    public void resetForVideo() {
        imgPath = null;
        setCommentTxt("");
        replyToolBar.resetForVideo();
    }

    /**
     * data must not be null, since its tid is read directly; the same object is later handed to
     * the praise and collect callbacks.
     */
    public void setData(DataBean data, long uid){
        this.dataBean = data;
        this.uid = uid;
        this.tid = data.tid;
        setData(data.commentCount, data.praiseCount, data.praised, data.collectCount, data.collected);
    }

    private void setData(int commentCount, int praiseCount, boolean praised, int collectCount, boolean collected){
        setCommentCount(commentCount);
        setPraiseCount(praiseCount, praised);
        setCollectCount(collectCount, collected);
    }

    public void setOnCommentClickListener(OnCommentClickListener listener){
        this.onCommentClickListener = listener;
    }

    public void setCommentTxt(CharSequence commentTxt){
        tvHint.setText(commentTxt);
    }

    /**
     * Zero or negative counts show the suffix label instead of a number; positive counts go
     * through DataConvertUtil.formatCount.
     */
    public void setCommentCount(long count){
        tvComment.setText(count <= 0 ? getContext().getString(R.string.post_pack_reply_count_suffix) : DataConvertUtil.formatCount(count));
    }

    public void setPraiseCount(long count, boolean praised){
        tvPraise.setText(count <= 0 ? getContext().getString(R.string.post_pack_praise_count_suffix) : DataConvertUtil.formatCount(count));
        // The selected flag carries the praised state on the view, so it follows every
        // setPraiseCount call.
        tvPraise.setSelected(praised);
    }

    /**
     * res must be a drawable resource id; it replaces only the start drawable of the praise view.
     */
    public void setIcon(int res){
        tvPraise.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(getContext(), res), null, null, null);
    }

    public void setCollectCount(long count, boolean collected){
        tvCollect.setText(count <= 0 ? getContext().getString(R.string.post_pack_collect_count_suffix) : DataConvertUtil.formatCount(count));
        tvCollect.setSelected(collected);

    }

    /**
     * Shown only for more than one item, e.g. size 3 shows "3", while size 1 or 0 hides the badge.
     */
    public void setGoodsBagVisible(int size){
        if(size > 1){
            tvGoodsBag.setText(String.valueOf(size));
            ivGoodsBag.setVisibility(VISIBLE);
        }else{
            ivGoodsBag.setVisibility(GONE);
        }

    }

    /**
     * Chooses which collapse method the commit listener and the layout listener call.
     */
    public void setHidePackBottomActionBar(boolean isHide) {
        this.hidePackBottomActionBar = isHide;
    }

    private boolean hidePackBottomActionBar;

    /**
     * Differs from showReplyToolBar only in the toggle called on the toolbar; both swap the first
     * layer for the toolbar and then set its hint.
     */
    public void showCommentBar(CharSequence mhint){
        replyToolBar.toggleFeedbackCommentInput();
        replyToolBar.setVisibility(VISIBLE);
        firstLayerLayout.setVisibility(GONE);
        replyToolBar.setHint(mhint);
    }

    public void showReplyToolBar(CharSequence mhint){
        replyToolBar.toggleReplyInput();
        replyToolBar.setVisibility(VISIBLE);
        firstLayerLayout.setVisibility(GONE);
        replyToolBar.setHint(mhint);
    }

    public void setCallBack(CallBack callBack){
        this.callBack = callBack;
    }

    public void setPraiseCallBack(PraiseCallBack praiseCallBack){
        this.praiseCallBack = praiseCallBack;
    }

    public void setCollectCallBack(CollectCallBack collectCallBack){
        this.collectCallBack = collectCallBack;
    }

    public void setGoodsBagClickCallBack(GoodsBagClickCallBack goodsBagClickCallBack){
        this.goodsBagClickCallBack = goodsBagClickCallBack;
    }

    /**
     * Takes a color value, not a resource id, and overrides the default background set in the
     * constructor.
     */
    public void setBottomBarBg(int color){
        setBackgroundColor(color);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivGoodsBag = findViewById(R.id.goods_bag_container);
        tvGoodsBag = findViewById(R.id.tv_goods_bag);
        tvHint = findViewById(R.id.txv_hint_input);
        tvComment = findViewById(R.id.txv_comment);
        tvPraise = findViewById(R.id.txv_praise);
        tvCollect = findViewById(R.id.txv_collect);
        // replyToolBar is the second layer and firstLayerLayout the first; the show and hide
        // methods always switch between them.
        replyToolBar = findViewById(R.id.edit_tool_bar);
        firstLayerLayout = findViewById(R.id.tool_bar);
        tvComment.setOnClickListener(this);
        tvPraise.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        tvHint.setOnClickListener(this);
        ivGoodsBag.setOnClickListener(this);
        replyToolBar.setOnCommitListener((message,comment) -> {
            // On no network the commit is dropped with a toast, leaving the toolbar open and the
            // typed text in place.
            if (!NetworkKt.isNetworkAvailable()) {
                Toast.makeText(
                        ApplicationKt.application.getApplicationContext(),
                        getContext().getString(R.string.post_network_error),
                        Toast.LENGTH_SHORT
                ).show();
                return;
            }
            // A false result from the login check ends the commit before any state changes.
            if (!AccountHelper.getInstance().checkLogin(true, null, true)) {
                return;
            }
            this.nativeComment = comment;
            // The toolbar is marked as committing before the bar collapses and the content is sent
            // on.
            replyToolBar.setIsCommiting(true);
            if(hidePackBottomActionBar){
                hidePackBottomActionBar();
            }else{
                showBottomActionBar();
            }
            // Sends the imgPath field as it stands now, so a picked image travels with this
            // commit.
            submit(message,nativeComment,imgPath);

        });

        // Only area index 2 opens the gallery; other indexes are ignored here.
        replyToolBar.setOnAreaClickListener(areaIndex -> {
            if (2 == areaIndex) {
                startGetImageActivity();
            }
        });
        // After removing the picture, the commit button stays enabled only if the message text is
        // not empty.
        replyToolBar.getUploadImageLayout().setDeleteClickListener(v -> {
            //删除图片，状态也要修改
            imgPath = null;
            replyToolBar.getUploadImageLayout().showUploadCameraImage(null);
            replyToolBar.setCommitBtnEnable(!replyToolBar.getMessage().isEmpty());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A top edge moving down by more than 250 dp is taken as the keyboard closing; oldTop > 0
        // skips the first layout. At density 3, 250 dp is 750 px, so oldTop 800 and top 1600 (800
        // px) collapse the toolbar, while top 1500 (700 px) does not.
        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if(oldTop > 0 && oldTop < top){
                if(top-oldTop > DisplayUtil.dip2px(250.0F)){//布局顶部下移超过250dp时恢复底部栏
                    if(hidePackBottomActionBar){
                        hidePackBottomActionBar();
                    }else{
                        showBottomActionBar();
                    }
                }
            }
        });

    }

    /**
     * Guarded because the toolbar is bound only once onFinishInflate has run.
     */
    public void setFaceShowListener(PackReplyToolBar.OnFaceShowListener listener) {
        if(replyToolBar != null){
            replyToolBar.setOnFaceShowListener(listener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dropped clicks do not update lastClickTime, e.g. clicks at 1000, 1300 and 1550 ms: the
        // second is dropped and the third passes, 550 ms after the first.
        long now = System.currentTimeMillis();
        long time = now - lastClickTime;
        if (time < 500) {
            // Click tracking is still reported on every early return, as on the normal path at the
            // end.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        lastClickTime = now;
        // Without a custom listener, a hint click opens the comment bar with the current hint.
        if (v == tvHint) {
            if(onCommentClickListener != null){
                onCommentClickListener.onHintClick();
            }else{
                showCommentBar(tvHint.getHint());
            }
        } else if (v == tvComment) {
            if (callBack != null) {
                callBack.onCommentClick();
            }
        } else if (v == tvPraise) {
            // Praise and collect need a login; the callback gets the bean last passed to setData,
            // or null before any call.
            if (!AccountHelper.getInstance().checkLogin(true, null, true)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (praiseCallBack != null) {
                praiseCallBack.onPraise(dataBean);
            }
        } else if (v == tvCollect) {
            if (!AccountHelper.getInstance().checkLogin(true, null, true)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (collectCallBack != null) {
                collectCallBack.onCollect(dataBean);
            }
        } else if (v == ivGoodsBag) {
            if (goodsBagClickCallBack != null) {
                goodsBagClickCallBack.onGoodsBagClick();
            }
        }
        // Every accepted click, handled or not, is reported once here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private OnCommentClickListener onCommentClickListener;

    /**
     * getContext() must be an Activity, since it is cast for the picker. The picker allows exactly
     * one compressed image and no camera.
     */
    private void startGetImageActivity() {
        replyToolBar.hideInput();
        PictureSelector.create((Activity) getContext())
                .openGallery(PictureMimeType.ofImage())
                //多选通用配置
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
                        // An empty or null result leaves the current image and bar state
                        // unchanged.
                        if(NullObjectUtil.isNullOrEmptyList(result)){
                            return;
                        }
                        // Only the first item is used; a file URI is reduced to its plain path,
                        // any other URI is kept as its full string.
                        Uri imgUri = Uri.parse(result.get(0).getPath());
                        if (UriToPathUtil.isFileUri(imgUri)) {
                            imgPath = imgUri.getPath();
                        } else {
                            imgPath = imgUri.toString();
                        }
                        // Opens the comment bar and shows the preview; the commit button is
                        // enabled even if no text has been typed yet.
                        showCommentBar(tvHint.getHint());
                        replyToolBar.getUploadImageLayout().showUploadCameraImage(imgPath);
                        replyToolBar.setCommitBtnEnable(true);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Returns the upload message for the server id of the first non-null image, or "" when the
     * list is null, empty or holds only nulls.
     */
    private String getAttachmentMsg(List<PostImage> imageList) {
        if (NullObjectUtil.isNullOrEmptyList(imageList)) {
            return "";
        }
        for (PostImage image : imageList) {
            if (image == null) {
                continue;
            }
            return ApplicationKt.application.getApplicationContext().getString(R.string.post_upload_add_message, String.valueOf(image.getServerId()));
        }
        return "";
    }

}
