package com.customer.feedback.sdk.model;

/**
 * Fixes data to Boolean, so it can still be null when nothing was parsed.
 */
public class BooleanResponse extends BaseResponse2<Boolean> {
}
