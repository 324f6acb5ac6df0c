package quanotor;

import android.os.Looper;
import android.os.Process;

/**
 * Runs an Android Looper on its own thread and lets other threads wait for it. run prepares the
 * Looper and publishes it under the thread's monitor, and getLooper blocks until then. Subclasses
 * handle anything thrown out of the loop.
 */
public abstract class LooperThread extends Thread {
    public Looper looper;

    public LooperThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        Process.myTid();

        Looper.prepare();
        synchronized (this) {
            looper = Looper.myLooper();
            // Wakes callers blocked in getLooper once the looper is set.
            notifyAll();
        }
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        try {
            Looper.loop();
        } catch (Throwable e) {
            e.printStackTrace();
            onLooperError(e);
        }
    }

    public abstract void onLooperError(Throwable t);

    public Looper getLooper() {
        // Returns null for a thread that has not started or has already ended. Otherwise it waits,
        // ignoring interrupts, until the looper is published or the thread dies.
        if (!isAlive()) {
            return null;
        }

        synchronized (this) {
            while (isAlive() && looper == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }
        return looper;
    }
}
