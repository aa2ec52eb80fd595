package com.tallano.location.toolkit.e;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Options and geofences travel between client and service as serialized bytes in a Bundle. */
public final class SerializationUtil {
  private SerializationUtil() {
  }

  public static byte[] toSerializable(Serializable object) {
    if (object == null) {
      return null;
    }
    try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(object);
      out.flush();
      return bytes.toByteArray();
    } catch (Exception e) {
      return null;
    }
  }

  public static <T> T getFromSerializableBytes(byte[] bytes, Class<T> type) {
    if (bytes == null) {
      return null;
    }
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
      Object object = in.readObject();
      return type.isInstance(object) ? type.cast(object) : null;
    } catch (Exception e) {
      return null;
    }
  }
}
