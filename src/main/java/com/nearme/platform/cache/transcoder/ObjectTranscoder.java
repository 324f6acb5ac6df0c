/*
 * Converts objects to and from Entry bytes with Java serialization. encode writes the object
 * through an ObjectOutputStream into an in-memory buffer and wraps the bytes with the lifetime,
 * and decode reads one object back from the Entry's data. Failures are printed rather than thrown,
 * so callers get null instead.
 */
package com.nearme.platform.cache.transcoder;

import com.nearme.platform.cache.entity.Entry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectTranscoder extends BaseTranscoder<String, Object> {

    /**
     * 将持久化存储的对象解码为读取对象
     *
     * @param entry
     * @return
     */
    @Override
    public Object decode(Entry entry) {
        Object result = null;
        ByteArrayInputStream bis = new ByteArrayInputStream(entry.getData());
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bis);
            // Corrupt data or a class missing from the classpath leaves result null; the exception
            // is only printed.
            result = ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (null != ois) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
        }

        return result;
    }

    /**
     * 将内存对象转化为持久化存储的对象
     *
     * @param object
     * @param second
     * @return
     */
    @Override
    public Entry encode(Object object, int second) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bos);
            // The object must be Serializable; otherwise the exception is printed and null
            // is returned.
            oos.writeObject(object);
            oos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (null != oos) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }

        // This runs after the finally block has closed the stream, so the buffer holds the
        // complete serialized form.
        return new Entry(bos.toByteArray(), second);
    }
}
