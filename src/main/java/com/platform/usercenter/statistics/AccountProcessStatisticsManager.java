/*
 * Collects the steps of an account flow as process nodes in one process-wide singleton.
 * generateProcessId ends the current flow through statistics() and starts a new id. addProcessNode
 * then records each page event, stamped with that id, the current time and a JSON snapshot of the
 * last ten page names. statistics() passes the collected nodes to processStatistics and then
 * empties both the node list and the page path.
 */
package com.platform.usercenter.statistics;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.statistics.ProcessId;
import com.platform.usercenter.tools.statistics.SessionFactory;
import com.platform.usercenter.utils.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedList;

@Keep
public class AccountProcessStatisticsManager {

    public static final String PAGE_VISIT = "page_visit";
    public static final String NEW_USER_REGISTER_GROUP = "new_user_register";
    public static final String LOGIN_HOME_GROUP = "LoginHome";

    public static final String RESULT_SCCUCESS = "result_sccucess";
    public static final String RESULT_FAIL = "result_fail";

    private static final String PAGE_PATH = "pagePathList";
    private static final String TAG = "AccountProcessStatisticsManager";
    private static final String PROCESS_NODES = "processNodes";
    /**
     * Capacity of the page path: with 10, adding an 11th page name drops the oldest one.
     */
    private static final int PATH_MAX_NUM = 10;

    private static volatile AccountProcessStatisticsManager INSTANCE;

    /**
     * Stays null until generateProcessId is first called, so nodes added before that carry a null
     * process id.
     */
    private String mProcessId;
    private ArrayList<ProcessNode> mProcessNodes = new ArrayList<>();
    private LimitedQueue<String> mPagePathNames = new LimitedQueue<>(PATH_MAX_NUM);
    private SessionFactory mSessionFactory = new SessionFactory();

    private AccountProcessStatisticsManager() {
    }

    private void clearInfo() {
        if (mProcessNodes != null) {
            mProcessNodes.clear();
        }
        if (mPagePathNames != null) {
            mPagePathNames.clear();
        }
    }

    /**
     * Double-checked locking: the volatile INSTANCE lets the unlocked first check see a fully
     * built object.
     */
    public static AccountProcessStatisticsManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountProcessStatisticsManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountProcessStatisticsManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 记录流程节点
     */
    @MainThread
    public void addProcessNode(@NonNull String group, @NonNull String eventId, @NonNull String pageName, @NonNull ProcessMap processMap) {

        // The page is added before serializing, so the path stored in the node ends with the
        // current page; e.g. after pages A and B, adding C stores the JSON of [A, B, C].
        mPagePathNames.add(pageName);
        ProcessNode.Builder builder = new ProcessNode.Builder().processId(mProcessId).eventId(eventId).group(group)
                .pageName(pageName).pagePathList(JsonUtils.toJson(mPagePathNames)).eventTime(System.currentTimeMillis()).processMap(processMap);

        // Code, result and message are copied only when non-empty, so empty values leave the
        // builder's own values as they are; the statistic type is always copied.
        if (!TextUtils.isEmpty(processMap.getCode())) {
            builder.Code((processMap.getCode()));
        }
        if (!TextUtils.isEmpty(processMap.getResult())) {
            builder.Result(processMap.getResult());
        }
        if (!TextUtils.isEmpty(processMap.getMessage())) {
            builder.message(processMap.getMessage());
        }
        builder.statisticType(processMap.getStatisticType());

        ProcessNode ProcessNode = builder.create();
        mProcessNodes.add(ProcessNode);
    }

    public void generateProcessId() {
        // Closes the previous flow first: its nodes and path are passed on and cleared before the
        // new id is assigned, so the new flow starts empty.
        statistics();
        if (mSessionFactory != null) {
            mProcessId = mSessionFactory.build(new ProcessId()).unique();
        }
    }


    @MainThread
    public void onStopSaveProcess() {
        // Unlike statistics(), this leaves the nodes and path in place, so the flow keeps its
        // history after the stop.
        processStatistics();
    }

    /**
     * 流程统计
     */
    @MainThread
    public void statistics() {
        // Order matters: clearing first would pass on an empty node list.
        processStatistics();
        clearInfo();
    }

    private void processStatistics() {
    }

    /**
     * 保证PATH最大为10个元素
     */
    private static class LimitedQueue<E> extends LinkedList<E> {
        private int limit;

        public LimitedQueue(int limit) {
            super();
            this.limit = limit;
        }

        @Override
        public boolean add(E o) {
            // Appends at the tail, then removes from the head until the size is back within the
            // limit, so the newest entries are kept. Only add(E) is overridden, so the cap holds
            // for elements added through it.
            super.add(o);
            while (size() > limit) {
                super.remove();
            }
            return true;
        }
    }
}
