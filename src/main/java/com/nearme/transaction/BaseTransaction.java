/*
 * Runs one unit of background work as a Runnable that TransactionManager schedules on a worker,
 * and reports the outcome to a listener it holds weakly. A subclass implements onTask and calls
 * notifySuccess or notifyFailed from inside it. run wraps onTask with the manager's start and end
 * hooks and moves the status from PENDING through RUNNING to TASK_FINISHED. Cancelling silences
 * later notifications and stops onTask if it has not started. Priority only affects compareTo, and
 * the tag lets the manager cancel transactions as a group.
 */
package com.nearme.transaction;

import android.content.Context;

import com.jalrovik.scheduler.IResult;
import com.jalrovik.scheduler.IScheduler;
import com.nearme.common.proguard.annotations.DoNotProGuard;

import java.lang.ref.WeakReference;

@DoNotProGuard
public abstract class BaseTransaction<T> implements Runnable, Comparable<BaseTransaction<T>>,
        ITagable {

    public enum Status {
        PENDING, RUNNING, TASK_FINISHED
    }

    /**
     * Declaration order matters because compareTo works on ordinals, so IMMEDIATE (3) outranks LOW
     * (0).
     */
    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }
    
    @DoNotProGuard
    public static final int FAILED_CODE = 0;
    
    @DoNotProGuard
    public static final int SUCCESS_CODE = 1;

    private int mId;
    private TransactionManager mTaskManager;
    /**
     * Held weakly, so the caller must keep its own reference to the listener; once the listener is
     * collected, callbacks are silently dropped.
     */
    private WeakReference<TransactionListener<T>> mListener;
    private boolean mIsCancel;
    private WeakReference<Context> mContextRef;
    /**
     * After construction it is read and written only inside synchronized (this) blocks.
     */
    private volatile Status mStatus;
    private int mType;
    private Priority mPriority;
    private String mTag;
    private IResult mResult;
    private IScheduler.Worker mWorker;

    public BaseTransaction() {
        this(0, Priority.NORMAL);
    }

    public BaseTransaction(Context context) {
        this(context, 0, Priority.NORMAL);
    }

    public BaseTransaction(int type, Priority priority) {
        this((Context) null, type, priority);
    }

    public BaseTransaction(Context context, int type, Priority priority) {
        this.mStatus = Status.PENDING;
        this.mId = requestNextId();
        this.mType = type;
        this.mPriority = priority;
        setContext(context);
    }

    private Priority getPriority() {
        return mPriority;
    }

    /**
     * Higher priority sorts first. With this HIGH (2) and another LOW (0), the result is 0 - 2 =
     * -2, so this comes first. Equal priorities return 0, and no other tiebreaker is applied.
     */
    @Override
    public int compareTo(BaseTransaction<T> another) {
        Priority p1 = this.getPriority();
        Priority p2 = another.getPriority();
        if (p1 == p2) {
            return 0;
        } else {
            return p2.ordinal() - p1.ordinal();
        }
    }

    private static int NextId = 0;

    /**
     * Ids run from 1 to 32766 and then wrap. After 32766 the counter reaches 0x7FFF (32767) and is
     * reset to 1, so ids are unique only among the last 32766 calls. The method is synchronized so
     * that two concurrent constructors never share a step.
     */
    protected static synchronized int requestNextId() {
        NextId++;
        if (NextId >= 0x7FFF) {
            NextId = 1;
        }
        return NextId;
    }

    /**
     * The shared manager records this transaction, fires the interceptor's submit hook and
     * schedules run on a new worker of the given scheduler.
     */
    public void execute(IScheduler scheduler) {
        TransactionManager.getInstance().startTransaction(this, scheduler);
    }

    public void executeAsComputation() {
    	TransactionManager.getInstance().startTransaction(this, TransactionManager.schedulers().computation());
    }

    public void executeAsIO() {
    	TransactionManager.getInstance().startTransaction(this, TransactionManager.schedulers().io());
    }

    public void executeAsNewThread() {
    	TransactionManager.getInstance().startTransaction(this, TransactionManager.schedulers().newThread());
    }

    public Context getContext() {
        if (mContextRef == null) {
            return null;
        }
        return mContextRef.get();
    }

    protected int getId() {
        return mId;
    }

    public final Status getStatus() {
        synchronized (this) {
            return mStatus;
        }
    }

    @Override
    public String getTag() {
        return mTag;
    }

    protected TransactionManager getTransactionManager() {
        return mTaskManager;
    }

    protected int getType() {
        return mType;
    }

    protected WeakReference<TransactionListener<T>> getWeakRefListener() {
        return mListener;
    }

    public boolean isCancel() {
        return mIsCancel;
    }

    /**
     * Both int arguments are dropped, and the failure is reported with a null message.
     */
    protected void notifyFailed(Object code, int arg1, int arg2) {
        notifyFailed(code, null);
    }

    /**
     * Does nothing if cancelled, if no listener is set, or if the listener has been collected;
     * notifySuccess follows the same rules.
     */
    protected void notifyFailed(Object code, Object msg) {
        if (isCancel()) {
            return;
        }

        final WeakReference<TransactionListener<T>> listenerRef = mListener;
        if (listenerRef != null) {
            final TransactionListener<T> listener = listenerRef.get();
            if (listener != null) {
                listener.onTransactionFailed(getType(), getId(), code, msg);
            }
        }
    }

    // only the last argument is passed on as the result code
    protected void notifySuccess(T result, int arg1, int arg2, int code) {
        notifySuccess(result, Integer.valueOf(code));
    }

    protected void notifySuccess(T result, Object code) {
        if (isCancel()) {
            return;
        }
        final WeakReference<TransactionListener<T>> listenerRef = mListener;
        if (listenerRef != null) {
            final TransactionListener<T> listener = listenerRef.get();
            if (listener != null) {
                listener.onTransactionSucess(getType(), getId(), code, result);
            }
        }
    }

    /**
     * Removes this transaction from the manager's map through endTask, then cancels the worker it
     * ran on unless that worker is already cancelled.
     */
    protected void onEnd() {
        if (getTransactionManager() != null) {
            getTransactionManager().endTask(this);
        }
        if (mWorker != null && !mWorker.isCanceled()) {
            mWorker.cancel();
        }
    }

    protected void onStart() {
        if (getTransactionManager() != null) {
            getTransactionManager().startTask(this);
        }
    }

    /**
     * run does not use the returned value, so results reach the listener only through the notify
     * methods.
     */
    protected abstract T onTask();

    /**
     * The start and end hooks fire even when the transaction was cancelled beforehand; in that
     * case only onTask is skipped.
     */
    @Override
    public void run() {
        synchronized (this) {
            // The status is normally already RUNNING, because the manager calls setStatusRunning
            // before scheduling. A cancelled transaction keeps TASK_FINISHED here.
            if (mStatus == Status.PENDING) {
                mStatus = Status.RUNNING;
            }
        }
        onStart();

        try {
            if (!isCancel()) {
                onTask();
            }
        } finally {
            synchronized (this) {
                mStatus = Status.TASK_FINISHED;
            }
        }
        onEnd();
    }

    /**
     * Later notify calls become no-ops, any pending schedule is cancelled through the stored
     * result and worker, and the status is forced to TASK_FINISHED. The manager's map entry is
     * left in place.
     */
    public final void setCanceled() {
        mIsCancel = true;
        if (mResult != null && !mResult.isCanceled()) {
            mResult.cancel();
        }
        if (mWorker != null && !mWorker.isCanceled()) {
            mWorker.cancel();
        }
        synchronized (this) {
            mStatus = Status.TASK_FINISHED;
        }
    }

    /**
     * A null context keeps the earlier reference and tag. An ITagable context hands over its tag,
     * so passing that same object to TransactionManager.cancel later cancels this transaction.
     */
    public void setContext(Context context) {
        if (context != null) {
            mContextRef = new WeakReference<>(context);
            if (context instanceof ITagable) {
                setTag(((ITagable) context).getTag());
            }
        }
    }

    public void setListener(TransactionListener<T> listener) {
        if (listener == null) {
        	mListener = null;
        } else {
        	mListener = new WeakReference<>(listener);
        }
    }
    
    public void setResult(IResult result) {
    	mResult = result;
    }

    /**
     * Called just before scheduling, so the status reads RUNNING while the task still waits in the
     * scheduler queue.
     */
    protected void setStatusRunning() {
        synchronized (this) {
            mStatus = Status.RUNNING;
        }
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setTransactionManager(TransactionManager taskManager) {
        mTaskManager = taskManager;
    }
    
    public void setWorker(IScheduler.Worker worker) {
    	mWorker = worker;
    }

}
