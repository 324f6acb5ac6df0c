package com.heytap.struct.webservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The Retrofit converters WebServiceFactory adds for a web service, in the order listed: plain
 * strings, Gson, protobuf, or the heytap protobuf envelope (O_Pb).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConvertFactory {
    DataType[] value();

    enum DataType {
        String,
        Gson,
        ProtoBuf,
        O_Pb
    }
}
