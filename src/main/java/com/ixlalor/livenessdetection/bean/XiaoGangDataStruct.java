/*
 * Holds a label and named byte arrays; the map starts empty.
 */
package com.ixlalor.livenessdetection.bean;

import java.util.HashMap;
import java.util.Map;

public class XiaoGangDataStruct {

    public String label;
    public Map<String, byte[]> binaryEntries = new HashMap<>();
}
