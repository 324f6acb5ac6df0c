/*
 * Declares an empty final class with no members and no behaviour.
 */
package com.heytap.store.business.component.adapter.paging;

public final class PagingAdapterStub {


}
