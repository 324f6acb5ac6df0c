/*
 * Reads the first string from the AES256 key list into a shared static field, and a failure is
 * printed and leaves the field unchanged.
 */
package com.heytap.store.base.core.util;

import com.heytap.store.base.core.util.encryption.EncryptMode;

import java.util.List;

public class GetKeyUtil {

    public static String key;

    public static void getRsaAndAesImei(){

        try{
            List<String> list = EncryptMode.AES256.getKeyStr();
            //获取AES秘钥
            String aesKey = list.get(0);
            key = aesKey;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
