/*
 * Declares an empty final class with no fields or methods.
 */
package com.customer.feedback.sdk;

public final class FeedbackPlaceholder {
}
