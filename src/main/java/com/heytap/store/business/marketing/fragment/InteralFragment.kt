/*
 * Declares InteralFragment, an empty class with no members or behaviour.
 */
package com.heytap.store.business.marketing.fragment

class InteralFragment
