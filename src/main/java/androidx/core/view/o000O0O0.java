package androidx.core.view;

public abstract class o000O0O0 {
    // no instance creation
}
