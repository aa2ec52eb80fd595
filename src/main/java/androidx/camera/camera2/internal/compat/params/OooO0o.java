package androidx.camera.camera2.internal.compat.params;

public abstract class OooO0o {
    // no instance creation
}
