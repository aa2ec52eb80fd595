package com.garnoria.universalcamera;

import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

/**
 * The host camera's ImageReader (see HostCamera.kt): Robolectric's native reader (on SDK 35 its natives, with the
 * class initializer deferred and the surface tied to its reader), which also hands out the images the host camera
 * writes to its surface (a frame made by code, as a JPEG or YUV image).
 */
@Implements(value = ImageReader.class, callNativeMethodsByDefault = true)
public class HostImageReader {
  private static final Map<Surface, WeakReference<HostImageReader>> readers = new WeakHashMap<>();
  @RealObject private ImageReader reader;
  private final ConcurrentLinkedQueue<Image> queued = new ConcurrentLinkedQueue<>();
  private volatile boolean camera; // a reader the camera writes to has no other producer: none queued, no image

  static HostImageReader of(Surface surface) {
    synchronized (readers) {
      WeakReference<HostImageReader> r = readers.get(surface);
      return r == null ? null : r.get();
    }
  }

  /** Queues a frame taken at time (if the reader's format is one the camera writes) and tells the reader's listener. */
  void write(long time, int rotation) {
    Image image = HostCamera.frame(reader.getImageFormat(), reader.getWidth(), reader.getHeight(), time, rotation);
    if (image == null) return;
    camera = true;
    queued.add(image);
    ReflectionHelpers.callStaticMethod(ImageReader.class, "postEventFromNative",
        ReflectionHelpers.ClassParameter.from(Object.class, new WeakReference<>(reader)));
  }

  @Implementation
  protected Image acquireNextImage() {
    Image image = queued.poll();
    return image != null || camera ? image : Reflector.reflector(Original.class, reader).acquireNextImage();
  }

  @Implementation
  protected Image acquireLatestImage() {
    Image image = queued.poll();
    if (image == null) return camera ? null : Reflector.reflector(Original.class, reader).acquireLatestImage();
    for (Image next; (next = queued.poll()) != null; image = next) image.close();
    return image;
  }

  @Implementation
  protected Surface getSurface() {
    Surface surface = Reflector.reflector(Original.class, reader).getSurface();
    ReflectionHelpers.callInstanceMethod(Shadow.extract(surface), "setContainerImageReader",
        ReflectionHelpers.ClassParameter.from(ImageReader.class, reader));
    synchronized (readers) { readers.put(surface, new WeakReference<>(this)); }
    return surface;
  }

  @Implementation(minSdk = 35)
  protected static void __staticInitializer__() {} // as Robolectric's native reader: run once its native runtime is loaded

  @ForType(ImageReader.class)
  interface Original {
    @Direct Image acquireNextImage();
    @Direct Image acquireLatestImage();
    @Direct Surface getSurface();
  }
}
