/*
 * Shows the user's message list with pull-to-refresh and paged load-more, plus a banner asking the
 * user to turn on notifications. onCreate builds the views and adapter, creates the presenter with
 * this activity as its view, then shows cached messages from the database when offline, or checks
 * login and requests page 1 of 10. Results come back through the IMessageView callbacks:
 * showMessages merges the page into the adapter, switches panels through updateViewState and
 * reports unread ids. The pageNo and refreshing fields are shared by the refresh, load-more and
 * result callbacks. The banner depends on the system notification setting and a stored dismiss
 * time, and is rechecked on resume and after returning from settings.
 */
package com.oppo.store.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.luojilab.router.facade.annotation.RouteNode;
import com.oppo.store.ContextGetter;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.db.entity.bean.MessageBean;
import com.oppo.store.message.adapter.MessageListAdapter;
import com.oppo.store.message.adapter.RecyclerViewDivider1;
import com.oppo.store.message.presenter.MessagePersenter;
import com.oppo.store.message.view.IMessageView;
import com.oppo.store.protobuf.TypeCount;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.NullObjectUtil;
import com.heytap.store.base.core.util.SpUtil;
import com.oppo.store.util.TimeUtil;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.util.connectivity.ConnectivityManagerProxy;
import com.oppo.store.util.navigationbar.SystemUiHelper;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.widget.FooterLoadMoreView;
import com.oppo.util.RxBus;
import com.oppo.widget.ActionBarToolBarMaintainer;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;
import com.oppo.widget.refresh.header.OStoreRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/message_page")
public class MessageActivity extends BaseActivity implements IMessageView, View.OnClickListener {
    /**
     * Preference key for the epoch-millisecond time the banner was last dismissed; a stored 0
     * means it was never dismissed.
     */
    public static final String CLOSE_TIME_KEY = "close_time";
    /**
     * Passed when opening either settings screen so onActivityResult can recognise the return and
     * recheck the banner.
     */
    public static final int SETTINGS_REQUEST_CODE = 10010;
    private CoordinatorLayout settingLayout;
    private LinearLayout notifyLayout;
    private ImageView closeNotifyButton;
    private TextView openSettingsText;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView messageList;
    private LinearLayout loadLayout;
    private LinearLayout progressLayout;
    private LinearLayout noDataLayout;
    private TextView errorText;

    private MessagePersenter presenter;
    private MessageListAdapter adapter;
    /**
     * One-based page index: reset to 1 by pull-to-refresh, raised by load-more, and lowered again
     * by showListError when a later page fails.
     */
    private int pageNo = 1;
    /**
     * Also the end-of-data threshold: a page with fewer items than this ends load-more.
     */
    private final int pageSize = 10;
    private RefreshLayout refresher;
    /**
     * True while a pull-to-refresh is in flight. It keeps showContent from swapping in the loading
     * panel and tells result callbacks to close the refresh header. Load-more clears it.
     */
    private boolean refreshing = false;

    /**
     * Set in onCreate and used as the toast context in showLoginRequired.
     */
    private MessageActivity activity;

    /**
     * Must run before initListeners and updateViewState, which dereference these views and the
     * adapter. The adapter starts with an empty list and is filled later by applyMessages.
     */
    private void initView() {
        settingLayout= findViewById(R.id.setting_layout);
        notifyLayout = findViewById(R.id.ll_nofity);
        closeNotifyButton = findViewById(R.id.messge_close_notify);
        openSettingsText = findViewById(R.id.message_open_settings);
        refreshLayout = findViewById(R.id.messgae_refresh);
        messageList = findViewById(R.id.message_list);
        loadLayout = findViewById(R.id.meesage_load_ll);
        noDataLayout = findViewById(R.id.message_no_data);
        progressLayout = findViewById(R.id.meesage_progress);
        errorText = findViewById(R.id.message_error_text);
        // Same object as refreshLayout, held through the RefreshLayout interface.
        refresher = refreshLayout;
        CrashCatchLinearLayoutManager linearLayoutManager = new CrashCatchLinearLayoutManager(this);
        messageList.setLayoutManager(linearLayoutManager);
        messageList.addItemDecoration(new RecyclerViewDivider1(0, 20));
        adapter = new MessageListAdapter(new ArrayList<>());
        adapter.setLoadMoreView(new FooterLoadMoreView());
        messageList.setAdapter(adapter);
    }


