/*
 * A Runnable that opens a URL as a new page. An http or https URL starts WebviewLoadingActivity
 * with the URL under the "url" extra, and any other scheme is handed to TmpRouter.startActivity.
 * An empty URL does nothing.
 */
package com.jalrovik.webview.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrovik.webview.web.WebviewLoadingActivity;

import java.util.Arrays;
import java.util.List;

public class NewPageTask implements Runnable {

    private final String mUrl;
    private final Context mContext;
    private int mRequestCode;
    private String mBackKeyword;
    private static final List<String> FILTER_PKG_NAMES = Arrays.asList(
            "com.nearme.atlas",
            "com.coloros.wallet",
            "com.eg.android.AlipayGphone",
            "com.tencent.mm"
    );


    public NewPageTask(Context context, String url, int requestCode) {
        this.mUrl = url;
        this.mContext = context;
        this.mRequestCode = requestCode;
    }

    public NewPageTask(Context context, String url, int requestCode,String backKeyword){
        this.mUrl = url;
        this.mContext = context;
        this.mRequestCode = requestCode;
        this.mBackKeyword = backKeyword;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(mUrl)) { //兼容页内打开协议

            Uri uri = Uri.parse(mUrl);
            String scheme = uri.getScheme();//例如："http"
            if("http".equals(scheme) || "https".equals(scheme)){
                Intent intent = new Intent(mContext, WebviewLoadingActivity.class);
                intent.putExtra("url",mUrl);
                // Only 1103 is passed on; any other code becomes -1, and a negative request code
                // makes startActivityForResult deliver no result back.
                int newRequestCode = 1103 == mRequestCode ? 1103 : -1;
                if (mContext instanceof Activity) {
                    ((Activity) mContext).startActivityForResult(intent, newRequestCode);
                } else {
                    // Starting an activity from a non-Activity context requires a new task, and no
                    // result can come back on this path.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }else{
                TmpRouter.startActivity(mContext, mUrl, 0);
            }
        }
    }

}
