package androidx.core.view;

public abstract class OooO0o {
    // no instance creation
}
