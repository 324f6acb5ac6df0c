/*
 * Creates and looks up one asymmetric key pair under a fixed alias in the key store named by
 * SecurityConstants.KEYSTORE_PROVIDER. Callers use the singleton: hasKey checks for the alias, and
 * createKey generates the pair with a spec chosen by API level. getPublicKey2 and getPrivateKey2
 * reload the store on every call to fetch each half. Each method turns failures into false or
 * null, so errors show up only as a missing key.
 */
package com.heytap.nearx.track.encrypt;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

/**
 * 密钥库，这个用来生成密钥，获取密钥
 */
class HeytapKeyStore {
    /**
     * The Alias which retrieving a key
     */
    private String keyAlias = "HeytapSP";

    /**
     * The key size in bits
     */
    private int keySize = 2048;
    /**
     * Certificate Issuance and Expiry Date
     */
    Calendar startDate = new GregorianCalendar();
    /**
     * Both dates are taken when the singleton is built. Only createKey below API 23 uses them, and
     * it pushes endDate 99 years ahead.
     */
    Calendar endDate = new GregorianCalendar();

    private HeytapKeyStore() {
    }

    /**
     * singleTon mode
     */
    private static class SingleTonHolder {
        private static HeytapKeyStore instance = new HeytapKeyStore();
    }

    static HeytapKeyStore getInstance() {
        return SingleTonHolder.instance;
    }

    /**
     * 反射生成设置证书所需要的serial number，接近唯一
     *
     * @return serial number 证书序列号
     */
    BigInteger getSerialNumber() {
        try {
            // The serial is parsed as hexadecimal. When the platform reports unknown, the system
            // property is read by reflection instead.
            String serialNumber = android.os.Build.SERIAL;
            if ("unknown".equals(serialNumber)) {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                get.setAccessible(true);
                serialNumber = (String) get.invoke(c, "ro.serialno");
            }
            if (serialNumber != null) {
                // For example, a serial of 1a2b gives 6699. A non-hex serial, or one too large for
                // a long, throws; that exception is caught, so the fixed fallback below is
                // returned.
                return BigInteger.valueOf(Long.parseLong(serialNumber, 16));
            }
        } catch (Throwable e) {
            //ignore
        }
        return BigInteger.valueOf(120507581);
    }

    /**
     * 获取私钥
     *
     * @return PrivateKey
     */
    PrivateKey getPrivateKey2() {
        PrivateKey key = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(SecurityConstants.KEYSTORE_PROVIDER);
            keyStore.load(null);
            // From API 28 the key is read directly by alias. Older levels go through the entry,
            // which must be a PrivateKeyEntry or the cast throws and null is returned.
            if (Build.VERSION.SDK_INT >= 28) {
                key = (PrivateKey) keyStore.getKey(keyAlias, null);

            } else {
                KeyStore.Entry entry = keyStore.getEntry(keyAlias, null);
                if (entry != null) {
                    key = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
                }
            }
        } catch (Throwable e) {
            //ignore
        }
        return key;
    }

    /**
     * 获取公钥
     *
     * @return PublicKey
     */
    PublicKey getPublicKey2() {
        PublicKey key = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(SecurityConstants.KEYSTORE_PROVIDER);
            keyStore.load(null);
            if (Build.VERSION.SDK_INT >= 28) {
                Certificate certificate = keyStore.getCertificate(keyAlias);
                // If the alias is absent, getCertificate returns null and this line throws, which
                // the catch turns into a null key.
                key = certificate.getPublicKey();
            } else {
                KeyStore.Entry entry = keyStore.getEntry(keyAlias, null);
                if (entry != null) {
                    key = ((KeyStore.PrivateKeyEntry) entry).getCertificate().getPublicKey();
                }
            }
        } catch (Throwable e) {
            //ignore
        }
        return key;
    }

    /**
     * 创建密钥对，保存在密钥库中
     *
     * @param context 上下文
     */
    boolean createKey(Context context) {
        AlgorithmParameterSpec algorithmParameterSpec;
        // Below API 23 the legacy spec is used, with a self-signed certificate valid for 99 years
        // and a serial taken from the device.
        if (Build.VERSION.SDK_INT < 23) {
            endDate.add(Calendar.YEAR, 99);
            algorithmParameterSpec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(keyAlias)
                    .setSubject(new X500Principal("CN=" + keyAlias))
                    .setStartDate(startDate.getTime())
                    .setEndDate(endDate.getTime())
                    .setSerialNumber(getSerialNumber())
                    .build();
        } else {
            // From API 23 the pair is 2048-bit and authorized only for encryption and decryption
            // with OAEP padding and SHA-256 or SHA-1 digests, so the cipher transformation used
            // with it has to fit these limits.
            algorithmParameterSpec = new KeyGenParameterSpec.Builder(keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(keySize)
                    .setUserAuthenticationRequired(false)
                    .setCertificateSubject(new X500Principal("CN=" + keyAlias))
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA1)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .build();

        }
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(SecurityConstants.KEY_ALGORITHM, SecurityConstants.KEYSTORE_PROVIDER);
            keyPairGenerator.initialize(algorithmParameterSpec);
            // Generating the pair stores it in the key store under the alias; the returned pair
            // object itself is not kept.
            keyPairGenerator.generateKeyPair();
            return true;
        } catch (Throwable e) {
            return false;
        }

    }


    /**
     * 验证keyStore 是否存在该别名
     *
     * @return 是否存在该别名
     */
    boolean hasKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance(SecurityConstants.KEYSTORE_PROVIDER);
            keyStore.load(null);
            // Any failure to open the store counts as no key, which leads EncryptUtil.init to try
            // createKey.
            return keyStore.containsAlias(keyAlias);
        } catch (Throwable e) {
            return false;
        }
    }


}
