package androidx.core.content.pm;

public abstract class OooO0o {
    // no instance creation
}