    /**
     * Makes the whole load/error/empty panel tappable: a tap requests login and, on success,
     * reloads the current page. setOnClickListener replaces any earlier listener, so repeated
     * calls do not stack handlers. A failed login leaves the panel as it is.
     */
    private void bindRetryClick() {
        loadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterProxy.getInstance().login(false, new ILoginCallback() {
                    @Override
                    public void onLoginSuccessed() {
                        if (presenter != null) {
                            presenter.loadMessages(pageNo, pageSize);
                        }
                    }

                    @Override
                    public void onLoginFailed() {

                    }
                });
            }
        });

    }


    private void initData() {
//        刷新前页面显示
        showContent();
        // Offline, only the database copy is requested, with no login check. Online, login is
        // checked first, and a missing login shows the error panel, whose tap starts a login and
        // then a retry.
        if (!ConnectivityManagerProxy.isNetworkAvailable(ContextGetter.getContext())) {
            if (presenter != null) {
                presenter.loadMessagesFromDb();//无网络展示数据库中的数据
            }
        } else {
            UserCenterProxy.getInstance().checkLogin(new ILoginCallback() {
                @Override
                public void onLoginSuccessed() {
                    if (presenter != null) {
                        presenter.loadMessages(pageNo, pageSize);
                    }
                }

                @Override
                public void onLoginFailed() {
                    LogUtil.warn(MessageActivity.class.getSimpleName(), "在消息页面没有登录态");
                    // Error panel with the retry-by-login tap bound in updateViewState.
                    updateViewState(false, true, false, null);

                }
            });
        }
    }

    /**
     * Tries the per-app notification settings screen first, setting both the standard Settings
     * extras and the "app_package"/"app_uid" keys. If starting it throws, for example because no
     * activity handles the action, it falls back to the app details screen. Both paths use
     * SETTINGS_REQUEST_CODE so the banner is re-evaluated on return.
     */
    private void openNotificationSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent,SETTINGS_REQUEST_CODE,new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package",getPackageName(),null));
            startActivityForResult(intent,SETTINGS_REQUEST_CODE,new Bundle());
        }
    }

    /**
     * Wires the banner buttons, the custom refresh header, the pull-to-refresh handler and the
     * adapter's load-more handler. The adapter created in initView must already exist.
     */
    private void initListeners() {
        closeNotifyButton.setOnClickListener(this);
        openSettingsText.setOnClickListener(this);
        refresher.I(false);
        OStoreRefreshHeader refreshHeader = (OStoreRefreshHeader) LayoutInflater.from(MessageActivity.this)
                .inflate(R.layout.refresh_header_layout, refreshLayout, false);
        refresher.setRefreshHeader(refreshHeader);
        refresher.E(114);
        refresher.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                LogUtil.debug("xiaomin", "messgaeRefresh");
                // Offline pull-to-refresh records a "no network" refresh event and closes the
                // header at once, keeping the current list and pageNo.
                if (!ConnectivityManagerProxy.isNetworkAvailable(ContextGetter.getContext())) {
                    StatisticsUtil.trackRefresh("消息", "无网络");
                    MessageActivity.this.refreshLayout.finishRefresh();
                } else {
                    // Going back to page 1 makes applyMessages replace the list instead of
                    // appending to it.
                    pageNo = 1;
                    refreshing = true;
                    LogUtil.debug("xiaomin", "pageNo=" + pageNo + "   pageSize=" + pageSize);
                    if (presenter != null) {
                        presenter.loadMessages(pageNo, pageSize);
                    }
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request. If the request fails, showListError
                // steps it back so the same page is asked for again.
                pageNo++;
                if (presenter != null) {
                    presenter.loadMessages(pageNo,pageSize);
                }
                refreshing = false;
            }
        },messageList);

    }


    /**
     ** 如果是true，APP通知栏将会启用
     * 如果是false，APP通知栏将会被禁用
     */

    private boolean isNotificationEnabled() {
        // Reads the system-level switch for this app through NotificationManagerCompat.
        NotificationManagerCompat notification = NotificationManagerCompat.from(ContextGetter.getContext());
        return notification.areNotificationsEnabled();
    }

     /**
      * Hides the banner when notifications are enabled. Otherwise it reads the dismiss time
      * asynchronously. A value of 0 means never dismissed, so the banner shows and an exposure
      * event is recorded. Any other value shows the banner only once 24 or more hours have passed.
      * Example: dismissed at 09:00 and checked at 15:00 the same day gives 6, so it stays hidden;
      * checked at 20:00 the next day gives 35, so it shows.
      */
     private void refreshNotifyBanner() {
        if (isNotificationEnabled()) {
            LogUtil.debug("xiaomin","开启了");
            notifyLayout.setVisibility(View.GONE);
        } else {
            LogUtil.debug("xiaomin","未开启");
            SpUtil.getLong(CLOSE_TIME_KEY, 0L, new SpUtil.SpResultSubscriber<Long>() {
                @Override
                protected void onSuccess(Long result) {
                    // Computed before the zero check but only used in the dismissed branch.
                    long diff = TimeUtil.getHoursBetween(result, System.currentTimeMillis());
                    if (result ==0) {
                        notifyLayout.setVisibility(View.VISIBLE);
                        SensorsBean sensorsBean = new SensorsBean();
                        sensorsBean.setValue("module", (getString(R.string.statistics_message_page_push_guide)));
                        StatisticsUtil.trackSensors("storeapp_module_exp", sensorsBean);

                    } else {
                        if (diff >= 24) {
                            notifyLayout.setVisibility(View.VISIBLE);
                        } else {
//                            24小时内点击关闭
                            notifyLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * The user may have changed the notification switch in settings, so the banner is recomputed
     * on return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTINGS_REQUEST_CODE) {
            refreshNotifyBanner();
        }
    }

    /**
     * The flags are checked in priority order: loading, then error, then success; with all three
     * false nothing changes. On success, a non-empty list shows the list. An empty list shows the
     * no-data panel with the retry tap. A null list shows the no-data panel without binding the
     * tap.
     */
    private void updateViewState(boolean isLoading, boolean isError,
                                 boolean isSuccess, List<MessageBean> beans) {
        if (isLoading) {
            refreshLayout.setVisibility(View.GONE);
            loadLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
        } else if (isError) {
            refreshLayout.setVisibility(View.GONE);
            loadLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            bindRetryClick();
        } else if (isSuccess) {
            progressLayout.setVisibility(View.GONE);
            if (beans != null) {
                if (beans.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    loadLayout.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    loadLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    bindRetryClick();

                }
            } else {
                refreshLayout.setVisibility(View.GONE);
                loadLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void showDbError(Exception e) {
        LogUtil.debug("xiaomin","DataFailedFromDB");

    }

    /**
     * Passes the received beans to presenter.deleteMessages first. Page 1 then replaces the
     * adapter data. Later pages drop entries the adapter already holds, compared with MessageBean
     * equality, before appending. receivedCount is taken before that removal, so overlap does not
     * end paging early. Example: page 2 returns 10 items and 3 are already shown, so 7 are
     * appended, and 10 is not less than 10, so load-more stays open. A page of 6 calls
     * loadMoreEnd.
     */
    private void applyMessages(List<MessageBean> beans) {
        if (presenter != null) {
            presenter.deleteMessages(beans);
        }
        if (beans != null) {
            int receivedCount = beans.size();
            if (pageNo == 1) {
                adapter.setNewData(beans);
            } else {
                // removeAll changes the caller's list in place.
                beans.removeAll(adapter.getData());
                adapter.addData(beans);
            }

            if (receivedCount < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
        // Passes the adapter's whole contents so the panel reflects everything shown, not only
        // this page.
        updateViewState(false, false, true, beans == null ? null : adapter.getData());
    }



    /**
     * During pull-to-refresh the header already shows progress, so the full-screen loading panel
     * is only used otherwise.
     */
    @Override
    public void showContent() {
        if (!refreshing) {
            updateViewState(true, false, false, null);
        }

    }

    /**
     * Closes an active refresh header, then toasts only if the activity is not finishing.
     */
    @Override
    public void showLoginRequired() {
        if (refreshing && refresher != null) {
            refresher.finishRefresh();
        }
        if (!isFinishing() && activity != null) {
            ToastUtil.show(activity, R.string.login_state_invalidate_relogin);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Only a non-null list is applied, and only while the adapter exists. Unlike showMessages,
     * this does not close the refresh header or report unread ids.
     */
    @Override
    public void showMessageList(List<MessageBean> messageBeans) {
        LogUtil.debug("xiaomin", "messageBeans===");
        if (messageBeans != null && adapter != null) {
            applyMessages(messageBeans);
        }

    }

    @Override
    public void showEmpty() {

    }

    /**
     * When items are already listed, only the load-more footer shows the failure, so the content
     * stays visible; otherwise the error panel replaces the list. pageNo is rolled back but never
     * below 1. Example: page 3 fails, pageNo becomes 2, and the next load-more asks for 3 again.
     */
    @Override
    public void showListError(Exception e) {
        LogUtil.debug("xiaomin", "DataFailed====");
        if (refreshing) {
            StatisticsUtil.trackRefresh("消息", "失败");
            refresher.finishRefresh();
        }
        if (adapter != null && !NullObjectUtil.isNullOrEmpty(adapter.getData())) {
            adapter.loadMoreFail();
        } else {
            updateViewState(false, true, false, null);
        }
        if (pageNo > 1) {
            pageNo--;
        }


    }

    /**
     * Joins the ids of beans whose getIsRead() is 0 with commas and sends the result to
     * presenter.loadTypeCount. Example: unread ids 5 and 9 give "5,9". With no unread beans, no
     * request is made.
     */
    private void reportUnreadMessages(List<MessageBean> beans) {
        if (beans == null) {
            return;
        }
        StringBuffer idBuffer = new StringBuffer();
        MessageBean bean;
        for (int i = 0,len = beans.size(); i < len; i++) {
            bean = beans.get(i);
            if (bean.getIsRead() == 0) {
                if (idBuffer.length() > 0) {
                    // A comma is only written once the buffer holds an id, so the result has no
                    // leading separator.
                    idBuffer.append("," + bean.getId());
                } else {
                    idBuffer.append(bean.getId());
                }
            }
        }
        if (idBuffer.length() >= 1 && presenter != null) {
            LogUtil.debug("xiaomin","消息上报了"+idBuffer.toString());
            presenter.loadTypeCount(idBuffer.toString());
        } else {
            LogUtil.debug("xiaomin","没有消息可以上报啦");
        }
    }

    /**
     * Re-requests the current page on connectivity change without a login check. When pageNo is 1
     * the list is replaced.
     */
    @Override
    public void netWorkChangeStatus() {
        super.netWorkChangeStatus();
        if (presenter != null) {
            presenter.loadMessages(pageNo, pageSize);
        }


    }

    /**
     * Main success path: close the header if this was a pull-to-refresh, merge the page, then
     * report its unread ids.
     */
    @Override
    public void showMessages(List<MessageBean> beans) {
        if (refreshing) {
            StatisticsUtil.trackRefresh("消息", "成功");
            refresher.finishRefresh();
        }
        applyMessages(beans);
        reportUnreadMessages(beans);
    }

    @Override
    public void showTypeCount(TypeCount vo) {
        LogUtil.debug("xiaomin", "上报成功");
        RxBus.get().post(new RxBus.Event("mesage_count", ""));

    }

    @Override
    public void showTypeCountError(Exception e) {
        LogUtil.debug("xiaomin", "上报失败");

    }

    /**
     * The order matters. initView creates the views and adapter that initListeners uses, and the
     * presenter must exist before initData calls it. The "message_count_push" preference is then
     * reset to 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        activity = MessageActivity.this;
        initView();
        presenter = new MessagePersenter(this);
        initListeners();
        initData();
        SpUtil.putLong("message_count_push", 0L);
    }

    /**
     * Sets the top padding of settingLayout to the toolbar height, plus the status bar height in
     * dark mode. It also runs from the scroll listener, so the padding follows toolbar size
     * changes.
     */
    public void adjustToolbarPadding(NearAppBarLayout appBarLayout, NearToolbar toolbar) {
        if (NearDarkModeUtil.isDarkModeEnabled(this)) {
            settingLayout.setPadding(settingLayout.getPaddingLeft(), mToolbar.getMeasuredHeight() + DisplayUtil.getStatusBarHeight(this), settingLayout.getPaddingRight(), settingLayout.getPaddingBottom());
        } else {
            settingLayout.setPadding(settingLayout.getPaddingLeft(), toolbar.getMeasuredHeight(), settingLayout.getPaddingRight(), settingLayout.getPaddingBottom());
        }
        // Before Lollipop the app bar padding is cleared and the top padding becomes the toolbar
        // height alone, overriding the value set above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getAppBar().setPadding(0, 0, 0, 0);
            settingLayout.setPadding(settingLayout.getPaddingLeft(), mToolbar.getMeasuredHeight(), settingLayout.getPaddingRight(), settingLayout.getPaddingBottom());
        }
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }

    /**
     * Close stores the current time under CLOSE_TIME_KEY and hides the banner, which
     * refreshNotifyBanner then keeps hidden for 24 hours. Open launches the settings screen and
     * records a click event.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.messge_close_notify) {
            SpUtil.putLong(CLOSE_TIME_KEY, System.currentTimeMillis());
            notifyLayout.setVisibility(View.GONE);

        } else if (v.getId() == R.id.message_open_settings) {
            openNotificationSettings();
            SensorsBean sensorsBean = new SensorsBean();
            sensorsBean.setValue("module", (getString(R.string.statistics_message_push_open)));
            StatisticsUtil.trackSensors("storeapp_module_clk", sensorsBean);
        }

    }

    /**
     * Hides the constraint layout, pads the content, sets the title and adjusts the status bar for
     * dark mode. On Android M and later, each list scroll updates the toolbar from the scroll
     * offset and recomputes the padding.
     */
    @Override
    protected void onInitToolBar(NearAppBarLayout appBarLayout, NearToolbar toolbar) {
        super.onInitToolBar(appBarLayout, toolbar);
        if (getConstraintLayout() != null) {
            getConstraintLayout().setVisibility(View.GONE);
        }
        adjustToolbarPadding(appBarLayout, toolbar);
        getToolbarTitle().setText(R.string.message_text);
        if (NearDarkModeUtil.isDarkModeEnabled(this)) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
            // Inside this branch dark mode is on, so the argument is always false.
            SystemUiHelper.setLightStatusBar(!NearDarkModeUtil.isDarkModeEnabled(this), this);
            settingLayout.setPadding(settingLayout.getPaddingLeft(), mToolbar.getMeasuredHeight() + statusBarHeight, settingLayout.getPaddingRight(), settingLayout.getPaddingBottom());
        } else {
            if (getAppBar() != null) {
                getAppBar().setPadding(0, 0, 0, 0);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int verticalScrollOffset = ActionBarToolBarMaintainer.getScrollOffset(recyclerView);
                    ActionBarToolBarMaintainer.updateToolBar(appBarLayout, toolbar, verticalScrollOffset);
                    adjustToolbarPadding(appBarLayout, toolbar);

                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        refreshNotifyBanner();

    }

    /**
     * Drops the adapter and calls detachView on the presenter when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter = null;
        }

        if (presenter != null) {
            presenter.detachView();
        }
    }

}
