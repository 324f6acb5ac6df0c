package com.customer.feedback.sdk.model;

/**
 * Answer to "does the user have feedback questions": data is true when there are some.
 */
public class QuestionNumberModel extends BaseResponse2<Boolean> {
}
