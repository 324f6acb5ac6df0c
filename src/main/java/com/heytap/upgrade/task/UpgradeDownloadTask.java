/*
 * Downloads an upgrade APK or patch file over HTTP on an AsyncTask worker thread, resuming from
 * the byte count and status saved through PrefUtil, and checks MD5 before reporting success.
 * Callers use create(), setListener() and then start(); doInBackground runs doDownload, which may
 * finish early from saved state or loop over ranged GET requests, writing through a
 * RandomAccessFile and publishing progress. Any UpgradeException is returned rather than thrown,
 * so onPostExecute sees it on the main thread, informs the listener and, on an MD5 failure,
 * deletes the files and saved records. pause() and onCancelled set the volatile stopRequested
 * flag, which the read loop and every listener callback check.
 */
package com.heytap.upgrade.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.upgrade.IUpgradeDownloadListener;
import com.heytap.upgrade.exception.CheckMd5Exception;
import com.heytap.upgrade.exception.ConnectException;
import com.heytap.upgrade.exception.ContentLengthException;
import com.heytap.upgrade.exception.CreateDirFailedException;
import com.heytap.upgrade.exception.DownloadFileSizeException;
import com.heytap.upgrade.exception.ResponseCodeException;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.inner.DownloadListnerWrapper;
import com.heytap.upgrade.inner.IDownloadLisnterInner;
import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.util.LogUtil;
import com.heytap.upgrade.util.NetUtil;
import com.heytap.upgrade.util.PrefUtil;
import com.heytap.upgrade.util.Util;
import com.nearme.patchtool.UpdatePatchTool;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 支持断点续传
 */
public class UpgradeDownloadTask extends AsyncTask<Void, Long, UpgradeException> {
    /**
     * Before resuming, the saved offset is moved back by this many bytes and that tail is fetched
     * and overwritten again, e.g. a saved 5000 resumes at 3976, while a saved 800 restarts at 0.
     */
    private static final int RESUME_OVERLAP = 1024; // 续传重叠

    private IDownloadLisnterInner listener = null;
    /**
     * Written by pause()/onCancelled on the caller's thread and polled by the worker thread's read
     * loop, hence volatile.
     */
    private volatile boolean stopRequested = false;
    /**
     * Expected file length, taken from Content-Length on a fresh request or from the saved file
     * size on a resume; 0 or less means not yet known.
     */
    private long totalSize = 0;
    /**
     * Byte offset in the target file; it is also the resume position saved through
     * PrefUtil.setDownloadSize.
     */
    private long downloadedSize = 0;

    private Context context;
    private boolean running = false;

    /**
     * Written to preferences as a string by saveProgress and PrefUtil.setDownloadStatus, and read
     * back by the switch in doDownload on the next run.
     */
    public int downloadStatus; // 下载状态位;0:下载中;1:断点续传下载;2:下载完毕;4：下载patch文件

    /**
     * Seeded from the saved progress in the constructor so a resumed task reports the old
     * percentage before new bytes arrive.
     */
    private int progress = 0; // 进度 百分计算

    public static final int DOWNLOAD_ERROR_CODE = 10011;

    private static final String LOG_TAG = "upgrade_download";

    /**
     * Shared by all attempts of one task: incremented in every catch block, it only ends the loop
     * when its value before the increment exceeds 30, so the 32nd failed attempt throws.
     */
    private int retryCount = 0; // 网络错误重试超过30次后直接失败

    /**
     * 异步补充监听，回调到主线程
     */
    private static final int MSG_START = 11001;
    private static final int MSG_ERROR = 11002;
    /**
     * Uses the Looper of the thread that constructs the task, so onStart and onError run there;
     * MSG_ERROR expects the UpgradeException in msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_START:
                if (null != listener && !stopRequested) {
                    listener.onStart();
                }
                break;
            case MSG_ERROR:
                if (null != listener && !stopRequested) {
                    UpgradeException e = (UpgradeException) msg.obj;
                    listener.onError(e);
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Matches a Content-Range value such as "bytes 3976-9999/10000": group 1 is the first byte
     * sent (3976) and group 2 the full length (10000).
     */
    private static Pattern CONTENT_RANGE_PATTERN = Pattern.compile("bytes (\\d+)\\-\\d+/(\\d+)");

