package com.calrorix.android.contacts.common.device;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCrypto {

    /**
     * 明文用指定password作为key进行DES加密，返回指定编码的字符串
     * @param cleartxt
     * @param password
     * @return
     */
    public static String encrypt(String cleartxt, String password) {
        String cipherText = "";
        try {
            Cipher cipher = createCipher(Cipher.ENCRYPT_MODE, password);
            byte[] result = cipher.doFinal(cleartxt.getBytes());
            cipherText = HexCodec.encode(result);
        } catch (Exception ex) {
        }

        return cipherText;
    }

    /**
     * 将字节级的md5加密byte[]随后经16进制编码成为字符串
     * @param data
     * @return
     */
    public static String md5Hex(byte[] data) {
        return HexCodec.encode(md5(data));
    }

    /**
     * 生成一个des算法加密/解密的cipher模型，根据指定的Mode：加密|解密，使用指定password作为加密key进行加密|解密
     */
    private static Cipher createCipher(int opmode, String password) {
        Cipher crypt = null;
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(md5(password.getBytes()));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);

            // using DES in ECB mode
            crypt = Cipher.getInstance("DES");
            crypt.init(opmode, key, sr);
        } catch (Exception ex) {
        }
        return crypt;
    }

    /**
     * 对指定的字符串，使用指定的password作为key进行DES解密
     *
     * @param encrypttxt
     * @param password
     */
    public static String decrypt(String encrypttxt, String password) {
        String clearText = "";
        try {
            Cipher cipher = createCipher(Cipher.DECRYPT_MODE, password);
            byte[] ptext = cipher.doFinal(HexCodec.decode(encrypttxt));
            clearText = new String(ptext);
        } catch (Exception ex) {
        }

        return clearText;
    }

    public static byte[] md5(byte[] input) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] md5Bytes = null;

        if (md != null) {
            md.update(input);
            md5Bytes = md.digest();
        }

        return md5Bytes;
    }
}
