package com.heytap.struct.webservice.opb;

import java.io.IOException;

/**
 * The server answered with the heytap protobuf envelope but a non-zero ret.
 */
public class OPbException extends IOException {

    public OPbException(String message) {
        super(message);
    }
}
