package androidx.core.view;

public abstract class o000O0o {
    // no instance creation
}
