// Stand-in for com.nearme.serizial.factory.SerializeToolFactory of the NearMe common SDK (not served by any
// registry). The SDK's protostuff tool isn't rebuilt: the default tool here uses Java serialization for
// Serializable objects; data it can't read gives back the result passed in.
package com.nearme.serizial.factory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializeToolFactory {

    private static final ISerializeTool DEFAULT = new ISerializeTool() {
        @Override
        public <T> byte[] serialize(T obj) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(obj);
                out.close();
                return bytes.toByteArray();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public <T> T deserialize(byte[] data, Class<T> clazz, T result) {
            if (data == null) {
                return result;
            }
            try {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
                Object value = in.readObject();
                in.close();
                return clazz.isInstance(value) ? clazz.cast(value) : result;
            } catch (Exception e) {
                return result;
            }
        }
    };

    public static ISerializeTool getDefaultTool() {
        return DEFAULT;
    }
}
