package com.ralvodex.sdk.purchase;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS5 padding, using one fixed IV for every call. Key bytes must be 16, 24
 * or 32 long, or init throws InvalidKeyException.
 */
public class AESCipher {
    public static final String KEY = "YOUR_AES_KEY_16B";
    private static final String charset = "UTF-8";
    private static final String IV_STRING = "UqAua!sUFef3omN#";


    public static byte[] aesEncryptBytes(byte[] content, byte[] keyBytes)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        return cipherOperation
                (content, keyBytes, Cipher.ENCRYPT_MODE);
    }

    public static String aesEncryptString(String content, String key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        // Text and key are both taken as UTF-8 bytes. Padding rounds up to whole 16-byte blocks,
        // so 5 bytes give 16 and 16 bytes give 32.
        byte[] aesEncrpt= aesEncryptBytes(content
                .getBytes(charset), key.getBytes(charset));//密文字节数组
        // Base64 编码密文
        return String.copyValueOf(Base64Kit.encode(aesEncrpt));
    }

    public static byte[] aesDecryptBytes(byte[] encryptBytes,
                                         byte[] decryptKey) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException, UnsupportedEncodingException {

        return cipherOperation
                (encryptBytes, decryptKey, Cipher.DECRYPT_MODE);
    }

    public static String aesDecryptString(String encryptStr, String decrykey)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        // The decoded bytes must have a length that is a multiple of 16, or doFinal throws
        // IllegalBlockSizeException. A wrong key usually ends in BadPaddingException.
        byte[] encryptBytes = Base64Kit.decode(encryptStr.toCharArray());
        return new String(aesDecryptBytes(encryptBytes, decrykey
                .getBytes(charset)), charset);
    }

    private static byte[] cipherOperation
            (byte[] content, byte[] keyBytes, int mode) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
        // CBC needs a 16-byte IV, and these 16 single-byte characters give exactly that under
        // UTF-8.
        byte[] iv = IV_STRING.getBytes(charset);
        IvParameterSpec zeroIV = new IvParameterSpec(iv);

        // A new Cipher is made on each call because Cipher instances are not thread-safe and these
        // methods are static.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, secretKey, zeroIV);
        return cipher.doFinal(content);
    }
}
