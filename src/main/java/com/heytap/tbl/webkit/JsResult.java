package com.heytap.tbl.webkit;

/**
 * Holds the user's answer to a JavaScript dialog and notifies the receiver when it is confirmed or
 * cancelled.
 */
public class JsResult {
    public interface ResultReceiver {
        /**
         * Callback used to indicate that a JsResult has been handled
         *
         * @param result which has been handled
         */
        void onJsResultReceived(JsResult result);
    }

    private final ResultReceiver receiver;
    private boolean confirmed;
    public android.webkit.JsPromptResult promptResult;

    public JsResult() {
        receiver = null;
    }

    /**
     * Requires a non-null receiver, which instances from the no-argument constructor do not have.
     */
    private final void notifyReceiver() {
        receiver.onJsResultReceived(this);
    }

    /**
     * Handle a confirmation response from the user.
     */
    public void confirm() {
        confirmed = true;
        notifyReceiver();
    }

    /**
     * Handle a cancellation response from the user.
     */
    public void cancel() {
        confirmed = false;
        notifyReceiver();
    }

    public ResultReceiver getReceiver() {
        return receiver;
    }

    public final boolean getResult() {
        // A platform prompt result, when set, overrides the locally stored confirmed flag.
        if (promptResult != null)
            return promptResult.getResult();
        return confirmed;
    }

    public JsResult(ResultReceiver receiver) {
        this.receiver = receiver;
    }

    public android.webkit.JsPromptResult getPromptResult() {
        return promptResult;
    }

    public void setPromptResult(android.webkit.JsPromptResult promptResult) {
        this.promptResult = promptResult;
    }
}
