package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CodecTest {

    @Test
    public void aesHexRoundTrip() {
        String cipherHex = AesCodec.encryptToHex("device=42;os=android");

        assertNotEquals("device=42;os=android", cipherHex);
        assertEquals(0, cipherHex.length() % 32);
        assertEquals("device=42;os=android", AesCodec.decryptFromHex(cipherHex));
    }

    @Test
    public void aesRejectsTamperedCipherText() {
        assertNull(AesCodec.decryptFromHex("00112233445566778899AABBCCDDEEFF"));
    }

    @Test
    public void rc4RoundTrip() {
        byte[] plain = "keystream".getBytes(StandardCharsets.UTF_8);
        byte[] masked = Rc4.crypt(plain.clone());

        assertNotEquals(new String(plain, StandardCharsets.UTF_8), new String(masked, StandardCharsets.UTF_8));
        assertArrayEquals(plain, Rc4.crypt(masked));
    }
}
