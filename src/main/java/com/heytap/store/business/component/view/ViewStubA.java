/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.heytap.store.business.component.view;

public final class ViewStubA {}
