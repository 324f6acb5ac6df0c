/*
 * Converts between byte arrays and standard Base64 text (alphabet A-Z a-z 0-9 + /, padding '='),
 * using lookup tables built once at class load. encode turns each 3 input bytes into 4 characters
 * and pads a final group of 1 or 2 bytes. decode first strips whitespace in place, then needs a
 * multiple of 4 characters, decodes the full groups, and accepts '=' padding only in the last
 * group. Malformed input to decode returns null rather than throwing. Null input gives null from
 * both methods, and empty input gives an empty result.
 */
package com.oppo.community.core.common.network.paramsEncryption;

/**
 * BASE64编码解码工具包
 */
public final class Base64
{
    /**
     * 解码表的大小（128）
     */
    private static final int BASE_LENGTH = 128;
    /**
     * 编码表的大小（64）
     */
    private static final int LOOKUP_LENGTH = 64;
    /**
     * 一个字节的位大小(8)
     */
    private static final int BYTE_BITS = 8;
    /**
     * 两个字节的位大小（16）
     */
    private static final int DOUBLE_BYTE_BITS = 16;
    /**
     * 六个位的位大小（6）
     */
    private static final int SEXTET_BITS = 6;
    /**
     * 产生6个位的掩码（0x3F）
     */
    private static final int SEXTET_MASK = (1 << SEXTET_BITS) - 1;

    /**
     * An encoded byte is the same size as a regular byte
     */
    private static final int ENCODED_BYTE_BITS = BYTE_BITS;

    /**
     * Three regular bytes form one 24-bit input group
     */
    private static final int BITS_PER_GROUP = 24;

    /**
     * Encoded group length (4)
     */
    private static final int GROUP_LENGTH = 4;

    /**
     * 位以符号位表示
     * 例如：
     * 1010 1111
     * 1000 0000
     * ----------
     * 1000 0000
     */
    private static final int BYTE_SIGN_BIT = -128;

    /**
     * 标准BASE64字符集ASCII表解码（A-Za-z0-9+/）
     */
    private static final byte[] DECODE_TABLE;

