/*
 * Empty final class; it declares no fields, constructors or methods.
 */
package com.heytap.store.payment;

public final class PaymentPlaceholder {
}
