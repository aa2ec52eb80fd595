package app.protocol;

import java.io.UnsupportedEncodingException;

public final class TextEntry extends FieldEntry {
    public final String text;

    public TextEntry(String text) {
        this.text = text;
    }

    @Override
    public void fill() throws UnsupportedEncodingException {
        this.type = (byte) 1;
        byte[] bytes = this.text.getBytes("UTF-8");
        this.value = bytes;
        this.length = (byte) bytes.length;
    }
}
