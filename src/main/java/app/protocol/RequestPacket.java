package app.protocol;

import app.codec.EncodedPayload;
import app.codec.ByteUtils;

import java.io.UnsupportedEncodingException;

public class RequestPacket extends EncodedPayload {
    private static final boolean $assertionsDisabled = true;

    public RequestPacket(byte[] bytes) {
        super(bytes);
    }

    public static RequestPacket build(String prefix, long seq, FieldEntry fieldEntry, short fuzz, TypedValue typedValue) throws UnsupportedEncodingException {
        byte[] byteVer = ByteUtils.fromByte((byte) 1);
        if (!$assertionsDisabled && byteVer.length != 1) {
            throw new AssertionError();
        }
        byte[] bytesPrefix = ByteUtils.fromChars(prefix.charAt(0), prefix.charAt(1));
        if (!$assertionsDisabled && bytesPrefix.length != 2) {
            throw new AssertionError();
        }
        byte[] bytesSeq = ByteUtils.fromLong(seq);
        if (!$assertionsDisabled && bytesSeq.length != 8) {
            throw new AssertionError();
        }
        byte[] bytesNonce = ByteUtils.randomBytes2();
        if (!$assertionsDisabled && bytesNonce.length != 2) {
            throw new AssertionError();
        }
        fieldEntry.fill();
        byte[] bytesFieldType = ByteUtils.fromByte(fieldEntry.type);
        if (!$assertionsDisabled && bytesFieldType.length != 1) {
            throw new AssertionError();
        }
        byte[] bytesFieldLength = ByteUtils.fromByte(fieldEntry.length);
        if (!$assertionsDisabled && bytesFieldLength.length != 1) {
            throw new AssertionError();
        }
        byte[] bytesFieldValue = (byte[]) fieldEntry.value.clone();
        if (!$assertionsDisabled && bytesFieldValue.length != (fieldEntry.length & 255)) {
            throw new AssertionError();
        }
        byte[] bytesFuzz = ByteUtils.fromShort(fuzz);
        if (!$assertionsDisabled && bytesFuzz.length != 2) {
            throw new AssertionError();
        }
        byte[] bytesUnused = ByteUtils.randomBytes2();
        if (!$assertionsDisabled && bytesUnused.length != 2) {
            throw new AssertionError();
        }
        typedValue.fill();
        byte[] bytesTypeValueType = ByteUtils.fromByte(typedValue.type);
        if (!$assertionsDisabled && bytesTypeValueType.length != 1) {
            throw new AssertionError();
        }
        byte[] bytesTypeValue = (byte[]) typedValue.value.clone();
        if (!$assertionsDisabled && bytesTypeValue.length != (typedValue.type & 255)) {
            throw new AssertionError();
        }
        byte[] bytesChecksum = ByteUtils.randomFourBytes();
        if ($assertionsDisabled || bytesChecksum.length == 4) {
            return new RequestPacket(ByteUtils.concat(byteVer, bytesPrefix, bytesSeq, bytesNonce, bytesFieldType, bytesFieldLength, bytesFieldValue, bytesFuzz, bytesUnused, bytesTypeValueType, bytesTypeValue, bytesChecksum));
        }
        throw new AssertionError();
    }

    public static RequestPacket createDefault() {
        try {
            return build("EX", 0L, new TextEntry(""), (short) 0, new EmptyTypedValue());
        } catch (Exception e) {
            return null;
        }
    }
}
