/*
 * Uploads the last four hours of logs on a background thread. uploadLog asks FbLogReader to export
 * up to five megabytes to a file. uploadFile reads that file whole, Base64-encodes it into a JSON
 * body with name and file fields and posts it. The reply bytes are decoded as UTF-8 and passed to
 * the ResultRetured listener, and the exported file is deleted after the upload attempt.
 */
package com.customer.feedback.sdk.log;

import android.content.Context;
import android.util.Base64;

import com.customer.feedback.sdk.net.HttpMultipartRequest;
import com.customer.feedback.sdk.provider.UrlProvider;
import com.customer.feedback.sdk.util.LogUtil;
import com.customer.feedback.sdk.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

public class FbUploadLogTask {
    /**
     * Package-visible route into logDebug, which writes to both LogUtil and FbLog.
     */
    static void log(String msg) {
        logDebug(msg);
    }

    public static interface ResultRetured {
        void onResult(String ret);
    }

    private final static String TAG = FbUploadLogTask.class.getName();
    private Context context;

    public FbUploadLogTask(Context context) {
        this.context = context;
    }

    private static void logDebug(String msg) {
        LogUtil.debug(TAG, msg);
        FbLog.log(msg);
    }


    /**
     * Returns the server's reply bytes, or null for an empty path, a missing file or any
     * exception, which is logged by type only.
     */
    private byte[] uploadFile(String filePath) {
        if (Utils.isEmpty(filePath)) {
            return null;
        }

        String uploadUrl = UrlProvider.getUploadUrl();
        logDebug("uploadUrl : " + uploadUrl);

        File file = new File(filePath);
        try {
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                int bufferSize;
                byte[] buffer;
                // The whole file is read into one array sized by its length; the caller caps the
                // export at five megabytes.
                bufferSize = (int) file.length();

                buffer = new byte[bufferSize];
                logDebug("file buffer size is " + bufferSize);

                try {
                    fis.read(buffer);
                } finally {
                    fis.close();
                }

                String content = Base64.encodeToString(buffer, Base64.NO_WRAP);
                JSONObject json = new JSONObject();
                json.put("name", file.getName());
                json.put("file", content);

                return HttpMultipartRequest.post(context, uploadUrl, json.toString());
            }
        } catch (FileNotFoundException e) {
            LogUtil.error(TAG, "FileNotFoundException");
        } catch (IOException e) {
            LogUtil.error(TAG, "IOException");
        } catch (Exception e) {
            LogUtil.error(TAG, "Exception");
        }
        return null;

    }

    public void uploadLog(FbUploadLogTask.ResultRetured listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean resultRet = false;
                try {
                    long endTime = System.currentTimeMillis();
                    long startTime = endTime - FbLogReader.fourHoursMillis;
                    String logPath = FbLogReader.readLogWithLimit(startTime, endTime, FbLogReader.fiveMegabytes);
                    log("log filepath=" + logPath);
                    File f = new File(logPath);
                    // Size in kilobytes, used only for the emptiness check and logging; File("")
                    // from an unset log directory reports no existence and length 0, so it falls
                    // to the else branch.
                    float size = f.length() / 1024f;

                    if (f.exists() && size != 0) {
                        log("file upload size is " + size);
                        byte[] buffer = uploadFile(logPath);
                        // Deleted before the reply is checked, so a failed upload also removes the
                        // export.
                        f.delete();
                        if (buffer == null) {
                            log("buf after return  = " + "null");
                            return;
                        }

                        String ret = new String(buffer, "UTF-8");
                        if (listener != null) {
                            resultRet = true;
                            listener.onResult(ret);
                        }
                        log("upload log return json = " + ret);

                    } else {
                        log("file is not exists or file hasn't content!");
                    }
                } catch (Exception e) {
                    LogUtil.error(TAG, "startUpload Exception");
                } finally {
                    // Always notify the listener once, with an empty result when nothing was delivered
                    if (listener != null && !resultRet) {
                        listener.onResult("");
                    }
                }
            }
        }).start();
    }
}
