package app.protocol;

public abstract class TypedValue {
    public byte type;
    public byte[] value;

    public abstract void fill();
}
