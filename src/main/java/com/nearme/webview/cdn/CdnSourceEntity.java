/*
 * Mutable holder for one CDN degrade rule: a name, the cdn text to look for and the source text
 * that replaces it. CdnDegradeManager fills it from one config map, and cdnToSource reads cdn and
 * source.
 */
package com.nearme.webview.cdn;

public class CdnSourceEntity {

    private String name;
    private String source;
    private String cdn;

    public String getCdn() {
        return cdn;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "CdnSourceEntity{" +
            "name='" + name + '\'' +
            ", source='" + source + '\'' +
            ", cdn='" + cdn + '\'' +
            '}';
    }
}
