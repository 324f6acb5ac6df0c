/*
 * Turns a raw body of type T into a result of type O, or fails with ParseException.
 */
package com.heytap.browser.jsapi.network;

public interface IParserCallback<T, O> {
    O parse(NetRequest request, T rawData, String encoding) throws ParseException;
}
