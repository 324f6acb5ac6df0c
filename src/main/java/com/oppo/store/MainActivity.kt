/*
 * Main screen with no behavior beyond what BaseMainActivity provides.
 */
package com.oppo.store

class MainActivity : BaseMainActivity()
