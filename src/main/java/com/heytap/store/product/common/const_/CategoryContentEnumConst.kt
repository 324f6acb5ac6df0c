/*
 * Lists the five allowed category content state strings, "0" through "4". The StringDef annotation
 * lets lint restrict annotated String values to these, and SOURCE retention keeps it out of the
 * runtime.
 */
package com.heytap.store.product.common.const_

import androidx.annotation.StringDef

class CategoryContentEnumConst {
    companion object{
        const val contentStateZero = "0";
        const val contentStateOne = "1";
        const val contentStateTwo = "2";
        const val contentStateThree = "3";
        const val contentStateFour = "4";

        @StringDef(
            contentStateZero,
            contentStateOne,
            contentStateTwo,
            contentStateThree,
            contentStateFour
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class CategoryContentState
    }
}
