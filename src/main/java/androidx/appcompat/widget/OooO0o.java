package androidx.appcompat.widget;

public abstract class OooO0o {
    // no instance creation
}
