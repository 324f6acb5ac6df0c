// Stand-in for the MSA OAID SDK (com.bun.miitmdid, vendor aar; not served; plain: no device identifiers are offered): supplier.IdSupplier.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
