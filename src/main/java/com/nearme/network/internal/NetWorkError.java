/*
 * An exception that carries an error code and, optionally, the network response. The code comes
 * from a wrapped BaseDALException, or from the response when one is given; otherwise it stays -1.
 * When there is no cause, getMessage is built from the response code and body.
 */
package com.nearme.network.internal;

import com.nearme.network.exception.BaseDALException;

import java.io.IOException;
import java.util.Map;

public class NetWorkError extends BaseDALException {

	private int errorCode = -1; // default errorcode = -1
	private NetworkResponse networkResponse;

	public NetWorkError(Throwable e) {
		super(e);
		if (e instanceof BaseDALException) {
			this.errorCode = ((BaseDALException)e).getErrorCode();
		}
	}

	public NetWorkError(Throwable e, NetworkResponse response) {
		this(e);
		if(response != null) {
			this.networkResponse = response;
			// A response's code overrides any code taken from the cause, because it is assigned
			// after this(e).
			this.errorCode = response.getCode();
		}
	}

	public NetWorkError(NetworkResponse response) {
		if(response != null) {
			this.networkResponse = response;
			this.errorCode = response.getCode();
		}
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}
	
	public int getResponseCode() {
		return getErrorCode();
	}

	@Override
	public String getMessage() {
		String errorMsg;
		// Only without a cause: the message is the response code followed directly by the body
		// decoded as UTF-8. In every other case it falls back to the parent's message.
		if(mThrowable == null) {
			try {
				if(networkResponse != null && networkResponse.getData() != null) {
					errorMsg = "network error#responseCode:" + networkResponse.getCode() + new String(networkResponse.getData(), "UTF-8");
					return errorMsg;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return super.getMessage();
	}

	public final Map<String, String> getResponseHeaders() {	
        return networkResponse.headers;
    }
}
