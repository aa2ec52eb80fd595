package app.codec;

public abstract class EncodedPayload {
    public final byte[] data;

    public EncodedPayload(byte[] data) {
        this.data = data;
    }

    public final String toBase64() {
        return ByteUtils.base64Encode(this.data);
    }
}