    /**
     * Integer.parseInt throws if the saved progress string is not numeric.
     */
    private UpgradeDownloadTask(Context context) {
        this.context = context;
        stopRequested = false;
        String progressString = PrefUtil.getDownloadProgress(context);
        if (!TextUtils.isEmpty(progressString)) {
            progress = Integer.parseInt(progressString);
        }
    }

    public static UpgradeDownloadTask create(Context context) {
        return new UpgradeDownloadTask(context);
    }

    /**
     * Only an unfinished download is recorded, as status 1 together with its percentage, so the
     * next run takes the resume branch; a complete one keeps its status.
     */
    private void markPaused() {
        if (downloadedSize < totalSize) { // 不是下载完成的都要保存状态
            downloadStatus = 1;
            saveProgress();
            running = false;
        }
    }

    private void doDownload() throws UpgradeException {
        InputStream in = null;

        HttpURLConnection connection = null;
        String urlPath = null;
        File mFile = null;

        // 创建文件夹
        String fileDir = Util.getDownloadDir(context);
        // A failed mkdirs aborts before any network work; the exception reaches onPostExecute
        // through doInBackground.
        File dironFile = new File(fileDir);
        if (!dironFile.exists()) {
            boolean makFir = dironFile.mkdirs();
            if (!makFir) {
                throw new CreateDirFailedException();
            }
        }

        // 获取下载地址和文件路径(含patch和普通下载)
        if (Util.isPatchUpgrade(context)) {
            // Patch mode fetches the patch file from the patch URL; otherwise the full APK is
            // fetched into the APK path.
            urlPath = PrefUtil.getNewPatchFileUrl(context);
            String mFileName = Util.getPatchFilePath(context);
            mFile = new File(mFileName);
        } else {
            String mFileName = Util.getApkFilePath(context);
            mFile = new File(mFileName);
            urlPath = PrefUtil.getNewDownloadUrl(context);
        }

        LogUtil.log("UpgradeDownloadTask path:" + mFile.getPath());
        // A missing or empty file means saved offsets are meaningless, so all records are cleared
        // and the download starts at 0 with status 0.
        if (!mFile.exists() || mFile.length() <= 0) {
            PrefUtil.removeDownloadInfo(context);
            PrefUtil.removeDownloadCache(context);
            PrefUtil.removeDownloadRecord(context);
            LogUtil.log("remove download cache");
        } else {
            // The saved status decides how much of the file is trusted: 0 and 1 restore the
            // offset, 2 may finish at once, 4 retries the patch merge.
            int lastDownloadStatus = Integer.parseInt(PrefUtil.getDownloadStatus(context));
            LogUtil.log("lastDownloadStatus=" + lastDownloadStatus);
            switch (lastDownloadStatus) {
            case 0: // 下载开始
                String s = PrefUtil.getDownloadSize(context);
                downloadedSize = Long.parseLong(s);
                break;
            case 1: // 断点续传,但确未下载成功的
                downloadedSize = Long.parseLong(PrefUtil.getDownloadSize(context));
                downloadStatus = 1;
                break;
            case 2: // 正常下载完毕
                downloadStatus = 2;
                downloadedSize = Long.parseLong(PrefUtil.getDownloadSize(context));
                totalSize = Long.parseLong(PrefUtil.getDownloadFileSize(context));
                long filedlen = mFile.length();
                // Example: saved size 5000, saved total 5000 and file length 5000 return with
                // status 2, and onPostExecute reports success without any request.
                if (downloadedSize == totalSize && filedlen == downloadedSize && totalSize > 0) {
                    running = false;
                    LogHelper.log(LOG_TAG, "download file size check pass, complete download. status: " + downloadStatus
                        + " size : " + downloadedSize);
                    return;
                }
                break;
            case 4: // patch下载完成，还没合成的
                downloadStatus = 4;
                String mFileMd5 = Util.getFileMd5(mFile);
                String netMd5 = PrefUtil.getNewPatchFileMd5(context);
                // A patch whose MD5 matches is merged again; if the MD5 differs or no merged file
                // appears, execution falls through to download the patch again.
                if (mFileMd5 != null && mFileMd5.equalsIgnoreCase(netMd5)) {
                    String apkName = Util.getPatchedApkFilePath(context);
                    File apkFile = new File(apkName);
                    File mPatchFile = UpdatePatchTool.createPatchedFile(context, apkFile, mFile);
                    if (mPatchFile != null && mPatchFile.exists()) {
                        String apkMd5 = Util.getFileMd5(mPatchFile);
                        String netApkMd5 = PrefUtil.getNewUpgradeFileMd5(context);
                        // A merged APK with the wrong MD5 is fatal; onPostExecute then deletes the
                        // APK and patch files and clears the records.
                        if (null == apkMd5 || !apkMd5.equalsIgnoreCase(netApkMd5)) {
                            throw new CheckMd5Exception("apk", apkMd5, netApkMd5);
                        }
                        // 成功后，处理下载的东西
                        downloadStatus = 2;
                        PrefUtil.setDownloadStatus(context, downloadStatus + "");
                        LogHelper.log(LOG_TAG, "download file patch success");
                        return;
                    }
                }
                break;
            default:
                break;
            }
        }

        // Applies RESUME_OVERLAP to whatever offset the switch restored.
        downloadedSize = (downloadedSize > RESUME_OVERLAP) ? (downloadedSize - RESUME_OVERLAP) : 0;
        // Goes through onProgressUpdate, which reports the progress field and not this value.
        publishProgress(downloadedSize);

        // Sent through the handler so the listener's onStart runs on the handler's thread, not the
        // worker.
        handler.sendEmptyMessage(MSG_START);
        // Each pass opens a new connection; a pass ends by returning, throwing, or falling into a
        // catch that counts a retry.
        while (!stopRequested) {

            RandomAccessFile raf = null;
            int responseCode = 0;
            try {
                LogUtil.log("start---------" + retryCount);
                raf = new RandomAccessFile(mFile, "rw");

                // 建立连接
                connection = NetUtil.openConnection(urlPath);
                connection.setConnectTimeout(30 * 1000);
                connection.setReadTimeout(30 * 1000);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);

                // 设置请求带位置标记
                if ((downloadStatus == 1 || downloadStatus == 0) && downloadedSize > 0) {
                    // Resume request: the body of a 206 reply holds only the remaining bytes, so
                    // totalSize comes from the saved file size instead of Content-Length.
                    connection.setRequestProperty("RANGE", "bytes=" + downloadedSize + "-");
                    connection.connect();
                    responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                        LogHelper.log(LOG_TAG, "download response code error status : " + downloadStatus
                            + "responseCode : " + connection.getResponseCode());
                        throw new ResponseCodeException(connection.getResponseCode());
                    }
                    totalSize = Long.parseLong(PrefUtil.getDownloadFileSize(context));
                } else if (downloadStatus != 2) {
                    // Fresh request: Content-Length of -1 throws, a positive length becomes
                    // totalSize and is saved for later resumes, and 0 leaves totalSize unchanged.
                    connection.setRequestProperty("RANGE", "bytes=" + 0 + "-");
                    connection.connect();
                    responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                        LogHelper.log(LOG_TAG, "download response code error status : " + downloadStatus
                            + "responseCode : " + connection.getResponseCode());
                        throw new ResponseCodeException(connection.getResponseCode());
                    }
                    LogHelper.log(LOG_TAG, "server content-length : " + connection.getContentLength());
                    if (connection.getContentLength() != -1) {
                        int contentLength = connection.getContentLength();
                        if (contentLength > 0) {
                            totalSize = contentLength;
                            PrefUtil.setDownloadFileSize(context, totalSize + "");
                        }
                    } else {
                        LogHelper.log(LOG_TAG,
                            "download response length error : " + downloadStatus + " length : "
                                + connection.getContentLength());
                        throw new ContentLengthException(connection.getContentLength());
                    }
                }

