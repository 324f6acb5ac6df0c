/*
 * Private constants for the product lattice: a limit and a log tag.
 */
package com.heytap.store.business.component.view

private const val latticeLimit = 252

private const val TAG = "OStoreProductLattice"
