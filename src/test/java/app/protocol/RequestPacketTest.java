package app.protocol;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

public class RequestPacketTest {

    @Test
    public void packetEncodesItsFieldsInOrderAndReadsBack() throws Exception {
        RequestPacket packet = RequestPacket.build("AB", 0x0102030405L, new TextEntry("hi"), (short) 7, new EmptyTypedValue());

        ByteBuffer in = ByteBuffer.wrap(Base64.getDecoder().decode(packet.toBase64())).order(ByteOrder.LITTLE_ENDIAN);

        assertEquals(1, in.get());
        assertEquals('A', in.get());
        assertEquals('B', in.get());
        assertEquals(0x0102030405L, in.getLong());
        in.getShort(); // nonce
        assertEquals(1, in.get()); // text entry
        byte[] text = new byte[in.get()];
        in.get(text);
        assertEquals("hi", new String(text, StandardCharsets.UTF_8));
        assertEquals(7, in.getShort());
        in.getShort(); // unused
        assertEquals(0, in.get()); // empty typed value, no bytes
        assertEquals(4, in.remaining()); // checksum
    }
}
