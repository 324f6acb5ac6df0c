/*
 * Serializable response holder for a list of CDNSourceResult entries. Protostuff maps the list to
 * field tag 1, @Keep keeps the class from being shrunk away, and toString prints the list.
 */
package com.jalrovik.webview.cdn;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

@Keep
public class CdnDegradeRespVo implements Serializable {

    @Tag(1)
    private List<CDNSourceResult> list;

    public List<CDNSourceResult> getList() {
        return list;
    }

    public void setList(List<CDNSourceResult> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "CdnDegradeRespVo{" +
                "list=" + list +
                '}';
    }
}
