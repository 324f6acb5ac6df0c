/*
 * Bridges a web browser screen to network calls, file downloads, the system calendar and the
 * page's JavaScript. Network requests run on the io scheduler and deliver on the main thread
 * through HttpResultSubscriber, and results go either to the hosting fragment's activity or back
 * to the page via JavaCallJsUtil. Calendar work shares one piece of state, calendarJson, which
 * setCalendarJson must fill before insertCalendarEvent or deleteCalendarRemind; both do nothing
 * while it is empty. insertCalendarEvent1 builds its event from a stored description instead.
 * deleteCalendarRemind finds an event id and hands it to deleteCalendar.
 */
package com.oppo.store.web.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.http.HttpResultSubscriber;
import com.heytap.store.base.core.http.HttpUtils;
import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.calendar.CalendarProxy;
import com.heytap.store.base.core.util.calendar.ICalendarDataCallBack;
import com.heytap.store.base.core.util.calendar.ICalendarStatuCallBack;
import com.heytap.store.base.core.util.calendar.bean.CalendarBean;
import com.heytap.store.base.core.util.download.DownLoadTask;
import com.heytap.store.base.core.util.download.DownloadManager;
import com.heytap.store.base.core.util.file.FileUtils;
import com.heytap.store.base.core.util.permission.PermissionDialog;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.http.RetrofitManager;
import com.oppo.store.CacheUserSsoid;
import com.oppo.store.ContextGetter;
import com.oppo.store.http.api.AdApiService;
import com.oppo.store.webview.api.WebApiService;
import com.oppo.store.http.api.ServerApiService;
import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.oppo.store.protobuf.Operation;
import com.oppo.store.protobuf.Shares;
import com.oppo.store.protobuf.UserInfo;
import com.oppo.store.web.WebBrowserActivity;
import com.oppo.store.web.browser.R;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebRequestPresenter extends BaseMvpPresenter {
    /**
     * Raw calendar JSON shared by the calendar methods: insertCalendarEvent parses it into a
     * CalendarBean, while deleteCalendarRemind passes it unparsed to CalendarProxy; null or empty
     * makes both return early.
     */
    private String calendarJson;

    public String getCalendarJson() {
        return calendarJson;
    }

    public void setCalendarJson(String calendarJson) {
        this.calendarJson = calendarJson;
    }

    /**
     * Fetches the current user info, and only when its oid is non-empty records it in statistics,
     * caches it in CacheUserSsoid and writes it into the cookie for the given url; failures fall
     * to HttpResultSubscriber's default handling.
     */
    public void bindSensorsId(final String url) {
        (RetrofitManager.getInstance().createService(AdApiService.class)).getOpenAvatar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo result) {
                        // An empty oid leaves statistics, the cached id and the cookie unchanged,
                        // so no blank id is ever stored.
                        if (!TextUtils.isEmpty(result.oid)) {
                            StatisticsUtil.login(result.oid);
                            CacheUserSsoid.ssoId = result.oid;
                            HttpUtils.updateCookieDistinctId(ContextGetter.getContext(), url, result.oid);
                        }
                    }
                });
    }

    @SuppressLint("UseRequireInsteadOfGet")
    public void showShareInfo(Fragment mFragment, ShareBean shareBean) {
        // Returns only for a null fragment or one that is both unattached and without an activity;
        // otherwise the host activity is cast to WebBrowserActivity, so any other host type fails
        // at the cast.
        if (null == mFragment || (null == mFragment.getActivity() && !mFragment.isAdded())) {
            return;
        }
        // A null bean, which getShareInfo's failure path passes on purpose, shows the share-null
        // toast instead of opening sharing.
        if (shareBean != null) {
            ((WebBrowserActivity) mFragment.getActivity()).h5Share(shareBean, true, null);
        } else {
            ToastUtil.show(mFragment.getActivity(), R.string.webbrowser_share_null);
        }
    }

    /**
     * Fetches share details by id and builds a ShareBean from the first detail only. shareType
     * picks how the mini-program fields are set, and the bean then goes through showShareInfo.
     */
    public void getShareInfo(final Fragment mFragment, String shareId, final int shareType) {
        (RetrofitManager.getInstance().createService(WebApiService.class)).getShareInfo(shareId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Shares>() {
                    @Override
                    protected void onSuccess(Shares result) {
                        // With the view detached the success result is dropped silently, with no
                        // toast and no share.
                        if (getMvpView() != null) {
                            // A null or empty details list shows a toast and stops; a null first
                            // entry also stops, with no message.
                            if (result.details == null || result.details.isEmpty()) {
                                ToastUtil.show(ContextGetter.getContext(), "分享内容不存在");
                            }
                            // 数据
                            else if (result.details.get(0) != null) {
                                ShareBean shareBean = new ShareBean();
                                shareBean.setTitle(result.details.get(0).mainTitle);
                                shareBean.setDesc(result.details.get(0).subTitle);
                                shareBean.setUrl(result.details.get(0).linkAppHome);
                                shareBean.setImageUrl(result.details.get(0).imageUrl);
                                String programUrl = result.details.get(0).linkHome;
                                // shareType 1 always enables the mini program with linkHome, even
                                // when it is empty. For -1 the link decides: linkHome "" gives
                                // false and "", while a non-empty link gives true and that link.
                                // Any other value leaves both fields as the new bean had them.
                                if (shareType == 1) {
                                    shareBean.setMiniProgram(true);
                                    shareBean.setMiniProgramUrl(programUrl);
                                } else if (shareType == -1) {
                                    if (TextUtils.isEmpty(programUrl)) {
                                        shareBean.setMiniProgram(false);
                                        shareBean.setMiniProgramUrl("");
                                    } else {
                                        shareBean.setMiniProgram(true);
                                        shareBean.setMiniProgramUrl(programUrl);
                                    }
                                }
                                shareBean.setPlatform(0);
                                shareBean.setCustomShow("1,2,4,5,6,7,8");
                                showShareInfo(mFragment, shareBean);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Runs the base failure handling first, then logs and routes a null bean
                        // to showShareInfo, so the user still sees the share-null toast.
                        super.onFailure(e);
                        LogUtils.INSTANCE.log("webrequest", "ShareInfo==onFailure");
                        showShareInfo(mFragment, null);
                    }
                });
    }

    /**
     * Fire-and-forget report: the returned Operation is ignored and failures use the subscriber's
     * default handling.
     */
    public void pushShareResult() {
        (RetrofitManager.getInstance().createService(ServerApiService.class)).pushShareResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Operation>() {
                    @Override
                    protected void onSuccess(Operation result) {
                    }
                });
    }

    /**
     * 下载后保存图片到本地
     */
    public void downLoadFile(Activity activity, String url) {
        // The storage permission check runs before the argument checks, so a missing permission
        // returns even for a valid url; request code 109 is passed through unchanged.
        if (!PermissionDialog.reCheckStoragePermission(activity, 109, null)) {
            return;
        }
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Plain substring tests on the whole url, query included. "a.png?x=jpg" takes this branch
        // and, lacking ".jpg", is saved as web_photo.png.
        if (url.contains("jpg") || url.contains("png")) {
            final String finalFile_name = url.contains(".jpg") ? "web_photo.jpg" : "web_photo.png";

            // Every image download uses the same folder and one of two fixed names, so the success
            // callback can rebuild the path without the task telling it.
            DownloadManager.getInstance().download(activity, url, new DownLoadTask.DownLoadListener() {
                @Override
                public void onDownLoadStart() {

                }

                @Override
                public void updateProgress(Object tag, long readBytes, long totalBytes) {

                }

                @Override
                public void onSuccess(Object tag, int responseCode) {
                    if (null == activity) {
                        return;
                    }
                    // Rebuilt from the same folder and name passed to download; the toast, gallery
                    // insert and scan happen only if that file exists.
                    File file_after_download = new File(FileUtils.WEB_QR_CODE_PHOTO_PATH, finalFile_name);
                    if (file_after_download.exists()) {
                        ToastUtil.show(ContextGetter.getContext(), "图片已保存至相册");
                        // 其次把文件插入到系统图库
                        try {
                            // Inserts a copy into the media store. FileNotFoundException is
                            // reported and swallowed, so the success toast already shown stays and
                            // the scan below still runs.
                            MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                                    file_after_download.getAbsolutePath(), finalFile_name, null);
                        } catch (FileNotFoundException e) {
                            DataReportUtilKt.reportThrowable(e);
                            e.printStackTrace();
                        }

                        // 最后通知图库更新
                        String[] files = new String[]{file_after_download.getAbsolutePath()};
                        // Asks the media scanner to index the saved path so galleries see it.
                        MediaScannerConnection.scanFile(activity, files, null, null);
                    }
                }

                @Override
                public void onFailure(Object tag, Throwable e) {

                }
            }, FileUtils.WEB_QR_CODE_PHOTO_PATH, finalFile_name);
        } else {
            // Urls matching neither image test are downloaded with no listener, so no toast,
            // gallery insert or scan follows.
            DownloadManager.getInstance().download(activity, url, null);
        }
    }

    /**
     * 获取url
     */
    public String getUrl(String mUrl) {
        // Stays empty unless one of the two host branches finds its value, so any non-matching url
        // returns "".
        String mResultUrl = "";
        if (TextUtils.isEmpty(mUrl)) {
            return "";
        }
        // Takes the text after the encoded quit_url marker, cuts it at the next encoded separator,
        // then URL-decodes it and strips backslashes. If either marker is missing, the result
        // stays empty.
        if (mUrl.contains("openapi.alipay.com")) {
            String[] params = mUrl.split("quit_url%22%3A%22");
            if (params.length > 1) {
                String mRealValue = params[1];
                if (!TextUtils.isEmpty(mRealValue) && mRealValue.contains("%22%2C%22")) {
                    String[] temp = mRealValue.split("%22%2C%22");
                    if (temp.length > 1) {
                        mResultUrl = URLDecoder.decode(temp[0]).replace("\\", "");
                    }
                }
            }
        } else if (mUrl.contains("mclient.alipay.com")) {
            String[] params = mUrl.split("show_url=");
            if (params.length > 1) {
                String mRealValue = params[1];
                if (!TextUtils.isEmpty(mRealValue) && mRealValue.contains("&")) {
                    String[] temp = mRealValue.split("&");
                    if (temp.length > 1) {
                        mResultUrl = URLDecoder.decode(temp[0]);
                    }
                }
            }
        }

        return mResultUrl;
    }

    /**
     * 添加系统日历成功
     */
    private void calendarInsertSuccess(Fragment fragment, WebView webView) {
        // Reports code "200" and "success" to the page, but only while the fragment is attached
        // and has an activity.
        if (null != fragment && null != fragment.getActivity() && fragment.isAdded()) {
            JavaCallJsUtil.getCalendarJs("200", "success",
                    webView);
        }
    }

    /**
     * 添加系统日历失败
     */
    private void calendarInsertFail(Fragment fragment, WebView webView, int errCode, String errMsg) {
                // Passes the error code to the page as a string; unlike the success path this
                // checks only isAdded.
                if (null != fragment && fragment.isAdded()) {
                    JavaCallJsUtil.getCalendarJs("" + errCode, errMsg,
                            webView);
                }
    }

    /**
     * 添加日历提醒
     */
    public void insertCalendarEvent(Fragment fragment, WebView webView, int openCalendar) {
        // Parses calendarJson, copies each CalendarBean field into the keys CalendarProxy reads,
        // and inserts the event. Success is reported to the page and a toast; failure passes code
        // and message on through calendarInsertFail.
        if (null != fragment && null != fragment.getActivity()) {
            if (TextUtils.isEmpty(calendarJson)) {
                return;
            }

            CalendarBean calendarBean = GsonUtils.jsonToObject(calendarJson, CalendarBean.class);
            if (calendarBean == null) {
                return;
            }
            Map<String, String> eventMap = new HashMap();
            eventMap.put("startTime", calendarBean.getStartTime());
            eventMap.put("endTime", calendarBean.getEndTime());
            eventMap.put("title", calendarBean.getTitle());
            eventMap.put("description", calendarBean.getDescription());
            eventMap.put("timeZone", calendarBean.getTimeZone());
            // The "minutes" key is filled from getMutators.
            eventMap.put("minutes", calendarBean.getMutators());
            eventMap.put("method", calendarBean.getMethod());
            eventMap.put("hasAlarm", calendarBean.getHasAlarm());
            eventMap.put("allDay", calendarBean.getAllDay());
            eventMap.put("rrule", calendarBean.getRrule());
            CalendarProxy.getInstance().insertCalendarEvent(fragment, eventMap, new ICalendarDataCallBack() {
                @Override
                public void onSuccess(List calendarList) {
                    // On success nothing happens once the view is gone, including the page
                    // callback; the failure path below has no such check.
                    if (getMvpView() != null) {
                        // Only openCalendar 1 logs the click statistic and stores the
                        // is_add_calendar flag in the background.
                        if (1 == openCalendar) {
                            StatisticsUtil.calendarRemindClk("签到日历提醒-开启成功", "弹窗");
                            SpUtil.putBooleanOnBackground("is_add_calendar", true);
                        }

                        calendarInsertSuccess(fragment, webView);

                        if (null != fragment && null != fragment.getActivity()) {
                            // The toast is posted through runOnUiThread, so it shows on the UI
                            // thread whatever thread the calendar callback arrives on.
                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(ContextGetter.getContext(), R.string.webbrowser_calendar_insert_success);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFail(int retCode, String retMsg) {
                    calendarInsertFail(fragment, webView, retCode, retMsg);
                }
            });
        }
    }

    /**
     * 添加日历提醒
     */
    public void insertCalendarEvent1(Fragment fragment, WebView webView, int openCalendar) {
        // Ignores calendarJson and builds a fixed event: the title comes from a string resource
        // and the description from the async "calendar_description" preference (default "").
        // Start, end, time zone and rrule are empty; minutes is "0", method "1", hasAlarm "1" and
        // allDay "0".
        if (null != fragment && null != fragment.getActivity()) {
            SpUtil.getStringAsync("calendar_description", "", new SpUtil.SpResultSubscriber<String>() {
                @Override
                protected void onSuccess(String description) {
                    Map<String, String> eventMap = new HashMap();
                    eventMap.put("startTime", "");
                    eventMap.put("endTime", "");
                    eventMap.put("title", fragment.getString(com.oppo.store.business.base.R.string.sign_calendar));
                    eventMap.put("description", description);
                    eventMap.put("timeZone", "");
                    eventMap.put("minutes", "0");
                    eventMap.put("method", "1");
                    eventMap.put("hasAlarm", "1");
                    eventMap.put("allDay", "0");
                    eventMap.put("rrule", "");
                    CalendarProxy.getInstance().insertCalendarEvent(fragment, eventMap, new ICalendarDataCallBack() {
                        @Override
                        public void onSuccess(List calendarList) {
                            // Unlike insertCalendarEvent, this success path does not check
                            // getMvpView and notifies the page before the statistics step.
                            calendarInsertSuccess(fragment, webView);
                            if (1 == openCalendar) {
                                StatisticsUtil.calendarRemindClk("签到日历提醒-开启成功", "弹窗");
                                SpUtil.putBooleanOnBackground("is_add_calendar", true);
                            }

                            if (null != fragment && null != fragment.getActivity()) {
                                fragment.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(ContextGetter.getContext(), R.string.webbrowser_calendar_insert_success);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail(int retCode, String retMsg) {
                            calendarInsertFail(fragment, webView, retCode, retMsg);
                        }
                    });
                }
            });
        }
    }

    /**
     * 删除系统日历
     */
    public void deleteCalendarRemind(Fragment fragment, WebView webView) {
        // Asks CalendarProxy to look up the event described by calendarJson. Its success message
        // is read as an event id and passed to deleteCalendar; a lookup failure sends "102" and
        // the proxy's message to the page.
        if (null != fragment && null != fragment.getActivity() && fragment.isAdded()) {
            if (TextUtils.isEmpty(calendarJson)) {
                return;
            }
            CalendarProxy.getInstance().getCalendarRemind(fragment.getActivity(), calendarJson, new ICalendarStatuCallBack() {
                @Override
                public void onFail(int statu, String msg) {
                                    JavaCallJsUtil.getCalendarJs("102", msg,
                                            webView);
                }

                @Override
                public void onSuccess(String msg) {
                    // An empty message ends here without any page callback.
                    if (!TextUtils.isEmpty(msg)) {
                        try {
                            // "42" deletes event 42; a non-numeric message such as "abc" throws,
                            // and the catch sends "102" with a not-found message instead.
                            deleteCalendar(Integer.parseInt(msg), webView, fragment.getActivity());
                        } catch (Exception e) {
                            JavaCallJsUtil.getCalendarJs("102", "未查询到日历",
                                    webView);
                        }
                    }
                }
            });
        }
    }

    /**
     * 删除系统日历
     */
    public void deleteCalendar(int eventID, WebView webView, FragmentActivity fragmentActivity) {
        // Null activity or WebView returns without telling the page.
        if (null == fragmentActivity || null == webView) {
            return;
        }
        // Ids below 1 are ignored silently, so the page gets neither "200" nor "102".
        if (eventID >= 1) {
            // Deletes through the application context; true sends "200" and a success toast, false
            // sends "102" with the fail string and a fail toast, each toast posted to the UI
            // thread.
            if (CalendarProxy.getInstance().deleteCalendar(ContextGetter.getContext(), eventID)) {
                JavaCallJsUtil.getCalendarJs("200", "success",
                        webView);
                fragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(ContextGetter.getContext(), R.string.webbrowser_calendar_delete_success);
                    }
                });
            } else {
                JavaCallJsUtil.getCalendarJs("102", fragmentActivity.getString(R.string.webbrowser_calendar_delete_fail),
                        webView);
                fragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(ContextGetter.getContext(), R.string.webbrowser_calendar_delete_fail);
                    }
                });
            }
        }
    }
}
