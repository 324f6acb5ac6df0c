package com.heytap.tbl.webkit;

public class JsPromptResult extends JsResult {
    private String stringResult;

    /**
     * @param receiver to be notified when the user has completed value entry
     */
    public JsPromptResult(ResultReceiver receiver) {
        super(receiver);
    }

    /**
     * Handle the result if the user chooses to provide a return value for the
     * prompt dialog
     *
     * @param result The return value from the prompt dialog
     */
    public void confirmWithValue(String result) {
        // The value is stored before confirm, so the receiver can already read it when notified.
        stringResult = result;
        confirm();
    }

    /**
     * Return the value to be returned to the caller of prompt
     */
    public String getStringResult() {
        // A platform prompt result, when set, takes precedence over the locally stored value.
        if (promptResult != null) return promptResult.getStringResult();
        return stringResult;
    }

    public JsPromptResult() {
    }
}
