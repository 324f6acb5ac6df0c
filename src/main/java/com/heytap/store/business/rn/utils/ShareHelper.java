/*
 * Runs a share request coming from React Native. share records the page title, URL, position and
 * plain text, then either shows a share dialog and takes the platform from the user's click, or
 * uses the platform given in the bean. reportShareResult later resolves the stored Promise with
 * the platform and result and logs statistics, so share must run first to set the promise and
 * these fields. Poster generation runs on a HandlerThread that is started on first use.
 */
package com.heytap.store.business.rn.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Pair;

import com.facebook.react.bridge.Promise;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.business.rn.data.repo.RnRepository;
import com.heytap.store.business.rn.utils.callback.PosterHandlerCallback;
import com.heytap.store.platform.share.OnShareBtnClickListener;
import com.heytap.store.platform.share.PosterShareDialog;
import com.heytap.store.platform.share.ShareModel;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.share.bean.ShareResultBean;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    /**
     * Set by the latest share call and resolved in reportShareResult; each new share call replaces
     * it.
     */
    private Promise promise;
    private PosterShareDialog posterDialog;
    private Activity activity;
    private ShareModel shareModel;

    /**
     * Created once by ensureHandlerThread; posterHandler runs on this thread's looper.
     */
    private HandlerThread handlerThread;
    private Handler posterHandler;

    private String plainText;
    private String pageTitle;
    private String sharePosition;
    private String url;
    private int platform;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the poster thread on first use, then passes its handler to generatePoster.
     */
    private void preparePoster() {
        ensureHandlerThread();
        generatePoster(posterHandler);
    }

    /**
     * Creates the thread and handler only once. The handler is bound to the thread's looper, so
     * PosterHandlerCallback handles poster messages off the main thread.
     */
    private void ensureHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("poster handler");
            handlerThread.start();
            posterHandler = new Handler(handlerThread.getLooper(), new PosterHandlerCallback(activity));
        }
    }

    /**
     * 生成海报
     */
    public void generatePoster(Handler handler) {
        PosterUtil.setupPoster(null, handler);
    }

    public PosterShareDialog getPosterDialog() {
        return posterDialog;
    }

    public void share(ShareBean shareBean, boolean fromShareRightTop, Promise promise) {
        if (shareBean == null) {
            return;
        }
        this.promise = promise;

        pageTitle = shareBean.getPage_title();

        String position;

        this.url = shareBean.getUrl();
        // An empty share_position falls back to a label chosen by where the share started: "右上角"
        // when fromShareRightTop is true, otherwise "标题栏".
        if (TextUtils.isEmpty(shareBean.getShare_position())) {
            if (fromShareRightTop) {
                position = "右上角";
            }else {
                position = "标题栏"; 
            }
        } else {
            position = shareBean.getShare_position();
        }

        sharePosition = position;

        this.plainText = shareBean.getPlainText();

        // One ShareModel is created per helper and reused across share calls.
        if (shareModel == null) {
            shareModel = new ShareModel(activity);
        }
        // Platform 0 shows the share dialog so the user can choose, 9 goes to
        // handleUnsupportedShare, and any other value is shared right away.
        if (shareBean.getPlatform() == 0) {
            shareModel.showShareDialog(shareBean.getCustomShow()).setOnShareBtnClickListener(new OnShareBtnClickListener() {
                @Override
                public boolean onShareClick(int platform) {
                    // -9 goes to handleUnsupportedShare but still falls through to sortLinks.
                    // Platform 1 with a mini-program bean is remapped, so a click on 1 stores and
                    // shares 3.
                    if (platform == -9) {
                        handleUnsupportedShare();
                    } else if (platform == 1 && shareBean.isMiniProgram()) {
                        platform = 3;
                    }

                    // The chosen platform is stored for the statistics call in reportShareResult.
                    ShareHelper.this.platform = platform;

                    shareBean.setPlatform(platform);
                    shareModel.sortLinks(shareBean);
                    return true;
                }
            });
        } else if (shareBean.getPlatform() == 9) {
            handleUnsupportedShare();
        } else {
            platform = shareBean.getPlatform();
            shareModel.sortLinks(shareBean);
        }

        // Logs the click with the resolved position on every path past the null check, before the
        // user has picked a platform in the dialog.
        StatisticsUtil.shareClick(shareBean.getUrl(), pageTitle, position);
    }

    private void handleUnsupportedShare() {
    }

    public void closeShareDialog() {
        if (shareModel != null) {
            shareModel.release();
        }
    }

    public void reportShareResult(ShareResultBean shareResultBean) {
        try {
            // A result of 0 counts as success: it triggers pushShareResult and is also passed as
            // the success flag to statistics.
            if (shareResultBean.getResult() == 0) {
                RnRepository.INSTANCE.pushShareResult();
            }
            // The promise gets the platform and result pairs through resolveSuccess whatever the
            // outcome.
            List<Pair<String, ? extends Object>> list = new ArrayList<>();
            list.add(new Pair<>("platform", shareResultBean.getPlatform()));
            list.add(new Pair<>("result", shareResultBean.getResult()));
            RnUtils.INSTANCE.resolveSuccess(promise, list, "content", "shareResult");
            // Statistics are sent only when a page title exists, and whether plain text was
            // present is reported as a boolean.
            if (!TextUtils.isEmpty(pageTitle)) {
                StatisticsUtil.shareResult(url, platform, pageTitle, sharePosition, shareResultBean.getResult() == 0, !TextUtils.isEmpty(plainText));
            }
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();

        }
    }
}
