package androidx.core.app;

public abstract class OooO0o {
    // no instance creation
}
