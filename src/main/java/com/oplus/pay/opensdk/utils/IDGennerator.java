/*
 * Builds numeric IDs with a random UUID hash in the high bits and a 12-bit sequence in the low
 * bits, and string IDs by hashing the sum of two such IDs. Each call starts the sequence from the
 * value stored in the "data" shared preferences, or from a random one if none is stored, then
 * bumps and wraps it. The synchronized methods serialize use of the shared sequence field and
 * Random.
 */
package com.oplus.pay.opensdk.utils;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Random;
import java.util.UUID;

public class IDGennerator {

    /**
     * Overwritten from preferences at the start of every ID call, so it carries nothing between
     * calls by itself.
     */
    private long lastSequence = -1L;
    private long sequenceBits = 12L;
    /**
     * Low 12 bits set, giving 4095: the largest sequence value and the wrap mask.
     */
    private long sequenceMask = ~(-1L << sequenceBits);

    private Random random = new Random();

    /**
     * Returns unsigned lowercase hex with leading zeros dropped, since BigInteger with signum 1
     * reads the bytes as positive; any exception prints its trace and yields null.
     */
    public static String digestToHex(String message) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(message.getBytes());
            byte[] result = digest.digest();
            return new BigInteger(1, result).toString(16);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns -1 when nothing is stored, which callers treat as "start from random".
     */
    private long loadSequence(Context context) {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE).getLong("sequence", -1);
    }

    private int randomIdHash() {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        int hashCode = uuid.hashCode();
        return hashCode < 0 ? -hashCode : hashCode;
    }

    public synchronized long nextUniqueId(Context context) {
        // Holds the random UUID hash, not a time value.
        long timestampBits = ((long) randomIdHash());
        lastSequence = loadSequence(context);
        if (lastSequence == -1) {
            // nextInt(4095) gives 0..4094, so after the increment the first value is 1..4095.
            lastSequence = random.nextInt((int) sequenceMask);
        }
        // Wraps past the mask: a stored 4095 becomes 4096 & 4095 = 0.
        lastSequence = (lastSequence + 1) & sequenceMask;
        if ((lastSequence > sequenceMask) || (lastSequence < 0)) {
            throw new IllegalArgumentException(String.format("sequence Id can't be greater than %d or less than 0",
                    new Object[]{Long.valueOf(lastSequence)}));
        }
        // random hash in the high bits, sequence in the low sequenceBits bits
        return (timestampBits << ((int) sequenceBits)) | lastSequence;
    }

    public synchronized long nextSnowflakeId(Context context) {
        long timestampBits = ((long) randomIdHash());
        lastSequence = loadSequence(context);
        if (lastSequence == -1) {
            lastSequence = random.nextInt((int) sequenceMask);
        }
        lastSequence = (lastSequence + 1) & sequenceMask;
        if ((lastSequence > sequenceMask) || (lastSequence < 0)) {
            throw new IllegalArgumentException(String.format("sequence Id can't be greater than %d or less than 0",
                    new Object[]{Long.valueOf(lastSequence)}));
        }
        // Example: a hash of 5 and a sequence of 7 give (5 << 12) | 7 = 20487.
        return (timestampBits << ((int) sequenceBits)) | lastSequence;
    }

    /**
     * Adds the two IDs and digests the decimal sum. The inner synchronized calls reuse the lock
     * this method already holds, because Java monitors are reentrant.
     */
    public synchronized String nextStringId(Context context) {
        long uniqueId = nextSnowflakeId(context);
        uniqueId += nextUniqueId(context);
        return digestToHex(String.valueOf(uniqueId));
    }

}
