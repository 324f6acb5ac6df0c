/*
 * Holds the label and amount of one extra discount, and its getters turn a null written by the
 * deserializer into an empty string.
 */
package com.heytap.store.homemodule.data

import androidx.annotation.Keep

@Keep
 class VipDiscounts {
     //额外优惠label
     var label : String=""
         get() = field ?: ""
     //额外优惠金额
     var price : String =""
         get() = field ?: ""


     /**
      * Gives the default class-and-hash text followed by the label and price.
      */
     override fun toString(): String {
         return super.toString()+"-"+"label is "+label+"  "+"price is "+price
     }
 }