    static
    {
        // Every entry starts at -1, so isBase64Char treats any ASCII character not set by the
        // loops below as outside the alphabet.
        DECODE_TABLE = new byte[BASE_LENGTH];
        for (int i = 0; i < DECODE_TABLE.length; ++i)
        {
            DECODE_TABLE[i] = -1;
        }
        // Each character maps to its alphabet index, e.g. 'C' becomes 2, 'c' becomes 28 and '3'
        // becomes 55.
        for (int i = 'Z'; i >= 'A'; --i)
        {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; --i)
        {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; --i)
        {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }

    /**
     * 标准BASE64字符集ASCII表编码（A-Za-z0-9+/）
     */
    private static final char[] ENCODE_TABLE;

    /**
     * 填充字符（等于号）
     */
    private static final char PAD_CHAR = '=';

    static
    {
        // Inverse of DECODE_TABLE: indexes 0-25 give 'A'-'Z', 26-51 give 'a'-'z', 52-61 give
        // '0'-'9', then '+' and '/'.
        ENCODE_TABLE = new char[LOOKUP_LENGTH];
        for (int i = 0; i <= 25; ++i)
        {
            ENCODE_TABLE[i] = (char) ('A' + i - 0);
        }
        for (int i = 26, j = 0; i <= 51; ++i, ++j)
        {
            ENCODE_TABLE[i] = (char) ('a' + j - 0);
        }
        for (int i = 52, j = 0; i <= 61; ++i, ++j)
        {
            ENCODE_TABLE[i] = (char) ('0' + j - 0);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * URL safe alphabet is not used
     */
    private static final boolean URL_SAFE = false;

    /**
     * 判断一个字符是否是空白字符（空格、回车、换行、制表符）
     * @param octect 字符
     * @return 如果是返回true，否则false
     */
    protected static boolean isWhitespace(char octect)
    {
        return (octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x9);
    }

    /**
     * 判断一个字符是否是填充字符（等于号）
     * @param octect 字符
     * @return 如果是返回true，否则false
     */
    protected static boolean isPadChar(char octect)
    {
        return (octect == PAD_CHAR);
    }

    /**
     * 判断一个字符是否是BASE64字符集编码
     *
     * @param octect 字符
     * @return 如果是返回true，否则false
     */
    protected static boolean isBase64Char(char octect)
    {
        // The < 0x80 test comes first, so the 128-entry table is never indexed with a non-ASCII
        // char.
        return ((octect < 0x80) && (DECODE_TABLE[octect] != -1));
    }

    /**
     * 判断一个字符是否是一个有效的BASE64字符（空白、编码或者为等于）
     * @param octect 字符
     * @return 如果是返回true，否则false
     */
    protected static boolean isValidEncodedChar(char octect)
    {
        return isWhitespace(octect) || isPadChar(octect) || isBase64Char(octect);
    }

    /**
     * Helper method to strip whitespace
     */
    protected static int stripWhitespace(char[] data)
    {
        // Moves the non-whitespace characters to the front of the same array and returns their
        // count. Entries past that count keep their old contents and must be ignored by the
        // caller. A null array counts as length 0.
        if (data == null)
        {
            return 0;
        }

        int size = data.length;
        int newSize = 0;

        for (int i = 0; i < size; i++)
        {
            if (!isWhitespace(data[i]))
            {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }


    /**
     * Represents decoded array or null on decoding error 解码后的结果
     */
    public static byte[] decode(String base64Data)
    {
        if (base64Data == null)
        {
            return null;
        }

        char[] characters = base64Data.toCharArray();

        // From here on only the first len characters are meaningful, since stripWhitespace
        // compacted them in place.
        int len = stripWhitespace(characters);

        // The text must come in whole 4-character groups once whitespace is removed, e.g. "TWE" (3
        // chars) returns null.
        if ((len % GROUP_LENGTH) != 0)
        {
            return null;
        }

        int codeGroups = len / GROUP_LENGTH;

        // An empty string, or one made only of whitespace, decodes to an empty array.
        if (codeGroups == 0)
        {
            return new byte[]{};
        }

        // Sized for three bytes per group; when the last group is padded, the result is copied
        // into a shorter array below.
        byte[] decodedBytes = new byte[(codeGroups * 3)];

        int characterIndex = 0;
        int decodeBytesIndex = 0;
        char firstOctect = 0;
        char sedondOctect = 0;
        char thirdOctect = 0;
        char fourthOctect = 0;

        // Every group before the last must be four alphabet characters; a '=' here makes
        // isBase64Char false, and the whole decode returns null.
        for (int loopIndex = 0; loopIndex < (codeGroups - 1); ++loopIndex)
        {
            firstOctect = characters[characterIndex++];
            sedondOctect = characters[characterIndex++];
            thirdOctect = characters[characterIndex++];
            fourthOctect = characters[characterIndex++];

            if (!isBase64Char(firstOctect) || !isBase64Char(sedondOctect) || !isBase64Char(thirdOctect)
                    || !isBase64Char(fourthOctect))
            {
                return null;
            }

            byte first = DECODE_TABLE[firstOctect];
            byte second = DECODE_TABLE[sedondOctect];
            byte third = DECODE_TABLE[thirdOctect];
            byte fourth = DECODE_TABLE[fourthOctect];

            // The four 6-bit values are repacked into three bytes (6+2, 4+4, then 2+6 bits), e.g.
            // "TWFu" gives the values 19, 22, 5 and 46 and the bytes 77, 97 and 110.
            decodedBytes[decodeBytesIndex++] = (byte) ((first << 2) | (second >> 4));
            decodedBytes[decodeBytesIndex++] = (byte) ((((second & 0xf) << 4) | ((third >> 2) & 0xf)));
            decodedBytes[decodeBytesIndex++] = (byte) ((third << 6) | fourth);
        }

        // 处理最后一组
        firstOctect = characters[characterIndex++];
        sedondOctect = characters[characterIndex++];
        thirdOctect = characters[characterIndex++];
        fourthOctect = characters[characterIndex++];

        // The first two characters of the last group can never be padding, since together they
        // carry at least one full byte.
        if (!isBase64Char(firstOctect) || !isBase64Char(sedondOctect))
        {
            return null;
        }


        byte first = DECODE_TABLE[firstOctect];

        byte second = DECODE_TABLE[sedondOctect];

        if (!isBase64Char(thirdOctect) || !isBase64Char(fourthOctect))
        {
            // Two pads mean the group holds one byte, e.g. "TQ==" gives the values 19 and 16, and
            // the byte (19<<2)|(16>>4) = 77.
            if (isPadChar(thirdOctect) && isPadChar(fourthOctect))
            {
                // The low 4 bits of the second value fall outside the single decoded byte, so they
                // must be zero, e.g. "TR==" returns null.
                if ((second & 0xf) != 0)
                {
                    return null;
                }

                byte[] lastData = new byte[(decodeBytesIndex + 1)];

                System.arraycopy(decodedBytes, 0, lastData, 0, decodeBytesIndex);

                lastData[decodeBytesIndex] = (byte) ((first << 2) | (second >> 4));

                return lastData;
            }

            // Otherwise only the form "xyz=" is accepted; any other mix of pads and non-alphabet
            // characters returns null.
            if (!isBase64Char(thirdOctect) || !isPadChar(fourthOctect))
            {
                return null;
            }

            byte third = DECODE_TABLE[thirdOctect];

            // With one pad the group carries two bytes and the low 2 bits of the third value are
            // unused, so they must be zero: "TWE=" decodes to 77 and 97, but "TWF=" returns null.
            if ((third & 0x3) != 0)
            {
                return null;
            }

            // Copies the already decoded full groups and appends the two bytes of the padded
            // group.
            byte[] lastData = new byte[(decodeBytesIndex + 2)];

            System.arraycopy(decodedBytes, 0, lastData, 0, decodeBytesIndex);

            lastData[decodeBytesIndex] = (byte) ((first << 2) | (second >> 4));
            lastData[decodeBytesIndex + 1] = (byte) ((((second & 0xf) << 4) | ((third >> 2) & 0xf)));

            return lastData;
        }
        // With no padding, the last group decodes like the others and the full-sized array is
        // returned.
        byte third = DECODE_TABLE[thirdOctect];
        byte fourth = DECODE_TABLE[fourthOctect];

        decodedBytes[decodeBytesIndex++] = (byte) ((first << 2) | (second >> 4));
        decodedBytes[decodeBytesIndex++] = (byte) ((((second & 0xf) << 4) | ((third >> 2) & 0xf)));
        decodedBytes[decodeBytesIndex++] = (byte) (third << 6 | fourth);

        return decodedBytes;
    }

    /**
     * 将数据转换为BASE64编码
     * @param binaryData 原始数据
     * @return 返回编码后的字符串
     */
    public static String encode(byte[] binaryData)
    {
        if (binaryData == null)
        {
            return null;
        }

        // Sizes are worked in bits, e.g. 4 bytes give 32 bits: one full 24-bit triplet with 8 bits
        // left over, so numberQuartet is 2 and the output is 8 characters.
        int lengthDataBits = binaryData.length * BYTE_BITS;
        if (lengthDataBits == 0)
        {
            return "";
        }

        int fewerThan24bits = lengthDataBits % BITS_PER_GROUP;
        int numberTriplets = lengthDataBits / BITS_PER_GROUP;
        int numberQuartet = fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets;
        char[] encodedData = null;

        encodedData = new char[numberQuartet * 4];

        byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0;

        int encodedIndex = 0;
        int dataIndex = 0;

        for (int i = 0; i < numberTriplets; i++)
        {
            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];
            b3 = binaryData[dataIndex++];

            l = (byte) (b2 & 0xf);
            k = (byte) (b1 & 0x3);

            // Java bytes are signed, and >> copies the sign bit into the vacated high bits; the
            // XOR clears those copies to leave the plain top 6 bits, e.g. b1 = -1 (0xFF) gives -1
            // ^ 0xc0, which is 63 as a byte.
            byte val1 = ((b1 & BYTE_SIGN_BIT) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & BYTE_SIGN_BIT) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            byte val3 = ((b3 & BYTE_SIGN_BIT) == 0) ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);

            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            // The second character joins the low 2 bits of b1 (k) with the top 4 bits of b2; the
            // third joins the low 4 bits of b2 (l) with the top 2 bits of b3.
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
            // The fourth character is just the low 6 bits of b3.
            encodedData[encodedIndex++] = ENCODE_TABLE[b3 & SEXTET_MASK];
        }

        // form integral number of 6-bit groups
        if (fewerThan24bits == ENCODED_BYTE_BITS)
        {
            // One leftover byte gives two characters, from its top 6 bits and its low 2 bits
            // shifted up, followed by two pads, e.g. 77 encodes as "TQ==".
            b1 = binaryData[dataIndex];
            k = (byte) (b1 & 0x3);

            byte val1 = ((b1 & BYTE_SIGN_BIT) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
            encodedData[encodedIndex++] = PAD_CHAR;
            encodedData[encodedIndex++] = PAD_CHAR;
        } else if (fewerThan24bits == (ENCODED_BYTE_BITS * 2))
        {
            // Two leftover bytes give three characters and one pad, e.g. 77 and 97 encode as
            // "TWE=".
            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex];

            k = (byte) (b1 & 0x3);
            l = (byte) (b2 & 0xf);

            byte val1 = ((b1 & BYTE_SIGN_BIT) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & BYTE_SIGN_BIT) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];
            encodedData[encodedIndex++] = PAD_CHAR;
        }

        return new String(encodedData);
    }
}
