/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and carries ciphertext as
 * Base64 text through Base64Util. Encryption always uses sessionKey, a random key made on first
 * use and kept in sTempKey, while decryption takes its key from the caller. encryptData wraps
 * encrypt and turns empty input or any failure into null.
 */
package app.crypto

import logging.Logger
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.UUID
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

object AesUtil {
    /**
     * Holds the value behind sessionKey and stays null until the first read. Because it is a
     * public field, assigning it changes the key that every later encrypt uses.
     */
    @JvmField
    var sTempKey: String? = null

    @JvmField
    val charset: Charset = StandardCharsets.UTF_8

    /**
     * AES解密
     */
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt(secretKey: String, encrypted: String?): String {
        try {
            val raw = Base64Util.decode2(encrypted)
            // The key is the UTF-8 bytes of secretKey, so it must be 16, 24 or 32 bytes long, or
            // init throws InvalidKeyException.
            val skeySpec = SecretKeySpec(secretKey.toByteArray(charset), "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, skeySpec)
            val original = cipher.doFinal(raw)
            return String(original!!, charset)
        } catch (e: Exception) {
            Logger.info("AESUtil-decrypt: " + e.message)
            // Every error is logged and then rethrown unchanged, including bad Base64 input or a
            // padding failure caused by the wrong key.
            throw e
        }
    }

    /**
     * AES加密
     */
    fun encrypt(data: String): String? {
        try {
            val raw = sessionKey.toByteArray(charset)
            val skeySpec = SecretKeySpec(raw, "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec)
            val encrypted = cipher.doFinal(data.toByteArray(charset))
            return Base64Util.encode(encrypted)
        } catch (e: Exception) {
            Logger.info("AESUtil-decrypt: " + e.message)
        }
        // Any failure gives null instead of throwing, and encryptData reports that null as a
        // failed encryption.
        return null
    }

    /**
     * 加密数据
     *
     * @param originInfo 加密内容
     */
    fun encryptData(originInfo: String?): String? {
        var originInfo = originInfo
        if (originInfo == null || originInfo.isEmpty()) {
            return null
        }
        originInfo = encrypt(originInfo)
        if (originInfo == null || originInfo.isEmpty()) {
            Logger.info("AESUtil-generateEncryptData: 加密失败")
            return null
        }
        return originInfo
    }

    val sessionKey: String
        get() {
            if (sTempKey == null) {
                // A UUID string is 36 characters. Removing its four dashes leaves 32 hex digits,
                // which become 32 ASCII bytes and so an AES-256 key.
                sTempKey = UUID.randomUUID().toString()
                    .replace("-", "")
            }
            return sTempKey!!
        }
}
