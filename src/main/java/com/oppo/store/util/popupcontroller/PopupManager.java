/*
 * Queues popups from across the app and shows at most one at a time, picking the highest priority
 * among entries whose activity is still alive. show adds a PopupParam and installs a state
 * listener on its popup. If nothing is current it shows the top entry; otherwise the new entry
 * replaces the current one when its priority is not lower. The listener links the popup back to
 * the manager: a dismissal with internal false removes the entry and shows the next, while an
 * internal one leaves it queued to come back later. suspend and resume nest by count, and nothing
 * is shown while the count is above zero.
 */
package com.oppo.store.util.popupcontroller;

import android.content.DialogInterface;

import com.oppo.store.util.popupcontroller.interfaces.OnPopupStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class PopupManager {

    private static final String TAG = "PopupManager";
    //优先级，高优先级更先展示
    public static int PRIORITY_HIGHEST = 10;
    public static int PRIORITY_NORMAL = 8;
    public static int PRIORITY_LOW = 5;
    /**
     * Created lazily by getInstance, so every caller shares one queue and one current popup.
     */
    private static PopupManager instance;
    /**
     * 有最高优先级（HIGHEST）的弹窗展示中
     */
    private boolean highPriorityShowing = false;
    /**
     * 弹窗管理器挂起次数
     */
    private int suspendCount = 0;
    /**
     * 当前展示的弹窗
     */
    private PopupParam currentPopup = null;
    /**
     * 弹窗队列
     */
    private List<PopupParam> popupQueue = new ArrayList<>();

    private PopupManager() {
    }

    /**
     * 加入弹窗队列
     */
    private synchronized void addToQueue(PopupParam popupParam) {
        // 加入队列之前，为了避免重复添加同一条提醒，先判断一下当前队列是否存在优先级相同的，如果存在，先移除
        if (popupQueue != null) {
            // Every insertion goes through here, so the queue holds at most one entry per
            // priority, and a newer popup of the same priority replaces the older one; breaking
            // right after remove stops the loop from iterating over the changed list.
            for (PopupParam param : popupQueue) {
                if (param.getPriority() == popupParam.getPriority()) {
                    popupQueue.remove(param);
                    break;
                }
            }
            popupQueue.add(popupParam);
        }
    }

    /**
     * 判断某个指定优先级的弹窗能否展示
     */
    private synchronized boolean canShow(PopupParam popupParam) {
        //目前不是普通优先级的可随意弹出，当前提醒为普通优先级时，如果有最高优先级可展示的提醒，则当前提醒不允许展示
        return popupParam.getPriority() != PRIORITY_NORMAL || !highPriorityShowing;
    }

    public static PopupManager getInstance() {
        if (instance == null) {
            synchronized (PopupManager.class) {
                if (instance == null) {
                    instance = new PopupManager();
                }
            }
        }
        return instance;
    }

    private synchronized PopupParam findHighestPriority() {
        PopupParam highestParam = null;
        if (popupQueue != null && popupQueue.size() > 0) {
            for (PopupParam param : popupQueue) {
                // Example: queue priorities 5, 10, 8 return the 10 entry; an empty queue returns
                // null.
                if (highestParam == null || highestParam.getPriority() <= param.getPriority()) {
                    highestParam = param;
                }
            }
        }
        return highestParam;
    }

    private synchronized void showTopPopup() {
        if (suspendCount > 0) {
            return;
        }
        PopupParam popupParam = findHighestPriority();
        // A NORMAL entry held back by canShow while a HIGHEST popup is showing stays queued and is
        // retried when the next dismissal calls dispatchNext.
        if (popupParam != null && popupParam.getPopup() != null && popupParam.isActivityAlive() && canShow(popupParam)) {
            setCurrentPopup(popupParam);
            popupParam.getPopup().show2();
        } else if (popupParam != null && !popupParam.isActivityAlive()) {
            popupQueue.remove(popupParam);
            showTopPopup();
        }
    }

    /**
     * Reached only when a popup is already current. That popup is dismissed as internal, so it
     * stays queued and shows again after the newcomer closes, unless addToQueue already replaced
     * it for sharing a priority; a newcomer of lower priority just waits in the queue.
     */
    private synchronized void preemptWith(PopupParam popupParam) {
        if (suspendCount > 0) {
            return;
        }
        if (popupParam != null && popupParam.getPopup() != null && canShow(popupParam)) {
            PopupParam currentShowing = getCurrentPopup();
            if (popupParam.getPriority() >= currentShowing.getPriority() && popupParam.isActivityAlive()) {
                currentShowing.getPopup().dismiss4(true);
                setCurrentPopup(popupParam);
                popupParam.getPopup().show2();
            } else if (!popupParam.isActivityAlive()) {
                popupQueue.remove(popupParam);
            }
        }
    }

    private synchronized void dispatchNext() {
        showTopPopup();
    }

    public void show(final PopupParam popupParam) {
        showWithDismissListener(popupParam, null);
    }

    public void showWithDismissListener(final PopupParam popupParam, final DialogInterface.OnDismissListener dismissListener) {
        //如果弹窗队列中已有相同的弹窗，则不另外加入队列
        if (popupQueue.contains(popupParam)) {
            return;
        }
        if (popupParam != null && popupParam.getPopup() != null) {
            // 状态改变监听
            popupParam.getPopup().setOnPopupStateChangeListener(new OnPopupStateChangeListener() {

                @Override
                public void onShow() {
                    // Marks a HIGHEST popup as showing, so canShow holds NORMAL entries back until
                    // it closes.
                    if (popupParam.getPriority() == PRIORITY_HIGHEST) {
                        highPriorityShowing = true;
                    }
                    popupParam.setDismissed(true);
                }

                @Override
                public void onDismiss(boolean isInternal) {
                    if (popupParam.getPriority() == PRIORITY_HIGHEST) {
                        highPriorityShowing = false;
                    }
                    // Internal dismissals come from preemptWith, suspend and resume, which set
                    // currentPopup themselves. Any other dismissal frees the slot, drops the entry
                    // and shows the next.
                    if (isInternal) {
                        popupParam.setDismissed(false);
                    } else {
                        setCurrentPopup(null);
                        popupQueue.remove(popupParam);
                        dispatchNext();
                    }
                    if (dismissListener != null) {
                        // The caller's listener runs on every dismissal, internal ones too, and
                        // receives null instead of the dialog.
                        dismissListener.onDismiss(null);
                    }
                }
            });

            addToQueue(popupParam);
            if (getCurrentPopup() == null) {
                showTopPopup();
            } else {
                preemptWith(popupParam);
            }
        }
    }

    public synchronized void dismissAll() {
        if (popupQueue != null && popupQueue.size() > 0) {
            // The queue is cleared first, so when the current popup's dismiss listener runs with
            // internal false, dispatchNext finds nothing to show.
            popupQueue.clear();
        }
        if (getCurrentPopup() != null) {
            getCurrentPopup().getPopup().dismiss4(false);
        }
    }

    public synchronized PopupParam getCurrentPopup() {
        return currentPopup;
    }

    public boolean isQueueEmpty() {
        return popupQueue == null || popupQueue.isEmpty();
    }

    /**
     * 挂起弹窗管理器。
     * 如果当前有弹窗且仍在显示，是否允许关闭
     *
     * @param cancelDialog 是否取消掉正在展示的弹窗
     */
    public void suspend(boolean cancelDialog) {
        //挂起的时候如果有显示弹窗，取消掉
        if (cancelDialog && getCurrentPopup() != null) {
            // Dismissed as internal, so the entry stays queued and can come back on resume.
            getCurrentPopup().getPopup().dismiss4(true);
            setCurrentPopup(null);
        }
        suspendCount++;
    }

    /**
     * 恢复弹窗管理器
     */
    public void resume() {
        suspendCount--;
        // Only the call that brings the count to zero or below acts. If the top queued entry is
        // already current, it is left showing; otherwise the current popup is dismissed internally
        // and the top entry is dispatched.
        if (suspendCount <= 0) {
            PopupParam popupParam = findHighestPriority();
            if (getCurrentPopup() != null) {
                if (popupParam == getCurrentPopup()) {
                    return;
                } else {
                    getCurrentPopup().getPopup().dismiss4(true);
                    setCurrentPopup(null);
                }
            }
            dispatchNext();
        }
    }

    public synchronized void setCurrentPopup(PopupParam currentPopup) {
        this.currentPopup = currentPopup;
    }
}
