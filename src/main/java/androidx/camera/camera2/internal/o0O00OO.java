package androidx.camera.camera2.internal;

public abstract class o0O00OO {
    // no instance creation
}
