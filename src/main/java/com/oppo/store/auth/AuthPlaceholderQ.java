/*
 * Empty final class that declares no fields, methods or behavior.
 */
package com.oppo.store.auth;

public final class AuthPlaceholderQ {

}
