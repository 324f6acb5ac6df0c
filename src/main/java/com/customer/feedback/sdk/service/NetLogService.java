/*
 * Android service that, for each non-null start intent, reads an "address" extra and runs NetTools
 * diagnostics on it in a new background thread, keeping that work off the main thread. The service
 * stores itself as the context in onCreate, and the worker uses that context. Binding is refused
 * because onBind returns null. Private helpers resolve a "logs" folder under the cache directory
 * and list the paths of the files in it.
 */
package com.customer.feedback.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.customer.feedback.sdk.nettools.NetTools;

import java.io.File;
import java.util.ArrayList;

/**
 * NetLogService
 * 获取网络日志
 */
public class NetLogService extends Service {

    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            String addrHosts = "";
            try {
                // getStringExtra returns null when the extra is missing, so address can be null
                // rather than the empty default.
                addrHosts = intent.getStringExtra("address");
            } catch (Exception e) {
            }
            // 获取网络日志
            new Thread(new NetDiag(addrHosts)).start();
        }
        // 1 is the value of START_STICKY, so the system restarts the service after killing it;
        // such a restart may deliver a null intent, which the check above skips.
        return 1;
    }

    private class NetDiag implements Runnable {
        private String address;

        public NetDiag(String addrHosts) {
            address = addrHosts;
        }

        @Override
        public void run() {
            NetTools netTools = new NetTools(context);
            netTools.runDiagnostics(address);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private String getLogDirectory() {
        String cacheDir = context.getCacheDir().getAbsolutePath();
        String directory = cacheDir + "/logs/";
        return directory;
    }

    private ArrayList<String> listLogFiles() {
        ArrayList<String> fileList = new ArrayList<String>();
        String directory = getLogDirectory();
        File dir = new File(directory);
        // listFiles returns null when the folder is missing or unreadable, and in that case the
        // method returns an empty list.
        File[] filesname = dir.listFiles();
        if (filesname != null) {
            for (int i = 0; i < filesname.length; i++) {
                String fileName = filesname[i].getPath();
                fileList.add(fileName);
            }
        }
        return fileList;
    }
}
