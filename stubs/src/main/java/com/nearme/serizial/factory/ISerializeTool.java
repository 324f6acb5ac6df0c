// Stand-in for the serialize tool type of the NearMe common SDK (com.nearme.serizial, not served by any
// registry): what SerializeToolFactory.getDefaultTool() gives.
package com.nearme.serizial.factory;

public interface ISerializeTool {

    <T> byte[] serialize(T obj);

    <T> T deserialize(byte[] data, Class<T> clazz, T result);
}
