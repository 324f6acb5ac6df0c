/*
 * Decompresses gzip data as it is written. Bytes written to this stream go into a pipe, and a task
 * on a shared thread pool reads the pipe through a GZIPInputStream and copies the plain bytes into
 * the wrapped output. close() closes the pipe's writing end, which ends the task's input. It then
 * waits for the task, so a decoding failure reaches the caller as an exception.
 */
package com.heytap.store.apm.Net.stetho;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.GZIPInputStream;

/**
 * An {@link OutputStream} that gzip decodes content
 * <p></p>
 */
class GunzippingOutputStream extends FilterOutputStream {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private final Future<Void> task;

    private GunzippingOutputStream(OutputStream out, Future<Void> task)
            throws IOException {
        super(out);
        this.task = task;
    }

    /**
     * The pipe's reader runs on a pool thread, since reading and writing a Java pipe from one
     * thread can deadlock once its buffer fills.
     */
    public static GunzippingOutputStream create(OutputStream out) throws IOException {
        PipedInputStream outputGunzipStream = new PipedInputStream();
        PipedOutputStream inputGzipStream = new PipedOutputStream(outputGunzipStream);

        // data written to the pipe is gunzipped on a background thread into the real output
        Future<Void> task = executor.submit(
                new GunzippingCallable(outputGunzipStream, out));
        return new GunzippingOutputStream(inputGzipStream, task);
    }

    /**
     * Interrupts are swallowed and the wait retried. A failed task's cause comes back as an
     * IOException if it is one; otherwise it is rethrown as an Error or RuntimeException
     * unchanged, or wrapped.
     */
    private static <T> T getUninterruptibly(Future<T> future) throws IOException {
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    // keep waiting for the task
                }
            }
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            ExceptionUtil.rethrowIfInstance(cause, IOException.class);
            ExceptionUtil.propagate(cause);
            throw new RuntimeException(cause);
        }
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } catch (Throwable t) {
            // The task's IOException is dropped here, so the original close failure is the one
            // rethrown.
            try {
                // we already have an exception in flight
                getUninterruptibly(task);
            } catch (IOException ignored) { }
            throw t;
        }
        // super.close() did not fail, so surface any failure of the gunzip task
        getUninterruptibly(task);
    }

    private static class GunzippingCallable implements Callable<Void> {
        private final InputStream input;
        private final OutputStream output;

        public GunzippingCallable(InputStream input, OutputStream output) {
            this.input = input;
            this.output = output;
        }

        @Override
        public Void call() throws IOException {
            final GZIPInputStream gzipInput;
            try {
                gzipInput = new GZIPInputStream(input);
            } catch (IOException e) {
                // Closing the pipe's reading end makes further writes on the other end fail rather
                // than block. The wrapped output is closed even if that close throws.
                try {
                    input.close();
                } finally {
                    output.close();
                }
                throw e;
            }
            try {
                StethoUtils.copy(gzipInput, output, new byte[1024]);
            } finally {
                gzipInput.close();
                output.close();
            }

            return null;
        }
    }
}