                // The offset is taken from the server's Content-Range, e.g. "bytes
                // 3976-9999/10000" sets it to 3976; without a matching header the server is
                // sending the whole file, so writing restarts at byte 0.
                if (downloadedSize < totalSize || totalSize <= 0) {
                    String range = connection.getHeaderField("content-range");
                    LogHelper.log(LOG_TAG, "server content-range : " + range);
                    if (null != range && !range.equals("")) {
                        Matcher match = CONTENT_RANGE_PATTERN.matcher(range);
                        if (match.matches()) {
                            try {
                                downloadedSize = Long.valueOf(match.group(1));

                            } catch (Throwable e) {
                                LogHelper.log(LOG_TAG, "parse download pos error : "+e);
                            }
                        } else {
                            LogHelper.log(LOG_TAG, "do not support range, download from head!");
                            downloadedSize = 0;
                        }
                    } else {
                        LogHelper.log(LOG_TAG, "do not support range, download from head!");
                        downloadedSize = 0;
                    }
                } else {
                    // Offset already at or beyond a known total: nothing is read and the task ends
                    // with status 2, which onPostExecute reports as success.
                    downloadStatus = 2;
                    LogHelper.log(LOG_TAG,
                        "download file reach expected : " + totalSize + " ,complete download");
                    return;
                }

