/*
 * Intercepts a provider response before it reaches a wrapped callback, re-signing the request
 * parameters first. If the reply has code -9 or the target app fails AppVersionChecker, the cursor
 * is closed and the request is launched through LauncherHelper instead. That outcome goes to the
 * wrapped callback as a one-row cursor. Otherwise the original cursor and the signed parameters
 * are passed on, and closing the cursor becomes the receiver's job.
 */
package com.fenrenia.oaps;

import android.content.Context;
import android.database.Cursor;

import com.fenrenia.oaps.api.callback.ICallback;
import com.fenrenia.oaps.compatible.base.launcher.LauncherHelper;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;
import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchFallbackCallback implements ICallback {

    Context context;
    /**
     * Wrapped receiver, which may be null. In that case fallback results are dropped, errors are
     * logged and passed-through cursors are closed here.
     */
    ICallback callback;

    public LaunchFallbackCallback(Context context, ICallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Null or already closed cursors are ignored, and errors from close are swallowed.
     */
    protected void closeCursor(Cursor cursor) {
        if (null != cursor) {
            if (!cursor.isClosed()) {
                try {
                    cursor.close();
                } catch (Throwable t) {
                }
            }
        }
    }

    protected void launchByCompat(Map<String, Object> params) {
        try {
            boolean result = false;
            if ("/deskdown".equals(BaseWrapper.wrapBase(params).getPath())
                || "/boot".equals(BaseWrapper.wrapBase(params).getPath())
                || "/predown".equals(BaseWrapper.wrapBase(params).getPath())) {
                result = LauncherHelper.checkFromMap(context, params);
            } else {
                // The paths /dtd and /searchd are rewritten to /dt and /search in the wrapped
                // params before the launch.
                if ("/dtd".equals(BaseWrapper.wrapBase(params).getPath())) {
                    BaseWrapper.wrapBase(params).setPath("/dt");
                } else if ("/searchd".equals(BaseWrapper.wrapBase(params).getPath())) {
                    BaseWrapper.wrapBase(params).setPath("/search");
                }

                result = LauncherHelper.startFromMap(context, params);
            }

            // Success is reported as code 1 and failure as code -8, each in a single-row
            // MatrixCursor paired with the params.
            if (callback != null) {
                Map<String, Object> resultMap = new HashMap<String, Object>();
                if (result) {
                    BaseRespWrapper.wrap(resultMap).setCode(1).setContent("call success");
                } else {
                    BaseRespWrapper.wrap(resultMap).setCode(-8)
                        .setContent("fail: fail to launch by compatibility way");
                }

                callback.onResponse(params, ProviderBridge.toMatrixCursor(resultMap));
            }
        } catch (Throwable t) {
            // An exception goes to the callback as code -8 with its message; it is only logged
            // when there is no callback.
            if (callback != null) {
                Map<String, Object> resultMap = new HashMap<String, Object>();
                BaseRespWrapper.wrap(resultMap).setCode(-8).setContent("error: " + t.getMessage());
                callback.onResponse(params, ProviderBridge.toMatrixCursor(resultMap));
            } else {
                OapsLog.error(t);
            }
        }
    }

    @Override
    public void onResponse(Map<String, Object> params, Cursor cursor) {
        // signParams copies the map, so the fallback and the callback see the added credential and
        // version fields while the caller's map stays unchanged.
        Map<String, Object> newParams = ProviderBridge.signParams(context, params);

        // A null cursor ends handling here: neither the fallback nor the callback runs.
        if (cursor != null) {
            // Reading the rows leaves the cursor past its last row but open, so a receiver of the
            // forwarded cursor must move it back. An empty cursor gets the default code -8, which
            // does not cause the fallback.
            List<Map<String, Object>> lists = ProviderBridge.cursorToList(cursor);
            Map<String, Object> resultMap = ProviderBridge.listToResultMap(lists);
            BaseRespWrapper respWrapper = BaseRespWrapper.wrap(resultMap);
            int code = respWrapper.getCode();

            if (-9 == code) {// 不支持的协议
                closeCursor(cursor);
                launchByCompat(newParams);
            } else {
                // The version check gets the unsigned params.
                boolean checked = AppVersionChecker.isSupported(context, params);
                if (!checked) {
                    closeCursor(cursor);
                    launchByCompat(newParams);
                } else {
                    if (callback != null) {
                        callback.onResponse(newParams, cursor);
                    } else {
                        closeCursor(cursor);
                    }
                }
            }
        }
    }
}
