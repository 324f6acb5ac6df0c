/*
 * Loads rapid views away from the UI thread and hands each result back on the main thread. A
 * caller fills a pooled InflateRequest and puts it on the queue of one background thread that
 * every loader instance shares. That thread loads the view, logs any RuntimeException, and posts
 * the request to the main-thread handler of the loader that submitted it. The handler retries the
 * load on the UI thread if the view is still null, calls the listener, and then returns the
 * request to the pool.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.util.Pools;

import com.heytap.nearx.dynamicui.DynamicOpenUse;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidActionListener;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class AsyncRapidLoader {

   private static final String TAG = "AsyncRapidLoader";
   /**
    * Bound to the main looper, so the callback runs on the UI thread whichever thread called
    * asyncLoad.
    */
   private Handler handler;
   /**
    * The same thread instance is returned to every AsyncRapidLoader, so all loaders share one
    * queue and one pool.
    */
   private InflateThread inflateThread;
   private Handler.Callback handlerCallback;

   public AsyncRapidLoader() {
      this.handlerCallback = new Handler.Callback() {
         @Override
         public boolean handleMessage(Message msg) {
            AsyncRapidLoader.InflateRequest request = (AsyncRapidLoader.InflateRequest)msg.obj;
            // Background inflation failed: retry on the UI thread
            if(request.view == null) {
               // This synchronous retry runs whenever the view is null, whether background loading
               // threw or simply returned null.
               request.view = RapidLoader.load(request.name, HandlerUtils.getHandler(), request.context, request.clazz, request.variables, request.actionListener);
            }

            request.listener.onInflateFinished(request.context, request.name, request.view);
            // Recycling happens only after the listener returns, so the listener must not expect
            // the request fields to stay set afterwards.
            AsyncRapidLoader.this.inflateThread.recycle(request);
            return true;
         }
      };
      this.handler = new Handler(Looper.getMainLooper(), this.handlerCallback);
      // The first call here initialises Holder, which builds and starts the background thread.
      this.inflateThread = InflateThread.getInstance();
   }

   @DynamicOpenUse
   public void asyncLoad(Context context, String resourceName, Class clazz, AsyncRapidLoader.OnInflateFinishedListener callback) {
      // The shorter overloads pass null for the variables and the action listener.
      this.asyncLoad(context, resourceName, clazz, null, callback);
   }

   @DynamicOpenUse
   public void asyncLoad(Context context, String resourceName, Class clazz, Map<String, Var> variables, AsyncRapidLoader.OnInflateFinishedListener callback) {
      this.asyncLoad(context, resourceName, clazz, variables, callback, null);
   }

   @DynamicOpenUse
   public void asyncLoad(Context context, String resourceName, Class clazz, Map<String, Var> variables, AsyncRapidLoader.OnInflateFinishedListener callback, IRapidActionListener actionListener) {
      // A null callback is rejected here, before any request exists, because the main-thread
      // handler calls the listener without a null check.
      if(callback == null) {
         throw new NullPointerException("OnInflateFinishedListener argument may not be null!");
      } else {
         // Setting loader to this lets the background thread post the result to this instance's
         // handler.
         AsyncRapidLoader.InflateRequest request = this.inflateThread.obtainRequest();
         request.context = context;
         request.loader = this;
         request.name = resourceName;
         request.clazz = clazz;
         request.variables = variables;
         request.listener = callback;
         request.actionListener = actionListener;
         // put blocks while 10 requests are waiting, so an 11th call waits until the thread takes
         // one, even on the UI thread.
         this.inflateThread.enqueue(request);
      }
   }

   private static class InflateRequest {
      Class clazz;
      Context context;
      AsyncRapidLoader loader;
      String name;
      Map<String, Var> variables;
      IRapidView view;
      AsyncRapidLoader.OnInflateFinishedListener listener;
      IRapidActionListener actionListener;

      InflateRequest() {
      }
   }

   private static class InflateThread extends Thread {
      /**
       * The capacity of 10 is the limit on pending requests that makes enqueue block.
       */
      private ArrayBlockingQueue<AsyncRapidLoader.InflateRequest> queue = new ArrayBlockingQueue<>(10);
      private Pools.SynchronizedPool<AsyncRapidLoader.InflateRequest> requestPool;

      private InflateThread() {
         // The pool keeps at most 10 released requests; any further released requests are dropped
         // and left to garbage collection.
         this.requestPool = new Pools.SynchronizedPool<>(10);
         this.start();
      }

      private void enqueue(AsyncRapidLoader.InflateRequest request) {
         try {
            this.queue.put(request);
         } catch (InterruptedException e) {
            throw new RuntimeException("Failed to enqueue async inflate request", e);
         }
      }

      private static AsyncRapidLoader.InflateThread getInstance() {
         return Holder.INSTANCE;
      }

      private AsyncRapidLoader.InflateRequest obtainRequest() {
         AsyncRapidLoader.InflateRequest obj = this.requestPool.acquire();
         // When the pool is empty, a new request is allocated, so the number of requests in flight
         // is not capped by the pool size.
         if(obj == null) {
            obj = new AsyncRapidLoader.InflateRequest();
         }

         return obj;
      }

      private void recycle(AsyncRapidLoader.InflateRequest request) {
         // Every reference is cleared so a pooled request does not keep a Context, listener or
         // view alive.
         request.listener = null;
         request.actionListener = null;
         request.loader = null;
         request.context = null;
         request.name = null;
         request.clazz = null;
         request.variables = null;
         request.view = null;
         this.requestPool.release(request);
      }

      private void processNext() {
         AsyncRapidLoader.InflateRequest request;
         try {
            request = this.queue.take();
         } catch (InterruptedException e) {
            // An interrupted take just returns, and run then calls processNext again.
            return;
         }

         try {
            request.view = RapidLoader.loadInternal(request.name, HandlerUtils.getHandler(), request.context, request.clazz, request.variables, request.actionListener, true);
         } catch (RuntimeException e) {
            XLog.w("AsyncRapidLoader", "Failed to inflate resource in the background! Retrying on the UI thread", e);
         }

         // The message uses what 0 and carries the request as obj, which the handler casts back.
         Message.obtain(request.loader.handler, 0, request).sendToTarget();
      }

      @Override
      public void run() {
         while(true) {
            this.processNext();
         }
      }

      private static class Holder {
         /**
          * Class initialisation of the holder is lazy and runs once, so only one thread is ever
          * created.
          */
         private static final AsyncRapidLoader.InflateThread INSTANCE = new AsyncRapidLoader.InflateThread();
      }
   }

   public interface OnInflateFinishedListener {
      void onInflateFinished(Context context, String name, IRapidView view);
   }
}
