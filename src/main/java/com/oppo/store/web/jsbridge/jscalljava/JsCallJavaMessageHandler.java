package com.oppo.store.web.jsbridge.jscalljava;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.community.core.service.web.utils.WeakActivityHandler;
import com.oppo.store.web.WebBrowserActivity;
import com.oppo.store.web.WebBrowserFragment;
import com.oppo.store.web.bean.ClientTitleBean;
import com.oppo.store.web.jsbridge.jscalljava2.JSCommondMethod;

/**
 * Owns the handler that the JS bridges (JSCommondMethod, JavaScriptInterfaceObject) post their
 * messages to, and carries out on the main thread the ones that act on the hosting web fragment.
 */
public class JsCallJavaMessageHandler {

    private static final String TAG = "JsCallJavaMessageHandler";

    /** analyzeDeepLink / analyzeInnerLink: obj holds the link to open. */
    private static final int MSG_ANALYZE_LINK = 0;
    /** hideAppBar: data holds "hide". */
    private static final int MSG_HIDE_APP_BAR = 51;
    /** setClientTitle: data holds the ClientTitleBean "clientTitle". */
    private static final int MSG_SET_CLIENT_TITLE = 2147483645;

    private WebBrowserFragment fragment;
    private WeakActivityHandler<Activity> handler;
    private boolean released;

    public void setFragment(WebBrowserFragment fragment) {
        this.fragment = fragment;
    }

    /** Creates the handler for the hosting activity; messages are dropped once it is gone. */
    public void initHandler(Activity activity) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new MessageHandler(activity, this);
    }

    public WeakActivityHandler<Activity> getWeakHandler() {
        if (handler == null) {
            handler = new MessageHandler(null, this);
        }
        return handler;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        fragment = null;
    }

    void dispatch(Activity host, Message msg) {
        if (released) {
            return;
        }
        WebBrowserFragment target = fragment;
        switch (msg.what) {
            case MSG_ANALYZE_LINK:
                if (msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj)) {
                    new DeepLinkInterpreter((String) msg.obj).operate(host, null);
                }
                break;
            case MSG_HIDE_APP_BAR:
                if (target != null) {
                    target.setAppbarStatu(!msg.getData().getBoolean("hide"));
                }
                break;
            case JSCommondMethod.COMMAND_SHOWORHIDE_ACTIONBAR:
                if (target != null) {
                    target.setAppbarStatu(msg.getData().getBoolean(String.valueOf(JSCommondMethod.COMMAND_SHOWORHIDE_ACTIONBAR)));
                }
                break;
            case MSG_SET_CLIENT_TITLE:
                if (host instanceof WebBrowserActivity && msg.getData().getSerializable("clientTitle") instanceof ClientTitleBean) {
                    ((WebBrowserActivity) host).setMenu((ClientTitleBean) msg.getData().getSerializable("clientTitle"));
                }
                break;
            default:
                // The other bridge commands have no handler on this page yet.
                LogUtils.INSTANCE.d(TAG, "unhandled message " + msg.what);
                break;
        }
    }

    private static final class MessageHandler extends WeakActivityHandler<Activity> {
        private final JsCallJavaMessageHandler owner;

        MessageHandler(Activity activity, JsCallJavaMessageHandler owner) {
            super(activity);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            Activity host = getReference();
            if (host != null) {
                owner.dispatch(host, msg);
            }
        }
    }
}
