package app.protocol;

import java.io.UnsupportedEncodingException;

public abstract class FieldEntry {
    public byte length;
    public byte type;
    public byte[] value;

    public abstract void fill() throws UnsupportedEncodingException;
}
