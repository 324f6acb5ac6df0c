/*
 * Declares an empty class named test, with no members or behavior.
 */
package com.oppo.store.webview

class test
