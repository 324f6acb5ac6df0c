/*
 * Shares a ShareBean from an Activity to Weixin, QQ, Weibo, SMS, the clipboard or the system
 * chooser. share maps the bean's platform to a statistics label and calls shareTo, which checks
 * connectivity and whether the wrappers exist, fills in default text, then dispatches to a
 * platform wrapper or a local intent. The wrappers are built on a background thread, and only when
 * a stored privacy flag is true. QQ results come back through onActivityResult into
 * QQShareListener. That listener may move on to the pending platforms set by setPendingPlatforms,
 * or post the outcome on RxBus and call release.
 */
package com.oppo.store.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.platform.imageloader.DownloadListener;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.oppo.http.HttpResultSubscriber;
import com.oppo.store.ContextGetter;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.share.bean.ShareResultBean;
import com.oppo.store.util.BitmapUtils;
import com.oppo.store.util.DeviceInfoUtil;
import com.oppo.store.util.FileUtils;
import com.heytap.store.base.core.util.SpUtil;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.util.connectivity.ConnectivityManagerProxy;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.thread.AppThreadExecutor;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ShareModel {

    private static final String TAG = "ShareModel";

    public static final int PLATFORM_UNKNOWN = 0;

    public static final int PLATFORM_WEIXIN = 1;

    public static final int PLATFORM_WEIXIN_MOMENTS = 2;

    public static final int PLATFORM_WEIXIN_ALT = 3;

    public static final int PLATFORM_QQ = 4;

    public static final int PLATFORM_QQ_ZONE = 5;

    public static final int PLATFORM_WEIBO = 6;

    public static final int PLATFORM_SMS = 7;

    public static final int PLATFORM_COPY_LINK = 8;

    public static final int PLATFORM_POSTER_SHARE = 9;

    public static final int PLATFORM_POSTER_WEIXIN = 91;

    public static final int PLATFORM_POSTER_MOMENTS = 92;

    public static final int PLATFORM_POSTER_WEIBO = 93;

    public static final int PLATFORM_POSTER = -9;

    public static final int PLATFORM_SYSTEM_SHARE = 99;

    public static final int RESULT_SUCCESS = 0;

    public static final int RESULT_FAILURE = -1;

    public static final int RESULT_CANCEL = -2;

    public static final int THUMB_MAX_SIZE = 150;

    private final Activity activity;

    /**
     * -1 means no platform has been shared to yet; shareTo stores each platform it is called with,
     * and the QQ error retry reuses it.
     */
    private int lastPlatform = -1;

    /**
     * Lets the first QQ error retry the share once; every later error is posted as a failure.
     */
    private boolean firstQqError = true;


    private WeiboShareApiWrapper weiboApi;

    private WeixinShareApiWrapper weixinApi;

    private QqShareApiWrapper qqApi;

    /**
     * Maps a platform id to a still-wanted flag. setPendingPlatforms fills it and sharePending
     * consumes it one entry at a time; it stays null until setPendingPlatforms runs.
     */
    private SparseBooleanArray pendingPlatforms;

    /**
     * Bean from the latest shareTo call, with default text filled in. The QQ callbacks reuse it,
     * and release frees its bitmaps.
     */
    private ShareBean currentBean;

    private IUiListener qqListener;

    private ShareDialog shareDialog;

    private String dialogTitle = "";

    /**
     * Wrapper creation is handed to a background thread, so the wrappers are still null right
     * after construction.
     */
    public ShareModel(Activity activity) {
        this.activity = activity;
        initApis(this.activity);
    }

    public static void preload() {

    }

    /**
     * 调用系统的功能
     */
    public static void startSystemShare(Context context, String url, String from, String hint,
        String resUrl, String picQuality) {
        // When hint is empty, the text becomes from followed by resUrl, so "A" and "B" give "AB".
        // A non-null url is treated as a local file path and attached as an image stream;
        // otherwise the share is plain text.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra("picQuality", picQuality);
        share.putExtra(Intent.EXTRA_SUBJECT, from);
        if (TextUtils.isEmpty(hint)) {
            hint = from + resUrl;
        }
        share.putExtra(Intent.EXTRA_TEXT, hint);
        share.putExtra("sms_body", hint);
        if (url != null) {
            Uri shareFile = Uri.parse("file://" + url);
            share.putExtra(Intent.EXTRA_STREAM, shareFile);
            share.setType("image/*");
        } else {
            share.setType("text/plain");
        }
        try {
            // If no app can handle the chooser, the exception is only printed and the call returns
            // normally.
            context.startActivity(Intent.createChooser(share, context.getString(R.string.share_str)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 给分享内容填充默认的标题和描述
     */
    public static ShareBean fillDefaultText(ShareBean bean) {
        // Changes and returns the same bean. An empty title or description is given a string
        // resource, while a non-empty description is rendered with Html.fromHtml and kept as plain
        // text, which strips its markup.
        if (TextUtils.isEmpty(bean.getTitle())) {
            bean.setTitle(ContextGetter.getContext().getResources()
                    .getString(R.string.post_share_title_text));
        }
        if (TextUtils.isEmpty(bean.getDesc())) {
            bean.setDesc(ContextGetter.getContext().getResources()
                    .getString(R.string.post_share_content_text));
        } else {
            bean.setDesc(new SpannableStringBuilder(Html.fromHtml(bean.getDesc())).toString());
        }
        return bean;
    }

    /**
     * 复制链接至剪切板
     */
    private void copyLink(ShareBean bean) {
        String url = bean.getUrl();
        DeviceInfoUtil.copyToClipboard(activity, url);
        ToastUtil.show(activity, "已复制链接");
    }


    /**
     * @param original 输出原图还是缩略图
     */
    private static void prepareImage(final ShareBean bean, final boolean original,
        final ObservableEmitter<Void> emitter) {
        // If the download fails, the launcher icon is used as the thumbnail and the emitter
        // completes, so the subscriber is not left waiting.
        ImageLoader.c(bean.getImageUrl(), new DownloadListener() {

            @Override
            public void onFailure(Throwable e) {
                //需要填充占位图
                Bitmap icon = BitmapFactory
                    .decodeResource(ContextGetter.getContext().getResources(),
                        R.drawable.store_launcher);
                bean.setThumbBitmap(icon);
                emitter.onComplete();
            }

            @Override
            public void onReady(File bitmapFile) {
                Bitmap source = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());
                if (source == null) {
                    return;
                }
                // original keeps a full copy in imgBitmap; otherwise only a scaled thumbnail is
                // stored in thumbBitmap.
                if (original) {
                    Bitmap copy = Bitmap.createBitmap(source);
                    bean.setImgBitmap(copy);
                } else {
                    Bitmap thumb;
                    source = BitmapUtils.c(source, 4000);
                    // The longer side is scaled to THUMB_MAX_SIZE and the aspect ratio is kept. A
                    // 600x400 source has ratio 1.5 and becomes 150x100; a 200x400 source has ratio
                    // 0.5 and becomes 75x150.
                    float ratio = (float) source.getWidth() / source.getHeight();
                    int tmpW;
                    int tmpH;
                    //resize with fixed ratio
                    if (ratio > 1) { //the width is the longer side
                        tmpW = THUMB_MAX_SIZE;
                        tmpH = (int) (THUMB_MAX_SIZE / ratio);
                    } else {
                        tmpH = THUMB_MAX_SIZE;
                        tmpW = (int) (THUMB_MAX_SIZE * ratio);
                    }
                    thumb = Bitmap.createScaledBitmap(source, tmpW, tmpH, true);
                    bean.setThumbBitmap(thumb);
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * 将prepareImage 放入线程中执行
     */
    public static void prepareImageAsync(final ShareBean bean, final boolean original, HttpResultSubscriber subscriber) {
        // prepareImage runs on an io thread and the subscriber is called on the main thread. The
        // observable emits no items, only completion, after which the bean holds the bitmap.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                prepareImage(bean, original, e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    private boolean hasPendingPlatforms() {
        // True when at least one platform is still flagged; indexOfValue looks for any true value.
        return pendingPlatforms != null && pendingPlatforms.indexOfValue(true) != -1;
    }

    /**
     * 初始化各平台的API
     */
    private void initApis(final Activity activity) {
        // Runs on the shared executor. The wrappers are created only when the stored privacy_statu
        // flag is true; otherwise they stay null and shareTo keeps returning false.
        AppThreadExecutor.getInstance().execute(new Runnable() {
            @Override public void run() {
                boolean privacyStatue = SpUtil.getBoolean("privacy_statu", false);

                if (privacyStatue) {
                    weiboApi = new WeiboShareApiWrapper(activity);
                    weixinApi = new WeixinShareApiWrapper();
                    qqApi = new QqShareApiWrapper(activity);
                }
            }
        });
    }

    /**
     * 返回不需要联网操作的操作
     */
    private boolean isLocalPlatform(ShareBean bean) {
        // shareTo skips its connectivity check for these two platforms.
        return bean.getPlatform() == PLATFORM_COPY_LINK || bean.getPlatform() == PLATFORM_SMS;
    }

    /**
     * 短信分享
     */
    private void shareBySms(ShareBean bean) {
        // The body is the title directly followed by the url, with no separator.
        String smsBody = bean.getTitle() + bean.getUrl(); //文字+链接
        Uri uri = Uri.parse("smsto:");
        Intent tent = new Intent(Intent.ACTION_VIEW, uri);
        tent.putExtra("sms_body", smsBody);

        // Verify that the intent will resolve to an activity
        if (activity == null || tent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtil.show(activity, "应用不存在"); //no activity exist;
            return;
        }
        activity.startActivityForResult(tent, 1002);
    }

    /**
     * 这里监听按钮图标被点击
     */
    public void share(ShareBean bean) {
        // The switch only picks the label sent to statistics, with one exception. The poster
        // Weixin and poster moments ids are rewritten on the bean to the plain Weixin ids before
        // sharing. PLATFORM_POSTER_WEIBO keeps id 93, matches no case in shareTo, and gets an
        // empty label.
        String platformName = "";
        switch (bean.getPlatform()) {
            case PLATFORM_WEIXIN_MOMENTS:
                platformName = ContextGetter.getContext().getString(R.string.share_friends);
                break;
            case PLATFORM_WEIXIN:
            case PLATFORM_WEIXIN_ALT:
                platformName = ContextGetter.getContext().getString(R.string.share_wx);
                break;
            case PLATFORM_QQ:
                platformName = ContextGetter.getContext().getString(R.string.share_qq);
                break;
            case PLATFORM_QQ_ZONE:
                platformName = ContextGetter.getContext().getString(R.string.share_qq_zone);
                break;
            case PLATFORM_WEIBO:
                platformName = ContextGetter.getContext().getString(R.string.post_reply_sina);
                break;
            case PLATFORM_SMS:
                platformName = ContextGetter.getContext().getString(R.string.share_sms);
                break;
            case PLATFORM_COPY_LINK:
                platformName = ContextGetter.getContext().getString(R.string.copy_link);
                break;
            case PLATFORM_POSTER_MOMENTS: //包含有海报的朋友圈
                bean.setPlatform(PLATFORM_WEIXIN_MOMENTS); //重设置分享渠道
                platformName = "海报：朋友圈";
                break;
            case PLATFORM_POSTER_WEIXIN: //包含有海报的微信好友
                bean.setPlatform(PLATFORM_WEIXIN); //重设置分享渠道
                platformName = "海报：微信好友";
                break;
            case PLATFORM_POSTER_WEIBO:
                break;
            case PLATFORM_POSTER:
                platformName = ContextGetter.getContext().getString(R.string.share_poster);
            default:
                break;
        }
        // PLATFORM_POSTER is only recorded in statistics and never passed to shareTo.
        if (bean.getPlatform() != PLATFORM_POSTER) {
            shareTo(bean.getPlatform(), bean);
        }
        // 标准、标准含海报、分享口令
        if (bean.getPlatform() != PLATFORM_WEIXIN &&
                bean.getPlatform() != PLATFORM_WEIXIN_MOMENTS
                && bean.getPlatform() != PLATFORM_WEIBO || TextUtils
                .isEmpty(bean.getPlainText())) {
            // Reached unless the platform is Weixin, moments or Weibo with non-empty plain text,
            // which is tagged 口令 instead. When no dialog exists, the share type is left as it was.
            if (shareDialog != null) {
                bean.setShareType(shareDialog.getMarketingEnabled() ? "标准含海报" : "标准");
            }
        } else {
            bean.setShareType("口令");
        }
        // Statistics are sent even when shareTo returned false or was skipped.
        StatisticsUtil.statisticsShareClick(bean.getUrl(),platformName, bean.getH5Title(),bean.getShareType());
    }

    /**
     * 分享到各个平台
     */
    public boolean shareTo(int platform, ShareBean bean) {
        // whether the reason that cannot share is localplatform or no network.
        if (!isLocalPlatform(bean) && !ConnectivityManagerProxy.a(ContextGetter.getContext())) {
            return false;
        }
        if (weixinApi == null) {
            return false;
        }
        if (lastPlatform != platform) {
            lastPlatform = platform;
        }
        // The bean is compared by reference: a new object gets default text, while the same object
        // shared again is not refilled.
        if (currentBean == null || currentBean != bean) {  //first shareto
            currentBean = fillDefaultText(bean);
        }

        // Only the Weixin, QQ and Weibo branches can return true, by passing on their wrapper's
        // result. Every local branch ends by returning false.
        switch (platform) {
            case PLATFORM_WEIXIN:
            case PLATFORM_WEIXIN_ALT:
            case PLATFORM_WEIXIN_MOMENTS:
                return weixinApi.share(lastPlatform, bean);
            case PLATFORM_QQ:
            case PLATFORM_QQ_ZONE:
                return qqApi.share(this.lastPlatform, bean, getQqListener());
            case PLATFORM_WEIBO:
                return weiboApi.share(this.lastPlatform, bean);
            case PLATFORM_SMS:
                shareBySms(bean);
                break;
            case PLATFORM_COPY_LINK:
                copyLink(bean);
                break;
            case PLATFORM_POSTER_SHARE:
                if (activity == null || activity.isFinishing()) {
                    break;
                }
                ToastUtil.show(activity, "海报分享");
                break;
            case PLATFORM_SYSTEM_SHARE:
                if (activity == null || activity.isFinishing()) {
                    break;
                }
                Resources res = activity.getResources();
                // The text is the title, a newline, the url and the share_suffix string, so title
                // T and url U give "T\nU" plus the suffix. The subject is the title and no file is
                // attached.
                String hint = currentBean.getTitle();
                String fix = currentBean.getUrl();
                String suffix = res.getString(R.string.share_suffix);
                startSystemShare(activity, null, currentBean.getTitle(),
                        hint + "\n" + fix + suffix, currentBean.getUrl(), null);
                break;
        }
        return false;
    }

    protected void setPendingPlatforms(ShareBean bean, boolean weixin, boolean moments,
        boolean weibo, boolean qq, boolean qqzone) {

        // SparseBooleanArray keeps its keys sorted, so sharePending tries Weixin, moments, QQ and
        // then QQ zone, whatever the append order.
        pendingPlatforms = new SparseBooleanArray(5);
        pendingPlatforms.append(PLATFORM_WEIXIN_MOMENTS, moments);
        pendingPlatforms.append(PLATFORM_WEIXIN, weixin);
        pendingPlatforms.append(PLATFORM_QQ_ZONE, qqzone);
        pendingPlatforms.append(PLATFORM_QQ, qq);

        sharePending(bean);
    }

    private void sharePending(ShareBean bean) {
        // Stops at the first shareTo that reports success and leaves the remaining flags set, so
        // the QQ callbacks can continue from there.
        int count = pendingPlatforms.size();
        for (int i = 0; i < count; i++) {
            if (pendingPlatforms.get(pendingPlatforms.keyAt(i))) {
                // Each flag is cleared before sharing, so when a QQ callback re-enters this method
                // it moves on to the next platform.
                pendingPlatforms.append(pendingPlatforms.keyAt(i), false);
                boolean success = shareTo(pendingPlatforms.keyAt(i), bean);
                if (success) {
                    break;
                }
            }
        }
    }

    /**
     * 显示分享弹框
     */
    public ShareDialog showDialog(String customerShow) {
        return showDialogOrCreate(customerShow, false);
    }

    /**
     * 显示分享弹框
     */
    public ShareDialog showDialogOrCreate(String customerShow, boolean showMarketingBtn) {
        // The dialog is created only once, so showMarketingBtn has effect only on the first call.
        // The prompt text is applied on every call.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(activity, customerShow, showMarketingBtn);
        }
        shareDialog.setPromptText(dialogTitle);
        // customerShow and hideIfShowing are applied only while the activity is not finishing.
        if (!activity.isFinishing()) {
            shareDialog.setCustomerShow(customerShow);
            shareDialog.hideIfShowing();
        }
        return shareDialog;
    }

    /**
     * Created lazily and shared across QQ shares. release clears it, so the next share gets a new
     * listener.
     */
    public IUiListener getQqListener() {
        if (qqListener == null) {
            qqListener = new QQShareListener();
        }
        return qqListener;
    }

    public ShareDialog getShareDialog() {
        return shareDialog;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10103 / 10104: QQ 好友与 QQ 空间分享的请求码
        if (requestCode == 10103 || requestCode == 10104) {
            // Tencent forwards the QQ result to qqListener, which either continues the pending
            // shares or posts the outcome.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        } else if (requestCode == 1) {
            weiboApi.handleResult(data);
        }
    }


    /**
     * Called by the QQ listener after a final cancel or success, as well as by the owner.
     * pendingPlatforms, currentBean and the wrappers other than QQ are not cleared here.
     */
    public void release() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog.setOnShareBtnClickListener(null);
        }
        qqListener = null;
        if (qqApi != null) {
            qqApi.release();
        }
        if (currentBean != null) {
            BitmapUtils.h(currentBean.getImgBitmap(), currentBean.getThumbBitmap());
        }
        FileUtils.deleteFile(FileUtils.getShareImageFile());
    }


    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    /**
     * QQ分享的回调
     */
    class QQShareListener implements IUiListener {

        /**
         * On cancel or success, the listener moves on to the next pending platform if one remains.
         * Otherwise it posts the result on RxBus under "share" with PLATFORM_QQ and releases the
         * model.
         */
        @Override
        public void onCancel() {
            ToastUtil.show(activity, R.string.errcode_cancel);
            if (hasPendingPlatforms()) {
                sharePending(currentBean);
            } else {
                ShareResultBean result = new ShareResultBean(ShareModel.PLATFORM_QQ, ShareModel.RESULT_CANCEL);
                RxBus.get().post(new RxBus.Event("share", result));
                ShareModel.this.release();
            }
        }

        @Override
        public void onComplete(Object response) {
            ToastUtil.show(activity, R.string.errcode_success);
            if (hasPendingPlatforms()) {
                sharePending(currentBean);
            } else {
                ShareResultBean result = new ShareResultBean(ShareModel.PLATFORM_QQ, ShareModel.RESULT_SUCCESS);
                RxBus.get().post(new RxBus.Event("share", result));
                ShareModel.this.release();
            }
        }

        @Override
        public void onError(UiError e) {
            ToastUtil.show(activity, R.string.errcode_deny);
            // The first error retries, with the next pending platform or with lastPlatform and
            // currentBean again. Later errors post RESULT_FAILURE without releasing the model.
            if (firstQqError) {    //错误回调只放行一次
                firstQqError = false;
                if (hasPendingPlatforms()) {
                    sharePending(currentBean);
                } else {
                    shareTo(lastPlatform, currentBean);
                }
            } else {
                ShareResultBean result = new ShareResultBean(ShareModel.PLATFORM_QQ, ShareModel.RESULT_FAILURE);
                RxBus.get().post(new RxBus.Event("share", result));
            }
        }
    }
}
