/*
 * Serializes a map of Key to string into a compact byte record and parses it back. Each entry is
 * the key's one-byte code followed by the value in DataOutputStream writeUTF format, a two-byte
 * length then modified UTF-8, with entries concatenated and no count or terminator. decode
 * reverses this through CODE_TO_KEY, a reverse map built once from the registry, reading until the
 * data runs out. Key constants register themselves in REGISTRY as Key initializes, so the known
 * keys and codes are exactly the constants declared there.
 */
package com.heytap.browser.tools.util;

import android.text.TextUtils;

import com.heytap.browser.tools.ToolsConstant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 用于对KK的UserAgent进行编码解码的工具
 */
public class KKUAUtil {
    /**
     * Reading Key.REGISTRY initializes Key, so every constant has registered before the reverse
     * map below is built.
     */
    private static final HashMap<Key, Byte> KEY_TO_CODE = Key.REGISTRY;
    private static final HashMap<Byte, Key> CODE_TO_KEY;

    static {
        // Codes map back one to one because every constant shown has a distinct code; a duplicated
        // code would keep whichever key the iteration visited last.
        HashMap<Byte, Key> map = new HashMap<>();
        for (Map.Entry<Key, Byte> entry : KEY_TO_CODE.entrySet()) {
            map.put(entry.getValue(), entry.getKey());
        }
        CODE_TO_KEY = map;
    }

    private KKUAUtil() {
    }

    /**
     * Entries with codes not in the registry are still read and then dropped, so parsing keeps its
     * place past them; a repeated code keeps the last value read.
     */
    public static Map<Key, String> decode(byte[] data) {
        if (data == null || data.length == 0) {
            return new HashMap<>();
        }
        HashMap<Key, String> map = new HashMap<>();
        DataInputStream stream = null;
        try {
            stream = new DataInputStream(new ByteArrayInputStream(data));
            // available() on a byte-array stream is the count of unread bytes, so the loop ends
            // exactly at the end of the data.
            while (stream.available() != 0) {
                byte code = stream.readByte();
                String value = stream.readUTF();
                if (CODE_TO_KEY.containsKey(code)) {
                    map.put(CODE_TO_KEY.get(code), value);
                }
            }
        } catch (IOException e) {
            // 数据不完整时返回已解析的部分
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return map;
    }

    public static Set<Key> getKeys() {
        return Collections.unmodifiableSet(Key.REGISTRY.keySet());
    }

    /**
     * Example: {BRAND="ab"} encodes to 5 bytes: 0x0F, the length 0x00 0x02, then 'a' and 'b'.
     * Entries follow the map's iteration order, which decode does not depend on; keys outside the
     * registry are skipped and null values are written as empty strings.
     */
    public static byte[] encode(Map<Key, String> map) {
        if (map == null || map.isEmpty()) {
            return new byte[0];
        }
        DataOutputStream stream = null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            stream = new DataOutputStream(output);
            for (Map.Entry<Key, String> entry : map.entrySet()) {
                if (KEY_TO_CODE.containsKey(entry.getKey())) {
                    stream.writeByte(KEY_TO_CODE.get(entry.getKey()).byteValue());
                    stream.writeUTF(entry.getValue() == null ? "" : entry.getValue());
                }
            }
            return output.toByteArray();
        } catch (IOException e) {
            // writeUTF throws UTFDataFormatException, an IOException, for a value over 65535
            // encoded bytes, and the whole result is then empty rather than partial.
            return new byte[0];
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public final static class Key {
        /**
         * Declared before the constants because static fields initialize in textual order; the
         * constructors put into this map, which would still be null if it came after them.
         */
        static final HashMap<Key, Byte> REGISTRY = new HashMap<>();
        public static final Key BASE_VERSION = new Key((byte) 0x01, "bv");
        public static final Key BASE_VERSION_CODE = new Key((byte) 0x02, "bvc");
        public static final Key BUILD_CODE = new Key((byte) 0x03, "bc");
        public static final Key DEVICE_VERSION = new Key((byte) 0x04, "dv");
        public static final Key OS_VERSION = new Key((byte) 0x05, "ov");
        public static final Key COLOROS_VERSION = new Key((byte) 0x06, "cov");
        public static final Key ROM_VERSION = new Key((byte) 0x07, "rv");
        public static final Key PACKAGE_INFO = new Key((byte) 0x08, "pi");
        public static final Key SYSTEM_STATE = new Key((byte) 0x09, "ss");
        public static final Key NETWORK_TYPE = new Key((byte) 0x0A, "nt");
        public static final Key IMEI_KEY = new Key((byte) 0x0B, "imei");
        public static final Key MOBILE_PLATFORM = new Key((byte) 0x0C, "mp");
        public static final Key MOBILE_PLATFORM_OPTION = new Key((byte) 0x0D, "mpo");
        public static final Key RESOLUTION = new Key((byte) 0x0E, "r");
        public static final Key BRAND = new Key((byte) 0x0F, "br");
        public static final Key AID = new Key((byte) 0x10, "aid");
        public static final Key OAID = new Key((byte) 0x11, "oaid");
        public static final Key VAID = new Key((byte) 0x12, "vaid");
        public static final Key UUID_KEY = new Key((byte) 0x13, "uuid");
        public static final Key SCREEN_LAYOUT = new Key((byte) 0x14, "sl");
        /**
         * 工具集的字段
         */
        public static final Key TOOLS_KEY = new Key((byte) 0x15, ToolsConstant.TOOLS_KEY_NAME);

        public static final Key NAME = new Key((byte) 0x16, "nm");
        public static final Key IM = new Key((byte) 0x17, "im");
        public static final Key IV = new Key((byte) 0x18, "iv");
        public static final Key GL = new Key((byte) 0x19, "gl");
        public static final Key REV = new Key((byte) 0x1A, "rev");
        public static final Key NS = new Key((byte) 0x1B, "ns");
        public static final Key OUID = new Key((byte) 0x1C, "ouid");
        public static final Key DUID = new Key((byte) 0x1D, "duid");

        public static final Key BUUID = new Key((byte) 0x1E, "buuid");
        public static final Key PKG = new Key((byte) 0x1F, "pkg");
        public static final Key GAID = new Key((byte) 0x20, "gaid");
        public static final Key BL = new Key((byte) 0x21, "bl");
        public static final Key SR = new Key((byte) 0x22, "sr");
        public static final Key COVC = new Key((byte) 0x23, "covc");
        public static final Key PCBA = new Key((byte) 0x24, "pcba");
        public static final Key DPR = new Key((byte) 0x25, "dpr");
        public static final Key AREA = new Key((byte) 0x26, "area");
        public static final Key ODS = new Key((byte) 0x27, "ods");
        public static final Key AL = new Key((byte) 0x28, "al");

        public static final Key KKSPV = new Key((byte) 0x64, "kkspv");

        private final byte code;
        private final String name;

        /**
         * Private, so the constants above form the whole registry; each is put into REGISTRY with
         * its code.
         */
        private Key(byte code, String name) {
            this.code = code;
            this.name = name;
            REGISTRY.put(this, code);
        }

        public byte getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * Equality is by name through toString, so two keys with the same name compare equal
         * regardless of code.
         */
        @Override
        public boolean equals(Object obj) {
            return TextUtils.equals(toString(), obj.toString());
        }

        @Override
        public String toString() {
            return getName();
        }
    }

}
