/*
 * Implements the RC4 stream cipher. createState runs the key schedule over a character key, and
 * applyKeystream XORs the generated keystream into a byte array in place, so the same call both
 * masks and unmasks. crypt builds a fresh state from a fixed built-in key on every call, so each
 * call starts at the beginning of the same keystream.
 */
package util;

public abstract class Rc4 {

    public static class State {
        public int keyIndexI;
        public int keyIndexJ;
        public int sbox[] = new int[256];

        public State() {
        }
    }

    /**
     * Returns null for a null key, and an empty key makes charAt throw, which is caught and also
     * gives null. Key characters contribute their UTF-16 values, and the key repeats cyclically
     * across the 256 swaps.
     */
    public static State createState(String key) {
        int i = 0;
        if (key != null) {
            State state = new State();
            for (int ctr = 0; ctr < 256; ctr++) {
                state.sbox[ctr] = ctr;
            }
            state.keyIndexI = 0;
            state.keyIndexJ = 0;
            int t = 0;
            for (int ctr2 = 0; ctr2 < 256; ctr2++) {
                try {
                    t = (key.charAt(i) + state.sbox[ctr2] + t) % 256;
                    int temp = state.sbox[ctr2];
                    int[] iArr = state.sbox;
                    iArr[ctr2] = iArr[t];
                    iArr[t] = temp;
                    i = (i + 1) % key.length();
                } catch (Exception e) {
                    return null;
                }
            }
            return state;
        }
        return null;
    }

    public static byte[] crypt(byte[] data) {
        if (data != null) {
            State state = createState("QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK");
            if (state != null) {
                return applyKeystream(data, state);
            }
        }
        return null;
    }

    /**
     * Modifies and returns the given array itself, and writes the indices back into state so a
     * later call on the same state continues the keystream.
     */
    public static byte[] applyKeystream(byte[] data, State state) {
        if (data != null && state != null) {
            int i = state.keyIndexI;
            int j = state.keyIndexJ;
            for (int ctr = 0; ctr < data.length; ctr++) {
                i = (i + 1) % 256;
                int ti = state.sbox[i];
                j = (j + ti) % 256;
                state.sbox[i] = state.sbox[j];
                state.sbox[j] = ti;
                int tj = (state.sbox[i] + ti) % 256;
                data[ctr] = (byte) (data[ctr] ^ state.sbox[tj]);
            }
            state.keyIndexI = i;
            state.keyIndexJ = j;
            return data;
        }
        return null;
    }
}
