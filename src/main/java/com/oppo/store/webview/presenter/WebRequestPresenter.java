/*
 * Presenter behind the store's web page screens that runs the native side of page actions: it
 * fetches share data and opens the share dialog, saves downloaded images to the gallery, and adds
 * or deletes calendar reminders. It also reports share results, binds the user id to statistics
 * and cookies, and pulls return URLs out of Alipay payment links. Calendar results go back to the
 * page through JavaCallJsUtil.callJsResult with a code and message. The calendarJson field is
 * shared state: it must be set through setCalendarJson before insertCalendarEvent or
 * deleteCalendarRemind, which return silently while it is empty.
 */
package com.oppo.store.webview.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;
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
import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.oppo.store.protobuf.Operation;
import com.oppo.store.protobuf.Shares;
import com.oppo.store.protobuf.SharesDetails;
import com.oppo.store.protobuf.UserInfo;
import com.oppo.store.util.JsCallJavaMethodManager;
import com.oppo.store.webview.R;
import com.oppo.store.webview.WebBrowserActivity2;
import com.oppo.store.webview.api.WebApiService;
import com.oppo.store.webview.constant.WebViewConstants;
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class WebRequestPresenter extends BaseMvpPresenter {
    /**
     * JSON text of a CalendarBean, read by insertCalendarEvent and deleteCalendarRemind; null or
     * empty means no reminder request is pending.
     */
    private String calendarJson;

    public String getCalendarJson() {
        return calendarJson;
    }

    public void setCalendarJson(String calendarJson) {
        this.calendarJson = calendarJson;
    }

    /**
     * Loads share data for outId off the main thread and handles it on the main thread; only the
     * first entry in details is used. isMiniProgram 1 always marks the share as a mini program
     * using linkHome, -1 does so only when linkHome is non-empty, and any other value leaves the
     * mini-program fields unset.
     */
    public void getShareInfo(final Fragment fragment, String outId, final int isMiniProgram) {
        RetrofitManager.getInstance().createService(WebApiService.class)
            .getShareInfo(outId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new HttpResultSubscriber<Shares>() {
                @Override
                protected void onSuccess(Shares shares) {
                    // A result that arrives after the view has detached is dropped without
                    // feedback.
                    if (getMvpView() != null) {
                        List<SharesDetails> details = shares.details;
                        if (details != null && !details.isEmpty()) {
                            ShareBean shareBean = null;
                            // A null first entry ends the flow with no dialog and no toast, unlike
                            // an empty list, which shows a toast.
                            if (shares.details.get(0) != null) {
                                shareBean = new ShareBean();
                                shareBean.setTitle(shares.details.get(0).mainTitle);
                                shareBean.setDesc(shares.details.get(0).subTitle);
                                shareBean.setUrl(shares.details.get(0).linkAppHome);
                                shareBean.setImageUrl(shares.details.get(0).imageUrl);
                                String miniProgramUrl = shares.details.get(0).linkHome;
                                if (isMiniProgram == 1) {
                                    shareBean.setMiniProgram(true);
                                    shareBean.setMiniProgramUrl(miniProgramUrl);
                                } else if (isMiniProgram == -1) {
                                    if (TextUtils.isEmpty(miniProgramUrl)) {
                                        shareBean.setMiniProgram(false);
                                        shareBean.setMiniProgramUrl("");
                                    } else {
                                        shareBean.setMiniProgram(true);
                                        shareBean.setMiniProgramUrl(miniProgramUrl);
                                    }
                                }
                                shareBean.setPlatform(0);
                                shareBean.setCustomShow("1,2,4,5,6,7,8");
                                showShareInfo(fragment, shareBean);
                            }
                        } else {
                            ToastUtil.show(ContextGetter.getContext(), "分享内容不存在");
                        }
                    }
                }

                @Override
                protected void onFailure(Throwable t) {
                    super.onFailure(t);
                    LogUtils.INSTANCE.log(WebViewConstants.webTagPrefix + "jdoe", "ShareInfo==onFailure");
                    // A null bean makes showShareInfo show the "share is null" toast instead of
                    // the dialog.
                    showShareInfo(fragment, null);
                }
            });
    }


    @SuppressLint("UseRequireInsteadOfGet")
    public void showShareInfo(Fragment fragment, ShareBean shareBean) {
        // The host activity must be a WebBrowserActivity2; any other activity type fails the cast
        // below with ClassCastException.
        if (null != fragment && (null != fragment.getActivity() || fragment.isAdded())) {
            if (null != shareBean) {
                FragmentActivity activity = fragment.getActivity();
                Objects.requireNonNull(activity);
                ((WebBrowserActivity2) activity).showShareDialog(shareBean, true, null);
            } else {
                ToastUtil.show(fragment.getActivity(), R.string.webbrowser_share_null);
            }
        }
    }

    /**
     * 下载文件
     */
    public void downLoadFile(final Activity activity, final String url) {
        // The storage permission check runs first and ends the call when it returns false.
        if (!PermissionDialog.reCheckStoragePermission(activity, 109, null)) {
            return;
        }
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Image URLs are saved under a fixed name in the QR code photo folder and then added to
        // the gallery; others go to the download manager with no listener. Example: ".../a.jpg"
        // becomes web_photo.jpg and ".../a.png" becomes web_photo.png, so each new download
        // replaces the last file of that type.
        if (url.contains("jpg") || url.contains("png")) {
            final String fileName = url.contains(".jpg") ? "web_photo.jpg" : "web_photo.png";
            DownloadManager.getInstance().download(activity, url, new DownLoadTask.DownLoadListener() {
                @Override
                public void onDownLoadStart() {

                }

                @Override
                public void onSuccess(Object result, int taskId) {
                    if (activity == null) {
                        return;
                    }
                    File file = new File(FileUtils.WEB_QR_CODE_PHOTO_PATH, fileName);
                    // The toast and gallery steps run only when the file is actually on disk at
                    // that path.
                    if (file.exists()) {
                        ToastUtil.show(ContextGetter.getContext(), "图片已保存至相册");
                        try {
                            // insertImage copies the file into the media store; if the file cannot
                            // be opened, the exception is reported and the scan below still runs.
                            MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), fileName, null);
                        } catch (FileNotFoundException e) {
                            DataReportUtilKt.reportException(e);
                            e.printStackTrace();
                        }
                        String[] strings = new String[]{file.getAbsolutePath()};
                        // Scanning the path lets the media scanner index the file saved in the app
                        // folder.
                        MediaScannerConnection.scanFile(activity, strings, null, null);
                    }
                }

                @Override
                public void onFailure(Object result, Throwable exception) {
                }

                @Override
                public void updateProgress(Object result, long count, long current) {
                }
            }, FileUtils.WEB_QR_CODE_PHOTO_PATH, fileName);
        } else {
            DownloadManager.getInstance().download(activity, url, null);
        }
    }

    /**
     * 删除日历
     */
    public void deleteCalendar(final int id, final WebView mWebView, final FragmentActivity activity) {
        // Ids below 1 are not valid calendar ids, so the call returns without sending anything to
        // the page.
        if (activity == null || mWebView == null || id < 1) {
            return;
        }
        boolean isSuccess = CalendarProxy.getInstance().deleteCalendar(ContextGetter.getContext(), id);
        if (isSuccess) {
            // The result goes to the page before the toast; the toasts are posted through
            // runOnUiThread so they appear on the main thread whichever thread calls this method.
            JavaCallJsUtil.callJsResult("200", "success", mWebView);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(ContextGetter.getContext(), R.string.webbrowser_calendar_delete_success);
                }
            });
        } else {
            JavaCallJsUtil.callJsResult("102", activity.getString(R.string.webbrowser_calendar_delete_fail), mWebView);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(ContextGetter.getContext(), R.string.webbrowser_calendar_delete_fail);
                }
            });

        }
    }

    /**
     * Finds the reminder described by calendarJson and deletes it through deleteCalendar; the
     * fragment must still be added and calendarJson must be set, or nothing happens.
     */
    public void deleteCalendarRemind(final Fragment fragment, final WebView mWebView) {
        if (fragment == null || fragment.getActivity() == null || !fragment.isAdded() || TextUtils.isEmpty(calendarJson)) {
            return;
        }
        CalendarProxy.getInstance().getCalendarRemind(fragment.getActivity(), calendarJson, new ICalendarStatuCallBack() {
            @Override
            public void onSuccess(String data) {
                // The callback data is the calendar id as text, e.g. "42" deletes id 42; empty
                // data sends nothing to the page.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        // A non-numeric id lands in the catch and reports code 102 to the page.
                        int id = Integer.parseInt(data);
                        deleteCalendar(id, mWebView, fragment.getActivity());
                    } catch (Exception e) {
                        JavaCallJsUtil.callJsResult("102", "未查询到日历", mWebView);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String state) {
                // The failure message from the calendar proxy is passed to the page unchanged.
                JavaCallJsUtil.callJsResult("102", state, mWebView);
            }
        });
    }

    /**
     * 操作日历
     */
    public void insertCalendarEvent(final Fragment fragment, final WebView mWebView, final int statuType) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(calendarJson)) {
            return;
        }
        // Malformed JSON that yields no bean ends the call silently.
        CalendarBean calendarBean = GsonUtils.jsonToObject(calendarJson, CalendarBean.class);
        if (calendarBean == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("startTime", calendarBean.getStartTime());
        map.put("endTime", calendarBean.getEndTime());
        map.put("title", calendarBean.getTitle());
        map.put("description", calendarBean.getDescription());
        map.put("timeZone", calendarBean.getTimeZone());
        // The value for the "minutes" key comes from getMutators.
        map.put("minutes", calendarBean.getMutators());
        map.put("method", calendarBean.getMethod());
        map.put("hasAlarm", calendarBean.getHasAlarm());
        map.put("allDay", calendarBean.getAllDay());
        map.put("rrule", calendarBean.getRrule());
        CalendarProxy.getInstance().insertCalendarEvent(fragment, map, new ICalendarDataCallBack() {
            @Override
            public void onSuccess(List data) {
                // Success is ignored once the view is detached, so the page gets no result in that
                // case.
                if (getMvpView() != null) {
                    if (statuType == 1) {
                        StatisticsUtil.calendarRemindClk("签到日历提醒-开启成功", "弹窗");
                        SpUtil.putBooleanOnBackground("is_add_calendar", true);
                    }
                    calendarInsertSuccess(fragment, mWebView);
                    if (fragment != null && fragment.getActivity() != null) {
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
            public void onFail(int errorCode, String state) {
                calendarInsertFail(fragment, mWebView, errorCode, state);
            }
        });
    }


    /**
     * Inserts a fixed sign-in reminder instead of one built from calendarJson: empty start, end,
     * timezone and rrule, alarm on with 0 minutes, and the description read asynchronously from
     * preferences (empty string if unset).
     */
    public void insertCalendarEvent1(final Fragment fragment, final WebView mWebView, final int statuType) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        SpUtil.getStringAsync("calendar_description", "", new SpUtil.SpResultSubscriber<String>() {
            @Override
            protected void onSuccess(String calendarDescription) {
                Map<String, String> map = new HashMap<>();
                map.put("startTime", "");
                map.put("endTime", "");
                map.put("title", fragment.getString(R.string.sign_calendar));
                map.put("description", calendarDescription);
                map.put("timeZone", "");
                map.put("minutes", "0");
                map.put("method", "1");
                map.put("hasAlarm", "1");
                map.put("allDay", "0");
                map.put("rrule", "");
                CalendarProxy.getInstance().insertCalendarEvent(fragment, map, new ICalendarDataCallBack() {
                    @Override
                    public void onSuccess(List data) {
                        // Unlike insertCalendarEvent, success here does not depend on the MVP view
                        // still being attached, and the page result is sent before the statistic
                        // is recorded.
                        calendarInsertSuccess(fragment, mWebView);
                        if (statuType == 1) {
                            StatisticsUtil.calendarRemindClk("签到日历提醒-开启成功", "弹窗");
                            SpUtil.putBooleanOnBackground("is_add_calendar", true);
                        }
                        if (fragment != null && fragment.getActivity() != null) {
                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(ContextGetter.getContext(), R.string.webbrowser_calendar_insert_success);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String state) {
                        calendarInsertFail(fragment, mWebView, errorCode, state);
                    }
                });
            }
        });
    }

    /**
     * Forwards the proxy's error code as text, e.g. errorCode 5 becomes "5", and only while the
     * fragment is added, so a detached screen never receives the callback.
     */
    private void calendarInsertFail(Fragment fragment, final WebView mWebView, int errorCode, String state) {
        if (fragment != null && fragment.isAdded()) {
            JavaCallJsUtil.callJsResult(errorCode + "", state, mWebView);
        }
    }

    /**
     * Sends 200/"success" only while the fragment is attached to an activity and added.
     */
    private void calendarInsertSuccess(Fragment fragment, final WebView mWebView) {
        if (fragment != null && fragment.getActivity() != null && fragment.isAdded()) {
            JavaCallJsUtil.callJsResult("200", "success", mWebView);
        }
    }

    //上报服务器分享结果
    public void pushShareResult() {
        // The server response is not used; onSuccess is empty and failures go to the base
        // subscriber.
        RetrofitManager.getInstance().createService(WebApiService.class).pushShareResult().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResultSubscriber<Operation>() {
            @Override
            protected void onSuccess(Operation result) {
            }
        });
    }

    /**
     * Asks the JS bridge method "getOpenAvatar" for the user info and passes the url along in
     * Params, so handleUserInfo can read it back as the first data element.
     */
    public void bindSensorsId(String url) {
        JsCallJavaMethodManager.INSTANCE.invoke("getOpenAvatar", new JsCallJavaMethodManager.Params(url), this::handleUserInfo);
    }

    private void handleUserInfo(@Nullable JsCallJavaMethodManager.Params params, @Nullable Object[] results) {
        // Missing params or results mean the bridge returned nothing usable, so nothing is bound.
        if (results == null || results.length == 0 || params == null) return;
        String url = (String) params.getData()[0];
        Object result = results[0];
        if (result instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) result;
            // A non-empty oid is used in three places: the statistics login, the cached ssoId and
            // the distinct-id cookie for the given url.
            if (!TextUtils.isEmpty(userInfo.oid)) {
                StatisticsUtil.login(userInfo.oid);
                CacheUserSsoid.ssoId = userInfo.oid;
                HttpUtils.updateCookieDistinctId(ContextGetter.getContext(), url, userInfo.oid);
            }
        }
    }

    /**
     * Pulls the return page out of an Alipay payment URL; returns "" for any other host or when
     * the pattern is not found.
     */
    public String getUrl(String url) {
        String urlStr = "";
        if (TextUtils.isEmpty(url)) return "";
        if (url.contains("openapi.alipay.com")) {
            String[] split = url.split("quit_url%22%3A%22");
            if (split.length > 1) {
                String part = split[1];
                if (!TextUtils.isEmpty(part) && part.contains("%22%2C%22")) {
                    String[] split1 = part.split("%22%2C%22");
                    // split drops trailing empty strings, so if the encoded "," is the last thing
                    // in the URL the length is 1 and "" is returned.
                    if (split1.length > 1) {
                        urlStr = URLDecoder.decode(split1[0]).replace("\\", "");
                    }
                }
            }
        } else if (url.contains("mclient.alipay.com")) {
            String[] split = url.split("show_url=");
            if (split.length > 1) {
                String part = split[1];
                if (!TextUtils.isEmpty(part) && part.contains("&")) {
                    String[] split1 = part.split("&");
                    if (split1.length > 1) {
                        urlStr = URLDecoder.decode(split1[0]);
                    }
                }
            }
        }
        return urlStr;
    }
}
