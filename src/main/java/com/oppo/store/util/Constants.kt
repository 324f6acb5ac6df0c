/*
 * Declares a Constants class whose companion object holds no members.
 */
package com.oppo.store.util

class Constants {
    companion object {
    }
}
