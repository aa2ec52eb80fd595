/*
 * Converts an int to four big-endian bytes; for example, 258 becomes {0, 0, 1, 2}.
 */
package util;

public abstract class IntBytes {
    public static byte[] toBytes(int value) {
        byte[] ret = new byte[4];
        ret[3] = (byte) (value % 256);
        ret[2] = (byte) ((value >> 8) % 256);
        ret[1] = (byte) ((value >> 16) % 256);
        ret[0] = (byte) ((value >> 24) % 256);
        return ret;
    }
}
