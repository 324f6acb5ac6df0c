/*
 * Marker interface with no members, implemented by both result types.
 */
package com.heytap.ups.model.result;

public interface HttpResult {

}
