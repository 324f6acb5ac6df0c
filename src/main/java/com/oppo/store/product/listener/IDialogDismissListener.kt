/*
 * Single-method callback for reacting when a dialog is dismissed.
 */
package com.oppo.store.product.listener

interface IDialogDismissListener {
  fun onDismiss()
}
