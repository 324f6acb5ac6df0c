/*
 * Keeps one shared manager that tracks running transactions in a map keyed by id and schedules
 * each one on a fresh worker from the chosen scheduler. An optional interceptor sees three events:
 * onSubmit when a transaction is scheduled, and onStart and onEnd when BaseTransaction.run calls
 * back into startTask and endTask. A transaction leaves the map when it ends, when it is cancelled
 * by tag, or when quit clears the map. Cancelling by id only marks the transaction and leaves the
 * entry for endTask to remove.
 */
package com.nearme.transaction;

import com.jalrovik.scheduler.IResult;
import com.jalrovik.scheduler.IScheduler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TransactionManager implements ITransactionManager {
    private static TransactionManager sIns;
    private static ISchedulers schedulers;
    
	public static TransactionManager getInstance() {
		if (sIns == null) {
			synchronized (TransactionManager.class) {
				if (sIns == null) {
					sIns = new TransactionManager();
				}
			}
		}
		return sIns;
	}

    /**
     * Lazily creates one shared Schedulers set, whose individual schedulers are in turn built on
     * first use.
     */
    public static ISchedulers schedulers() {
        if (schedulers == null) {
            synchronized (TransactionManager.class) {
                if (schedulers == null) {
                    schedulers = new Schedulers();
                }
            }
        }
        return schedulers;
    }

    /**
     * Guarded by synchronizing on the map itself, since transactions start, end and are cancelled
     * from different threads.
     */
    private final HashMap<Integer, BaseTransaction> mTransactions = new HashMap<>();
    private ITransactionInterceptor mInterceptor;
    
    protected TransactionManager() {
    
    }

    /**
     * The transaction is put in the map before it is scheduled. This way endTask, which may run as
     * soon as schedule returns, finds an entry to remove rather than having a stale one added
     * afterwards. Any exception is sent to the listener as FAILED_CODE with the exception as the
     * message. A null transaction returns 0, while a failure after the id is read still returns
     * that id.
     */
    private int startTransactionImpl(BaseTransaction transaction, IScheduler scheduler) {
        int taskId = 0;
        if (transaction != null) {
            try {
                transaction.setTransactionManager(this);
                synchronized (mTransactions) {
                    // Keyed by id, so a transaction with the same id, reused after the counter
                    // wraps, replaces the earlier entry.
                    mTransactions.put(transaction.getId(), transaction);
                }
                submitTask(transaction, 0);
                taskId = transaction.getId();
                // A new worker is created per transaction and stored on it, so that onEnd and
                // setCanceled can cancel it.
                IScheduler.Worker worker = scheduler.createWorker();
                transaction.setStatusRunning();
                IResult result = worker.schedule(transaction);
                transaction.setWorker(worker);
                transaction.setResult(result);
            } catch (Exception e) {
                transaction.notifyFailed(BaseTransaction.FAILED_CODE, e);
            }
        }
        return taskId;
    }
    
    /**
     * Follows the same steps, but the interceptor receives the delay converted to milliseconds (2
     * with SECONDS gives 2000) and the worker runs the transaction after that delay.
     */
    private int startTransactionImpl(BaseTransaction transaction, IScheduler scheduler, long delay, TimeUnit unit) {
        int taskId = 0;
        if (transaction != null) {
            try {
                transaction.setTransactionManager(this);
                synchronized (mTransactions) {
                    mTransactions.put(transaction.getId(), transaction);
                }
                submitTask(transaction, unit.toMillis(delay));
                taskId = transaction.getId();
                
                IScheduler.Worker worker = scheduler.createWorker();
                transaction.setStatusRunning();
                IResult result = worker.schedule(transaction, delay, unit);
                transaction.setWorker(worker);
                transaction.setResult(result);
            } catch (Exception e) {
                transaction.notifyFailed(BaseTransaction.FAILED_CODE, e);
            }
        }
        return taskId;
    } 

    @Override
    public void cancel(ITagable tagable) {
        // A null tagable or a null tag cancels nothing. Otherwise every tracked transaction with
        // an equal tag is cancelled and removed through the iterator, which allows removal during
        // the loop.
        String tag = tagable != null ? tagable.getTag() : null;
        if (tag == null) {
            return;
        }
        synchronized (mTransactions) {
            Iterator<Map.Entry<Integer, BaseTransaction>> it = mTransactions.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, BaseTransaction> entry = it.next();
                if (entry != null) {
                    BaseTransaction transaction = entry.getValue();
                    if (transaction != null) {
                        if (tag.equals(transaction.getTag())) {
                            transaction.setCanceled();
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * An unknown or already removed id is ignored.
     */
    public void cancelTask(int task) {
        BaseTransaction transaction;
        // Just mark it cancelled, so we need keep it in
        // this.mTransactions
        synchronized (this.mTransactions) {
            transaction = this.mTransactions.get(task);
        }
        if (transaction != null) {
            transaction.setCanceled();
        }
    }

    /**
     * Reached from BaseTransaction.onEnd once run has finished.
     */
    public void endTask(BaseTransaction task) {
        if (mInterceptor != null) {
            mInterceptor.onEnd(task);
        }
        synchronized (this.mTransactions) {
            this.mTransactions.remove(Integer.valueOf(task.getId()));
        }
    }

    /**
     * Stops tracking without cancelling anything, so scheduled transactions still run and notify
     * their listeners.
     */
    public void quit() {
        synchronized (this.mTransactions) {
            this.mTransactions.clear();
        }
    }
    
    @Override
    public void setInterceptor(ITransactionInterceptor interceptor){
        this.mInterceptor = interceptor;
    }
    
    public void startTask(BaseTransaction task) {
        if (mInterceptor != null) {
            mInterceptor.onStart(task);
        }
    }
    
    /**
	*@Deprecated. Use io Scheduler by default.
	*
	*/
    @Deprecated
	@Override
    public void startTransaction(BaseTransaction transaction) {
    	startTransactionImpl(transaction, schedulers().io());
    }


    /**
     * Only notifies the interceptor; the scheduling itself happens in startTransactionImpl.
     */
    public void submitTask(BaseTransaction task, long delay) {
        if (mInterceptor != null) {
            mInterceptor.onSubmit(task, delay);
        }
    }

	@Override
	public void startTransaction(BaseTransaction transaction,
			IScheduler scheduleType) {
		startTransactionImpl(transaction, scheduleType);
	}

	@Override
	public void startTransaction(BaseTransaction transaction,
			IScheduler scheduleType, long delay, TimeUnit unit) {
		startTransactionImpl(transaction, scheduleType, delay, unit);
	}


}
