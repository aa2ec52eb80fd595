package app.protocol;

public final class EmptyTypedValue extends TypedValue {
    @Override
    public void fill() {
        this.type = (byte) 0;
        this.value = new byte[0];
    }
}
