/*
 * Declares IParam, an empty interface with no members that can only serve as a type marker.
 */
package com.platform.usercenter.configcenter.data.param;

public interface IParam {
}
