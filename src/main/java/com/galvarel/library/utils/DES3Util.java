package com.galvarel.library.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES over bytes (DESede/ECB/PKCS5Padding); AccountManager keeps the result as Base64 text.
 */
public class DES3Util {

    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    /**
     * @param key at least 24 bytes; the first 24 are used
     */
    public static byte[] encrypt3DES(byte[] data, byte[] key) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
    }

    /**
     * Throws when data is not the output of encrypt3DES under this key (wrong length or padding).
     */
    public static byte[] decrypt3DES(byte[] data, byte[] key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
    }

    private static Cipher cipher(int mode, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESedeKeySpec(key)));
        return cipher;
    }
}
