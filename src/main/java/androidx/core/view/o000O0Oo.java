package androidx.core.view;

public abstract class o000O0Oo {
    // no instance creation
}
