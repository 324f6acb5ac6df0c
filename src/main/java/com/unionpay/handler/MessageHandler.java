/*
 * Turns messages posted to the controller's handler into PayController calls. What 1 reports an
 * error with a code and detail text, what 4 reports a timeout, and what 4000 delivers a result
 * bundle. Messages 1 and 4000 both remove any queued message 4, so the timeout fires only when
 * neither arrived first.
 */
package com.unionpay.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.UPSEInfoResp;
import com.unionpay.utils.LogUtil;

final class MessageHandler implements Handler.Callback {
    final PayController controller;

    MessageHandler(PayController controller) {
        this.controller = controller;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Cancelling the queued timeout keeps a later message 4 from reporting a second
                // error for the same attempt.
                this.controller.handler.removeMessages(4);
                LogUtil.log("uppay", "msg error");
                int errCode = msg.arg1;
                String detail = (String) msg.obj;
                PayController.showError(this.controller, errCode, detail);
                break;
            case 4:
                LogUtil.log("uppay", "timeout");
                int statusCode = msg.arg1;
                PayController.showError(this.controller, statusCode, UPSEInfoResp.ERROR_TIMEOUT);
                PayController.onTimeout(this.controller);
                break;
            case 4000:
                // a result arrived, so the pending timeout is cancelled
                this.controller.handler.removeMessages(4);
                Bundle bundle = (Bundle) msg.obj;
                PayController.handleResultBundle(this.controller, bundle);
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback; unmatched
        // codes are ignored.
        return false;
    }
}
