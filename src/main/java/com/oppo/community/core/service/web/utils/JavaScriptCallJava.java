/*
 * An object exposed to page JavaScript through @JavascriptInterface. It turns page calls into
 * Messages on a WeakActivityHandler bound to WebBrowserActivity, which handles them on the
 * handler's looper thread. Navigation and UI methods first check that the activity is still
 * referenced and not finishing. They then post a what code, sometimes with arg1, arg2 or obj, that
 * the activity's handler must interpret. getParamas and getSign return values directly and check
 * the page URL given to setUrl, answering empty text when HostDomainCenter rejects it.
 */
package com.oppo.community.core.service.web.utils;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.util.ToastUtil;
import com.oppo.community.core.common.network.paramsEncryption.RsaOpenSSL;
import com.oppo.community.core.common.network.paramsEncryption.CommunityGlobalParams;
import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.core.service.R;
import com.oppo.community.core.service.login.AccountHelper;
import com.oppo.community.core.service.web.WebBrowserActivity;
import com.oppo.community.core.service.web.bean.CalenderReminderInfo;
import com.oppo.community.core.service.web.bean.WebParamsBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class JavaScriptCallJava {

    /**
     * The page URL supplied by setUrl. While it is null, getParamas and getSign skip the host
     * check.
     */
    private String url;

    /**
     * The weak link to the hosting activity, and the queue that every request is posted to. It may
     * be null, which isActivityUnavailable treats as unavailable.
     */
    private WeakActivityHandler<WebBrowserActivity> handler;

    public JavaScriptCallJava(WeakActivityHandler<WebBrowserActivity> handler) {
        this.handler = handler;
    }

    private boolean isActivityUnavailable() {
        // True when there is no handler, the activity has been collected, or it is finishing.
        // Checking this first keeps messages from being posted to a screen that is going away.
        return handler == null || handler.getReference() == null || handler.getReference().isFinishing();
    }

    @JavascriptInterface
    public void analyzeInnerLink(String routerUrl) {
        if (isActivityUnavailable()) return;

        // what 0 carries the router URL as obj for the activity's handler to act on.
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = routerUrl;
        handler.sendMessage(message);
    }

    /**
     * Should be called with the loaded page's address before the page asks for device data;
     * otherwise the host check in getParamas and getSign is not applied.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /*
     仅允许内部域名的页面获取设备参数
     */
    @JavascriptInterface
    public String getParamas() throws PackageManager.NameNotFoundException {
        WebParamsBean data = new WebParamsBean();

        // A rejected host gets empty text, not an exception, so the page sees an empty result.
        if (url != null) {
            boolean allowedUrl = HostDomainCenter.isAllowedUrl(url);
            if (!allowedUrl) return "";
        }

        data.setImei(PhoneInfo.fetchImei(handler.getReference()));
        data.setModal(PhoneInfo.getModelName());
        data.setS_version(String.valueOf(ApplicationKt.getAppVersion()));
        data.setOppo_version("true");
        data.setOtaVersion(PhoneInfo.getSystemProperty("ro.build.version.ota", ""));
        data.setRomVersion(Build.DISPLAY);
        // Two ROM version properties are tried in order. If the first is empty, the second is
        // used; if both are empty, the field is empty text.
        String colorOSVersion = PhoneInfo.getSystemProperty("ro.build.version.opporom", "");
        if (TextUtils.isEmpty(colorOSVersion)) {
            colorOSVersion = PhoneInfo.getSystemProperty("ro.build.version.oplusrom", "");
        }
        data.setColorOSVersion(colorOSVersion);
        // The region falls back to CN when the property is absent.
        data.setuRegion(PhoneInfo.getSystemProperty("persist.sys.oppo.region", "CN")); // 国家编码
        data.setuLang(PhoneInfo.getLocaleString());

        // encodeImei comes from the application context, while the imei field above was fetched
        // with the activity reference.
        String encodeImei = PhoneInfo.getImei(ApplicationKt.appContext);
        data.setEncodeImei(encodeImei);

        data.setVaid(PhoneInfo.getChannel());
        data.setOaid(PhoneInfo.getUuid());
        // udid and aaid are sent as empty strings, as in the client context that JSCommondMethod
        // builds.
        data.setUdid("");
        data.setAaid("");

        // A new Gson turns the filled bean into the JSON text returned to the page.
        return new Gson().toJson(data);
    }

    @JavascriptInterface
    public String getParamasBase64() {
        String params = "";
        return CommunityGlobalParams.buildEncodedParams(params);
    }

    @JavascriptInterface
    public String getSign() {
        // The same host gate as getParamas: empty text for a rejected page, and no check while url
        // is null.
        if (url != null && !HostDomainCenter.isAllowedUrl(url)) return "";
        String userId = AccountHelper.getInstance().getUserId();
        // Server time comes in milliseconds and is integer-divided to whole seconds. Example: 5999
        // ms gives 5, so for user id 42 the plaintext is 42, a tab, then 5.
        long time = CommunityGlobalParams.getServerTime() / 1000;
        String needEncryptStr = userId + "\t" + time;
        // The plaintext is encrypted by RsaOpenSSL.encrypt with the application context, and the
        // result goes to the page unchanged.
        return RsaOpenSSL.encrypt(ApplicationKt.appContext, needEncryptStr);
    }

    @JavascriptInterface
    public void onStartOtherBrowser(String browserUrl) {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage();
        // Code 14 carries browserUrl as obj; the activity's handler decides how to open it.
        message.what = 14;
        message.obj = browserUrl;
        handler.sendMessage(message);
    }


    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void finish() {
        if (isActivityUnavailable()) return;

        // Only code 12 is posted; closing is left to the activity's handler. A finishing activity
        // gets nothing because of the guard above.
        handler.sendEmptyMessage(12);
    }

    /**
     * 图片查看器显示若干原图像
     *
     * @param sourceImageUrl 原图地址
     */
    @JavascriptInterface
    public void showSourceImg(String sourceImageUrl) {
        if (isActivityUnavailable()) return;

        // The image URL rides as obj under code 15. Null or empty text is still posted.
        Message message = handler.obtainMessage(15);
        message.obj = sourceImageUrl;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void showSourceContent(String content) {

    }

    @JavascriptInterface
    public void showSourceElements(String list) {

    }

    @JavascriptInterface
    public void showShareDialog() {
        if (isActivityUnavailable()) return;

        // obtainMessage(code) followed by sendMessage and sendEmptyMessage(code) both post a bare
        // what code, so the receiver cannot tell which style was used.
        Message message = handler.obtainMessage(50);
        handler.sendMessage(message);
    }

    /**
     * 显示loading层
     */
    @JavascriptInterface
    public void showLoadingView() {
        if (isActivityUnavailable()) return;

        // Codes 55 and 54 form the show and close pair. Each call posts one message, so repeated
        // calls queue repeated messages.
        handler.sendEmptyMessage(55);
    }

    /**
     * 关闭loading层
     */
    @JavascriptInterface
    public void closeLoadingView() {
        if (isActivityUnavailable()) return;

        handler.sendEmptyMessage(54);
    }

    /**
     * 隐藏标题栏
     */
    @JavascriptInterface
    public void hideToolbar() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage(51);
        handler.sendMessage(message);
    }

    /**
     * 拨打电话
     *
     * @param phoneNumber 拨打电话号码
     */
    @JavascriptInterface
    public void callPhone(String phoneNumber) {
        if (isActivityUnavailable()) return;

        // The phone number goes to the handler as obj exactly as the page sent it.
        Message message = handler.obtainMessage(40);
        message.obj = phoneNumber;
        handler.sendMessage(message);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    @JavascriptInterface
    public void setTitle(String title) {
        if (isActivityUnavailable()) return;

        // Reuses JSCommondMethod.SET_TITLE, so this call and the bridge's setClientTitle reach the
        // same handler case. This path sets no Bundle, so it sends no hasDividerLine flag.
        Message message = handler.obtainMessage(JSCommondMethod.SET_TITLE);
        message.obj = title;
        handler.sendMessage(message);
    }

    /**
     * 显示照片查看器;
     *
     * @param imageUrl 图片地址
     */
    @JavascriptInterface
    public void onPhotoViewPager(String imageUrl) {
        if (isActivityUnavailable()) return;

        // An empty URL posts nothing. A non-empty one is wrapped in a one-element ArrayList and
        // sent as obj under code 13.
        if (!TextUtils.isEmpty(imageUrl)) {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(imageUrl);
            Message message = handler.obtainMessage();
            message.what = 13;
            message.obj = urls;
            handler.sendMessage(message);
        }
    }

    @JavascriptInterface
    public void onTextPost() {
        if (isActivityUnavailable()) return;

        // Codes 1, 2, 6 and 3 in this and the next few methods are bare signals with no payload.
        handler.sendEmptyMessage(1);
    }

    /**
     * 点击引发表情包制作请求
     */
    @JavascriptInterface
    public void onStickerPost() {
        if (isActivityUnavailable()) return;

        handler.sendEmptyMessage(2);
    }

    @JavascriptInterface
    public void onTail() {
        if (isActivityUnavailable()) return;

        handler.sendEmptyMessage(6);
    }

    /**
     * 打开任务
     */
    @JavascriptInterface
    public void openTask() {
        if (isActivityUnavailable()) return;

        handler.sendEmptyMessage(3);
    }

    /**
     * 点击引发查看个人主页
     */
    @JavascriptInterface
    public void startPersonalHomePage(int userId) {
        if (isActivityUnavailable()) return;

        // Non-positive ids are dropped without posting. Valid ids travel in arg1 under code 18.
        if (userId <= 0)
            return;
        Message message = handler.obtainMessage();
        message.what = 18;
        message.arg1 = userId;
        handler.sendMessage(message);
    }

    /**
     * 点击引发视频播放页
     */
    @JavascriptInterface
    public void startVideoPlayer(Long videoId) {
        if (isActivityUnavailable()) return;

        // The Long parameter may be null. Null and non-positive ids are dropped, and the id goes
        // as obj because arg1 only holds an int.
        if (videoId == null || videoId <= 0)
            return;
        Message message = handler.obtainMessage();
        message.what = 19;
        message.obj = videoId;
        handler.sendMessage(message);
    }

    /**
     * 首页底部“我的功能” - 我的主页
     */
    @JavascriptInterface
    public void openMyContent() {
        if (isActivityUnavailable()) return;

        // Codes 37, 38, 39 and 36 for the personal-area shortcuts carry no payload.
        Message message = handler.obtainMessage(37);
        handler.sendMessage(message);
    }

    /**
     * 首页底部“我的功能” - 我的帐号管理
     */
    @JavascriptInterface
    public void openAccount() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage(38);
        handler.sendMessage(message);
    }

    /**
     * 首页底部“我的功能” - 设置
     */
    @JavascriptInterface
    public void openSetPage() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage(39);
        handler.sendMessage(message);
    }

    /**
     * 首页底部“我的功能” - 消息
     */
    @JavascriptInterface
    public void openCommunityMessageCenter() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage(36);
        handler.sendMessage(message);
    }

    /**
     * 引导个人中心看片页
     */
    @JavascriptInterface
    public void startPhoto(int photoId, String fromPath) {
        if (isActivityUnavailable()) return;

        // Non-positive photo ids are dropped. The id goes in arg1 and fromPath, which may be null,
        // in obj under code 20.
        if (photoId <= 0)
            return;
        Message message = handler.obtainMessage();
        message.what = 20;
        message.arg1 = photoId;
        message.obj = fromPath;
        handler.sendMessage(message);
    }

    /**
     * 跳转到我的vip页面，已停用
     */
    @JavascriptInterface
    @Deprecated
    public void onMyVip() {
        if (isActivityUnavailable()) return;

        // Shows the out-of-date toast on the activity instead of posting any message.
        ToastUtil.show(handler.getReference(), R.string.web_the_function_is_out_of_date);
    }

    /**
     * 点击引发分享话题
     *
     * @param topicId 话题Id
     * @param data    分享文案
     */
    @JavascriptInterface
    public void onTopicDetail(int topicId, String data) {
        if (isActivityUnavailable()) return;

        // Built with new Message() rather than obtainMessage; sendMessage still targets this
        // handler. If data is not valid JSON, the error is reported and the message is still sent
        // with obj left null. The handler for code 5 must therefore accept a null obj.
        Message message = new Message();
        message.what = 5;
        message.arg1 = topicId;
        try {
            message.obj = new JSONObject(data);
        } catch (JSONException e) {
            DataReportUtilKt.reportException(e);
            Log.d("JavaScriptCallJava", "get data error:" + e.getMessage());
        }
        handler.sendMessage(message);
    }

    /**
     * 分享话题
     *
     * @param topicId 话题Id
     */
    @JavascriptInterface
    public void onTopicDetail(int topicId) {
        if (isActivityUnavailable()) return;

        // Same code 5 as the two-argument form, but obj stays null here.
        Message message = new Message();
        message.what = 5;
        message.arg1 = topicId;
        handler.sendMessage(message);
    }

    /**
     * 分享帖子
     *
     * @param threadId 帖子Id
     */
    @JavascriptInterface
    public void onThreadDetail(int threadId) {
        if (isActivityUnavailable()) return;

        // The thread id goes in arg1 under code 4. Unlike the profile and photo methods, zero or
        // negative ids are still posted.
        Message message = new Message();
        message.what = 4;
        message.arg1 = threadId;
        handler.sendMessage(message);
    }

    /**
     * 带tag分享帖子
     *
     * @param threadId   帖子Id
     */
    @JavascriptInterface
    public void onCircleDetail(int threadId) {
        if (isActivityUnavailable()) return;

        Message message = new Message();
        // Code 57 carries the id in arg1, the same way onThreadDetail does.
        message.what = 57;
        message.arg1 = threadId;
        handler.sendMessage(message);
    }

    /**
     * 发布
     */
    @JavascriptInterface
    public void onPublishPage(int type) {
        if (isActivityUnavailable()) return;

        Message message = new Message();
        message.what = 58;
        // type is forwarded in arg1 under code 58 without interpretation.
        message.arg1 = type;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void logWrite(String msg) {
        if (isActivityUnavailable()) return;

        // The page's log text is handed to the handler under code 49 rather than written here.
        Message message = handler.obtainMessage(49);
        message.obj = msg;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void openHomePage(int topTab, int subTab) {
        if (isActivityUnavailable()) return;

        // Code 24 takes the top tab in arg1 and the sub tab in arg2. openCommunityTab and
        // openDynamicTab below post exactly what openHomePage(1, 0) and openHomePage(1, 1) would.
        Message message = handler.obtainMessage();
        message.what = 24;
        message.arg1 = topTab;
        message.arg2 = subTab;
        handler.sendMessage(message);
    }

    /**
     * 打开“社区”首页
     */
    @JavascriptInterface
    public void openCommunityTab() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage();
        message.what = 24;
        message.arg1 = 1;
        message.arg2 = 0;
        handler.sendMessage(message);

    }

    /**
     * 打开“动态”首页
     */
    @JavascriptInterface
    public void openDynamicTab() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage();
        message.what = 24;
        message.arg1 = 1;
        message.arg2 = 1;
        handler.sendMessage(message);
    }

    /**
     * 打开“推荐版主”首页
     */
    @JavascriptInterface
    public void openUserRecommed() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage();
        // Codes 25, 29, 28, 27 and 23 in this group are bare signals with no payload.
        message.what = 25;
        handler.sendMessage(message);
    }

    /**
     * 个人中心跳转
     */
    @JavascriptInterface
    public void openMyContacts() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage();
        message.what = 29;
        handler.sendMessage(message);
    }

    /**
     * 话题分类
     */
    @JavascriptInterface
    public void openTopicCategory() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage();
        message.what = 28;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void openOPlusNoticeList() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage();
        message.what = 27;
        handler.sendMessage(message);
    }

    /**
     * 搜索
     */
    @JavascriptInterface
    public void openSeek() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage();
        message.what = 23;
        handler.sendMessage(message);
    }

    /**
     * 跳转检测
     */
    @JavascriptInterface
    public void openRepairMode() {
        if (isActivityUnavailable()) return;

        handler.sendEmptyMessage(53);
    }

    /**
     * 返回用户是否设置成Dark模式
     */
    @JavascriptInterface
    public boolean isNightMode() {
        // Reads the application context's configuration, so it works without the activity and
        // skips the guard. Example: a uiMode whose night bits equal UI_MODE_NIGHT_YES gives true,
        // and UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED gives false.
        int currentMode = ApplicationKt.appContext.getResources().getConfiguration().uiMode;
        if (Configuration.UI_MODE_NIGHT_YES == (currentMode & Configuration.UI_MODE_NIGHT_MASK)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 初始化黑色模式
     */
    @JavascriptInterface
    public void initDarkTheme() {
        if (isActivityUnavailable()) return;

        // Codes 46 and 52 carry no payload; any theme work happens in the activity's handler.
        Message message = handler.obtainMessage(46);
        handler.sendMessage(message);
    }

    /**
     * 打开getForceDark
     */
    @JavascriptInterface
    public void openForceDark() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage(52);
        handler.sendMessage(message);
    }

    /**
     * 添加日历提醒
     */
    @JavascriptInterface
    public void setCalenderRemind(int id, String title, String beginTime, String endTime, String repeat, String detail) {
        if (isActivityUnavailable()) return;

        // All six page arguments are copied into one CalenderReminderInfo, sent as obj under code
        // 44. The time and repeat strings are not parsed here, so their format is agreed between
        // the page and the handler.
        Message message = handler.obtainMessage(44);
        CalenderReminderInfo info = new CalenderReminderInfo();
        info.id = id;
        info.title = title;
        info.beginTime = beginTime;
        info.endTime = endTime;
        info.repeat = repeat;
        info.detail = detail;
        message.obj = info;
        handler.sendMessage(message);
    }

    /**
     * 删除日历提醒
     */
    @JavascriptInterface
    public void deleteCalenderRemind(int id) {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage(45);
        // The id is autoboxed to Integer in obj rather than placed in arg1, so the handler for
        // code 45 must read obj.
        message.obj = id;
        handler.sendMessage(message);
    }

    /**
     * 设置签到提示
     */
    @JavascriptInterface
    public void setSignCalenderRemind() {
        if (isActivityUnavailable()) return;

        // Codes 43, 33, 42, 32, 31, 30 and 34 in this and the following methods are bare signals
        // with no payload.
        Message message = handler.obtainMessage(43);
        handler.sendMessage(message);
    }

    /**
     * 费用查询
     */
    @JavascriptInterface
    public void openFixRecord() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage(33);
        handler.sendMessage(message);
    }

    /**
     * 通知购卡成功
     */
    @JavascriptInterface
    public void notifyOpenCardSuccess() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage(42);
        handler.sendMessage(message);
    }

    /**
     * 订单查询
     */
    @JavascriptInterface
    public void openOrderFix() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage(32);
        handler.sendMessage(message);
    }

    /**
     * 服务网点
     */
    @JavascriptInterface
    public void openServicePoint() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage(31);
        handler.sendMessage(message);
    }

    /**
     * 扫一扫
     */
    @JavascriptInterface
    public void openScan() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage(30);
        handler.sendMessage(message);
    }

    /**
     * 附近门店
     */
    @JavascriptInterface
    public void openNearbyStore() {
        if (isActivityUnavailable()) return;

        Message message = handler.obtainMessage(34);
        handler.sendMessage(message);
    }

    /**
     * 门店详情跳转
     *
     * @param storeId
     */
    @JavascriptInterface
    public void openTheStore(int storeId) {
        if (isActivityUnavailable()) return;

        // The store id goes in arg1 under code 35. Any int, zero and negatives included, is
        // posted.
        Message message = handler.obtainMessage(35);
        message.arg1 = storeId;
        handler.sendMessage(message);
    }

    /**
     * 认证跳转，已停用
     */
    @JavascriptInterface
    @Deprecated
    public void startFaceCreate() {
        if (isActivityUnavailable()) return;

        // Both startFaceCreate overloads only show the out-of-date toast and post nothing.
        ToastUtil.show(handler.getReference(), R.string.web_the_function_is_out_of_date);
    }

    /**
     * 认证跳转，已停用
     */
    @JavascriptInterface
    @Deprecated
    public void startFaceCreate(String name, int gender) {
        if (isActivityUnavailable()) return;

        ToastUtil.show(handler.getReference(), R.string.web_the_function_is_out_of_date);
    }

    /**
     * 跳转APP登录页面
     */
    @JavascriptInterface
    public void startLogin() {
        if (isActivityUnavailable()) return;

        // Code 21 carries no payload.
        Message message = handler.obtainMessage();
        message.what = 21;
        handler.sendMessage(message);
    }

    /**
     * 跳转虚拟体验服务网点
     */
    @JavascriptInterface
    public void startExperienceStore() {
        if (isActivityUnavailable()) return;

        Message message = new Message();
        message.what = 7;
        handler.sendMessage(message);
    }

    /**
     * 跳转商城商品页
     */
    @JavascriptInterface
    public void jump2OPPOStore(int productId) {
        if (isActivityUnavailable()) return;

        // The product id is appended as the skuId query value of a fixed store deep link. Example:
        // 42 yields a link ending in skuId=42, sent as obj under code 56.
        String url = "storeapp://shop.example?url=https://shop.example/cn/m/product/index?skuId=" + productId;
        Message message = handler.obtainMessage(56);
        message.obj = url;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void onSignCompleted() {
        if (isActivityUnavailable()) return;

        // Codes 8 to 11 in this and the following credit methods are bare signals with no payload.
        handler.sendEmptyMessage(8);
    }

    /**
     * 查看积分历史页
     */
    @JavascriptInterface
    public void startCreditHistoryActivity() {
        if (isActivityUnavailable()) return;

        handler.sendEmptyMessage(9);
    }

    /**
     * 查看积分说明 规则页
     */
    @JavascriptInterface
    public void startCreditInstructionsActivity() {
        if (isActivityUnavailable()) return;

        handler.sendEmptyMessage(10);
    }

    /**
     * 积分商城页
     */
    @JavascriptInterface
    public void startCreditMarketActivity() {
        if (isActivityUnavailable()) return;

        handler.sendEmptyMessage(11);
    }

}
