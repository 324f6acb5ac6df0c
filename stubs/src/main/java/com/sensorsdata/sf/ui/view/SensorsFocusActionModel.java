// Stand-in for the SensorsFocus SDK (com.sensorsdata.sf, not served; plain: no campaign popups are ever shown): SensorsFocusActionModel.
package com.sensorsdata.sf.ui.view;

/** What a tap in a popup asks for; OPEN_LINK carries the link as its value. */
public enum SensorsFocusActionModel {
    OPEN_LINK;

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
