/*
 * Fixes the envelope's payload type to Integer, as JsonParser2.parseIntResponse fills it.
 */
package com.customer.feedback.sdk.model;

public class IntResponse extends BaseResponse2<Integer> {
}
