/*
 * Top-level whitelist bean holding the list of DomainEntity entries, kept from shrinking by @Keep.
 */
package com.jalrovik.webview.whitelist;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class WhiteListEntity {
    private List<DomainEntity> list ;

    public List<DomainEntity> getList() {
        return list;
    }

    /**
     * The list is stored as given, without copying.
     */
    public void setList(List<DomainEntity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "WhiteListEntity{" +
                "list=" + list +
                '}';
    }
}
