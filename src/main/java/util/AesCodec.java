/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, exchanging ciphertext as
 * uppercase hex text. The key from getKey and the IV from getIv are both passed through Rc4.crypt
 * before use. Each call rebuilds them, and the same key and IV serve every message. encryptToHex
 * and decryptFromHex wrap the byte-level methods and return null on any failure.
 */
package util;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCodec {
    public static byte[] decrypt(byte[] key, byte[] cleartext) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec keyspec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec ivspec = new IvParameterSpec(getIv());
        // Mode 2 is Cipher.DECRYPT_MODE; the input must be whole 16-byte blocks with valid
        // padding, or doFinal throws.
        cipher.init(2, keyspec, ivspec);
        return cipher.doFinal(cleartext);
    }

    public static String encryptToHex(String cleartext) {
        byte[] encryptBytes = null;
        try {
            // getBytes uses the platform default charset, and decryptFromHex decodes with the same
            // default through new String.
            encryptBytes = encrypt(getKey(), cleartext.getBytes());
        } catch (Exception e) {
        }
        if (encryptBytes != null) {
            return toHex(encryptBytes);
        }
        return null;
    }

    /**
     * Emits two characters per byte, high nibble first; null yields an empty string. Example:
     * {0x0A, (byte) 0xFF} gives 0AFF.
     */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            appendHexByte(sb, data[i]);
        }
        return sb.toString();
    }

    public static void appendHexByte(StringBuffer sb, byte b) {
        // Masking with 15 after the shift drops sign extension, so byte -1 maps to F and the index
        // never goes negative.
        sb.append("0123456789ABCDEF".charAt((b >> 4) & 15));
        sb.append("0123456789ABCDEF".charAt(b & 15));
    }

    public static byte[] getKey() {
        // Placeholder for the RC4-masked 16-byte AES key.
        byte[] t = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        byte[] n = Rc4.crypt(t);
        return n;
    }

    public static byte[] encrypt(byte[] key, byte[] cleartext) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec keyspec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec ivspec = new IvParameterSpec(getIv());
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, keyspec, ivspec);
        return cipher.doFinal(cleartext);
    }

    /**
     * Parses each pair of hex digits into one byte, so a trailing odd character is ignored and a
     * non-hex pair throws NumberFormatException. Example: 0AFF gives {10, -1}.
     */
    public static byte[] fromHex(String data) {
        int length = data.length() / 2;
        byte[] ret = new byte[length];
        for (int i = 0; i < ret.length; i++) {
            int j = i * 2;
            ret[i] = Integer.valueOf(data.substring(j, j + 2), 16).byteValue();
        }
        return ret;
    }

    public static String decryptFromHex(String cipherText) {
        try {
            byte[] result = decrypt(getKey(), fromHex(cipherText));
            return new String(result);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] getIv() {
        try {
            // Flag 2 is Base64.NO_WRAP.
            byte[] iv = Base64.decode("IUQSvE6r1TfFPdPEjfklLw==".getBytes("UTF-8"), 2);
            if (iv != null) {
                byte[] rs = Rc4.crypt(iv);
                return rs;
            }
        } catch (Exception e) {
        }
        // Falls back to a new 16-byte array, so Cipher.init still receives a block-sized IV.
        return new byte[16];
    }
}