                // Mode "rw" keeps the file's existing bytes, so writing continues at the offset
                // over what is already there.
                raf.seek(downloadedSize);
                LogUtil.log("raf.seek(downSize):" + downloadedSize);
                in = connection.getInputStream();
                byte[] buffer = new byte[1024 * 16];

                if (!stopRequested) {
                    // Status 0 is saved before reading so that, if the process stops mid-stream,
                    // the next run restores the periodically saved offset via case 0.
                    downloadStatus = 0;
                    PrefUtil.setDownloadStatus(context, "" + downloadStatus);
                    int len = 0;
                    long preSaveDown = 0;
                    int lastProgress = 0;

                    // Ends on end of stream (len -1), a stop request or a null context; the
                    // continue sends a -1 or a stop back to this check without writing.
                    while (context != null && !stopRequested && len != -1) {
                        len = in.read(buffer);
                        if (-1 == len || stopRequested) {
                            continue;
                        }

                        raf.write(buffer, 0, len);
                        downloadedSize = downloadedSize + len;
                        //计算完成进度率
                        int nprogress = (int)((downloadedSize * 100) / totalSize);
                        this.progress = nprogress;

                        // 下载量超过60K或进度增加1%时保存并通知进度
                        if (downloadedSize - preSaveDown > 1024 * 60 || nprogress - lastProgress >= 1){
                            PrefUtil.setDownloadSize(context, downloadedSize + "");
                            preSaveDown = downloadedSize;
                            PrefUtil.setDownloadProgress(context, this.progress+"");
                            LogUtil.log("------>progress:" + progress + ",downsize=" + downloadedSize
                                    + ",len=" + len);
                            publishProgress(downloadedSize);
                            lastProgress = nprogress;
                        }
                    }
                    // Set whether the loop ended at end of stream or on a stop, so saveProgress
                    // below records a resumable state.
                    this.downloadStatus = 1;
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                publishProgress(downloadedSize);
                saveProgress();

                // A pause returns with no exception and status 1, so onPostExecute sends neither
                // success nor error.
                if (downloadStatus == 1 && stopRequested) {
                    LogHelper.log(LOG_TAG, "pause download and return !");
                    return;
                }

                // Stream ended before totalSize bytes, or the size is unknown: treated as a failed
                // attempt and retried by the catch blocks.
                if (downloadedSize < totalSize || totalSize <= 0) {
                    throw new DownloadFileSizeException(downloadedSize, totalSize);
                }

                PrefUtil.setDownloadSize(context, downloadedSize + "");
                LogHelper.log(LOG_TAG, "download size reach expected size : " + downloadedSize);
                if (Util.isPatchUpgrade(context)) { // 走patch..准备做合体
                    // Status 4 is saved before MD5 check and merge so a restart from here goes to
                    // case 4 and merges without downloading.
                    downloadStatus = 4;
                    PrefUtil.setDownloadStatus(context, "" + downloadStatus);
                    /**
                     * 下载patch后，校验md5并进行合成
                     */
                    String mFileMd5 = Util.getFileMd5(mFile);
                    String netMd5 = PrefUtil.getNewPatchFileMd5(context);
                    if (mFileMd5 != null && mFileMd5.equalsIgnoreCase(netMd5)) {
                        LogHelper.log(LOG_TAG, "download patch md5 check success : " + mFileMd5);
                        String apkName = Util.getPatchedApkFilePath(context);
                        File apkFile = new File(apkName);
                        File mPatchFile = UpdatePatchTool.createPatchedFile(context, apkFile, mFile);
                        if (mPatchFile != null && mPatchFile.exists()) {
                            LogHelper.log(LOG_TAG, "download patch success apkfile : " + mPatchFile);
                        }
                    } else {
                        LogHelper.log(LOG_TAG, "download patch md5 is " + mFileMd5 + " but expected : " + netMd5);
                        throw new CheckMd5Exception("patch", mFileMd5, netMd5);
                    }
                }

                // Final check always runs on the APK that will be installed, the merged one in
                // patch mode, against the upgrade MD5.
                String apkPath;
                if (Util.isPatchUpgrade(context)) {
                    apkPath = Util.getPatchedApkFilePath(context);
                    mFile = new File(apkPath);
                } else {
                    apkPath = Util.getApkFilePath(context);
                    mFile = new File(apkPath);
                }
                String mFileMd5 = Util.getFileMd5(mFile);
                String netMd5 = PrefUtil.getNewUpgradeFileMd5(context);
                LogUtil.log("fileMd5:" + mFileMd5);
                LogUtil.log("netMd5:" + netMd5);
                if (null == mFileMd5 || !mFileMd5.equalsIgnoreCase(netMd5)) {
                    throw new CheckMd5Exception("apk", mFileMd5, netMd5);
                } else {
                    // 成功后，处理下载的东西
                    downloadStatus = 2;
                    PrefUtil.setDownloadStatus(context, downloadStatus + "");
                    return;
                }

            } catch (CheckMd5Exception e) {
                // Rethrown at once so an MD5 mismatch uses no retries and goes straight to
                // onPostExecute for cleanup.
                throw e;
            } catch (SocketTimeoutException e) {
                LogHelper.log(LOG_TAG, "download failed : " + e + "retry time : " + (retryCount));
                // Trace: failures 1 to 31 see values 0 to 30 and retry; the 32nd sees 31 and
                // throws.
                if (retryCount++ > 30) { // 做最多30次网络错误重试
                    e.printStackTrace();
                    // Saves status 1 and progress first so a later task resumes instead of
                    // restarting.
                    markPaused();
                    throw new ConnectException(e);
                }
            } catch (SocketException ex) {
                LogHelper.log(LOG_TAG, "download failed : " + ex + "retry time : " + (retryCount));
                if (retryCount++ > 30) { // 做最多30次网络错误重试
                    ex.printStackTrace();
                    markPaused();
                    throw new ConnectException(ex);
                }
            } catch (ConnectTimeoutException et) {
                LogHelper.log(LOG_TAG, "download failed : " + et + "retry time : " + (retryCount));
                if (retryCount++ > 30) { // 做最多30次网络错误重试
                    et.printStackTrace();
                    markPaused();
                    throw new ConnectException(et);
                }
            } catch (UnknownHostException ue) {
                LogHelper.log(LOG_TAG, "download failed : " + ue + "retry time : " + (retryCount));
                if (retryCount++ > 30) { // 做最多30次网络错误重试
                    ue.printStackTrace();
                    markPaused();
                    throw new ConnectException(ue);
                }
            } catch (Exception e) {
                LogHelper.log(LOG_TAG, "download failed : " + e + "retry time : " + (retryCount));
                if (retryCount++ > 30) { // 30次网络错误
                    e.printStackTrace();
                    markPaused();
                    throw new UpgradeException(e);
                }
            } finally {
                // Runs after every pass, including retries and returns, so each attempt releases
                // its file handle and connection; failures here are only logged.
                try {
                    if (raf != null) {
                        raf.close();
                    }
                    if (connection != null) {
                        try {
                            connection.getInputStream().close();
                        } catch (Exception e) {
                            LogHelper.log(LOG_TAG, "download destroy failed : " + e);
                        }
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    LogHelper.log(LOG_TAG, "download destroy failed : " + e);
                    e.printStackTrace();
                }
            }
        }
        // Reached when a stop request ends the loop after a failed attempt; the exception is
        // returned, but onPostExecute sends no error because stopRequested is set.
        LogUtil.log("end---------" + retryCount);
        markPaused();
        LogHelper.log(LOG_TAG, "download failed !");
        throw new UpgradeException("error unknown");
    }

    /**
     * Divides by totalSize, so callers rely on it being known; stores both the percentage and the
     * current status.
     */
    private void saveProgress() {
        progress = (int)((downloadedSize * 100) / totalSize);
        PrefUtil.setDownloadProgress(context, String.valueOf(progress));
        PrefUtil.setDownloadStatus(context, String.valueOf(downloadStatus));
    }

    /**
     * Catching UpgradeException turns it into the task result so listener work happens in
     * onPostExecute on the main thread; null means finished or paused.
     */
    @Override
    public UpgradeException doInBackground(Void... params) {
        running = true;
        try {
            doDownload();
            return null;
        } catch (UpgradeException e) {
            return e;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isStopRequested() {
        return stopRequested;
    }

    /**
     * Success is reported only when status is 2; a null result with status 1 is a pause and is
     * silent.
     */
    @Override
    public void onPostExecute(UpgradeException result) {
        running = false;
        File mFile = null;
        if (null == result) {
            if (downloadStatus == 2) {
                try {
                    if (Util.isPatchUpgrade(context)) {
                        String apkName = Util.getPatchedApkFilePath(context);
                        mFile = new File(apkName);
                    } else {
                        String apkName = Util.getApkFilePath(context);
                        mFile = new File(apkName);
                    }
                    if (listener != null && !stopRequested) {
                        listener.onDownloadSuccess(mFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (Util.isPatchUpgrade(context)) {
                String apkName = Util.getPatchedApkFilePath(context);
                mFile = new File(apkName);
            } else {
                String apkName = Util.getApkFilePath(context);
                mFile = new File(apkName);
            }
            // An MD5 failure removes the final APK, the patch file and all saved records, so the
            // next task downloads from scratch.
            if (result instanceof CheckMd5Exception) {
                mFile.delete();

                String syPath = Util.getPatchFilePath(context);
                File sy = new File(syPath);
                sy.delete();

                PrefUtil.removeDownloadCache(context);
                PrefUtil.removeDownloadInfo(context);
                PrefUtil.removeDownloadRecord(context);
            }
            if (listener != null && !stopRequested) {
                listener.onError(result);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    public void onProgressUpdate(Long... values) {
        if (listener != null && !stopRequested) {
            listener.onProgress(progress, downloadedSize);
        }
        super.onProgressUpdate(values);
    }

    /**
     * Drops start or error notifications still waiting in the handler queue.
     */
    public void removeMessages() {
        if (handler != null) {
            handler.removeMessages(MSG_ERROR);
            handler.removeMessages(MSG_START);
        }
    }

    /**
     * The listener is wrapped in DownloadListnerWrapper and returned for chaining after create().
     */
    public UpgradeDownloadTask setListener(final IUpgradeDownloadListener listener) {
        this.listener = new DownloadListnerWrapper(listener);
        return this;
    }

    /**
     * AsyncTask.execute throws IllegalStateException if this task has already run or is running;
     * that is logged and swallowed, so a task instance can start only once.
     */
    public void start() {
        LogUtil.log("upgrade_downloadstartDownload");
        try {
            execute();
        } catch (Throwable e) {
            LogUtil.log("upgrade_downloadstartDownload: exception occurs, " + e.getMessage());

        }
    }

    /**
     * Cancels nothing directly: the worker stops at its next flag check, while onPause runs
     * immediately on the calling thread and later callbacks are suppressed.
     */
    public void pause() {
        stopRequested = true;
        running = false;
        if (listener != null) {
            listener.onPause();
        }
    }

    /**
     * Setting the flag also blocks any listener callback still pending from the handler or
     * progress updates.
     */
    @Override
    public void onCancelled() {
        this.stopRequested = true;
        super.onCancelled();
    }

}
