package androidx.core.view.accessibility;

public abstract class OooO0o {
    // no instance creation
}
