// Stand-in for ip2region's xdb searcher (org.lionsoul:ip2region, not on the class path), under the name the code uses:
// only the called members. Searches a whole xdb file held in memory (vector index, then binary search of the segments).
package ipregion;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class IpSearcher {
    private static final int HEADER_SIZE = 256;
    private static final int VECTOR_COLS = 256;
    private static final int VECTOR_INDEX_SIZE = 8;
    private static final int SEGMENT_INDEX_SIZE = 14;

    private final byte[] buffer;

    private IpSearcher(byte[] buffer) {
        this.buffer = buffer;
    }

    public static IpSearcher create(byte[] buffer) throws IOException {
        if (buffer == null || buffer.length < HEADER_SIZE + VECTOR_COLS * VECTOR_COLS * VECTOR_INDEX_SIZE) {
            throw new IOException("invalid xdb content");
        }
        return new IpSearcher(buffer);
    }

    public String search(String ip) throws Exception {
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            throw new Exception("invalid ip address `" + ip + "`");
        }
        long value = 0;
        for (String part : parts) {
            int n = Integer.parseInt(part);
            if (n < 0 || n > 255) {
                throw new Exception("invalid ip address `" + ip + "`");
            }
            value = (value << 8) | n;
        }
        int il0 = (int) ((value >> 24) & 0xFF);
        int il1 = (int) ((value >> 16) & 0xFF);
        int idx = HEADER_SIZE + (il0 * VECTOR_COLS + il1) * VECTOR_INDEX_SIZE;
        long sPtr = u32(idx);
        long ePtr = u32(idx + 4);
        long low = 0;
        long high = (ePtr - sPtr) / SEGMENT_INDEX_SIZE;
        while (low <= high) {
            long mid = (low + high) >> 1;
            int p = (int) (sPtr + mid * SEGMENT_INDEX_SIZE);
            long sip = u32(p);
            if (value < sip) {
                high = mid - 1;
            } else if (value > u32(p + 4)) {
                low = mid + 1;
            } else {
                int len = (buffer[p + 8] & 0xFF) | ((buffer[p + 9] & 0xFF) << 8);
                int ptr = (int) u32(p + 10);
                return new String(buffer, ptr, len, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    public void close() {
    }

    private long u32(int offset) {
        return (buffer[offset] & 0xFFL) | ((buffer[offset + 1] & 0xFFL) << 8)
                | ((buffer[offset + 2] & 0xFFL) << 16) | ((buffer[offset + 3] & 0xFFL) << 24);
    }
}
