/*
 * Reads the APK Signing Block of an archive file and returns its ID-value entries as strings.
 * findSigningBlock scans backwards for the ZIP End of Central Directory record, follows its
 * central directory offset to the 24-byte block footer, checks the magic, and loads the whole
 * block. parseIdValueBlocks then splits the block's length-prefixed pairs into a map keyed by ID.
 * readSigningBlockValues turns every value except ID 0x7109871a into a String. Separately,
 * hasTargetClass and checkClasses test whether classes can be loaded.
 */
package ms.bz.bd.c.monitor;

import android.text.TextUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SourceDirReader {

    /**
     * Immutable two-value holder. The type parameters are not used by the fields, so callers must
     * cast.
     */
    public static final class Pair<A, B> {
        public final Object first;
        public final Object second;

        public Pair(Object firstObj, Object secondObj) {
            this.first = firstObj;
            this.second = secondObj;
        }

        public static Pair of(Object firstObj, Object secondObj) {
            return new Pair<>(firstObj, secondObj);
        }

        public Object getFirst() {
            return this.first;
        }

        /**
         * Two pairs are equal only if both are exactly Pair and both elements are equal, with null
         * matching only null.
         */
        @Override
        public boolean equals(Object otherObj) {
            if (this == otherObj) {
                return true;
            }
            if (otherObj == null || Pair.class != otherObj.getClass()) {
                return false;
            }
            Pair pairObj = (Pair) otherObj;
            Object firstObj = this.first;
            if (firstObj == null) {
                if (pairObj.first != null) {
                    return false;
                }
            } else if (!firstObj.equals(pairObj.first)) {
                return false;
            }
            Object secondObj = this.second;
            Object otherSecondObj = pairObj.second;
            if (secondObj == null) {
                if (otherSecondObj != null) {
                    return false;
                }
            } else if (!secondObj.equals(otherSecondObj)) {
                return false;
            }
            return true;
        }

        /**
         * Computes (hash(first) + 31) * 31 + hash(second), with null hashing to 0. For example,
         * two null elements give 31 * 31 = 961.
         */
        @Override
        public int hashCode() {
            Object firstObj = this.first;
            int result = 0;
            int hashCode = ((firstObj == null ? 0 : firstObj.hashCode()) + 31) * 31;
            Object secondObj = this.second;
            if (secondObj != null) {
                result = secondObj.hashCode();
            }
            return hashCode + result;
        }
    }

    public SourceDirReader() {
    }

    public static class BlockFormatException extends Exception {
        public BlockFormatException(String messageStr) {
            super(messageStr);
        }
    }

    /**
     * Returns null for a null or empty path. Otherwise it returns a map that may be empty, because
     * any failure stops the read and keeps whatever entries were collected so far.
     */
    public static Map readSigningBlockValues(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        Map resultMap = new HashMap();
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(filePath, (String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}));
            Pair result = findSigningBlock(raf.getChannel());
            if (result != null) {
                // getFirst holds the block buffer. The second element, the block's file offset, is
                // not needed here.
                Map map = parseIdValueBlocks((ByteBuffer) result.getFirst());
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // the v2 signature scheme block is skipped
                    if (entry != null && entry.getKey() != null && ((Integer) entry.getKey()).intValue() != 1896449818) {
                        try {
                            ByteBuffer byteBuffer = (ByteBuffer) entry.getValue();
                            // array() works because the block comes from ByteBuffer.allocate and
                            // each value is a slice sharing that heap array. For a slice at array
                            // offset 100 with position 0 and limit 12, bytes 100 to 111 are
                            // copied.
                            byte[] bArr = byteBuffer.array();
                            int arrayOffset = byteBuffer.arrayOffset();
                            byte[] valueBytes = Arrays.copyOfRange(bArr, byteBuffer.position() + arrayOffset, arrayOffset + byteBuffer.limit());
                            // new String uses the platform default charset.
                            resultMap.put(entry.getKey(), new String(valueBytes));
                        } catch (Throwable th) {
                        }
                    }
                }
            }
        } catch (Throwable th3) {
        }
        // The file is closed on both the success and the failure paths.
        if (raf != null) {
            try {
                raf.close();
            } catch (Throwable th2) {
            }
        }
        return resultMap;
    }

    /**
     * Expects the whole block, little-endian: an 8-byte size, the pairs, then a 24-byte footer. It
     * returns an insertion-ordered map from int ID to a slice over each value.
     */
    public static Map parseIdValueBlocks(ByteBuffer buffer) throws BlockFormatException {
        ByteOrder orderObj = buffer.order();
        ByteOrder byteOrderObj = ByteOrder.LITTLE_ENDIAN;
        if (orderObj != byteOrderObj) {
            throw new IllegalArgumentException((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}));
        }
        // Pairs occupy bytes 8 up to capacity minus 24. For a 4096-byte block that is [8, 4072). A
        // region ending before byte 8 has no room for the leading size field.
        int usedSize = buffer.capacity() - 24;
        if (usedSize < 8) {
            throw new IllegalArgumentException((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}));
        }
        buffer.capacity();
        if (usedSize > buffer.capacity()) {
            throw new IllegalArgumentException((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}));
        }
        int oldLimit = buffer.limit();
        int oldPosition = buffer.position();
        // The finally block restores the caller's limit and position. It sets position 0 first so
        // that lowering the limit cannot fail, and sets the limit before the old position so that
        // position stays within it.
        try {
            ((Buffer) buffer).position(0);
            ((Buffer) buffer).limit(usedSize);
            ((Buffer) buffer).position(8);
            // The slice starts at 0 at the first pair, so every position below is relative to the
            // pairs region.
            ByteBuffer resultBuffer = buffer.slice();
            resultBuffer.order(buffer.order());
            Map map = new LinkedHashMap();
            // Each pair is an 8-byte length, then a 4-byte ID, then length minus 4 value bytes.
            while (resultBuffer.hasRemaining()) {
                if (resultBuffer.remaining() < 8) {
                    throw new BlockFormatException((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}));
                }
                long lenObj = resultBuffer.getLong();
                // The length must cover at least the ID and must fit in an int.
                if (lenObj < 4 || lenObj > 2147483647L) {
                    throw new BlockFormatException((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}));
                }
                int len = (int) lenObj;
                // nextPosition is taken right after reading the length, so it points just past
                // this pair's ID and value.
                int nextPosition = resultBuffer.position() + len;
                // A pair that overruns the region fails the whole parse with BlockFormatException.
                if (len > resultBuffer.remaining()) {
                    throw new BlockFormatException((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}));
                }
                int i = resultBuffer.getInt();
                int remaining = len - 4;
                if (remaining < 0) {
                    throw new IllegalArgumentException((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}));
                }
                int limit3 = resultBuffer.limit();
                int position = resultBuffer.position();
                int i2 = position + remaining;
                if (i2 < position || i2 > limit3) {
                    throw new BufferUnderflowException();
                }
                ((Buffer) resultBuffer).limit(i2);
                try {
                    // Each value is a view over the block's bytes, not a copy, so changing the
                    // block also changes the map values.
                    ByteBuffer idValue = resultBuffer.slice();
                    idValue.order(resultBuffer.order());
                    ((Buffer) resultBuffer).position(i2);
                    ((Buffer) resultBuffer).limit(limit3);
                    // A repeated ID replaces the earlier value but keeps its first position in the
                    // iteration order.
                    map.put(i, idValue);
                    ((Buffer) resultBuffer).position(nextPosition);
                } catch (Throwable th) {
                    ((Buffer) resultBuffer).limit(limit3);
                    throw th;
                }
            }
            return map;
        } finally {
            ((Buffer) buffer).position(0);
            ((Buffer) buffer).limit(oldLimit);
            ((Buffer) buffer).position(oldPosition);
        }
    }

    /**
     * Returns the signing block buffer and its file offset. It returns null when no block is
     * present or the sizes disagree, and throws when no End of Central Directory record is found
     * or its offset is too small.
     */
    public static Pair findSigningBlock(FileChannel fdChannel) throws IOException, BlockFormatException {
        long consoleSize = fdChannel.size();
        // 22 bytes is the size of an End of Central Directory record with an empty comment.
        if (consoleSize < 22) {
            throw new IOException((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}));
        }
        // The record starts 22 bytes before the end of the file if the comment is empty. Each loop
        // pass assumes a comment one byte longer, up to 65535 or up to the file start.
        long startAddress = consoleSize - 22;
        int maxLen = 0;
        long endPoint = Math.min(startAddress, (long) 65535);
        while (true) {
            long biggerSize = endPoint;
            int address = maxLen;
            long maxSize = (long) address;
            if (maxSize <= biggerSize) {
                long eocSectionStart = startAddress - maxSize;
                // When the signature does not match at this offset, the next pass tries one byte
                // earlier.
                if (!tryFindingEndOfCentralDirectory(fdChannel, eocSectionStart)) {
                    maxLen = address + 1;
                } else {
                    int commentSize = tryFindingCommentSize(fdChannel, eocSectionStart);
                    if (commentSize != address) {
                        // the comment has to end exactly at the end of the file
                        maxLen = address + 1;
                        continue;
                    }
                    ByteBuffer eocdCommentLenBuffer = ByteBuffer.allocate(4);
                    eocdCommentLenBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    // The 4-byte central directory offset field sits 6 bytes before the comment,
                    // at offset 16 of the 22-byte record. With a 5-byte comment in a 1000-byte
                    // file, it is read at 989.
                    fdChannel.position((fdChannel.size() - ((long) commentSize)) - 6);
                    fdChannel.read(eocdCommentLenBuffer);
                    long endOfTheCentralDirectorySize = (long) eocdCommentLenBuffer.getInt(0);
                    // The block must end right where the central directory starts, and 32 is the
                    // smallest offset that can hold the leading size plus the 24-byte footer.
                    if (endOfTheCentralDirectorySize < 32) {
                        throw new BlockFormatException((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}));
                    }
                    // The footer's last 24 bytes are an 8-byte size followed by the 16-byte magic.
                    fdChannel.position(endOfTheCentralDirectorySize - 24);
                    ByteBuffer potentialSizeBuffer = ByteBuffer.allocate(24);
                    fdChannel.read(potentialSizeBuffer);
                    potentialSizeBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    // APK signing block magic
                    if (potentialSizeBuffer.getLong(8) == 2334950737559900225L && potentialSizeBuffer.getLong(16) == 3617552046287187010L) {
                        // The footer size excludes the leading 8-byte size field. The upper bound
                        // keeps 8 + size small enough for an int allocation.
                        long expectedSize = potentialSizeBuffer.getLong(0);
                        if (expectedSize < ((long) potentialSizeBuffer.capacity()) || expectedSize > 2147483639) {
                            return null;
                        }
                        // For a central directory at 10000 and a size of 4088, the block starts at
                        // 10000 - 4096 = 5904, and a 4096-byte buffer is read.
                        long startPos = endOfTheCentralDirectorySize - (8 + expectedSize);
                        if (startPos < 0) {
                            return null;
                        }
                        fdChannel.position(startPos);
                        ByteBuffer buffer = ByteBuffer.allocate((int) (8 + expectedSize));
                        fdChannel.read(buffer);
                        buffer.order(ByteOrder.LITTLE_ENDIAN);
                        // The leading size must match the footer size, or the block is rejected.
                        if (buffer.getLong(0) != expectedSize) {
                            return null;
                        }
                        return Pair.of(buffer, startPos);
                    } else {
                        return null;
                    }
                }
            } else {
                throw new IOException((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}));
            }
        }
    }

    /**
     * Reads the 2-byte comment length at offset 20 of a candidate record.
     */
    private static int tryFindingCommentSize(FileChannel fdChannel, long eocdStart) throws IOException {
        ByteBuffer eocdCommentLengthBuffer = ByteBuffer.allocate(2);
        fdChannel.position(20 + eocdStart);
        fdChannel.read(eocdCommentLengthBuffer);
        eocdCommentLengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return eocdCommentLengthBuffer.getShort(0);
    }

    /**
     * 101010256 is the End of Central Directory signature read as a little-endian int.
     */
    private static boolean tryFindingEndOfCentralDirectory(FileChannel fdChannel, long eocdStart) throws IOException {
        ByteBuffer eocdMagicBuffer = ByteBuffer.allocate(4);
        fdChannel.position(eocdStart);
        fdChannel.read(eocdMagicBuffer);
        eocdMagicBuffer.order(ByteOrder.LITTLE_ENDIAN);
        if (eocdMagicBuffer.getInt(0) == 101010256) {
            return true;
        }
        return false;
    }

    /**
     * Checks a single class name.
     */
    public static boolean hasTargetClass() {
        return checkClasses((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}));
    }

    /**
     * Returns true for an empty argument list. Otherwise it stops at the first class that cannot
     * be loaded and returns false.
     */
    public static boolean checkClasses(String... classNames) {
        boolean allFound = true;
        for (String className : classNames) {
            allFound &= classExists(className);
            if (!allFound) {
                break;
            }
        }
        return allFound;
    }

    /**
     * Catching Throwable makes linkage and initialization errors count as absent too.
     * Class.forName also initializes a class it finds.
     */
    private static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }
}
