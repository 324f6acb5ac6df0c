/*
 * Empty final class with no members, and it cannot be subclassed.
 */
package com.customer.feedback.sdk.activity;

public final class ActivityLauncher {
}
