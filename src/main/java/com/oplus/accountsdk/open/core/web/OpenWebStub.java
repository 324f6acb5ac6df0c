/*
 * Declares a final class that has no members at all.
 */
package com.oplus.accountsdk.open.core.web;

public final class OpenWebStub {
}
