/*
 * Hosts the floating player as a started service. onCreate records the start time, builds a
 * LiveFloatView (which adds the overlay) and registers a broadcast receiver. Each onStartCommand
 * passes the intent's stream details to that view's startPlay. The receiver turns a custom
 * broadcast and screen events into stop, pause and resume calls, and onDestroy tears the view down
 * and unregisters the receiver.
 */
package com.heytap.livevideo.audience.miniwindow;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.heytap.store.platform.tools.LogUtils;

import java.lang.ref.WeakReference;

public class LiveFloatWindowService extends Service {


    private LiveFloatView mFloatView;

    public static final String INTENT_FILTER = "float_service";
    public static final String SERVICE_KEY = "data_key";
    public static final String CLOSE_SERVICE = "close_service";
    public static final String PAUSE_SERVICE = "pause_service";
    public static final String RESUME_SERVICE = "resume_service";
    
    public static final String VIDEO_SEEK = "video_seek";

    private CloseFloatBroadcastReceiver mBroadcastReceiver;
    /**
     * Set once in onCreate and passed to every startPlay call, so watch time is counted from when
     * the service was created.
     */
    private long startPlayTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        startPlayTime = System.currentTimeMillis();
        mFloatView = new LiveFloatView(this);
        mBroadcastReceiver = new CloseFloatBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter(INTENT_FILTER);
        // Besides the custom action, the receiver listens for screen on, screen off and
        // user-present events.
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mBroadcastReceiver, new IntentFilter(filter));
    }
    
    /**
     * Called only from the receiver, to pause the overlay's player.
     */
    private void onPause() {
        if (mFloatView != null){
            mFloatView.onPause();
        }
    }

    private void onResume() {
        if (mFloatView != null){
            mFloatView.onResume();
        }
    }


    @Override
    public void onDestroy() {
        if (mFloatView != null) {
            mFloatView.onDestroy();
            
        }
        // Matches the registration in onCreate. The view is destroyed first so its window is
        // removed before the service goes away.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, so in that case nothing is started.
        if (mFloatView != null && intent!= null) {
            String title = intent.getStringExtra("live_title");
            String roomId = intent.getStringExtra("room_id");
            String steamCode = intent.getStringExtra("steam_code");
            String pullUrl = intent.getStringExtra("pull_url");
            String stream_id = intent.getStringExtra("stream_id");
            // A missing seek extra gives -1, which the view treats as no seek.
            float seek = intent.getFloatExtra(VIDEO_SEEK, -1);
            mFloatView.startPlay(roomId, steamCode,  title, startPlayTime, pullUrl, seek, stream_id);
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is controlled only by start intents and
        // broadcasts.
        return null;
    }
    
    
    /**
     * The weak reference keeps the registered receiver from holding the service alive. Each call
     * checks that the service still exists.
     */
    private static class CloseFloatBroadcastReceiver extends BroadcastReceiver {
        private static final String TAG = "CloseFloatBroadcastRece";
        
        WeakReference<LiveFloatWindowService> mServiceWeakReference;
        
        public CloseFloatBroadcastReceiver(LiveFloatWindowService service) {
            mServiceWeakReference = new WeakReference<>(service);
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "onReceive: " + intent.getAction());
            if (intent.getAction() != null) {
                // The custom action carries a data_key extra naming the command: close stops the
                // service, and pause or resume reach the view.
                if (intent.getAction().equals(INTENT_FILTER)) {
                    String data = intent.getStringExtra(SERVICE_KEY);
                    if (!TextUtils.isEmpty(data)) {
                        if (data.equals(CLOSE_SERVICE)) {
                            if (mServiceWeakReference != null && mServiceWeakReference.get() != null) {
                                mServiceWeakReference.get().stopSelf();
                            }
                        }else if (data.equals(PAUSE_SERVICE)){
                            if (mServiceWeakReference != null && mServiceWeakReference.get() != null) {
                                mServiceWeakReference.get().onPause();
                            }
                        }
                        else if (data.equals(RESUME_SERVICE)){
                            if (mServiceWeakReference != null && mServiceWeakReference.get() != null) {
                                mServiceWeakReference.get().onResume();
                            }
                        }
                    }
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    // Unlocking the device resumes the overlay.
                    if (mServiceWeakReference != null && mServiceWeakReference.get() != null) {
                        mServiceWeakReference.get().onResume();
                    }
                }
                else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    // Turning the screen off pauses the overlay. A screen-on event is received but
                    // changes nothing.
                    if (mServiceWeakReference != null && mServiceWeakReference.get() != null) {
                        mServiceWeakReference.get().onPause();
                    }
                }
            }
        }
    }
}
