package androidx.core.splashscreen;

public abstract class OooO0o {
    // no instance creation
}
