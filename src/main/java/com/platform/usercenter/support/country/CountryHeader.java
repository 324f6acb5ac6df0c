/*
 * A country picker row: a copied country, its group label, and a flag for whether the row is that
 * group's header.
 */
package com.platform.usercenter.support.country;

/**
 * Country with header tag
 */
public class CountryHeader extends SupportCountriesProtocol.Country {
    public String header;
    public boolean isHeader;

    public CountryHeader(String header, boolean isHeader, SupportCountriesProtocol.Country country) {
        // A null country leaves name, code and prefix unset.
        super(country);
        this.header = header;
        this.isHeader = isHeader;
    }
}
