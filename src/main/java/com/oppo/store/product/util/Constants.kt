/*
 * Declares a class whose companion object is empty, holding no constants.
 */
package com.oppo.store.product.util

class Constants {

    companion object {

    }

}
