package com.heytap.store.apm.Net.stetho;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Collection of utility methods.
 */
public class StethoUtils {

    /**
     * Await uninterruptibly and discard result.
     */
    public static void awaitUninterruptibly(CountDownLatch latch) {
        // An interrupt is swallowed and the wait resumes, so this returns only once the latch
        // reaches zero.
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Closes 'closeable' if it is not null.
     * @param closeable The {@link Closeable} to close.
     * @param hiddenError If true, an {@link IOException} from closing is logged instead of thrown,
     * because another exception is pending.
     */
    public static void closeQuietly(Closeable closeable, boolean hiddenError) throws IOException {
        // A null closeable is a no-op in both modes.
        if (closeable == null) {
            return;
        }

        // Logging the close failure keeps the pending exception from being replaced.
        if (hiddenError) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e("Util", "Hiding IOException because another is pending");
            }
        } else {
            closeable.close();
        }
    }

    /**
     * Copies the whole input stream to the output stream using the given buffer.
     */
    public static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        // Stops only at end of stream. Neither stream is closed, and the buffer length sets the
        // chunk size.
        while (true) {
            int bytesRead = in.read(buffer);
            if (bytesRead == -1) {
                break;
            }

            out.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Get from a future uninterruptibly.
     */
    public static <T> T getUninterruptibly(Future<T> future) throws ExecutionException {
        // Interrupts are swallowed; an ExecutionException from the task still propagates.
        while (true) {
            try {
                return future.get();
            } catch (InterruptedException ignore) {
            }
        }
    }

    /**
     * Get from a future uninterruptibly.
     */
    public static <T> T getUninterruptiblyWithTimeout(
            Future<T> future,
            long timeout,
            TimeUnit unit)
            throws TimeoutException, ExecutionException {
        // A TimeoutException from future.get propagates to the caller.
        long timeoutRemainingMillis = unit.toMillis(timeout);
        long elapsedMillis;
        long startMillis;

        startMillis = System.currentTimeMillis();

        while (true) {
            try {
                return future.get(timeoutRemainingMillis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                elapsedMillis = System.currentTimeMillis() - startMillis;
                timeoutRemainingMillis = unit.toMillis(timeout) - elapsedMillis;
            }
        }
    }

    /**
     * Join a thread uninterruptibly.
     */
    public static void joinUninterruptibly(Thread thread) {
        while (true) {
            try {
                thread.join();
                break;
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Dump complete stream as UTF-8 to string.
     */
    public static String readToString(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole stream is held in memory before it is decoded, and the stream is left open.
        copy(in, baos, new byte[1024]);
        return baos.toString("UTF-8");
    }

    /**
     * Sleep uninterruptibly.
     */
    public static void sleepUninterruptibly(long millis) {
        long timeoutRemainingMillis = millis;
        long elapsedMillis;
        long startMillis;

        startMillis = System.currentTimeMillis();

        while (true) {
            try {
                Thread.sleep(timeoutRemainingMillis);
                break;
            } catch (InterruptedException e) {
                elapsedMillis = System.currentTimeMillis() - startMillis;
                timeoutRemainingMillis = millis - elapsedMillis;
                // Stops once no time remains, since Thread.sleep rejects a negative duration.
                if (timeoutRemainingMillis <= 0) {
                    break;
                }
            }
        }
    }

    /**
     * Throw an {@link IllegalStateException} if condition is true.
     */
    public static void throwIfTrue(boolean condition) {
        if (condition) {
            throw new IllegalStateException();
        }
    }

    /**
     * Throw an {@link IllegalStateException} if condition is false.
     */
    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    /**
     * Throw an {@link IllegalStateException} if condition is false.
     */
    public static void checkStateWithMessage(boolean condition, String template, Object... params) {
        if (!condition) {
            // The message is formatted only on failure, so passing checks cost no formatting.
            String message = String.format(template, params);
            throw new IllegalStateException(message);
        }
    }

    /**
     * Throw an {@link IllegalStateException} if 'reference' isn't null
     */
    public static void checkNull(Object reference) {
        // The inverse of checkNotNull: the reference must be null.
        if (reference != null) {
            throw new IllegalStateException();
        }
    }

    /**
     * Throw an {@link NullPointerException} if 'reference' is null.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        // Returns the reference so the check can be used inline in an assignment.
        return reference;
    }

    public static <T1, T2> void checkBothNotNull(T1 reference1, T2 reference2) {
        // Checked in argument order; the first null throws before the next is examined.
        checkNotNull(reference1);
        checkNotNull(reference2);
    }

    public static <T1, T2, T3> void checkAllNotNull(T1 reference1, T2 reference2, T3 reference3) {
        checkNotNull(reference1);
        checkNotNull(reference2);
        checkNotNull(reference3);
    }
}
