/*
 * Combines the parsing and completion callbacks so one object can serve as both.
 */
package com.heytap.browser.jsapi.network;

public interface IRequestCallback<T, O> extends IParserCallback<T, O>, IFinishCallback<O> {
}
