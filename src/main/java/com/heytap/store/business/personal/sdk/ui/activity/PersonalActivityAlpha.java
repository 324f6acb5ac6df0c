/*
 * Empty final class with no fields or methods.
 */
package com.heytap.store.business.personal.sdk.ui.activity;

public final class PersonalActivityAlpha {
}
