/*
 * Declares an empty final class with no members or behavior.
 */
package com.customer.feedback.sdk.util;

public final class UtilHolderOne
{
}
