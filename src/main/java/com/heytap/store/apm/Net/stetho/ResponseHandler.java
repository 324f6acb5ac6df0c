package com.heytap.store.apm.Net.stetho;

import java.io.IOException;

/**
 * Callbacks for the progress and outcome of a response.
 */
public interface ResponseHandler {

    /**
     * Progress is given as an int byte count.
     */
    void onProgress(int bytesWritten);

    void onRedirect(int statusCode);

    void onFailure(IOException reason);

    void onComplete();
}
