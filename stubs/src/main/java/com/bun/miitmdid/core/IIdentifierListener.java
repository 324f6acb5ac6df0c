// Stand-in for the MSA OAID SDK (com.bun.miitmdid, vendor aar; not served; plain: no device identifiers are offered): core.IIdentifierListener.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
