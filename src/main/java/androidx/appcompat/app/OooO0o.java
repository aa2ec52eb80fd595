package androidx.appcompat.app;

public abstract class OooO0o {
    // no instance creation
}
