/*
 * Opens external targets for web pages: startInstant launches an instant app by URL, and startOaps
 * runs an OAPS launch for a package. startOaps calls initOaps before every launch, makes the
 * GCOaps.m call on a worker thread, and switches back to the UI thread to show a failure toast.
 */
package com.platform.usercenter.support.webview.uws;

import android.content.Context;

import com.fenrenia.oaps.api.GCOaps;
import com.fenrenia.oaps.api.Oaps;
import com.fenrenia.oaps.api.callback.Callback;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.data.common.R;
import com.platform.usercenter.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.newcommon.router.InstantHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.uws.service.UwsJumpService;
import com.platform.usercenter.uws.service.interfaces.IUwsJumpService;

public class UwsJumpServiceIm extends UwsJumpService implements IUwsJumpService {

    @Override
    public void startInstant(Context context, String url, String iconUrl) {
        // The application context is passed instead of the caller's context, which may be an
        // Activity.
        InstantHelper.startInstant(context.getApplicationContext(), url, iconUrl);
    }

    /**
     * 初始化OAPS 服务
     */
    private void initOaps() {
        // Which ID and key pair is passed to Oaps.d depends on UCHeyTapConstantProvider.isGreen().
        if (UCHeyTapConstantProvider.isGreen()) {
            Oaps.d("YOUR_GREEN_OAPS_APP_ID",
                    "YOUR_GREEN_OAPS_APP_KEY");
        } else {
            Oaps.d("YOUR_OAPS_APP_ID",
                    "YOUR_OAPS_APP_KEY");
        }
    }
    @Override
    public void startOaps(Context context,String pkg) {
        initOaps();
        Runnable command = () ->
                GCOaps.m(context,pkg, null, new Callback() {
                    @Override
                    public void onResponse(Callback.Response response) {
                        // Toasts must be shown from the UI thread, so the response check runs
                        // there.
                        BackgroundExecutor.runOnUiThread(()->{
                            if(response == null ){
                                return ;
                            }
                            // 跳转失败时提示
                            if(response.a() != 1 && response.a() == -9){
                                CustomToast.showToast(BaseApp.mContext,BaseApp.mContext.getString(R.string.jump_failed));
                            }
                        });
                    }
                });
        BackgroundExecutor.runOnWorkThread(command);
    }

}
