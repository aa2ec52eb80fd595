package androidx.camera.camera2.internal;

public abstract class o0O00OOO {
    // no instance creation
}
