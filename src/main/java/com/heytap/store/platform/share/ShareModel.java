/*
 * Runs share actions for one Activity by sending a ShareBean through dispatchShare to the WeChat,
 * QQ or Weibo wrappers, SMS, the clipboard or the system chooser, after reportPlatformClick has
 * normalised the platform. Static helpers fill in a default title and description and download the
 * share image on an IO thread to build a thumbnail or full bitmap before sharing. A
 * SparseBooleanArray of pending platforms lets one request reach several platforms in turn, and
 * the QQ listener moves on to the next pending one after each callback. The QQ listener posts
 * final outcomes to RxBus under "share". release dismisses the dialog, recycles the bean's bitmaps
 * and deletes the share image file. The host must forward onActivityResult so QQ and Weibo results
 * reach their handlers.
 */
package com.heytap.store.platform.share;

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
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;
import com.heytap.store.base.core.http.HttpResultSubscriber;
import com.heytap.store.base.core.util.BitmapUtils;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.GlobalFlagUtils;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.file.FileUtils;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.platform.imageloader.DownloadListener;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.share.bean.ShareResultBean;
import com.heytap.store.platform.share_domestic.R;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.platform.tools.ToastUtils;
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
    /**
     * Result codes placed in the ShareResultBean posted on RxBus.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_CANCEL = -2;
    /**
     * Length in pixels of the thumbnail's longer side, used by createThumbnail.
     */
    public static final int THUMB_SIZE = 150;

    /**
     * Platform ids stored in ShareBean and passed to dispatchShare; reportPlatformClick rewrites
     * the poster ids 91 and 92 to 1 and 2 before dispatching.
     */
    public static final int PLATFORM_NONE = 0;
    public static final int PLATFORM_WECHAT = 1;
    public static final int PLATFORM_WECHAT_MOMENTS = 2;
    public static final int PLATFORM_WECHAT_ALT = 3;
    public static final int PLATFORM_QQ = 4;
    public static final int PLATFORM_QQ_ZONE = 5;
    public static final int PLATFORM_WEIBO = 6;
    public static final int PLATFORM_SMS = 7;
    public static final int PLATFORM_COPY_LINK = 8;
    public static final int PLATFORM_POSTER = 9;
    /**
     * 海报分享
     */
    public static final int PLATFORM_POSTER_WECHAT = 91;
    public static final int PLATFORM_POSTER_MOMENTS = 92;
    public static final int PLATFORM_POSTER_OTHER = 93;
    /**
     * 海报弹窗
     */
    public static final int PLATFORM_POSTER_DIALOG = -9;

    /**
     * 系统分享
     */
    public static final int PLATFORM_SYSTEM = 99;

    private final Activity activity;

    /**
     * Last platform given to dispatchShare, starting at -1; the QQ error retry sends to it again.
     */
    private int platform = -1;
    /**
     * Allows exactly one retry after a QQ error; it is only ever set to false, so later errors in
     * this instance are reported without a retry.
     */
    private boolean shouldRetry = true;
    /**
     * The three wrappers are created lazily on the first dispatch to their platform and then
     * reused.
     */
    private WeiboShareApiWrapper weiboApi;
    private WeixinShareApiWrapper weixinApi;
    private QqShareApiWrapper qqApi;
    private IUiListener qqListener;
    private ShareDialog shareDialog;
    /**
     * title and desc are given to the dialog as refer text and invite URL in createShareDialog.
     */
    private String title = "";
    private String desc = "";
    /**
     * Bean of the latest dispatch after fillDefaultText; the QQ listener continues pending shares
     * with it and release recycles its bitmaps.
     */
    private ShareBean currentBean;
    /**
     * Keys are platform ids, and true means the platform still has to be shared to.
     */
    private SparseBooleanArray selectedPlatforms;

    public ShareModel(Activity activity) {
        this.activity = activity;
        init(activity);
    }

    /**
     * 判断是否还有没有分享完的平台
     */
    private boolean hasSelectedPlatform() {
        // A null array counts as having nothing pending.
        if (selectedPlatforms != null && selectedPlatforms.indexOfValue(true) != -1) {
            return true;
        }
        return false;
    }

    /**
     * 分享剩余的平台
     */
    private void shareNextPending(ShareBean bean) {
        // SparseBooleanArray keeps keys in ascending order, so platforms go WeChat(1), Moments(2),
        // QQ(4), QZone(5) whatever order they were added in; selectedPlatforms must be non-null
        // here.
        for (int index = 0, count = selectedPlatforms.size(); index < count; ++index) {
            if (selectedPlatforms.get(selectedPlatforms.keyAt(index))) {
                // The flag is cleared before dispatching, so a callback that comes back into this
                // method does not share to the same platform again.
                selectedPlatforms.append(selectedPlatforms.keyAt(index), false);
                // Stops at the first platform whose dispatch returns true and waits for its
                // callback; a false result, such as no network, moves straight on to the next
                // pending one.
                if (dispatchShare(selectedPlatforms.keyAt(index), bean)) {
                    return;
                }
            }
        }
    }

    /**
     * 调用手机系统分享
     *
     * @param context   上下文环境
     * @param imagePath 图片路劲(如果是纯文字 此处传空)
     * @param subject   标题
     * @param text      文字
     */
    public static void shareViaSystem(Context context, String imagePath, String subject, String text, String url, String picQuality) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets a non-Activity context start the chooser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 分享画质
        intent.putExtra("picQuality", picQuality);
        // 分享标题
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // 分享内容
        if (TextUtils.isEmpty(text)) {
            // The two are joined with no separator, so subject "A" and url "u" give "Au".
            text = subject + url;
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra("sms_body", text);
        // 插入照片
        if (imagePath != null) {
            Uri uri = Uri.parse("file://" + imagePath);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_str)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the given bean in place and returns the same object; empty fields get resource
     * defaults.
     */
    public static ShareBean fillDefaultText(final ShareBean bean) {
        if (TextUtils.isEmpty(bean.getTitle())) {
            bean.setTitle(ContextGetterUtils.INSTANCE.getApp().getResources().getString(R.string.post_share_title_text));
        }

        if (TextUtils.isEmpty(bean.getDesc())) {
            bean.setDesc(ContextGetterUtils.INSTANCE.getApp().getResources().getString(R.string.post_share_content_text));
        } else {
            // A non-empty description is parsed as HTML, so tags are stripped and entities decoded
            // to plain text.
            Spanned spanned = Html.fromHtml(bean.getDesc());
            bean.setDesc(new SpannableStringBuilder(spanned).toString());
        }
        return bean;
    }

    private void copyLink(ShareBean bean) {
        String url = bean.getUrl();
        // The short URL, when present, is copied in place of the full URL.
        if (!TextUtils.isEmpty(bean.getShortUrl())) {
            url = bean.getShortUrl();
        }
        DeviceInfoUtil.copyText(activity,url);
        ToastUtils.INSTANCE.show("已复制链接", 0, 0, 0);
    }

    public static void noOp() {

    }

    /**
     * 下载分享图片，生成缩略图或分享大图
     */
    private static void downloadImage(final ShareBean bean, final boolean asImage, final ObservableEmitter<Void> emitter) {
        // The emitter only ever completes and never errors, so the subscriber of prepareShareAsync
        // always reaches onComplete, whether or not the image loaded.
        ImageLoader.download(bean.getImageUrl(), new DownloadListener() {
            @Override
            public void onFailure(Throwable e) {
                // A failure keeps any existing thumbnail and only falls back to the launcher icon
                // when there is none.
                if (bean.getThumbBitmap() == null) {
                    final Bitmap defaultBitmap = BitmapFactory.decodeResource(
                            ContextGetterUtils.INSTANCE.getApp().getResources(), R.drawable.store_launcher);
                    bean.setThumbBitmap(defaultBitmap);
                }
                emitter.onComplete();
            }

            @Override
            public void onReady(File file) {
                // 获取分享图片的Bitmap
                final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // A file that does not decode counts as a download failure.
                if (bitmap == null) {
                    onFailure(null);
                    return;
                }

                // asImage stores a full-size copy as the share image; otherwise only a scaled
                // thumbnail is stored.
                if (asImage) {
                    final Bitmap imageBitmap = Bitmap.createBitmap(bitmap);
                    bean.setImgBitmap(imageBitmap);
                } else {
                    ShareModel.createThumbnail(bean, bitmap);
                }

                emitter.onComplete();
            }
        });
    }

    /**
     * 准备分享数据
     */
    public static void prepareShareAsync(final ShareBean bean, final boolean asImage,
                                         final HttpResultSubscriber subscriber) {

        // The download starts on the IO scheduler and completion is delivered on the main thread;
        // no items are emitted.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                downloadImage(bean, asImage, emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void init(Activity activity) {
    }

    /**
     * 如果是(短信分享和粘贴板分享)
     */
    private boolean isLocalPlatform(ShareBean bean) {
        // Checks the platform stored in the bean, not the platform argument of dispatchShare; only
        // these two skip the network check.
        return (bean.getPlatform() == PLATFORM_COPY_LINK ||
                bean.getPlatform() == PLATFORM_SMS);
    }

    // 短信分享
    private void sendSms(ShareBean bean) {
        String content = bean.getTitle() + bean.getUrl();
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", content);
        // Shows a toast instead when no app can resolve the smsto: intent.
        if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, 1002);
        } else {
            ToastUtils.INSTANCE.show("应用不存在", 0, 0, 0);
        }
    }

    public static void createThumbnail(ShareBean bean, Bitmap bitmap) {
        // The ratio is taken from the compressed bitmap, and the thumbnail is scaled from it.
        bitmap = BitmapUtils.compressImage(bitmap, 4000);
        float shareImageWidth = bitmap.getWidth();
        float shareImageHeight = bitmap.getHeight();
        final float ratio = shareImageWidth / shareImageHeight;
        // The longer side becomes 150: 600x300 gives ratio 2 and 150x75, 300x600 gives 75x150, and
        // a square image goes to the else branch as 150x150; the int casts truncate.
        if (ratio > 1) {
            shareImageWidth = THUMB_SIZE;
            shareImageHeight = shareImageWidth / ratio;
        } else {
            shareImageHeight = THUMB_SIZE;
            shareImageWidth = shareImageHeight * ratio;
        }
        Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, (int) shareImageWidth,
                (int) shareImageHeight, true);
        bean.setThumbBitmap(thumbnail);
    }

    public void reportPlatformClick(ShareBean shareBean) {
        GlobalFlagUtils.INSTANCE.setNeedHookWifiManager(true);
        String sharePlatform = "";
        // Platforms with no case here, such as 9, 93 or 99, are still dispatched but reported with
        // an empty label.
        switch (shareBean.getPlatform()) {
            case PLATFORM_NONE:
                break;
            case PLATFORM_WECHAT:
                sharePlatform = ContextGetterUtils.INSTANCE.getApp().getString(R.string.share_wx);
                break;
            case PLATFORM_WECHAT_ALT:
                sharePlatform = ContextGetterUtils.INSTANCE.getApp().getString(R.string.share_wx);
                break;
            case PLATFORM_WECHAT_MOMENTS:
                sharePlatform = ContextGetterUtils.INSTANCE.getApp().getString(R.string.share_friends);
                break;
            case PLATFORM_QQ:
                sharePlatform = ContextGetterUtils.INSTANCE.getApp().getString(R.string.share_qq);
                break;
            case PLATFORM_QQ_ZONE:
                sharePlatform = ContextGetterUtils.INSTANCE.getApp().getString(R.string.share_qq_zone);
                break;
            case PLATFORM_WEIBO:
                sharePlatform = ContextGetterUtils.INSTANCE.getApp().getString(R.string.post_reply_sina);
                break;
            case PLATFORM_SMS:
                sharePlatform = ContextGetterUtils.INSTANCE.getApp().getString(R.string.share_sms);
                break;
            case PLATFORM_COPY_LINK:
                sharePlatform = ContextGetterUtils.INSTANCE.getApp().getString(R.string.copy_link);
                break;
            case PLATFORM_POSTER_WECHAT:
                // The poster variants are rewritten on the bean to their base platforms, so the
                // dispatch and share-type checks below see WeChat or Moments.
                shareBean.setPlatform(PLATFORM_WECHAT);
                sharePlatform = "海报：微信好友";
                break;
            case PLATFORM_POSTER_MOMENTS:
                shareBean.setPlatform(PLATFORM_WECHAT_MOMENTS);
                sharePlatform = "海报：朋友圈";
                break;
            case PLATFORM_POSTER_DIALOG:
                sharePlatform = ContextGetterUtils.INSTANCE.getApp().getString(R.string.share_poster);
                break;
        }
        // The poster dialog id only opens a poster flow and is never dispatched; dispatch happens
        // before the click is reported.
        if (shareBean.getPlatform() != PLATFORM_POSTER_DIALOG) {
            dispatchShare(shareBean.getPlatform(), shareBean);
        }
        // 更新分享类型
        if ((shareBean.getPlatform() == PLATFORM_WECHAT ||
                shareBean.getPlatform() == PLATFORM_WECHAT_MOMENTS ||
                shareBean.getPlatform() == PLATFORM_WEIBO)
                && !TextUtils.isEmpty(shareBean.getPlainText())) {
            shareBean.setShareType("口令");
        } else if (shareDialog != null) {
            String shareType = shareDialog.isShowPoster() ? "标准含海报" : "标准";
            shareBean.setShareType(shareType);
        }
        java.util.Map<String, String> otherReportData = new java.util.HashMap<>();
        if (shareBean.getOtherReportData() != null) {
            // Pairs are flattened into a map, so a later pair with the same key overwrites an
            // earlier one.
            for (kotlin.Pair<String, String> pair : shareBean.getOtherReportData()) {
                otherReportData.put(pair.getFirst(), pair.getSecond());
            }
        }
        StatisticsUtil.sharePlatformClick(shareBean.getUrl(),
                sharePlatform, shareBean.getH5Title(), shareBean.getShareType(), otherReportData);
    }

    protected void initPlatformSelection(ShareBean bean, boolean wx, boolean friend, boolean wxAlt,
                                         boolean qq, boolean qzone) {
        // Starts sharing to the first chosen platform at once; the rest follow from the QQ
        // listener callbacks.
        selectedPlatforms = new SparseBooleanArray(5);
        selectedPlatforms.append(ShareModel.PLATFORM_WECHAT_MOMENTS, friend);
        selectedPlatforms.append(ShareModel.PLATFORM_WECHAT, wx);
        selectedPlatforms.append(ShareModel.PLATFORM_QQ_ZONE, qzone);
        selectedPlatforms.append(ShareModel.PLATFORM_QQ, qq);
        shareNextPending(bean);
    }

    public ShareDialog showShareDialog(String list) {
        return createShareDialog(list, false);
    }

    public ShareDialog createShareDialog(String showList, boolean isShowPoster) {
        // The dialog is built once and reused, so isShowPoster only takes effect on the first
        // call, while later calls refresh the show list and texts.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(activity, showList, isShowPoster);
        }
        shareDialog.setReferText(title);
        shareDialog.setInviteUrl(desc);
        // The dialog is still returned when the activity is finishing, but it is not shown.
        if (!activity.isFinishing()) {
            shareDialog.setShowList(showList);
            shareDialog.show();
        }
        return shareDialog;
    }

    public IUiListener getQqListener() {
        // Created lazily so that dispatchShare and onActivityResult share one listener; release
        // sets it back to null.
        if (qqListener == null) {
            qqListener = new QQShareListener();
        }
        return qqListener;
    }

    public ShareDialog getShareDialog() {
        return shareDialog;
    }

    class QQShareListener implements IUiListener {

        public QQShareListener() {
        }

        @Override
        public void onCancel() {
            // Cancel and complete act the same way: continue with the next pending platform, or
            // post the final result and release when none is left.
            ToastUtils.INSTANCE.showRes(R.string.errcode_cancel, 0, 0, 0);
            if (hasSelectedPlatform()) {
                shareNextPending(currentBean);
            } else {
                // The result is always tagged PLATFORM_QQ, including for QZone shares.
                ShareResultBean bean = new ShareResultBean(ShareModel.PLATFORM_QQ, ShareModel.RESULT_CANCEL);
                RxBus.get().post(new RxBus.Event("share", bean));
                release();
            }
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.INSTANCE.showRes(R.string.errcode_success, 0, 0, 0);
            if (hasSelectedPlatform()) {
                shareNextPending(currentBean);
            } else {
                ShareResultBean bean = new ShareResultBean(ShareModel.PLATFORM_QQ, 0);
                RxBus.get().post(new RxBus.Event("share", bean));
                release();
            }
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.INSTANCE.showRes(R.string.errcode_deny, 0, 0, 0);
            // On the first error the next pending platform is tried, or the same platform is sent
            // again when nothing is pending; a later error posts RESULT_ERROR without calling
            // release.
            if (shouldRetry) {
                shouldRetry = false;
                if (hasSelectedPlatform()) {
                    shareNextPending(currentBean);
                } else {
                    dispatchShare(platform, currentBean);
                }
            } else {
                ShareResultBean bean = new ShareResultBean(ShareModel.PLATFORM_QQ, ShareModel.RESULT_ERROR);
                RxBus.get().post(new RxBus.Event("share", bean));
            }
        }

        @Override
        public void onWarning(int code) {
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ / QQ空间分享回调
        if (requestCode == 10103 ||
                requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        } else if (requestCode == 10001) {
            // 微博分享回调
            if (weiboApi != null) {
                weiboApi.handleResultIntent(data);
            }
        }
    }

    /**
     * Ends the whole share session, and is called by the QQ listener once no platform is pending.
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
            // Recycles both bitmaps of the current bean, so the bean must not be shared again
            // afterwards.
            BitmapUtils.recycleBitmap(currentBean.getImgBitmap(), currentBean.getThumbBitmap());
        }
        FileUtils.deleteFile(FileUtils.getShareImgFile());
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void sortLinks(ShareBean bean) {
        SortLinkUtils.INSTANCE.shortenUrlAndShare(this,bean);
    }

    public boolean dispatchShare(int platform, ShareBean bean) {
        // Returns false without sharing when a non-local platform is chosen and the network check
        // fails.
        if (!isLocalPlatform(bean)) {
            // 检查网络
            if (!ConnectivityManagerProxy
                    .checkNetworkState(ContextGetterUtils.INSTANCE.getApp().getBaseContext())) {
                return false;
            }
        }
        if (this.platform != platform) {
         this.platform = platform;
        }
        // fillDefaultText runs only when a different bean object arrives, so the same bean is not
        // processed twice.
        if (currentBean == null || currentBean != bean) {
            currentBean = fillDefaultText(bean);
        }
        if (PLATFORM_WECHAT == platform
                || PLATFORM_WECHAT_MOMENTS == platform
                || PLATFORM_WECHAT_ALT == platform) {
            if (weixinApi == null) {
                weixinApi = new WeixinShareApiWrapper();
            }
            // For WeChat, QQ and Weibo the wrapper's return value becomes the result; the other
            // branches always end at the final false, so shareNextPending keeps moving past them.
            return weixinApi.share(this.platform, bean);
        } else if (PLATFORM_QQ == platform || PLATFORM_QQ_ZONE == platform) {
            if (qqApi == null) {
                qqApi = new QqShareApiWrapper(activity);
            }
            return qqApi.share(this.platform, bean, getQqListener());
        } else if (PLATFORM_WEIBO == platform) {
            if (weiboApi == null) {
                weiboApi = new WeiboShareApiWrapper(activity);
            }
            return weiboApi.shareByTag(this.platform, bean);
        } else if (PLATFORM_SMS == platform) {
            sendSms(bean);
        } else if (PLATFORM_COPY_LINK == platform) {
            copyLink(bean);
        } else if (PLATFORM_POSTER == platform) {
            if (activity != null && !activity.isFinishing()) {
                ToastUtils.INSTANCE.show("海报分享", 0, 0, 0);
            }
        } else if (PLATFORM_SYSTEM == platform) {
            if (activity != null && !activity.isFinishing()) {
                Resources resources = activity.getResources();
                String title = currentBean.getTitle();
                String url = currentBean.getUrl();
                String suffix = resources.getString(R.string.share_suffix);
                // The system share text is title, newline, URL and a resource suffix, sent with no
                // image.
                shareViaSystem(activity, null, currentBean.getTitle(), title + "\n" + url + suffix, currentBean.getUrl(), null);
            }
        }
        return false;
    }
}
