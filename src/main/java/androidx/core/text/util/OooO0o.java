package androidx.core.text.util;

public abstract class OooO0o {
    // no instance creation
}
