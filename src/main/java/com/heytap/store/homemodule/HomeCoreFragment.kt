/*
 * Declares an empty class with no members or supertype.
 */
package com.heytap.store.homemodule

class HomeCoreFragment
