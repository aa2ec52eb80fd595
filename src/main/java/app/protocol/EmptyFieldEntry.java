package app.protocol;

public final class EmptyFieldEntry extends FieldEntry {
    @Override
    public void fill() {
        this.type = (byte) 2;
        this.value = new byte[0];
        this.length = (byte) this.value.length;
    }
}
