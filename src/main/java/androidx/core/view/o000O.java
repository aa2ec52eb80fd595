package androidx.core.view;

public abstract class o000O {
    // no instance creation
}
