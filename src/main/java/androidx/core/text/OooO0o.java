package androidx.core.text;

public abstract class OooO0o {
    // no instance creation
}
