package com.heytap.struct.webservice.opb;

/**
 * What BRPbResponseBodyConverter yields for every response: the envelope's result info and the decoded
 * payload, null when the server failed or sent none.
 */
public class BaseResult<T> {

    public final ResultInfo resultInfo;
    public final T data;

    public BaseResult(ResultInfo resultInfo, T data) {
        this.resultInfo = resultInfo;
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseResult{resultInfo=" + resultInfo + ", data=" + data + "}";
    }
}
