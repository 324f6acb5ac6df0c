/*
 * Supplies the schedulers that TransactionManager hands to transactions. Each scheduler is built
 * the first time it is requested and stored in its field, and later calls return the stored one.
 * Computation uses an event-loop scheduler, io a cached-thread scheduler, mainThread a scheduler
 * driven by the Android main Looper, and newThread the shared NewThreadScheduler instance.
 */
package com.nearme.transaction;

import android.os.Looper;

import com.jalrovik.scheduler.IScheduler;
import com.jalrovik.scheduler.schedule.CachedThreadScheduler;
import com.jalrovik.scheduler.schedule.EventLoopsScheduler;
import com.jalrovik.scheduler.schedule.LooperScheduler;
import com.jalrovik.scheduler.schedule.NewThreadScheduler;

public class Schedulers implements ISchedulers {
    private IScheduler computationScheduler;
    private IScheduler ioScheduler;
    private IScheduler mainThreadScheduler;
    private IScheduler newThreadScheduler;

    /**
     * Protected, so instances come from TransactionManager.schedulers() or from a subclass.
     */
    protected Schedulers() {
        
    }

    @Override
    public synchronized IScheduler computation() {
        if (computationScheduler == null) {
            computationScheduler = new EventLoopsScheduler();
        }
        return computationScheduler;
    }


    @Override
    public synchronized IScheduler io() {
        if (ioScheduler == null) {
            ioScheduler = new CachedThreadScheduler();
        }
        return ioScheduler;
    }

    @Override
    public IScheduler mainThread() {
        // Work scheduled here runs on the Android main thread, the thread of
        // Looper.getMainLooper().
        if (mainThreadScheduler == null) {
            mainThreadScheduler = new LooperScheduler(Looper.getMainLooper());
        }
        return mainThreadScheduler;
    }

    @Override
    public IScheduler newThread() {
        if (newThreadScheduler == null) {
            newThreadScheduler = NewThreadScheduler.instance();
        }
        return newThreadScheduler;
    }
    
}
