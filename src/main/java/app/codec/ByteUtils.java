package app.codec;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

public abstract class ByteUtils {
    public static volatile SecureRandom random;
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    public static byte[] randomFourBytes() {
        byte[] nonce = new byte[4];
        getSecureRandom().nextBytes(nonce);
        return nonce;
    }

    public static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, 3);
    }

    public static SecureRandom getSecureRandom() {
        if (random != null) {
            return random;
        }
        synchronized (ByteUtils.class) {
            if (random == null) {
                random = new SecureRandom();
            }
        }
        return random;
    }

    public static byte[] fromByte(byte value) {
        final byte[] bytes = new byte[1];

        bytes[0] = value;

        return bytes;
    }

    public static byte[] randomBytes2() {
        byte[] bytes = new byte[2];

        getSecureRandom().nextBytes(bytes);

        return bytes;
    }

    public static byte[] fromChars(char c1, char c2) {
        final byte[] bytes = new byte[2];

        bytes[0] = (byte)(c1 & 0xFF);
        bytes[1] = (byte)(c2 & 0xFF);

        return bytes;
    }

    public static byte[] fromShort(short value) {
        final byte[] bytes = new byte[2];

        bytes[0] = (byte)value;
        bytes[1] = (byte)(value >> 8);

        return bytes;
    }

    public static byte[] fromLong(long value) {
        final byte[] bytes = new byte[8];

        bytes[0] = (byte)value;
        bytes[1] = (byte)(value >> 8);
        bytes[2] = (byte)(value >> 16);
        bytes[3] = (byte)(value >> 24);
        bytes[4] = (byte)(value >> 32);
        bytes[5] = (byte)(value >> 40);
        bytes[6] = (byte)(value >> 48);
        bytes[7] = (byte)(value >> 56);

        return bytes;
    }

    public static byte[] concat(byte[]... bytesArray) {
        int capacity = 0;
        byte[] buffer = null;
        int offset = 0;

        for (byte[] bytes : bytesArray) {
            capacity += bytes.length;
        }

        for (byte[] bytes : bytesArray) {
            if (buffer == null) {
                buffer = Arrays.copyOf(bytes, capacity);
                offset = bytes.length;

                continue;
            }

            System.arraycopy(bytes, 0, buffer, offset, bytes.length);

            offset += bytes.length;
        }

        return buffer;
    }
}
