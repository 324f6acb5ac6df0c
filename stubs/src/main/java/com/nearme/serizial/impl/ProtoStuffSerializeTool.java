// Stand-in for com.nearme.serizial.impl.ProtoStuffSerializeTool of the NearMe common SDK (not served by any
// registry): only the member the code uses, the process-wide switch to deserialize with JSON.
package com.nearme.serizial.impl;

public class ProtoStuffSerializeTool {

    public static boolean useJson = false;
}
