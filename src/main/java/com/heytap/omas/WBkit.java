/*
 * Exposes native AES and SM4 encryption routines from the "omas-wbkit" library as static methods,
 * with no Java logic of their own. The methods come in two families. In the CMS family, encrypt
 * takes the key material, a mode and an IV (GCM takes an AAD instead of a mode), while decrypt
 * receives only the data array. In the plain family, encrypt and decrypt take matching parameter
 * lists.
 */
package com.heytap.omas;

public class WBkit {
    static {
        // This runs once, when the class initializes. If the library cannot be loaded, an
        // UnsatisfiedLinkError is thrown at that point and none of the native methods below can be
        // called.
        System.loadLibrary("omas-wbkit");
    }

    public native static byte[] WBkit_AES_CMS_CFB_encrypt(byte[] data, byte[] cek, int mode, byte[] iv);
    /**
     * Only the data array crosses from Java to native code here, so no key, mode or IV is passed
     * in for decryption.
     */
    public native static byte[] WBkit_AES_CMS_CFB_decrypt(byte[] data);
    public native static byte[] WBkit_AES_CMS_OFB_encrypt(byte[] data, byte[] cek, int mode, byte[] iv);
    public native static byte[] WBkit_AES_CMS_OFB_decrypt(byte[] data);
    public native static byte[] WBkit_AES_CMS_CTR_encrypt(byte[] data, byte[] cek, int mode, byte[] iv);
    public native static byte[] WBkit_AES_CMS_CTR_decrypt(byte[] data);
    /**
     * In the GCM variants, the int mode is replaced by an explicit key, IV and additional
     * authenticated data.
     */
    public native static byte[] WBkit_AES_CMS_GCM_encrypt(byte[] data, byte[] key, byte[] iv, byte[] aad);
    public native static byte[] WBkit_AES_CMS_GCM_decrypt(byte[] data);

    public native static byte[] WBkit_SM4_CMS_CFB_encrypt(byte[] data, byte[] cek, int mode, byte[] iv);
    public native static byte[] WBkit_SM4_CMS_CFB_decrypt(byte[] data);
    public native static byte[] WBkit_SM4_CMS_OFB_encrypt(byte[] data, byte[] cek, int mode, byte[] iv);
    public native static byte[] WBkit_SM4_CMS_OFB_decrypt(byte[] data);
    public native static byte[] WBkit_SM4_CMS_CTR_encrypt(byte[] data, byte[] cek, int mode, byte[] iv);
    public native static byte[] WBkit_SM4_CMS_CTR_decrypt(byte[] data);
    public native static byte[] WBkit_SM4_CMS_GCM_encrypt(byte[] data, byte[] key, byte[] iv, byte[] aad);
    public native static byte[] WBkit_SM4_CMS_GCM_decrypt(byte[] data);
    
    /**
     * The plain family's decrypt methods take the same key and mode parameters as their encrypt
     * counterparts, and the CFB, OFB and CTR signatures have no IV argument.
     */
    public native static byte[] WBkit_AES_CFB_encrypt(byte[] data, byte[] key, int mode);
    public native static byte[] WBkit_AES_CFB_decrypt(byte[] data, byte[] key, int mode);
    public native static byte[] WBkit_AES_OFB_encrypt(byte[] data, byte[] key, int mode);
    public native static byte[] WBkit_AES_OFB_decrypt(byte[] data, byte[] key, int mode);
    public native static byte[] WBkit_AES_CTR_encrypt(byte[] data, byte[] key, int mode);
    public native static byte[] WBkit_AES_CTR_decrypt(byte[] data, byte[] key, int mode);
    /**
     * In the plain GCM variants, the IV is passed explicitly to both encrypt and decrypt.
     */
    public native static byte[] WBkit_AES_GCM_encrypt(byte[] data, byte[] key, byte[] iv);
    public native static byte[] WBkit_AES_GCM_decrypt(byte[] data, byte[] key, byte[] iv);

    public native static byte[] WBkit_SM4_CFB_encrypt(byte[] data, byte[] key, int mode);
    public native static byte[] WBkit_SM4_CFB_decrypt(byte[] data, byte[] key, int mode);
    public native static byte[] WBkit_SM4_OFB_encrypt(byte[] data, byte[] key, int mode);
    public native static byte[] WBkit_SM4_OFB_decrypt(byte[] data, byte[] key, int mode);
    public native static byte[] WBkit_SM4_CTR_encrypt(byte[] data, byte[] key, int mode);
    public native static byte[] WBkit_SM4_CTR_decrypt(byte[] data, byte[] key, int mode);
    public native static byte[] WBkit_SM4_GCM_encrypt(byte[] data, byte[] key, byte[] iv);
    public native static byte[] WBkit_SM4_GCM_decrypt(byte[] data, byte[] key, byte[] iv);

    /**
     * Named int constants 0, 1 and 2. The native methods accept any plain int as mode, so nothing
     * in this class restricts callers to these values.
     */
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
}
